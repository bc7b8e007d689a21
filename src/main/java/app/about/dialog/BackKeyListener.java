package app.about.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fennodor.outdoorexp.core.activity.about.AboutActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
	public BackKeyListener(AboutActivity activity, Boolean cancelable) {
		this.cancelable = cancelable;
	}

	public final Boolean cancelable;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return cancelable;
		}
		return false;
	}
}

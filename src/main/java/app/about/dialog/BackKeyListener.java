package app.about.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fennodor.outdoorexp.core.activity.about.AboutActivity;

public class BackKeyListener implements DialogInterface.OnKeyListener {
	public BackKeyListener(AboutActivity activity, Boolean consumeBack) {
		this.consumeBack = consumeBack;
	}

	public final Boolean consumeBack;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return consumeBack;
		}
		return false;
	}
}

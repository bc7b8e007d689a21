/*
 * Dialog key listener that can swallow the back key.
 */
package app.about.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener implements DialogInterface.OnKeyListener {
	public BackKeyListener(Boolean consumeBack) {
		this.consumeBack = consumeBack;
	}

	public final Boolean consumeBack;

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning true consumes back so the dialog skips its default back handling; every
			// other key returns false.
			return consumeBack;
		}
		return false;
	}
}

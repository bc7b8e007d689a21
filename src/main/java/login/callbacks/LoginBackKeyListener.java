/*
 * Dialog key listener: for the back key it returns consumeBack, where true swallows the key and
 * false lets the dialog handle it, and every other key passes through.
 */
package login.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框的按键监听, 按需拦截返回键
 */
public class LoginBackKeyListener implements DialogInterface.OnKeyListener {
    public final Boolean consumeBack;
    public LoginBackKeyListener(Boolean consumeBack){
        this.consumeBack = consumeBack;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        if (code == KeyEvent.KEYCODE_BACK){ return consumeBack; }
        return false;
    }
}

package main.callbacks;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fennodor.outdoorexp.core.main.MainActivity;

/**
 * 对话框的按键监听, 按需拦截返回键
 */
public class MainBackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * True consumes the back key, so the dialog stays open. False leaves default handling.
     */
    public final Boolean consumeBack;
    public MainBackKeyListener(MainActivity activity, Boolean consumeBack){
        this.consumeBack = consumeBack;
    }
    @Override
    public boolean onKey(DialogInterface dialog, int code, KeyEvent event) {
        // Key action isn't checked, so both down and up events of back get this result.
        if (code == KeyEvent.KEYCODE_BACK){ return consumeBack; }
        return false;
    }
}

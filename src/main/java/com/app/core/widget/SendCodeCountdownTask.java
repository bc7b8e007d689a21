/*
 * Counts the view's remainingSeconds down by one per tick and switches the text between the
 * countdown and the clickable request-code label.
 */
package com.app.core.widget;

import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.SendCodeTextView;

public class SendCodeCountdownTask implements Runnable{

    public final SendCodeTextView view;

    public SendCodeCountdownTask(SendCodeTextView view){
        this.view = view;
    }

    @Override
    public void run() {
        // Removing pending copies first keeps at most one tick queued, even if run is also called
        // directly.
        view.handler.removeCallbacks(this);
        view.handler.postDelayed(this,1000);
        view.remainingSeconds--;
        if(view.remainingSeconds<=0){
            view.stopCountdown();
        }
        if(view.counting){  // 倒计时
            // While counting, a value of 60 decremented to 59 shows as "59 s".
            view.setText(String.format("%d s",view.remainingSeconds));
            view.setClickable(false);
        }else{  // 未倒计时，首次加载或者倒计时结束后的显示文本
            view.setText(R.string.expression_forgot_get_security_code);
            view.setClickable(true);
        }
    }
}

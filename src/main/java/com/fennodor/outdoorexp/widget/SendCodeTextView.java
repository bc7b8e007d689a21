/*
 * Runs a five-minute send-code countdown on the main thread. Clicks go to a SendCodeClickListener
 * and ticks to a SendCodeCountdownTask, and both are built with this view. startCountdown,
 * stopCountdown and reset each remove the pending tick before changing state, so a restart never
 * leaves an earlier tick queued. countdownListener is told when counting starts and finishes, but
 * not on reset.
 */
package com.fennodor.outdoorexp.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.fennodor.outdoorexp.nite.R;

import com.app.core.widget.SendCodeClickListener;
import com.app.core.widget.SendCodeCountdownTask;

public class SendCodeTextView extends AppCompatTextView {

    /**
     * Set to 300 by startCountdown and not changed anywhere else in this class.
     */
    public int remainingSeconds = 0; //剩余秒数
    public boolean counting = false;//是否在计时
    public final Handler handler;
    public final Runnable tickRunnable;
    public interface CountdownListener{
        void onStarted();
        void onFinished();
    }
    public CountdownListener countdownListener;

    public SendCodeTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setText(R.string.expression_regist_security_code);
        // Bound to the main looper, so the tick runnable runs on the UI thread where it can change
        // the text.
        this.handler = new Handler(context.getMainLooper());
        this.tickRunnable = new SendCodeCountdownTask(this);
        this.setOnClickListener(new SendCodeClickListener(this));
    }

    public void startCountdown(){
        this.counting = true; //开始计时
        this.remainingSeconds = 5 * 60; //倒计时从300开始
        // Removing the pending tick first means a second start begins again at 300 instead of
        // leaving an earlier tick queued.
        this.handler.removeCallbacks(this.tickRunnable);
        this.handler.post(this.tickRunnable); //安排计时任务
        this.setClickable(false); //当前控件不可点击
        if(null != this.countdownListener)
            this.countdownListener.onStarted();//调用监听器
    }
    /**
     * Leaves the text unchanged, unlike reset, which puts back the idle prompt.
     */
    public void stopCountdown(){
        this.counting = false;
        this.setClickable(true);
        this.handler.removeCallbacks(this.tickRunnable);  //停止定时器
        if(null != this.countdownListener)
            this.countdownListener.onFinished();
    }

    /**
     * After a failed send: back to the idle text and clickable, so the user can ask again. Unlike
     * stopCountdown it does not tell the listener, whose onFinished closes the screen.
     */
    public void reset(){
        this.counting = false;
        this.handler.removeCallbacks(this.tickRunnable);
        this.setClickable(true);
        this.setText(R.string.expression_forgot_get_security_code);
    }

    public void setSendCodeListener(CountdownListener listener){
        this.countdownListener = listener;
    }

}

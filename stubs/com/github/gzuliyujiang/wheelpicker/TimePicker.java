// Stand-in for AndroidPicker's WheelPicker (com.github.gzuliyujiang.wheelpicker), which no registry
// serves: only the members this app calls. A plain dialog stands for the library's ModalDialog.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;

/**
 * A dialog around a {@link TimeWheelLayout} with Cancel (android.R.id.button2) and OK
 * (android.R.id.button1); OK hands the chosen time to the listener and closes the dialog.
 */
public class TimePicker extends Dialog {
    private final TimeWheelLayout wheelLayout;
    private OnTimePickedListener onTimePickedListener;

    public TimePicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        wheelLayout = new TimeWheelLayout(activity);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.addView(button(android.R.id.button2, android.R.string.cancel, v -> dismiss()));
        buttons.addView(button(android.R.id.button1, android.R.string.ok, v -> {
            if (onTimePickedListener != null) {
                onTimePickedListener.onTimePicked(wheelLayout.getSelectedHour(),
                        wheelLayout.getSelectedMinute(), wheelLayout.getSelectedSecond());
            }
            dismiss();
        }));
        // Unlike the library's ModalDialog, whose header holds cancel, title and OK above the
        // body, this dialog has no title and puts Cancel and OK in a row below the wheels.
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(wheelLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    private Button button(int id, int text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public TimeWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public void setOnTimePickedListener(OnTimePickedListener listener) {
        onTimePickedListener = listener;
    }

    /** Width of the wheels in dp. */
    public void setBodyWidth(int dp) {
        wheelLayout.getLayoutParams().width = (int) (dp * getContext().getResources().getDisplayMetrics().density);
        wheelLayout.requestLayout();
    }
}

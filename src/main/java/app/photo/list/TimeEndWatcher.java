/*
 * Colours the time filter's end box and the shared v_time indicator by whether the end field holds
 * text. Any text, even a single space, selects temperature_shape2 and v_Show; empty text restores
 * temperature_shape and v_unShow.
 */
package app.photo.list;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennodor.outdoorexp.core.main.photo.FilterImageFragment;
import com.fennodor.outdoorexp.nite.R;

public class TimeEndWatcher implements TextWatcher {
    public final FilterImageFragment fragment;

    public TimeEndWatcher(FilterImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // v_time is also set by the start field's watcher, so it follows whichever time field
        // changed last.
        if (!s.toString().isEmpty()) {
            fragment.v_time.setBackgroundColor(fragment.getResources().getColor(R.color.v_Show));
            fragment.tv_time_end.setBackground(fragment.getResources().getDrawable(R.drawable.temperature_shape2));
        } else {
            fragment.tv_time_end.setBackground(fragment.getResources().getDrawable(R.drawable.temperature_shape));
            fragment.v_time.setBackgroundColor(fragment.getResources().getColor(R.color.v_unShow));
        }
    }
}

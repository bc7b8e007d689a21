/*
 * Colours the time filter's start box and the shared v_time indicator by whether the start field
 * holds text. Any text, even a single space, selects temperature_shape2 and v_Show; empty text
 * restores temperature_shape and v_unShow.
 */
package app.photo.list;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennodor.outdoorexp.core.main.photo.FilterImageFragment;
import com.fennodor.outdoorexp.nite.R;

public class TimeStartWatcher implements TextWatcher {
    public final FilterImageFragment fragment;

    public TimeStartWatcher(FilterImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Because the end field's watcher also sets v_time, clearing the start while the end still
        // holds text turns it to v_unShow.
        if (!s.toString().isEmpty()) {
            fragment.v_time.setBackgroundColor(fragment.getResources().getColor(R.color.v_Show));
            fragment.tv_time_start.setBackground(fragment.getResources()
                    .getDrawable(R.drawable.temperature_shape2));
        } else {
            fragment.tv_time_start.setBackground(fragment.getResources()
                    .getDrawable(R.drawable.temperature_shape));
            fragment.v_time.setBackgroundColor(fragment.getResources().getColor(R.color.v_unShow));
        }
    }
}

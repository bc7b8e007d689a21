/*
 * Colours the temperature filter's start box and the shared v_temperature indicator by whether the
 * start field holds text. Any text, even a single space, selects temperature_shape2 and v_Show;
 * empty text restores temperature_shape and v_unShow.
 */
package app.photo.list;

import android.text.Editable;
import android.text.TextWatcher;

import com.fennodor.outdoorexp.core.main.photo.FilterImageFragment;
import com.fennodor.outdoorexp.nite.R;

public class TemperatureStartWatcher implements TextWatcher {
    public final FilterImageFragment fragment;

    public TemperatureStartWatcher(FilterImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback reacts. Because the end field's watcher also sets v_temperature,
        // clearing the start while the end still holds text turns it to v_unShow.
        if (!s.toString().isEmpty()) {
            fragment.tv_temperature_start.setBackground(fragment.getResources()
                    .getDrawable(R.drawable.temperature_shape2));
            fragment.v_temperature.setBackgroundColor(fragment.getResources()
                    .getColor(R.color.v_Show));
        } else {
            fragment.tv_temperature_start.setBackground(fragment.getResources()
                    .getDrawable(R.drawable.temperature_shape));
            fragment.v_temperature.setBackgroundColor(fragment.getResources()
                    .getColor(R.color.v_unShow));
        }
    }
}

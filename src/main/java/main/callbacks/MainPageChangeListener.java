/*
 * Page-change callback for MainActivity's ViewPager2. When page 0 is selected, it reloads the
 * photo fragment's device status if that fragment's needRefresh flag is set.
 */
package main.callbacks;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;

/**
 * ViewPager2的Page变化监听器
 */
public class MainPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final MainActivity activity;
    public MainPageChangeListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        Log.d("MainActivity", "onPageSelected: pos:" + position);
        if (position == 0){
            // Page 0 is treated as activity.photoFragment; selecting any other position only logs.
            PhotoMainFragment photoFragment = activity.photoFragment;
            Log.d("PhotoMainFragment", "onPageSelected: ");
            if (photoFragment.needRefresh) {
                photoFragment.reloadDeviceStatus();
            }
        }
    }
}

/*
 * Forwards tab events to MainActivity.updateTabStyle, styling selected and reselected tabs with
 * true and unselected tabs with false.
 */
package main.callbacks;

import com.google.android.material.tabs.TabLayout;
import com.fennodor.outdoorexp.core.main.MainActivity;

/**
 * TabLayout的切换监听器
 */
public class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    public MainTabSelectedListener(MainActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselection also passes true, so tapping the current tab reapplies the selected style.
        MainActivity.updateTabStyle(activity, tab, true);
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        MainActivity.updateTabStyle(activity, tab, true);
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MainActivity.updateTabStyle(activity, tab, false);
    }
}

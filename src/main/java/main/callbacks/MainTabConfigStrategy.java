package main.callbacks;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.fennodor.outdoorexp.core.main.MainActivity;

/**
 * TabLayout的配置策略
 */
public class MainTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Takes the activity but keeps nothing, and configures no tab. Tab style is applied on
     * selection instead.
     */
    public MainTabConfigStrategy(MainActivity activity){
    }
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) { }
}

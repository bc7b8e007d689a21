package main.callbacks;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * TabLayout的配置策略
 */
public class MainTabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Configures no tab. Tab style is applied on selection instead.
     */
    public MainTabConfigStrategy(){
    }
    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) { }
}

/*
 * FragmentStateAdapter that serves pages straight from MainActivity's fragments list: the page
 * count is the list size, and position n returns the n-th stored fragment.
 */
package main.callbacks;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fennodor.outdoorexp.core.main.MainActivity;

/**
 * 针对ViewPager2的适配器
 */
public class MainPagerAdapter extends FragmentStateAdapter {
    public final MainActivity activity;
    public MainPagerAdapter(MainActivity activity, FragmentActivity fragmentActivity){
        super(fragmentActivity);
        this.activity = activity;
    }
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // This returns the stored instance rather than a new one, so the list must stay in step
        // with getItemCount.
        return activity.fragments.get(position);
    }
    @Override
    public int getItemCount() {
        return activity.fragments.size();
    }
}

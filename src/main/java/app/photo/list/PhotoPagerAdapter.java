/*
 * Feeds ViewPager2 from PhotoMainFragment's fragments list, read again on every call, with one
 * PhotoListFragment per entry in list order. Item ids come from each fragment's itemId field, not
 * its position. containsItem searches the same list, which lets FragmentStateAdapter tell kept
 * pages from removed ones after the list changes.
 */
package app.photo.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;

public class PhotoPagerAdapter extends FragmentStateAdapter {
    public final PhotoMainFragment fragment;
    public PhotoPagerAdapter(PhotoMainFragment fragment, Fragment parent) {
        super(parent);
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the instance already in the list rather than building one, so the list must be
        // filled before the pager asks.
        return  fragment.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragment.fragments.size();
    }
    @Override
    public long getItemId(int position) {
        return fragment.fragments.get(position).itemId;
    }
    @Override
    public boolean containsItem(long itemId) {
        // Iterate over our Fragments
        for (PhotoListFragment photoListFragment : fragment.fragments) {
            // If the itemId is in our Fragment, return true...
            if (photoListFragment.itemId == itemId) {
                return true;
            }
        }
        // ...otherwise we didn't find the item so return false
        return false;
    }
}

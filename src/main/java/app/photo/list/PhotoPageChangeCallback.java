/*
 * Keeps the photo screen in step with the pager. When a page is selected, the filter icon is reset
 * and that page's device is recorded as selected. If that page's list has a filter, the filter is
 * cleared and the list is refreshed. The shown device name is then updated.
 */
package app.photo.list;

import androidx.viewpager2.widget.ViewPager2;

import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;
import com.fennodor.outdoorexp.nite.R;

public class PhotoPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final PhotoMainFragment fragment;

    public PhotoPageChangeCallback(PhotoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        //恢复非选中状态
        fragment.moreImageView.setImageResource(R.drawable.icon_sx);
        //修改选中的摄像头
        fragment.selectedDeviceId = fragment.fragments.get(position).deviceId;
        //获取当前fragmen的过滤设置
        PhotoListFragment currentFragment = fragment.fragments.get(position);
        // An empty filter skips both reset and autoRefresh, so moving to an unfiltered page does
        // not reload its list.
        if (!currentFragment.filterConfig.isEmpty()) {
            currentFragment.filterConfig.reset();
            currentFragment.refreshLayout.autoRefresh();
        }
        //设备名称变化
        fragment.updateDeviceName();
    }
}

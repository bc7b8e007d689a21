/*
 * Handles a tap in the photo screen's device list. The tapped device becomes the selected one, and
 * the pager moves to its page. The list highlight and the filter icon are updated, the popup
 * closes, and UPDATE_SNAP_INIT_PHOTO is broadcast.
 */
package app.photo.list;

import android.content.Intent;

import com.fennodor.outdoorexp.adapter.DeviceAdapter;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;
import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.nite.R;

import app.broadcast.BroadcastActions;

public class PhotoDeviceAdapter extends DeviceAdapter {
    public final PhotoMainFragment fragment;

    public PhotoDeviceAdapter(PhotoMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, DeviceBean deviceBean) {
        //修改选中的摄像头
        fragment.selectedDeviceId = deviceBean.getDeviceId();
        // The page index is looked up from selectedDeviceId, so that field must be set first;
        // false jumps to the page without scrolling through the pages in between.
        fragment.viewPager2.setCurrentItem(fragment.findPositionByDeviceId(fragment.selectedDeviceId),false);
        //更改选中效果
        fragment.deviceAdapter.selectedPosition = position;
        // The whole list is rebound, so the old row loses its highlight while the new row gains
        // it.
        fragment.deviceAdapter.notifyDataSetChanged();
        // 恢复非选中状态
        fragment.moreImageView.setImageResource(R.drawable.icon_sx);
        // 摄像头切换了，选中了新的摄像头
        fragment.devicePopup.dismiss();
        //广播
        Intent intent = new Intent();
        intent.setAction(BroadcastActions.UPDATE_SNAP_INIT_PHOTO);
        fragment.getActivity().sendBroadcast(intent);
    }
}

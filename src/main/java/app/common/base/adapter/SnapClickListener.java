/*
 * Click handler bound to one grid position of a SnapAdapter; it reads and changes the adapter's
 * showList, selectMode and selectedPicIds, and starts SnapPhotoViewerActivity from the adapter's
 * context.
 */
package app.common.base.adapter;

import android.content.Intent;
import android.view.View;

import com.fennodor.outdoorexp.adapter.SnapAdapter;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import app.util.ParcelableCache;

import java.util.ArrayList;

/**
 * Tap on a photo cell. In select mode it toggles the photo's selection; otherwise it opens the
 * viewer on the page's photos (day headers left out) at the tapped one.
 */
public class SnapClickListener implements View.OnClickListener {
    public final SnapAdapter adapter;
    public final int position;

    public SnapClickListener(SnapAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoSnapBean bean = adapter.showList.get(position);
        if (adapter.selectMode) {
            // remove returns false when the id was not selected, and the id is added then, so each
            // tap flips the selection.
            if (!adapter.selectedPicIds.remove(bean.getPicId())) {
                adapter.selectedPicIds.add(bean.getPicId());
            }
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList<PhotoSnapBean> photos = new ArrayList<>();
        // Headers are dropped, so the viewer's index can differ from the grid position, e.g. grid
        // [header, A, B, header, C] with C tapped gives photos [A, B, C] and index 2.
        for (PhotoSnapBean item : adapter.showList) {
            if (!item.getDeviceId().equals("timeItem")) {
                photos.add(item);
            }
        }
        Intent intent = new Intent(adapter.context, SnapPhotoViewerActivity.class);
        intent.putExtra("key", ParcelableCache.getInstance().copyParcelables(photos));
        intent.putExtra("position", photos.indexOf(bean));
        adapter.context.startActivity(intent);
    }
}

/*
 * Shows the downloaded full-size photos in a four-column grid and lets the user select, share or
 * delete them. onCreate reads the account's downloads from DownLoadSnapDaoController, leaves out
 * entries whose file is gone, and hands the list to an OriginalListAdapter. The selection lives in
 * the adapter's selectedIds map, keyed by picture id. The adapter reports taps through
 * onSelectionChanged, either to refresh the selection count or to open OriginalViewerActivity at
 * the tapped photo. The top and bottom menus hold the count and the select-all, share and delete
 * actions, and each change to selectedIds is followed by a redraw and a count update.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.adapter.EvenItemDecoration;
import com.fennodor.outdoorexp.adapter.OriginalAdapter;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;

import app.store.SessionInfo;
import app.util.ImageSaver;
import app.util.ParcelableCache;

import java.io.File;
import java.util.ArrayList;

public class OriginalListActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.selectCountTv)
    public TextView selectCountTv;
    @BindView(R.id.allTv)
    public TextView allTv;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;

    @BindView(R.id.topMenu)
    public LinearLayout topMenu;
    @BindView(R.id.bottomMenu)
    public ConstraintLayout bottomMenu;

    public OriginalAdapter adapter;

    public GridLayoutManager layoutManager;
    /**
     * Tracks whether the menus are shown; onCreate starts it at false to match the state
     * toggleMenu expects.
     */
    public boolean menuVisible;
    public DownLoadSnapDaoController downLoadDao;

    /**
     * The count is the number of keys in selectedIds, so each picture counts once however often it
     * is selected.
     */
    public void updateSelectionCount() {
        selectCountTv.setText("Selected " + adapter.selectedIds.size());
        updateAllButton(adapter.isAllSelected());
    }

    public final void updateAllButton(boolean allSelected) {
        if (allSelected) {
            Drawable icon = getDrawable(R.drawable.icon_cancelall);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size here; bounds left at zero would give an icon with no size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            allTv.setCompoundDrawables(null, icon, null, null);
            allTv.setText("Cancel All");
        } else {
            Drawable icon = getDrawable(R.drawable.icon_selectall);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            allTv.setCompoundDrawables(null, icon, null, null);
            allTv.setText("Select All");
        }
    }

    public final void toggleMenu() {
        if (menuVisible) {
            topMenu.setVisibility(View.GONE);
            bottomMenu.setVisibility(View.GONE);
            menuVisible = false;
        } else {
            topMenu.setVisibility(View.VISIBLE);
            bottomMenu.setVisibility(View.VISIBLE);
            menuVisible = true;
            // Refreshed on opening, so the count and the select-all label match the selection made
            // while the menus were hidden.
            updateSelectionCount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_list);
        ButterKnife.bind(this);
        title.setText(R.string.hd_gallery);
        menuVisible = false;
        downLoadDao = new DownLoadSnapDaoController();
        adapter = new OriginalListAdapter(this) {

            @Override
            public void onSelectionChanged(boolean enableMenuItem, int position, ArrayList<DownLoadPhotoSnapBean> photos) {
                // true reports a change in the selection. false is a plain tap, which opens the
                // viewer at that position with the photo list passed through ParcelableCache.
                if (enableMenuItem) {
                    updateSelectionCount();
                } else {
                    Intent intent = new Intent(OriginalListActivity.this, OriginalViewerActivity.class);
                    intent.putExtra("key", ParcelableCache.getInstance().copyParcelables(photos));
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            }
        };
        layoutManager = new GridLayoutManager(this, 4);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);
        // 4 dp spacing, with a span count matching the layout manager's four columns.
        recyclerview.addItemDecoration(new EvenItemDecoration(AppUtils.dpToPx(this, 4), 4));

        ArrayList<DownLoadPhotoSnapBean> list = (ArrayList<DownLoadPhotoSnapBean>) downLoadDao.getDownLoadList(SessionInfo.INSTANCE.getUserAccount(), "NITEforce");

        ArrayList<DownLoadPhotoSnapBean> del = new ArrayList<>();

        // Missing entries are collected here and removed in a second loop, because removing from
        // list while the for-each walks it would throw ConcurrentModificationException. Only the
        // shown list is pruned; their DAO records stay.
        for (DownLoadPhotoSnapBean data : list) {
            File file = new File(data.getFilePath());
            if (!file.exists()) {
                del.add(data);
            }
        }
        for (DownLoadPhotoSnapBean data : del) {
            list.remove(data);
        }
        adapter.photos = list;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.closeMenu, R.id.shareTv, R.id.deleteTv, R.id.allTv, R.id.moreTv, R.id.backButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                this.onBackPressed();
                break;
            case R.id.closeMenu:
                toggleMenu();
                // closeMenu goes through toggleMenu, so it hides the menus when they are open,
                // then drops every selection.
                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.allTv:
                // Works as a toggle: when everything is selected the map is cleared, otherwise it
                // is rebuilt with every picture id mapped to TRUE.
                if (adapter.isAllSelected()) {
                    adapter.selectedIds.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.selectedIds.clear();
                    for (DownLoadPhotoSnapBean data : adapter.photos) {
                        adapter.selectedIds.put(data.getPicId(), Boolean.TRUE);
                    }
                    adapter.notifyDataSetChanged();
                }
                selectCountTv.setText("Selected " + adapter.selectedIds.size());
                updateAllButton(adapter.isAllSelected());
                break;
            case R.id.shareTv: {
                ArrayList<File> files = new ArrayList<>();
                // Files enter the share intent in grid order, not in the order they were selected.
                for (DownLoadPhotoSnapBean data : adapter.photos) {
                    if (adapter.selectedIds.containsKey(data.getPicId())) {
                        files.add(new File(data.getFilePath()));
                    }
                }
                startActivity(new ImageSaver().buildShareIntent(this, files));
                break;
            }
            case R.id.deleteTv: {
                ArrayList<DownLoadPhotoSnapBean> deleted = new ArrayList<>();
                // The first pass deletes each selected picture's file, if present, and its DAO
                // record, and remembers the bean. The list is left unchanged here, so the index
                // loop stays valid.
                for (int i = 0; i < adapter.photos.size(); i++) {
                    if (adapter.selectedIds.containsKey(adapter.photos.get(i).getPicId())) {
                        deleted.add(adapter.photos.get(i));
                        DownLoadPhotoSnapBean data = adapter.photos.get(i);
                        if (data != null) {
                            File file = new File(data.getFilePath());
                            if (file.exists()) {
                                file.delete();
                            }
                            adapter.daoController.deleteDownLoadPhotoSnapBean(data);
                        }
                    }
                }
                // Each index is looked up again because earlier removals shift later items. With
                // photos A, B, C and A and C selected, A is removed at 0 and C is then found at 1,
                // not 2; notifyItemRemoved receives those same indexes.
                for (DownLoadPhotoSnapBean data : deleted) {
                    int index = adapter.photos.indexOf(data);
                    adapter.photos.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                // Cleared after the removals so the deleted pictures leave no stale keys behind.
                adapter.selectedIds.clear();
                adapter.activity.updateSelectionCount();
                break;
            }
            default:
                break;
        }
    }

    /**
     * The gallery's grid adapter; its activity is this screen.
     */
    public abstract static class OriginalListAdapter extends OriginalAdapter {
        public OriginalListAdapter(OriginalListActivity activity) {
            // The same screen is passed as both constructor arguments.
            super(activity, activity);
        }
    }
}

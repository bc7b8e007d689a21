/*
 * Shows one device's photo snaps, or those of all devices, in a refreshable grid driven by a
 * PhotoListPresenter. onCreate binds DownLoadImageService; onCreateView builds the presenter, the
 * broadcast receiver and the adapter; onResume starts the first load. The filter fields (snapTime,
 * isHd, aiType, dateRange, timeRange, tempRange, moonPhase) are shared state: refresh, load-more,
 * resume, applyFilter and loadDefaultList all pass them to loadData. Broadcasts and presenter
 * results edit adapter.showList in place, then re-run the adapter's converter and redraw. Save,
 * share and delete act on the adapter's selected items, and select mode also switches UI in the
 * parent fragment and MainActivity.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.adapter.SnapAdapter;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadImageService;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.tools.SnapDiffCallBack;
import com.fennodor.outdoorexp.widget.EmptyRecyclerView;

import app.common.base.adapter.SnapSpanLookup;
import app.bean.PhotoPropertyBean;
import app.bean.FilterImageBean;
import app.broadcast.BroadcastActions;
import app.photo.list.DeletePhotoTimer;
import app.photo.list.DownLoadServiceConnection;
import app.photo.list.NetworkTimeoutTimer;
import app.photo.list.PhotoListPresenter;
import app.photo.list.PhotoListView;
import app.util.ImageSaver;
import app.util.Placeholder;
import app.util.ShareImageSource;
import app.storage.kv.prefs.PreferenceManager;
import customdialog.CustomDialog;
import app.util.AppUtils;
import media.image.loader.core.display.ImageLoaderUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.reactivex.Observer;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Handed to the presenter as its view in onCreateView, so the presenter's results come back
 * through the public methods below.
 */
public class PhotoListFragment extends BaseFragment implements PhotoListView {
    @BindView(R.id.photoListRecyclerView)
    public EmptyRecyclerView photoListRecyclerView;
    @BindView(R.id.emptyView)
    public LinearLayout emptyView;
    /**
     * Null until onCreateView runs; applyFilter, reload, refresh and resume all dereference it, so
     * they need the view to exist first.
     */
    public PhotoListPresenter photoPresenter;
    /**
     * Comes from the arguments; the value "all_device_select_item" is sent to the presenter as an
     * empty id.
     */
    public String deviceId;
    public SnapAdapter adapter;
    public GridLayoutManager layoutManager;
    /**
     * Set again in every onCreateView and cleared by the first onResume after it, so each new view
     * loads exactly once on resume.
     */
    public boolean reloadPending = true;
    /**
     * Read by the adapter's constructor; the grid itself has 4 spans, and setColumnCount installs
     * a span lookup over the adapter.
     */
    public int columnCount = 2; //列数
    public long itemId;
    /**
     * Created in onResume when absent; shareSelected's onNext uses it to build the share intent.
     */
    public ImageSaver shareHelper;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it lives as long as the
     * view.
     */
    public BroadcastReceiver photoReceiver;
    public boolean selectMode = false; //多选模式
    /**
     * Set by shareSelected; the next onResume clears it and deletes the temporary share images.
     */
    public boolean sharePending = false;
    public Placeholder placeholder;
    /**
     * False until loadDefaultList or applyFilter runs; decides whether refresh and resume keep the
     * current filter fields or reset them to defaults.
     */
    public boolean hasLoaded = false;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * While null, saveSelectedPhotos skips the service call.
     */
    public DownLoadImageService.LocalBinder binder;
    public ServiceConnection serviceConnection;
    /**
     * Flipped by toggleCheckBox and stored under "multiDelete" by confirmMultiDelete.
     */
    public Boolean skipDeleteConfirm = false;//checkBox值
    /**
     * Last value taken from the date group of a filter; 0 means no date filter and restores the
     * default snapTime.
     */
    public int dateRange = 0;
    /**
     * Either "first/second" from two time inputs or empty.
     */
    public String timeRange = "";
    /**
     * 0, 1 or 2, set as mapped in applyFilter.
     */
    public int isHd = 0;
    public PhotoPropertyBean filterConfig;
    public String tempRange = "";
    /**
     * Stays null until loadDefaultList runs or a filter with moon phases set arrives. After that it
     * is never null; an empty selection is stored as {-1}.
     */
    public int[] moonPhase = null;
    /**
     * Only loadDefaultList assigns this, always to {-1}.
     */
    public int[] aiType = new int[]{-1};
    /**
     * Start point passed on a full reload; load-more uses the last shown snap's time instead.
     */
    public String snapTime = "42200101000000";

    public PhotoListFragment() {
        Log.d("PhotoListFragment", "PhotoListFragment: create");
        filterConfig = new PhotoPropertyBean();
    }


    /**
     * Fields are set directly here and set again from the same bundle keys in onCreate, so they
     * are restored when the system recreates the fragment from its arguments.
     */
    public static PhotoListFragment newInstance(String deviceId, String deviceNickName, long itemId) {
        PhotoListFragment fragment = new PhotoListFragment();
        Bundle args = new Bundle();
        args.putString("deviceID", deviceId);
        args.putString("deviceNick", deviceNickName);
        args.putLong("itemID", itemId);
        fragment.setArguments(args);
        fragment.deviceId = deviceId;
        fragment.itemId = itemId;
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one shareSelected uses for the share intent, so returning from
        // sharing closes the waiting dialog it opened.
        if (requestCode == 0) {
            dismissWaitingDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceID");
            itemId = getArguments().getLong("itemID");
        }
        placeholder = new Placeholder();

        Log.d("PhotoListFragment", "onCreate: deviceID:" + itemId);
        // The service is bound here and unbound in onDestroy with the same connection object, so
        // the binding spans onCreate to onDestroy.
        serviceConnection = new DownLoadServiceConnection(this);
        Intent intent = new Intent(getContext(), DownLoadImageService.class);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("PhotoListFragment", "onCreateView: :deviceID:" + deviceId);
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_photo_list, container, false);
        ButterKnife.bind(this, view);
        // Makes the following onResume load data into the newly created view.
        reloadPending = true;

        //设置presenter
        PhotoListPresenter presenter = new PhotoListPresenter();
        photoPresenter = presenter;
        presenter.view = this;
        presenter.deviceId = deviceId;
        // deviceId must be non-null here, which newInstance ensures when it is given an id; the
        // fragment's own field keeps the sentinel value.
        if (deviceId.equals("all_device_select_item")) {
            presenter.deviceId = "";
        }
        presenter.downLoadDao = new DownLoadSnapDaoController();
        // Timers are created with the presenter as their owner.
        if (presenter.waitTimer == null) {
            presenter.waitTimer = new NetworkTimeoutTimer(presenter, 60000L, 1000L);
        }
        if (presenter.deleteResultTimer == null) {
            presenter.deleteResultTimer = new DeletePhotoTimer(presenter, 500L, 100L);
        }

        //注册广播，接收图片状态、删除及筛选相关的消息
        photoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Changes the state of the first shown snap with the same picId, then stops; when
                // no snap matches, nothing is redrawn.
                if (intent.getAction().equals(BroadcastActions.UPDATE_SNAP_STATE)) {
                    PhotoSnapBean updateItem = intent.getParcelableExtra("PhotoSnapBean");
                    int newState = intent.getIntExtra("state", 0);
                    for (int i = 0; i < adapter.showList.size(); i++) {
                        PhotoSnapBean bean = adapter.showList.get(i);
                        if (bean.getPicId().equals(updateItem.getPicId())) {
                            bean.setPhotoState(newState);
                            // showList is replaced by the converter's output for it, so that
                            // output is rebuilt after every change, not patched.
                            adapter.showList = adapter.converter.convert(adapter.showList);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    Log.d("PhotoListFragment", "onReceive: 收到更新状态的广播");
                } else if (intent.getAction().equals(BroadcastActions.DELETE_SNAP_PHOTO)) {
                    PhotoSnapBean deleteItem = intent.getParcelableExtra("PhotoSnapBean");
                    for (int i = 0; i < adapter.showList.size(); i++) {
                        if (adapter.showList.get(i).getPicId().equals(deleteItem.getPicId())) {
                            // The break right after remove(i) keeps the loop from reading indices
                            // that have shifted.
                            adapter.showList.remove(i);
                            adapter.showList = adapter.converter.convert(adapter.showList);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    Log.d("PhotoListFragment", "onReceive: 收到删除的广播");
                } else if (intent.getAction().equals(BroadcastActions.DELETE_DEVICE)) {
                    String deleteId = intent.getStringExtra("deviceId");
                    int size = adapter.showList.size();
                    // Walks backwards so removals do not skip items: with three snaps where
                    // indices 1 and 2 match, size goes 2 (removed), 1 (removed), 0 (kept).
                    while (--size >= 0) {
                        if (adapter.showList.get(size).getDeviceId().equals(deleteId)) {
                            adapter.showList.remove(size);
                        }
                    }
                    adapter.showList = adapter.converter.convert(adapter.showList);
                    adapter.notifyDataSetChanged();
                    Log.d("PhotoListFragment", "onReceive: 收到删除设备的广播");
                } else if (intent.getAction().equals(BroadcastActions.UPDATE_SNAP_PHOTO)) {
                    Log.d("PhotoListFragment", "onReceive: 收到筛选配置更新snap的广播");
                    Serializable data = intent.getSerializableExtra("filterImageBean");
                    if (data != null) {
                        applyFilter(PhotoListFragment.this, (FilterImageBean) data);
                    }
                } else if (intent.getAction().equals(BroadcastActions.UPDATE_SNAP_INIT_PHOTO)) {
                    Log.d("PhotoListFragment", "onReceive: 收到初始化snap的广播");
                    FilterImageFragment.filterActive = true;
                    reload(PhotoListFragment.this);
                } else if (intent.getAction().equals(BroadcastActions.UPDATE_SNAP_CANCEL)) {
                    Log.d("PhotoListFragment", "onReceive: 收到初始化snap的广播");
                    FilterImageFragment.filterActive = true;
                    reload(PhotoListFragment.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.UPDATE_SNAP_STATE);
        filter.addAction(BroadcastActions.UPDATE_SNAP_PHOTO);
        filter.addAction(BroadcastActions.UPDATE_SNAP_INIT_PHOTO);
        filter.addAction(BroadcastActions.UPDATE_SNAP_CANCEL);
        filter.addAction(BroadcastActions.DELETE_SNAP_PHOTO);
        filter.addAction(BroadcastActions.DELETE_DEVICE);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; onReceive runs on the main
        // thread, so it cannot run before adapter is assigned below.
        ContextCompat.registerReceiver(getContext(), photoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        adapter = new PhotoListAdapter(this);
        // The grid has 4 spans; how many each item takes is set by the span lookup in
        // setColumnCount.
        layoutManager = new GridLayoutManager(getContext(), 4);
        Log.d("PhotoListFragment", "onCreateView: setlayoutmanager");
        photoListRecyclerView.setLayoutManager(layoutManager);
        photoListRecyclerView.setAdapter(adapter);
        photoListRecyclerView.setEmptyView(emptyView);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh reloads from snapTime with the current filters, or resets to
                // defaults if nothing was loaded yet.
                if (hasLoaded) {
                    photoPresenter.loadData(snapTime, 40, true,
                            isHd, aiType, dateRange, timeRange, tempRange, moonPhase);
                } else {
                    loadDefaultList();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages by using the last shown snap's time as the cursor, with the reload flag
                // false; with an empty list no request is made.
                if (adapter.showList.size() > 0) {
                    ArrayList<PhotoSnapBean> showList = adapter.showList;
                    PhotoSnapBean snap = showList.get(showList.size() - 1);
                    photoPresenter.loadData(snap.getPhotoSnapTime(), 40, false,
                            isHd, aiType, dateRange, timeRange, tempRange, moonPhase);
                }
            }
        });
        // Load-more is off while the list does not fill the screen, and the footer stays after the
        // last row once no more data is flagged.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        return view;
    }

    /**
     * Each section runs only when its part of the bean is non-null, so a null part keeps the
     * fragment's previous value; then one request is sent from the new snapTime with all filter
     * fields.
     */
    public static void applyFilter(PhotoListFragment fragment, FilterImageBean filterImageBean) {
        List<String> timeFilters = new ArrayList<>();
        List<String> temperatureFilters = new ArrayList<>();
        List<Integer> picType = new ArrayList<>();
        List<Integer> moonPhaseFilters = new ArrayList<>();

        if (filterImageBean.checkGroup_DateRange_typeMapText != null) {
            Iterator<Integer> iterator = filterImageBean.checkGroup_DateRange_typeMapText.iterator();
            if (filterImageBean.checkGroup_DateRange_typeMapText.size() > 0) {
                // Keeps only the last value in iteration order: {1, 3} read in that order gives
                // dateRange 3.
                while (iterator.hasNext()) {
                    fragment.dateRange = iterator.next();
                }
            } else {
                fragment.dateRange = 0;
            }
            //转化为时间格式
            if (fragment.dateRange != 0) {
                // Keeps all but the last six characters of AppUtils.getDateString(0) and appends
                // "235959"; for a 14-character string, the first 8 characters are kept.
                fragment.snapTime = AppUtils.getDateString(0).substring(0, AppUtils.getDateString(0).length() - 6) + "235959";
            } else {
                fragment.snapTime = "42200101000000";
            }
        }

        // Values are taken in map iteration order; exactly two give "a/b", for example "08:00" and
        // "18:00" give "08:00/18:00", and any other count clears timeRange. Empty values are not
        // checked here.
        if (filterImageBean.input_Time_map != null) {
            Iterator<Map.Entry<Integer, String>> iterator = filterImageBean.input_Time_map.entrySet().iterator();
            timeFilters.clear();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                timeFilters.add(entry.getValue());
            }
            if (timeFilters.size() == 2) {
                fragment.timeRange = timeFilters.get(0) + "/" + timeFilters.get(1);
            } else {
                fragment.timeRange = "";
            }
        }

        if (filterImageBean.input_Temperature_map != null) {
            Iterator<Map.Entry<Integer, String>> iterator = filterImageBean.input_Temperature_map.entrySet().iterator();
            temperatureFilters.clear();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                temperatureFilters.add(entry.getValue());
            }
            // Exactly two non-empty values form "first/second", and an empty value clears the
            // path. With any other count, tempRange keeps its previous value.
            if (temperatureFilters.size() == 2) {
                if ((!temperatureFilters.get(0).isEmpty())
                        && !temperatureFilters.get(1).isEmpty()) {
                    if ((!temperatureFilters.get(0).isEmpty())
                            && (!temperatureFilters.get(1).isEmpty())) {
                        fragment.tempRange = temperatureFilters.get(0) + "/" + temperatureFilters.get(1);
                    }
                } else {
                    fragment.tempRange = "";
                }
            }
        }

        // Selected phases are copied into a new array in iteration order, for example {2, 5} gives
        // [2, 5].
        if (filterImageBean.checkBox_map != null) {
            Iterator<Integer> iterator = filterImageBean.checkBox_map.iterator();
            moonPhaseFilters.clear();
            while (iterator.hasNext()) {
                moonPhaseFilters.add(iterator.next());
            }
            // An empty moon phase selection becomes {-1}, the same as the default list.
            if (moonPhaseFilters.size() > 0) {
                fragment.moonPhase = new int[moonPhaseFilters.size()];
                for (int i = 0; i < moonPhaseFilters.size(); i++) {
                    fragment.moonPhase[i] = moonPhaseFilters.get(i);
                }
            } else {
                fragment.moonPhase = new int[]{-1};
            }
        }

        // Examples: a single type 0 gives isHd 1, types {0, 1} give 0.
        if (filterImageBean.checkGroup_pic_typeMapText != null) {
            Iterator<Integer> iterator = filterImageBean.checkGroup_pic_typeMapText.iterator();
            picType.clear();
            while (iterator.hasNext()) {
                picType.add(iterator.next());
            }
            // A single type 0 maps to isHd 1 and a single type 1 to 2; any other single value
            // leaves isHd unchanged. None or several types give 0.
            if (picType.size() == 1) {
                if (picType.get(0) == 0) {
                    fragment.isHd = 1;
                } else if (picType.get(0) == 1) {
                    fragment.isHd = 2;
                }
            } else {
                fragment.isHd = 0;
            }
        }
        // aiType is never changed by a filter, so it keeps whatever loadDefaultList last set.
        fragment.photoPresenter.loadData(fragment.snapTime, 40, true,
                fragment.isHd, fragment.aiType, fragment.dateRange, fragment.timeRange,
                fragment.tempRange, fragment.moonPhase);

        // Set after the request, so later refreshes and resumes reuse these filter values.
        fragment.hasLoaded = true;
    }

    /**
     * Static entry point used by the receiver; resets all filters and loads from the start.
     */
    public static void reload(PhotoListFragment fragment) {
        fragment.loadDefaultList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate.
        getContext().unbindService(serviceConnection);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("PhotoListFragment", "onDestroyView: deviceID:" + itemId);
        // Pairs with the registration in onCreateView; requireNonNull throws if the fragment has
        // no context at this point.
        Objects.requireNonNull(getContext()).unregisterReceiver(photoReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 leads to saving and code 2 to sharing, once both permissions are granted. On
        // denial, the dialog can open this app's details page in system settings.
        if (requestCode == 1) { //保存图片
            // Needs exactly two results, both granted; an empty result array, which Android gives
            // when the request is interrupted, counts as denial.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                saveSelectedPhotos();
            } else {
                new AlertDialog.Builder(getContext()).setMessage("Save pictures need read and write permissions, please go to set").setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        // NEW_TASK lets the settings screen start from a plain context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
            }
        } else if (requestCode == 2) { //分享图片
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shareSelected();
            } else {
                new AlertDialog.Builder(getContext()).setMessage("Share pictures need read and write permissions, please go to set").setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                        intent.setData(uri);
                        getContext().startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).create().show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only for the first resume after a view is created; later resumes skip loading.
        if (reloadPending) {
            if (hasLoaded) {
                photoPresenter.loadData(snapTime, 40, true,
                        isHd, aiType, dateRange, timeRange, tempRange, moonPhase);
            } else {
                loadDefaultList();
            }
            reloadPending = false;
        }
        // Set by shareSelected, so returning to this screen after sharing deletes the temporary
        // share images.
        if (sharePending) {
            sharePending = false;
            //删除文件夹的缓存文件
            if (shareHelper == null) {
                shareHelper = new ImageSaver();
            }
            shareHelper.deleteShareTempImages(getContext());
        }
    }

    /**
     * Replaces the whole shown list with the page given; itemLists must be an ArrayList, or the
     * cast throws ClassCastException.
     */
    public void setSnapList(List<PhotoSnapBean> itemLists, boolean isLastPage) {
        ArrayList<PhotoSnapBean> newList = (ArrayList<PhotoSnapBean>) itemLists;
        adapter.showList.clear();
        adapter.showList.addAll(newList);
        ArrayList<PhotoSnapBean> convertedList = adapter.showList = adapter.converter.convert(adapter.showList);
        DiffUtil.calculateDiff(new SnapDiffCallBack(convertedList, newList)).dispatchUpdatesTo(adapter);
        adapter.notifyDataSetChanged();

        // The page flag decides whether load-more stays available; finishLoadMore ends the footer
        // animation either way.
        if (isLastPage) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        refreshLayout.finishLoadMore(true);
    }

    /**
     * Walks showList backwards so removals keep the remaining indices valid; for each snap the
     * inner loop stops at the first matching picId in removeList.
     */
    public void removeSnaps(ArrayList<PhotoSnapBean> removeList) {
        int size = adapter.showList.size();
        while (--size >= 0) {
            for (PhotoSnapBean bean : removeList) {
                if (adapter.showList.get(size).getPicId().equals(bean.getPicId())) {
                    adapter.showList.remove(size);
                    break;
                }
            }
        }
        adapter.showList = adapter.converter.convert(adapter.showList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears all selected ids and redraws so checkmarks disappear.
     */
    public void clearSelection() {
        if (!adapter.selectedPicIds.isEmpty()) {
            adapter.selectedPicIds.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Before the view exists, only the field changes, which the adapter constructor reads later;
     * afterwards the adapter's column mode and span lookup are updated together.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        if (layoutManager != null && adapter != null) {
            adapter.columnMode = columnCount;
            layoutManager.setSpanSizeLookup(new SnapSpanLookup(adapter));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For each shown snap, the first matching entry in updateList sets its state; the break leaves
     * only the inner loop, so several snaps can be updated in one call.
     */
    public void updatePhotoState(ArrayList<PhotoSnapBean> updateList, int newState) {
        for (int i = 0; i < adapter.showList.size(); i++) {
            for (PhotoSnapBean bean : updateList) {
                PhotoSnapBean item = adapter.showList.get(i);
                if (item.getPicId().equals(bean.getPicId())) {
                    item.setPhotoState(newState);
                    adapter.showList = adapter.converter.convert(adapter.showList);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    /**
     * The icon shown is the state after the flip: when skipDeleteConfirm is true, the unchecked
     * icon is shown and the field becomes false.
     */
    public void toggleCheckBox(CustomDialog dialog, View view) {
        if (skipDeleteConfirm) {
            ImageLoaderUtils.display(getContext(), getContext().getResources().getDrawable(R.drawable.ico_check_box_fasle), dialog.findViewById(R.id.img_bt));
        } else {
            ImageLoaderUtils.display(getContext(), getContext().getResources().getDrawable(R.drawable.ico_check_box_true), dialog.findViewById(R.id.img_bt));
        }
        skipDeleteConfirm = !skipDeleteConfirm; //反选
    }

    /**
     * 动态设置selectMode，退出selectMode
     */
    public void exitSelectMode() {
        // Hides the select UI through setSelectMode(false), then empties the adapter's selection
        // and redraws.
        selectMode = false;
        setSelectMode(false);
        adapter.selectMode = selectMode;
        if (adapter.selectMode == false) {
            adapter.selectedPicIds.clear();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only when the parent is a PhotoMainFragment, and changes the activity's menu and tabs
     * only when that parent's context is a MainActivity; pull-to-refresh is off while selecting.
     */
    public final void setSelectMode(boolean isSelect) {
        if (getParentFragment() instanceof PhotoMainFragment) {
            PhotoMainFragment parentFragment = (PhotoMainFragment) getParentFragment();
            if (parentFragment.getContext() instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) parentFragment.getContext();
                if (isSelect) {
                    mainActivity.selectModelMenu.setVisibility(View.VISIBLE);
                    mainActivity.tabLayout.setVisibility(View.GONE);
                } else {
                    mainActivity.selectModelMenu.setVisibility(View.GONE);
                    mainActivity.tabLayout.setVisibility(View.VISIBLE);
                }
            }
            if (isSelect) {
                parentFragment.selectTopLayout.setVisibility(View.VISIBLE);
                parentFragment.actionbar.setVisibility(View.GONE);
            } else {
                parentFragment.selectTopLayout.setVisibility(View.GONE);
                parentFragment.actionbar.setVisibility(View.VISIBLE);
            }
            refreshLayout.setEnableRefresh(!isSelect);
        }
    }

    /**
     * 保存多选删除设置，删除选中的图片并关闭对话框
     */
    public void confirmMultiDelete(CustomDialog dialog, View view) {
        // Stores the current skipDeleteConfirm under "multiDelete", then deletes the adapter's selected
        // items and closes the dialog.
        PreferenceManager.getInstance().getStore().putBoolean("multiDelete", skipDeleteConfirm);
        // The selection is read before the dialog closes.
        photoPresenter.deletePhotos(adapter.getSelectedItems());
        dialog.dismiss();

    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog(CustomDialog customDialog, View view) {
        customDialog.dismiss();
    }

    /**
     * Shows a waiting dialog, builds the share files on an io thread and gets the results on the
     * main thread; each emitted list starts the share intent with request code 0, which
     * onActivityResult uses to close the dialog.
     */
    public final void shareSelected() {
        showWaitingDialog("");
        FragmentActivity activity = getActivity();
        ArrayList<PhotoSnapBean> selectedItems = adapter.getSelectedItems();
        io.reactivex.Observable.create(new ShareImageSource(selectedItems, activity)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onComplete() {
                PhotoListFragment.this.exitSelectMode();
                PhotoListFragment.this.clearSelection();
            }

            @Override
            public void onError(Throwable e) {
                PhotoListFragment.this.dismissWaitingDialog();
                // Any error closes the dialog and leaves select mode on; only UnknownHostException
                // also shows a network toast.
                if (e instanceof UnknownHostException) {
                    PhotoListFragment.this.showToast(R.string.expression_other_network_err);
                }
            }

            @Override
            public void onNext(Object o) {
                ArrayList list = (ArrayList) o;
                PhotoListFragment fragment = PhotoListFragment.this;
                fragment.startActivityForResult(fragment.shareHelper.buildShareIntent(fragment.getContext(), list), 0);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                // The subscription is stored in the fragment's disposable field.
                PhotoListFragment.this.disposable = disposable;
            }
        });
        // Set at once, before any result arrives, so the next onResume deletes the temporary share
        // images.
        sharePending = true;
    }

    /**
     * The service call and its toast are skipped when binder is null. The exit from select mode
     * happens in both cases.
     */
    public final void saveSelectedPhotos() {
        if (binder != null) {
            binder.savePhotosLocal(adapter.getSelectedItems());
            showCustomToast(APP.context.getString(R.string.expression_photo_save_success));
        }
        exitSelectMode();
        clearSelection();
    }

    /**
     * Resets every filter field to its default and loads from the start. moonPhase becomes {-1},
     * not its initial null. Sets hasLoaded so later refreshes keep these values.
     */
    public final void loadDefaultList() {
        snapTime = "42200101000000";
        dateRange = 0;
        timeRange = "";
        isHd = 0;
        tempRange = "";
        moonPhase = new int[]{-1};
        aiType = new int[]{-1};

        photoPresenter.loadData(snapTime, 40, true,
                isHd, aiType, dateRange, timeRange, tempRange, moonPhase);
        hasLoaded = true;
    }

    /**
     * The page's grid adapter; it knows its fragment, whose select mode and parent it works with.
     */
    public static class PhotoListAdapter extends SnapAdapter {
        public PhotoListFragment fragment;

        public PhotoListAdapter(PhotoListFragment fragment) {
            // The super constructor receives the fragment's context and columnCount as they are at
            // construction time.
            super(fragment.getContext(), fragment.columnCount);
            this.fragment = fragment;
        }
    }
}

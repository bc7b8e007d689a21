/*
 * Runs the photo tab: a ViewPager2 with an all-devices page followed by one PhotoListFragment per
 * bound device, a popup for switching device, column-count buttons and the select-mode actions.
 * onCreateView builds the adapters and the first page, then calls loadDevices. loadDevices fills
 * the device list from the cache and from the server, each time sorting the devices, putting the
 * all-devices entry first and passing the list to both the device adapter and updateFragments.
 * Because fragments and deviceAdapter.devices share one order, the index findPositionByDeviceId
 * gives for selectedDeviceId drives the pager, the popup highlight, the device name and the page
 * actions.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.adapter.DeviceAdapter;
import com.fennodor.outdoorexp.adapter.SnapAdapter;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.DeviceResultBean;
import com.fennodor.outdoorexp.net.cache.ApiServiceCache;
import com.fennodor.outdoorexp.nite.R;

import app.store.SessionInfo;
import app.photo.list.PhotoDeviceAdapter;
import app.photo.list.DeviceNickComparator;
import app.photo.list.PhotoListPresenter;
import app.photo.list.HdApplyObserver;
import app.photo.list.HdApplyCancelObserver;
import app.photo.list.PhotoMainReceiver;
import app.photo.list.PhotoPageChangeCallback;
import app.photo.list.PhotoPagerAdapter;
import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;
import app.util.ImageSaver;
import app.storage.kv.prefs.PreferenceManager;
import customdialog.CustomDialog;
import app.util.AppUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;

public class PhotoMainFragment extends BaseFragment {

    @BindView(R.id.deviceName)
    public TextView deviceName;
    @BindView(R.id.itemRadioGroup)
    public RadioGroup itemRadioGroup;
    /**
     * Created in onCreateView; updateFragments notifies it after every rebuild of fragments.
     */
    public FragmentStateAdapter pagerAdapter;
    /**
     * The device list and its adapter live in the popup's own layout, not the fragment's, so
     * onCreateView sets them up by hand instead of binding them.
     */
    public RecyclerView deviceRecyclerView;
    @BindView(R.id.linearLayout_deviceName)
    public LinearLayout linearLayout_deviceName;
    public DeviceAdapter deviceAdapter;
    @BindView(R.id.moreImageView)
    public ImageView moreImageView;
    /**
     * 切换设备的弹出框
     */

    public PopupWindow devicePopup;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so each created view gets its
     * own receiver.
     */
    public BroadcastReceiver receiver;
    /**
     * Set in onResume and cleared in onDestroyView; the click handlers for moreImageView and the
     * device name read its filterFragment.
     */
    public MainActivity mainActivity;
    @BindView(R.id.actionbar)
    public RelativeLayout actionbar;
    @BindView(R.id.selectAllOrNot)
    public Button selectAllOrNot;
    @BindView(R.id.selectTopLayout)
    public RelativeLayout selectTopLayout;
    @BindView(R.id.selectedCount)
    public TextView selectedCount;
    @BindView(R.id.viewPager2)
    public ViewPager2 viewPager2;
    /**
     * Starts on the all-devices id, which is the first page's id; updateFragments moves it to the
     * first page when the selected device is no longer listed.
     */
    public String selectedDeviceId = "all_device_select_item";
    /**
     * True from the end of onCreateView until onDestroyView.
     */
    public boolean viewCreated = false;

    /**
     * Holds one timestamp per device id for as long as this fragment lives, so a page rebuilt for
     * the same device gets the same value.
     */
    public HashMap<String, Long> deviceTimestamps = new HashMap<>();

    /**
     * The first call for an id stores elapsedRealtime plus a random 0 to 999 ms, and every later
     * call returns that stored value; for example, with a clock of 50000 and a draw of 437 the id
     * keeps 50437. The method is synchronized on this fragment, so two first calls for one id
     * store a single value.
     */
    public final synchronized long getDeviceTimestamp(String deviceId) {
        if (!deviceTimestamps.containsKey(deviceId)) {
            Random random = new Random();
            deviceTimestamps.put(deviceId, SystemClock.elapsedRealtime() + random.nextInt(1000));
        }
        return deviceTimestamps.get(deviceId);
    }//每个设备的时间加上1000以内的随机偏差

    /**
     * Static entry point for callers that hold a fragment reference; it just reloads the device
     * list.
     */
    public static void refreshDevices(PhotoMainFragment fragment) {
        fragment.loadDevices();
    }//静态方法刷新设备列表

    /**
     * When set, the device list is loaded again as the photo tab comes back into view.
     */
    public boolean needRefresh = false;

    /**
     * Resets needRefresh and reloads; the cache step in loadDevices is skipped once the adapter
     * holds more than the all-devices entry.
     */
    public void reloadDeviceStatus() {
        needRefresh = false;
        loadDevices();
    }

    /**
     * Back key: leaves the current page's select mode and returns true, or returns false when it
     * is not in select mode.
     */
    public boolean closeEditView() {
        // The empty check guards the get calls below; an unknown selectedDeviceId falls back to
        // index 0, so the first page's select mode is the one tested.
        if (fragments.isEmpty() || !fragments.get(findPositionByDeviceId(selectedDeviceId)).selectMode) {
            return false;
        }
        fragments.get(findPositionByDeviceId(selectedDeviceId)).exitSelectMode();
        return true;
    }

    /**
     * Receives the account's device list from getBindDevice.
     */
    public abstract class DeviceListObserver implements Observer {
    }

    /**
     * The pager's pages in display order. After each updateFragments they line up index for index
     * with deviceAdapter.devices, with the all-devices page at 0.
     */
    public ArrayList<PhotoListFragment> fragments = new ArrayList<>();

    /**
     * 通过设备ID查找对应相册列表的位置
     */
    public int findPositionByDeviceId(String deviceId) {
        // An empty list is only logged; the loop then does nothing and the method returns 0.
        if (fragments.size() == 0)
            Log.d("PhotoMainFragment", "photoListFragmentList 不能为0");
        for (int index = 0; index < fragments.size(); index++) {
            PhotoListFragment fragment = fragments.get(index);
            if (fragment == null) Log.d("PhotoMainFragment", "findPositionByDeviceID: null");
            if (fragment.deviceId.equals(deviceId)) {
                return index;
            }
        }
        // No match gives 0, which is the all-devices page once the list is built; for example,
        // with ids [all, A, B], B gives 2 and an unknown C gives 0.
        return 0;
    }

    /**
     * 加载列表的设备到弹出列表
     */
    public final void loadDevices() {
        // The cache is read only while the adapter holds just the "all devices" entry. The network
        // request below runs in every case and replaces whatever the cache filled.
        if (deviceAdapter.getItemCount() == 1) { // First read devices from cache
            // The cache lookup uses the same account, app id and login id as the server request
            // below.
            ApiServiceCache cache = ApiServiceCache.getInstance(RetrofitHolder.retrofit);
            DeviceResultBean deviceResult = cache.getBindDeviceCache(SessionInfo.INSTANCE.getUserAccount(), "YOUR_APP_ID", SessionInfo.INSTANCE.getLoginId()); // 读缓存
            // Code 1 counts as success both here and in the server response; any other cached
            // result leaves the adapter unchanged.
            if (deviceResult != null && deviceResult.getCode()==1) {
                ArrayList<DeviceBean> devices = (ArrayList<DeviceBean>) deviceResult.getContent().getDeviceList();
                if (devices != null) {
                    // String.compareTo orders nicks case-sensitively, so "Zeta" sorts before
                    // "alpha".
                    Collections.sort(devices, new Comparator<DeviceBean>() {
                        @Override
                        public int compare(DeviceBean o1, DeviceBean o2) { // 按昵称排序
                            return o1.getNick().compareTo(o2.getNick());
                        }
                    });
                    // The all-devices entry goes into a new list, so the sorted cached list stays
                    // one item shorter than what the adapter and fragments now receive.
                    ArrayList<DeviceBean> list = new ArrayList<>();
                    list.addAll(devices);
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDeviceId("all_device_select_item");
                    deviceBean.setNick(getString(R.string.expression_photo_alldevice));
                    list.add(0, deviceBean);
                    // The adapter and updateFragments get the same list, which keeps popup rows
                    // and pages at matching indexes.
                    deviceAdapter.devices = list;
                    deviceAdapter.notifyDataSetChanged();
                    updateFragments(list);
                    updateDeviceName();
                }
            }
        }
        //加载服务器的设备列表,获取设备
        RetrofitHolder.getApi().getBindDevice(SessionInfo.INSTANCE.getUserAccount(), "YOUR_APP_ID", SessionInfo.INSTANCE.getLoginId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeviceListObserver() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                // Each call to loadDevices replaces the stored subscription, so onDestroyView
                // disposes only the latest one.
                disposable = d;//disposable用于管理订阅
            }

            @Override
            public void onNext(Object value) {
                DeviceResultBean deviceResultBean = (DeviceResultBean) value;
                if (deviceResultBean.getCode() == 1) {
                    // Unlike the cache path, this sorts the response's own list and inserts the
                    // entry into it in place; that same list object becomes the adapter's data.
                    Collections.sort(deviceResultBean.getContent().getDeviceList(), new DeviceNickComparator());
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setDeviceId("all_device_select_item");
                    deviceBean.setNick(getString(R.string.expression_photo_alldevice));
                    deviceResultBean.getContent().getDeviceList().add(0, deviceBean);
                    deviceAdapter.devices = (ArrayList<DeviceBean>) deviceResultBean.getContent().getDeviceList();
                    deviceAdapter.notifyDataSetChanged();
                    updateFragments((ArrayList<DeviceBean>) deviceResultBean.getContent().getDeviceList());
                    updateDeviceName();
                } else if(deviceResultBean.getCode()==2018){
                    showLoginError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Every error closes the waiting dialog, but only UnknownHostException shows a
                // toast; the device list stays as it was.
                dismissWaitingDialog();
                if (e instanceof UnknownHostException) {
                    showToast(R.string.expression_other_network_err);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void updateFragments(ArrayList<DeviceBean> devices) {
        // Builds the new page list in the order of devices. A fragment whose deviceId matches is
        // reused, so its state survives; otherwise a new one is created with the device's stored
        // timestamp. Pages for devices no longer listed are dropped. Example: pages [all, A, B]
        // with devices [all, B, C] give [all, B, C], where all and B are reused and C is new.
        ArrayList<PhotoListFragment> tmpFragments = new ArrayList<>();
        for (DeviceBean device : devices) {
            boolean found = false;
            for (PhotoListFragment fragment : fragments) {
                if (fragment.deviceId.equals(device.getDeviceId())) {
                    tmpFragments.add(fragment);
                    found = true;
                    break;
                }
            }
            if (!found) {
                tmpFragments.add(PhotoListFragment.newInstance(device.getDeviceId(), device.getNick(), getDeviceTimestamp(device.getDeviceId())));
            }
        }
        // The same list object is refilled rather than replaced, so every existing reference to
        // fragments sees the new pages.
        fragments.clear();
        fragments.addAll(tmpFragments);
        boolean deviceIdFound = false;
        for (int i = 0; i < fragments.size(); i++) {
            if (selectedDeviceId.equals(fragments.get(i).deviceId)) {
                deviceIdFound = true;
                break;
            }
        }
        // If the selected device has gone, selection falls back to the first page. devices must
        // therefore be non-empty, which every caller here ensures by adding the all-devices entry
        // first.
        if (!deviceIdFound) {
            selectedDeviceId = fragments.get(0).deviceId;
        }
        // Notifying first tells the pager the new page count before it is asked to show a
        // position; false jumps there without a smooth scroll.
        pagerAdapter.notifyDataSetChanged();
        viewPager2.setCurrentItem(findPositionByDeviceId(selectedDeviceId), false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PhotoMainFragment", "onCreate: ");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_photo_main, container, false);
        ButterKnife.bind(this, contentView);
        // Each choice sets 1, 2 or 4 columns on every page currently in fragments.
        itemRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.checkbox1item:
                        for (PhotoListFragment fragment : fragments) {
                            fragment.setColumnCount(1);
                        }
                        break;
                    case R.id.checkbox2item:
                        for (PhotoListFragment fragment : fragments) {
                            fragment.setColumnCount(2);
                        }
                        break;
                    case R.id.checkbox4item:
                        for (PhotoListFragment fragment : fragments) {
                            fragment.setColumnCount(4);
                        }
                        break;
                }
            }
        });
        // Checking this button fires the listener now, on whatever fragments holds before the list
        // is rebuilt below.
        itemRadioGroup.check(R.id.checkbox2item);
        // 初始化设备选择弹出框
        View devicePop = LayoutInflater.from(getContext()).inflate(R.layout.device_list_popupwindow, null);
        deviceRecyclerView = devicePop.findViewById(R.id.deviceListRecyclerView);
        deviceAdapter = new PhotoDeviceAdapter(this);
        // The adapter starts with only the all-devices entry, so its item count of 1 makes
        // loadDevices read the cache on this first load.
        DeviceBean deviceBean = new DeviceBean();//创建设备，空
        deviceBean.setDeviceId("all_device_select_item");//id定义为全部设备选项
        deviceBean.setNick(getString(R.string.expression_photo_alldevice));//显示昵称为所有设备
        ArrayList<DeviceBean> arrayList = new ArrayList<>();//创建设备数组列表
        arrayList.add(0, deviceBean);//数组第0项插入新设备deviceBean
        deviceAdapter.devices = arrayList;//adapter的devices = 创建的该数组列表
        deviceAdapter.notifyDataSetChanged();// 更新下拉列表

        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));//设置下拉列表的管理器为默认的垂直管理器
        deviceRecyclerView.setAdapter(deviceAdapter);//设置下拉列表的适配器
        devicePopup = new PopupWindow(getContext());
        // The popup spans the full display width and is 260 dp tall, converted to pixels.
        WindowManager wm = getActivity().getWindowManager();//获取屏幕大小
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        devicePopup.setWidth(point.x);//宽度为屏幕宽度
        devicePopup.setHeight(AppUtils.dpToPx(getContext(), 260));
        devicePopup.setContentView(devicePop);
        // Because the popup is both outside-touchable and focusable, a tap outside it closes it.
        devicePopup.setOutsideTouchable(true);
        devicePopup.setFocusable(true);
        devicePopup.setBackgroundDrawable(new ColorDrawable());
        // 禁止滑动
        viewPager2.setUserInputEnabled(false);
        viewPager2.registerOnPageChangeCallback(new PhotoPageChangeCallback(this));//页面切换监听
        // 通过PhotoPagerAdapter加载PhotoListFragment实现多页面
        pagerAdapter = new PhotoPagerAdapter(this, this);//创建页面的适配
        // fragments outlives the view, so pages from an earlier view are dropped and page 0 is
        // rebuilt as the all-devices page.
        fragments.clear();//每次先清除
        fragments.add(PhotoListFragment.newInstance(deviceBean.getDeviceId(), deviceBean.getNick(), getDeviceTimestamp(deviceBean.getDeviceId())));//根据创建对象设备的id，昵称创建第一个相册列表
        viewPager2.setAdapter(pagerAdapter);//页面适配到页面滑动组件
        viewPager2.setCurrentItem(0, false);//显示第一页，不使用平滑滚动
        if (deviceAdapter.devices.size() == 0) {//下拉列表没设备时清空设备名
            deviceName.setText("");
        }
        // Must come after both adapters exist, because loadDevices reads deviceAdapter and
        // updateFragments notifies pagerAdapter.
        loadDevices();//加载设备
        receiver = new PhotoMainReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastActions.UPDATE_SNAP_STATE);
        intentFilter.addAction(BroadcastActions.UPDATE_DEVICE);
        intentFilter.addAction(BroadcastActions.UPDATE_SNAP_CANCEL);
        intentFilter.addAction(BroadcastActions.UPDATE_SNAP_PHOTO);
        intentFilter.addAction(BroadcastActions.UPDATE_DEVICE_NICK);
        getContext().registerReceiver(receiver, intentFilter);
        viewCreated = true;
        return contentView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the last subscription stored by loadDevices is disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mainActivity != null)
            mainActivity = null;
        viewCreated = false;
        // Matches the registration in onCreateView, so each created view registers once and
        // unregisters once.
        getContext().unregisterReceiver(receiver);
        Log.d("PhotoMainFragment", "onDestroyView: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is cast to MainActivity, which the click handlers then use.
        mainActivity = (MainActivity) getActivity();
        Log.d("PhotoMainFragment", "onResume: " + "onresume:");
    }

    /**
     * Acts on the selected items of the current device's page: menu 0 requests originals, 1
     * shares, 2 deletes and 3 saves locally.
     */
    public void performMenuAction(int menuId) { //选中之后执行menu操作相关
        if (fragments.get(findPositionByDeviceId(selectedDeviceId)) != null) {
            PhotoListFragment fragment = fragments.get(findPositionByDeviceId(selectedDeviceId));
            // With nothing selected, a toast is shown and no action runs, so every branch below
            // has at least one item.
            if (fragment.adapter.getSelectedItems().size() == 0) {
                fragment.showToastMessage(APP.context.getString(R.string.expression_photo_please_select));
                return;
            }
            switch (menuId) {
                case 0://请求原图
                    PhotoListPresenter photoPresenter = fragment.photoPresenter;
                    ArrayList<PhotoSnapBean> selectedItems = fragment.adapter.getSelectedItems();
                    // Items in state 2 count toward originCnt and items in state 1 toward
                    // processingCnt; other states count toward neither.
                    int originCnt = 0;
                    int processingCnt = 0;
                    for (PhotoSnapBean item : selectedItems) {
                        if (item.getPhotoState() == 2) {
                            originCnt++;
                        } else if (item.getPhotoState() == 1) {
                            processingCnt++;
                        }
                    }
                    // Any item in a state other than 1 or 2 sends an upload request for every
                    // selected id. Example: states 2, 1 and 0 give 1 + 1 < 3, so all three ids are
                    // requested. All 2s only show a toast, and all 1s send a cancel request. A mix
                    // of only 1s and 2s matches no branch and does nothing.
                    if(originCnt+processingCnt<selectedItems.size()) { // 请求原图
                        ((BaseFragment)(photoPresenter.view)).showWaitingDialog("");
                        String[] picIds = new String[selectedItems.size()];
                        for (int index = 0; index < selectedItems.size(); index++) {
                            picIds[index] = selectedItems.get(index).getPicId();
                        }
                        RetrofitHolder.getApi().uploadPhotoRequest(
                                SessionInfo.INSTANCE.getUserAccount(),
                                "YOUR_APP_ID",
                                SessionInfo.INSTANCE.getLoginId(),
                                picIds)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HdApplyObserver(photoPresenter, selectedItems));
                    } else if (originCnt == selectedItems.size()) {
                        ((BaseFragment)(photoPresenter.view)).showToastMessage(APP.context.getString(R.string.request_original_success));
                    } else if (processingCnt == selectedItems.size()) {
                        ((BaseFragment)(photoPresenter.view)).showWaitingDialog("");
                        String[] picIds = new String[selectedItems.size()];
                        for (int index = 0; index < selectedItems.size(); index++) {
                            picIds[index] = selectedItems.get(index).getPicId();
                        }
                        RetrofitHolder.getApi().deleteUploadRequestByPicIds(
                                SessionInfo.INSTANCE.getUserAccount(),
                                "YOUR_APP_ID",
                                SessionInfo.INSTANCE.getLoginId(),
                                picIds)
                                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new HdApplyCancelObserver(photoPresenter, selectedItems));
                    }
                    break;
                case 1://分享
                    // The ImageSaver is created on the first share and kept on the page.
                    if (fragment.shareHelper == null) {
                        fragment.shareHelper = new ImageSaver();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (fragment.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || fragment.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // On Android 6 and later both storage permissions are needed. Request
                            // code 2 here, and code 1 for saving, keep the two permission requests
                            // apart in the page's result callback.
                            fragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                        } else {
                            fragment.shareSelected();
                        }
                    } else {
                        fragment.shareSelected();
                    }
                    break;
                case 2://删除
                    // With the multiDelete preference on, the selected photos are deleted at once,
                    // without a confirmation dialog.
                    if (PreferenceManager.getInstance().getStore().getBoolean("multiDelete", false)) {
                        fragment.photoPresenter.deletePhotos(fragment.adapter.getSelectedItems());
                    } else {
                        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(fragment.getContext());
                        builder.setLayout(R.layout.dialog_normal_style1);
                        //设置dialog的布局
                        CustomDialog dialog = builder.show();
                        // The box starts unchecked, as the layout shows it.
                        fragment.skipDeleteConfirm = false;
                        // The tip is hidden and the dialog buttons are wired to the page: the
                        // image button toggles the checkbox, OK confirms the delete and cancel
                        // closes the dialog.
                        TextView textView = dialog.findViewById(R.id.tv_text);
                        View tip = dialog.findViewById(R.id.tv_tip);
                        tip.setVisibility(View.GONE);
                        textView.setText(R.string.expression_photo_sure_delete);
                        dialog.findViewById(R.id.img_bt).setOnClickListener(view -> fragment.toggleCheckBox(dialog, view));
                        dialog.findViewById(R.id.bt_ok).setOnClickListener(view -> fragment.confirmMultiDelete(dialog, view));
                        dialog.findViewById(R.id.bt_cancel).setOnClickListener(view -> PhotoListFragment.dismissDialog(dialog, view));
                    }
                    break;
                case 3://保存到本地
                {
                    // Same permission check as sharing: if both are granted the selected photos
                    // are saved, otherwise both are requested with code 1.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        boolean isWriteGranted = fragment.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED;
                        boolean isReadGranted = fragment.getContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED;

                        if (isWriteGranted && isReadGranted) {
                            fragment.saveSelectedPhotos();
                        } else {
                            String[] permissions = {
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            };
                            fragment.requestPermissions(permissions, 1);
                        }
                    } else {
                        fragment.saveSelectedPhotos();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 显示当前选中设备的名称
     */

    public final void updateDeviceName() {
        try {
            // Indexes deviceAdapter.devices with a page position, which works because the two
            // lists share one order; any exception, such as an index out of range, leaves the name
            // unchanged.
            deviceName.setText(deviceAdapter.devices.get(findPositionByDeviceId(selectedDeviceId)).getNick());
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.cancelSelectModel, R.id.selectAllOrNot, R.id.moreImageView, R.id.linearLayout_deviceName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelSelectModel:
                fragments.get(findPositionByDeviceId(selectedDeviceId)).exitSelectMode();
                break;
            case R.id.selectAllOrNot:
                // Toggles selection on the current page. When everything is already selected the
                // set is cleared; otherwise it is refilled with every shown item except rows whose
                // deviceId is "timeItem".
                SnapAdapter snapAdapter = fragments.get(findPositionByDeviceId(selectedDeviceId)).adapter;
                boolean allSelected = snapAdapter.isAllSelected();
                if (allSelected) {
                    snapAdapter.selectedPicIds.clear();
                } else {
                    snapAdapter.selectedPicIds.clear(); // 清空之前选中的项目
                    for (PhotoSnapBean photoSnapBean : snapAdapter.showList) {
                        if (!photoSnapBean.getDeviceId().equals("timeItem")) {
                            snapAdapter.selectedPicIds.add(photoSnapBean.getPicId());
                        }
                    }
                }
                snapAdapter.notifyDataSetChanged();
                break;
            case R.id.moreImageView:
                // RESET_FILTER_UN is sent before the filter panel is shown or removed.
                getActivity().sendBroadcast(new Intent().setAction(BroadcastActions.RESET_FILTER_UN));
                // A visible filter fragment is removed; otherwise one is added to the main layout
                // and shown.
                if (mainActivity.filterFragment.isVisible()) {
                    mainActivity.removeFilterFragment();
                } else {
                    if (mainActivity.filterFragment != null) {
                        Log.e("Logger",String.valueOf(mainActivity.keepFilter));
                        // Unless mainActivity.keepFilter is true, a new FilterImageFragment
                        // replaces the old one before it is added.
                        if (!mainActivity.keepFilter)
                            mainActivity.filterFragment = new FilterImageFragment();
                        mainActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.layout_main_fragment, mainActivity.filterFragment)
                                .show(mainActivity.filterFragment)
                                .commit();
                    }
                }
                break;
            case R.id.linearLayout_deviceName://显示或隐藏设备下拉列表
                // Opening the device popup first closes a visible filter panel.
                if (mainActivity.filterFragment.isVisible()) {
                    mainActivity.removeFilterFragment();
                }
                // The popup highlights the row at the current page's index, which is the matching
                // device row because the lists share one order.
                deviceAdapter.selectedPosition = findPositionByDeviceId(selectedDeviceId);
                deviceAdapter.notifyDataSetChanged();
                if (devicePopup.isShowing()) {
                    devicePopup.dismiss();
                } else {
                    for (PhotoListFragment photoListFragment : fragments) {
                        Log.d("PhotoMainFragment", "onViewClicked: " + photoListFragment.itemId + " haseCode:" + photoListFragment.hashCode());
                    }
                    devicePopup.showAsDropDown(linearLayout_deviceName);
                }
                // RESET_FILTER is sent whether the popup opened or closed.
                getActivity().sendBroadcast(new Intent().setAction(BroadcastActions.RESET_FILTER));
                break;
        }
    }
}

/*
 * Shows the signed-in account's devices in a pull-to-refresh list, and swaps in an empty-state
 * view when that list has no entries. loadDevices does all the work. While the adapter is still
 * empty it first shows a cached device-status response, and then it requests a fresh response from
 * the API on the io scheduler and applies it on the main thread. It runs on every onResume, on
 * each pull-to-refresh, and whenever a nickname-update broadcast reaches the receiver that is
 * registered between onCreateView and onDestroyView. Both add-device controls open the same
 * activity.
 */
package com.fennodor.outdoorexp.core.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fennodor.outdoorexp.adapter.DeviceInforAdapter;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.main.account.addDevice.AddDeviceStep1withInputDeviceIDActivity;
import com.fennodor.outdoorexp.entity.DeviceStausBean;
import com.fennodor.outdoorexp.model.DeviceStatusInforBean;
import com.fennodor.outdoorexp.net.cache.ApiServiceCache;
import com.fennodor.outdoorexp.nite.R;

import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;
import app.store.SessionInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;

public class MyDeviceFragment extends BaseFragment {
    /**
     * Both the cached path and the network path fill this through setDevices, and its item count
     * decides whether the cache is read at all.
     */
    public DeviceInforAdapter adapter;

    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.emptyView)
    public ConstraintLayout emptyView;
    /**
     * Kept in a field so onDestroyView unregisters the same instance that onCreateView registered.
     */
    public BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_device, container, false);
        ButterKnife.bind(this, view);

        adapter = new MyDeviceAdapter(getContext(), this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setAdapter(adapter);

        // pull-to-refresh reloads the device list
        refreshLayout.setOnRefreshListener(r -> loadDevices());

        // Registered on the context, so each onCreateView must be matched by the unregister in
        // onDestroyView. A nickname update triggers a full reload, so the list is fetched again
        // and sorted again by the new nickname.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BroadcastActions.UPDATE_DEVICE_NICK)) {
                    reloadDevices(MyDeviceFragment.this);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.UPDATE_DEVICE_NICK);
        getContext().registerReceiver(receiver, filter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getContext().unregisterReceiver(receiver);
    }


    /**
     * The add-device control and the add-device button both arrive here and start the same
     * activity. The default branch ignores any other id.
     */
    @OnClick({R.id.addDevice, R.id.addDeviceButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addDevice:
            case R.id.addDeviceButton:
                Intent intent = new Intent(getContext(), AddDeviceStep1withInputDeviceIDActivity.class);
                getContext().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on each resume, the list is fetched again whenever the fragment
        // returns to the foreground, for example after the add-device activity finishes.
        loadDevices();
    }


    /**
     * Works in two phases. A synchronous cache read fills an empty list at once, and an
     * asynchronous network request replaces the rows when it completes.
     */
    public final void loadDevices() {
        // show the cached list first while the adapter is still empty
        if (adapter.getItemCount() == 0) {
            // The cache is read on the calling thread with the same account, fixed string argument
            // and login id that the network request below uses.
            DeviceStatusInforBean statusInfo = ApiServiceCache.getInstance(RetrofitHolder.retrofit).getAllDeviceStatusInfoCache(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId());
            if (statusInfo != null && (statusInfo.getCode() == 2037 || statusInfo.getCode() == 2038)) {
                ArrayList<DeviceStausBean> deviceList = (ArrayList<DeviceStausBean>) statusInfo.getContent().getDeviceList();
                if (deviceList != null) {
                    // Sorting uses String.compareTo on the nickname, which compares character
                    // codes, so the nicks "b", "a" and "A" end up ordered "A", "a", "b".
                    Collections.sort(deviceList, (o1, o2) -> {
                        return o1.getNick().compareTo(o2.getNick());
                    });
                    // An empty list hides the recycler and shows the empty view, and a non-empty
                    // list does the reverse. The adapter still receives an empty list, so old rows
                    // are cleared.
                    if (deviceList.size() == 0) {
                        recyclerview.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setDevices(deviceList);
                }
            }
        }

        // This request runs even when the cache has already filled the list, so cached rows are
        // replaced by fresh ones when it completes.
        RetrofitHolder.getApi().getAllDeviceStatusInfo(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    // Holds the last value from onNext. onComplete reads it, so only the final
                    // emission is applied.
                    public DeviceStatusInforBean statusInfo;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored in the fragment's disposable field, which gives the fragment a
                        // handle on this subscription.
                        MyDeviceFragment.this.disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        statusInfo = (DeviceStatusInforBean) o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner stops on every outcome. Only an unresolved host
                        // shows a toast, and any other error leaves the list as it was.
                        refreshLayout.finishRefresh();
                        if (e instanceof UnknownHostException) {
                            MyDeviceFragment.this.showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                        Log.d("MyDeviceFragment", "onComplete: code:" + statusInfo.getCode());
                        // Code 2018 routes to the login error. Only 2037 and 2038 with a device
                        // list replace the list, and anything else leaves the current list untouched.
                        if (statusInfo.getCode() == 2018) {
                            MyDeviceFragment.this.showLoginError();
                        } else if ((statusInfo.getCode() == 2037 || statusInfo.getCode() == 2038) && statusInfo.getContent().getDeviceList() != null) {
                            // Applies the same nickname ordering and the same empty-state rule as
                            // the cached path, this time to the fresh list.
                            Collections.sort(statusInfo.getContent().getDeviceList(), (o1, o2) -> {
                                return o1.getNick().compareTo(o2.getNick());
                            });
                            if (statusInfo.getContent().getDeviceList().size() == 0) {
                                recyclerview.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            } else {
                                recyclerview.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                            adapter.setDevices((ArrayList<DeviceStausBean>) statusInfo.getContent().getDeviceList());
                        }
                    }
                });
    }

    /**
     * Static entry point used by the broadcast receiver. It only delegates to loadDevices on the
     * given fragment.
     */
    public static void reloadDevices(MyDeviceFragment fragment) {
        fragment.loadDevices();
    }
}

/*
 * Lets the user choose a device and a date range for filtering messages, and returns the choice to
 * the caller. The filter arrives as a MessagePropertyBean extra and is edited in place as the user
 * taps devices, dates and the calendar. Post or reset returns it under the same key with result
 * code 1. The device list is filled first from a cached copy of the bound devices, with an
 * all-devices row in front, and a fresh request is then sent with MessageFilterObserver as its
 * subscriber. The calendar and the date group mirror each other: choosing a date in either one
 * moves the other.
 */
package com.fennodor.outdoorexp.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.adapter.DeviceAdapter;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.DeviceBean;
import com.fennodor.outdoorexp.model.DeviceResultBean;
import com.fennodor.outdoorexp.net.cache.ApiServiceCache;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.SelectDateGroupLayout;

import core.util.text.format.date.DateUtils;

import app.bean.MessagePropertyBean;
import app.store.SessionInfo;
import app.ui.listener.MessageFilterObserver;
import app.api.RetrofitHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MessageFilterActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    public DeviceAdapter adapter;

    public MessagePropertyBean propertyBean;
    @BindView(R.id.calendarView)
    public CalendarView calendarView;
    @BindView(R.id.selectDateGroup)
    public SelectDateGroupLayout selectDateGroup;

    /**
     * Back leaves without setting a result here; reset and post both finish with result code 1 and
     * the bean as extra.
     */
    @OnClick({R.id.backButton, R.id.postButton, R.id.resetButton})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.resetButton:
                // Empty strings mean no device filter and no time bounds; the all-devices row sets
                // the same empty deviceId.
                propertyBean.deviceId = "";
                propertyBean.fromTime = "";
                propertyBean.toTime = "";
                intent.putExtra("MessagePropertyBean", propertyBean);
                setResult(1, intent);
                finish();
                break;
            case R.id.postButton:
                long start = this.selectDateGroup.startDateLayout.getSelectDate().getTime();
                long end = this.selectDateGroup.endDateLayout.getSelectDate().getTime();
                // Example: start picker at day 10 08:30, end picker at day 1 17:30. new_start_time
                // becomes day 10 17:30 and new_end_time day 1 08:30. The start picker then
                // receives endDate (day 1 08:30) and the end picker startDate (day 10 17:30), so
                // fromTime is day 1 08:30 and toTime is day 10 17:30. Equal instants take the else
                // branch.
                if (start > end) {
                    // Swap the two dates while each side keeps its own time of day
                    String startTime = DateUtils.formatTime(start, "yyyyMMddHHmmss");
                    String endTime = DateUtils.formatTime(end, "yyyyMMddHHmmss");

                    // In the 14-character yyyyMMddHHmmss string, the last six characters are
                    // HHmmss and the first eight are yyyyMMdd.
                    String start_time = startTime.substring(startTime.length() - 6, startTime.length());
                    String end_time = endTime.substring(endTime.length() - 6, endTime.length());

                    String start_date = startTime.substring(0, 8);
                    String end_date = endTime.substring(0, 8);

                    String new_start_time = start_date + end_time;
                    String new_end_time = end_date + start_time;
                    Date startDate = DateUtils.parseTime(new_start_time, "yyyyMMddHHmmss");
                    Date endDate = DateUtils.parseTime(new_end_time, "yyyyMMddHHmmss");
                    selectDateGroup.startDateLayout.setSelectDate(endDate);
                    selectDateGroup.endDateLayout.setSelectDate(startDate);

                    // Times are written through the date group's bean, which onCreate handed
                    // propertyBean via setMessagePropertyBean; propertyBean is what goes into the
                    // result.
                    selectDateGroup.messagePropertyBean.toTime = DateUtils.formatTime(startDate.getTime(), "yyyyMMddHHmmss");
                    selectDateGroup.messagePropertyBean.fromTime = DateUtils.formatTime(endDate.getTime(), "yyyyMMddHHmmss");
                } else {
                    selectDateGroup.messagePropertyBean.toTime = DateUtils.formatTime(end, "yyyyMMddHHmmss");
                    selectDateGroup.messagePropertyBean.fromTime = DateUtils.formatTime(start, "yyyyMMddHHmmss");
                }
                intent.putExtra("MessagePropertyBean", propertyBean);
                setResult(1, intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_filter);
        ButterKnife.bind(this);
        // Must be present, because fromTime is parsed from it below to seed the calendar.
        propertyBean = getIntent().getParcelableExtra("MessagePropertyBean");
        adapter = new DeviceAdapter() {
            @Override
            public void onItemClick(int position, DeviceBean bean) {
                // The selection is stored as a row index, and the whole list is redrawn so the
                // previously chosen row loses its highlight.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                // The sentinel row stands for all devices and maps to an empty deviceId.
                if (bean.getDeviceId().equals("all_device_select_item")) {
                    propertyBean.deviceId = "";
                } else {
                    propertyBean.deviceId = bean.getDeviceId();
                }
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            // The cached result is shown straight away, but only when it exists, has code 1 and
            // holds a non-null device list.
            DeviceResultBean resultBean = ApiServiceCache.getInstance(RetrofitHolder.retrofit).getBindDeviceCache(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId());
            if(resultBean!=null){
                if(resultBean.getCode()==1){
                    ArrayList<DeviceBean> list = (ArrayList<DeviceBean>) resultBean.getContent().getDeviceList();
                    if (list != null) {
                        DeviceBean bean = new DeviceBean();
                        bean.setDeviceId("all_device_select_item");
                        bean.setNick(getString(R.string.expression_photo_alldevice));
                        // Inserted at index 0 so the all-devices row is always first;
                        // selectCurrentDevice then highlights the row that matches the incoming
                        // filter.
                        list.add(0, bean);
                        adapter.devices = list;
                        adapter.notifyDataSetChanged();
                        selectCurrentDevice();
                    }
                }
            }
        }


        // Subscribes on the IO scheduler and delivers to MessageFilterObserver on the main thread.
        RetrofitHolder.getApi().getBindDevice(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new MessageFilterObserver(this));

        selectDateGroup.setSelectListener(new SelectDateGroupLayout.SelectLayoutListener() {
            @Override
            public void onDateSelected(Date date) {
                calendarView.setDate(date.getTime());
            }
        });
        selectDateGroup.setMessagePropertyBean(propertyBean);
        // Starts the calendar on the filter's from time.
        calendarView.setDate(DateUtils.parseTime(propertyBean.fromTime, "yyyyMMddHHmmss").getTime());
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // Calendar.getInstance starts from now, so only year, month and day are replaced
                // and the current time of day stays; CalendarView's month is zero-based, like
                // Calendar.MONTH.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                selectDateGroup.setDate(calendar);
            }
        });

    }

    /**
     * Finds the first row whose id equals the filter's deviceId. When deviceId is empty no row
     * matches, because the all-devices row carries the sentinel id, and selectedPosition keeps its
     * previous value.
     */
    public final void selectCurrentDevice() {
        for (int i = 0; i < adapter.devices.size(); i++) {
            if (adapter.devices.get(i).getDeviceId().equals(propertyBean.deviceId)) {
                adapter.selectedPosition = i;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}

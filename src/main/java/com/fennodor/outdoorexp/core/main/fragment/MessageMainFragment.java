/*
 * A MessageAdapter holds both the rows and the filter, a device id plus a from/to time range, that
 * drives every request. loadMessages fetches the first page, showing a cached copy first when the
 * list is empty, and showFirstPage replaces the list. loadMoreMessages asks for the page after the
 * oldest loaded message and hands the answer to MessageListObserver. The list keeps times in phone
 * time, and every request converts them back to UTC, so each time crosses zones through shiftTime
 * in both directions.
 */
package com.fennodor.outdoorexp.core.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennodor.outdoorexp.adapter.MessageAdapter;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.activity.MessageFilterActivity;
import com.fennodor.outdoorexp.core.main.message.SettingMessageActivity;
import com.fennodor.outdoorexp.model.MessageListDataBean;
import com.fennodor.outdoorexp.net.cache.ApiServiceCache;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.RetrofitHolder;
import app.bean.MessagePropertyBean;
import app.store.SessionInfo;
import message.callbacks.MessageListObserver;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The messages tab: the account's messages newest first, a page at a time (pull to refresh, load
 * more), filtered by camera and date in MessageFilterActivity; alert settings open from here.
 */
public class MessageMainFragment extends BaseFragment {
    /**
     * Cursor of the first page: later than any message, as the photo list does.
     */
    public static final String FIRST_PAGE = "42200101000000";
    /**
     * The number of messages asked for in each request, for the first page and for later pages.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * The server keeps message times (and reads the time fields of the request) in UTC.
     */
    public static final TimeZone SERVER_TIME_ZONE = TimeZone.getTimeZone("UTC");

    public SmartRefreshLayout refreshLayout;
    public EmptyRecyclerView recyclerview;
    /**
     * Owns the shown messages and the current filter. loadMessages reads the filter from here, so
     * the adapter is created before the first load.
     */
    public MessageAdapter adapter;

    /**
     * Static, so it holds the fragment only through its own field. A long press only logs the
     * message id.
     */
    public static class MessageMainAdapter extends MessageAdapter {
        public MessageMainFragment fragment;

        public MessageMainAdapter(MessageMainFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLongClick(String messageId) {
            Log.d("MessageMainFragment", "onLongClick: " + messageId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_message_main, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerview = view.findViewById(R.id.recyclerview);
        adapter = new MessageMainAdapter(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerview.setEmptyView(view.findViewById(R.id.emptyView));
        recyclerview.setAdapter(adapter);
        // Pull to refresh reloads the first page; load more asks for the next one.
        refreshLayout.setOnRefreshListener(r -> loadMessages());
        refreshLayout.setOnLoadMoreListener(r -> loadMoreMessages());
        view.findViewById(R.id.filterButton).setOnClickListener(v -> {
            // A copy, so that leaving the filter screen with Back keeps the filter as it was.
            Intent intent = new Intent(getContext(), MessageFilterActivity.class);
            // Request code 1; the result is handled in onActivityResult.
            intent.putExtra("MessagePropertyBean", (MessagePropertyBean) adapter.filter.clone());
            startActivityForResult(intent, 1);
        });
        view.findViewById(R.id.settingButton).setOnClickListener(v ->
                startActivity(new Intent(getContext(), SettingMessageActivity.class)));
        loadMessages();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1, not RESULT_OK, marks an applied filter. The new filter is read from
        // the same extra key it was sent under.
        if (resultCode == 1) {
            adapter.setFilter(data.getParcelableExtra("MessagePropertyBean"));
        }
    }

    /**
     * First page: the cached copy while the list is empty, then the server's answer replaces it.
     */
    public final void loadMessages() {
        MessagePropertyBean filter = adapter.filter;
        // Filter bounds are kept in phone time and sent in UTC; an empty bound stays empty.
        String fromTime = toServerTime(filter.fromTime);
        String toTime = toServerTime(filter.toTime);
        // The cache is consulted only while nothing is shown, so a refresh never swaps live rows
        // for older cached ones.
        if (adapter.messages.isEmpty()) {
            MessageListDataBean cached = ApiServiceCache.getInstance(RetrofitHolder.retrofit).getAccountMessageCache(SessionInfo.INSTANCE.getUserAccount(),
                    "NITEforce", SessionInfo.INSTANCE.getLoginId(), FIRST_PAGE, PAGE_SIZE, fromTime, toTime, filter.deviceId);
            // 3043 is the code treated as a good message list, for the cached answer and the live
            // one alike.
            if (cached != null && cached.getCode() == 3043) {
                showFirstPage(cached);
            }
        }
        // FIRST_PAGE is always the cursor here, so a refresh restarts at the newest message.
        RetrofitHolder.getApi().getAccountMessage(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId(),
                        FIRST_PAGE, PAGE_SIZE, fromTime, toTime, filter.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageListDataBean>() {
                    public MessageListDataBean listData;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MessageListDataBean o) {
                        // Only stored here; the list is updated in onComplete, after the stream
                        // has finished.
                        listData = o;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both end paths stop the refresh spinner; only a failed host lookup also
                        // gets a toast.
                        refreshLayout.finishRefresh();
                        if (e instanceof UnknownHostException) {
                            showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh();
                        // 2018 shows the login error. Any code other than 2018 and 3043 leaves the
                        // list as it is.
                        if (listData.getCode() == 2018) {
                            showLoginError();
                        } else if (listData.getCode() == 3043) {
                            showFirstPage(listData);
                        }
                    }
                });
    }

    /**
     * Next page: the messages older than the last one loaded (MessageListObserver appends them).
     */
    public final void loadMoreMessages() {
        MessagePropertyBean filter = adapter.filter;
        // The cursor is the time of the last message, the oldest one loaded. The list holds
        // phone-time values, so that time is turned back into UTC. With the phone at UTC+8, a last
        // message shown at 08:00:00 is sent as 00:00:00 the same day. An empty list falls back to
        // FIRST_PAGE.
        String messageTime = adapter.messages.isEmpty() ? FIRST_PAGE
                : toServerTime(adapter.messages.get(adapter.messages.size() - 1).getMessageTime());
        RetrofitHolder.getApi().getAccountMessage(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId(),
                        messageTime, PAGE_SIZE, toServerTime(filter.fromTime), toServerTime(filter.toTime), filter.deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MessageListObserver(this));
    }

    public final void showFirstPage(MessageListDataBean listData) {
        // Replaces rather than appends. The cached copy and the live answer both arrive here, and
        // the live one overwrites the cache.
        adapter.messages.clear();
        adapter.messages.addAll(convertMessageTimes(this, listData.getContent().getMessageList()));
        // applyFilter runs on the new rows before notifyDataSetChanged redraws them.
        adapter.applyFilter();
        adapter.notifyDataSetChanged();
        // An end flag of 1 tells the refresh layout that there are no older pages, which stops
        // load more; any other value turns it back on.
        refreshLayout.setNoMoreData(listData.getContent().getEndFlag() == 1);
    }

    /**
     * Turns the server's (UTC) message times into the phone's time zone, still as yyyyMMddHHmmss,
     * the form the list shows and the filter compares.
     */
    public static ArrayList<MessageListDataBean.ContentBean.MessageBean> convertMessageTimes(MessageMainFragment fragment,
                                                                                            List<MessageListDataBean.ContentBean.MessageBean> list) {
        // Each bean's own messageTime is overwritten, so the beans passed in change as well. A
        // bean run through this twice would be shifted twice.
        ArrayList<MessageListDataBean.ContentBean.MessageBean> messages = new ArrayList<>();
        for (MessageListDataBean.ContentBean.MessageBean message : list) {
            message.messageTime = shiftTime(message.getMessageTime(), SERVER_TIME_ZONE, TimeZone.getDefault());
            messages.add(message);
        }
        return messages;
    }

    public static String toServerTime(String localTime) {
        // The reverse of convertMessageTimes: phone time becomes UTC, in the same text form.
        return shiftTime(localTime, TimeZone.getDefault(), SERVER_TIME_ZONE);
    }

    /**
     * An empty time (no filter bound) stays empty.
     */
    public static String shiftTime(String time, TimeZone from, TimeZone to) {
        // Checked before parsing, so a blank bound passes through instead of reaching the parser.
        if (time.isEmpty()) {
            return time;
        }
        // Two formatters share the pattern: the text is read as a moment in from and written out
        // in to. Example: "…100000" read in UTC and written for UTC+2 gives "…120000". Locale.US
        // keeps the digits ASCII whatever the phone's language. New instances are made on each
        // call, since SimpleDateFormat is not thread-safe and carries its own time zone.
        SimpleDateFormat in = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        in.setTimeZone(from);
        SimpleDateFormat out = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        out.setTimeZone(to);
        try {
            return out.format(in.parse(time));
        } catch (ParseException e) {
            // Text that does not parse is returned unchanged instead of failing the load.
            return time;
        }
    }
}

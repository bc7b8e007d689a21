/*
 * Drives the message tab, its filter and alert settings, push notifications, push token upload and
 * the version check on network change. Before each test, moreMessages moves the default time zone
 * so that local time is 12:xx. It then adds 25 messages stamped from 11:00 back in UTC, so the
 * shown times and the page contents are known in advance; restoreZone puts the zone back.
 * firebaseStarts and deliver reproduce a process start and a push delivery, ending with the
 * messaging service run through Robolectric. messagesTab opens the tab and returns only once the
 * first page of 20 is loaded.
 */
package com.fennodor.outdoorexp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.core.activity.MessageFilterActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.fragment.MessageMainFragment;
import com.fennodor.outdoorexp.core.main.message.SettingMessageActivity;
import com.fennodor.outdoorexp.core.push.FCMFirebaseMessagingService;
import com.fennodor.outdoorexp.core.push.PushTool;
import com.fennodor.outdoorexp.nite.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import app.api.RetrofitHolder;
import app.storage.kv.prefs.PreferenceManager;
import app.store.SessionInfo;
import cn.welrovio.share.frdialog.recyclerview.FRBaseDialogAdapter;
import cn.welrovio.share.frdialog.recyclerview.wrap.WrapRecyclerAdapter;
import cn.welrovio.share.frdialog.recyclerview.wrap.WrapRecyclerView;

/** The message and push jobs (issue 13), on a phone whose clock reads about noon (the server keeps times in UTC). */
public class MessageJobsTest extends AppTest {
    /**
     * Holds the JVM default zone from before moreMessages changes it, so restoreZone can put it
     * back after each test.
     */
    private TimeZone zone;

    /**
     * The phone's time zone is one where it is now 12:xx. The sample data with a newer app version, firmware
     * updates done at once, and 25 more messages stamped today from 11:00 back a minute each, alternately on
     * the account's cameras Creek and Ridge, types 1, 2, 3, ...
     */
    @Before
    public void moreMessages() throws Exception {
        zone = TimeZone.getDefault();
        // For UTC hour h, the offset is floorMod(24 - h, 24) - 12, which stays within -12..+11.
        // Example: h = 20 gives 4 - 12 = -8, and 20:xx UTC is 12:xx at UTC-8. Example: h = 0 gives
        // 0 - 12 = -12, which also lands on 12:xx local.
        int hours = Math.floorMod(24 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(hours)));
        // Uses the zone just set: 11:00 today in local time, converted to its UTC instant. With
        // UTC-8, that is 19:00 UTC.
        ZonedDateTime eleven = LocalDate.now().atTime(11, 0).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC);
        serve(data -> {
            // serve changes the server's sample JSON before the test uses it. A firmware version
            // of "2" is newer than the app's own, which the version test relies on.
            data.getAsJsonObject("settings").addProperty("firmwareSeconds", 0);
            data.getAsJsonObject("version").addProperty("versionCode", "2");
            for (int i = 0; i < 25; i++) {
                JsonObject m = new JsonObject();
                m.addProperty("messageId", "T" + i);
                // Even i goes to Creek's serial number and odd i to the other camera. That gives
                // T0 Creek at 11:00 with type 1, T1 at 10:59 with type 2, and so on down to T24 at
                // 10:36.
                m.addProperty("deviceId", i % 2 == 0 ? "860101000000001" : "860101000000002");
                // The times are written in UTC as yyyyMMddHHmmss, so the app must convert them to
                // the phone's zone before showing them.
                m.addProperty("messageTime", eleven.minusMinutes(i).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
                m.addProperty("messageType", i + 1);
                data.getAsJsonArray("messages").add(m);
            }
        });
        // The flag is static and so outlives a test in the same JVM. Clearing it makes each test
        // start with no token uploaded.
        PushTool.tokenUploaded = false;
    }

    /** What Android does as the app's process starts: it creates the app's providers, Firebase's among them. */
    private static void firebaseStarts() {
        // Opening a client to the provider makes it be created, and creating it initialises
        // FirebaseApp from the app's resources. The client is closed at once, since only the side
        // effect is needed.
        FirebaseApp.clearInstancesForTest(); // a new process
        app().getContentResolver().acquireContentProviderClient(app().getPackageName() + ".firebaseinitprovider").close();
        assertEquals(app().getString(R.string.google_app_id), FirebaseApp.getInstance().getOptions().getApplicationId());
    }

    /**
     * Play services delivering a high-priority message: the RECEIVE broadcast, which only it may send, reaches
     * Firebase's receiver, which starts the app's MESSAGING_EVENT service; that service is then run as Android runs it.
     */
    private static void deliver(String messageId, Bundle message) {
        // The RECEIVE broadcast needs the sender to hold the SEND permission. Granting it to the
        // app lets the test send that broadcast.
        shadowOf((Application) app()).grantPermissions("com.google.android.c2dm.permission.SEND");
        // An ordered broadcast with the foreground flag is how a high-priority delivery arrives.
        // "from" must be the app's sender ID for the message to be accepted.
        app().sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app().getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(message)
                .putExtra("from", app().getString(R.string.gcm_defaultSenderId)).putExtra("google.message_id", messageId), null);
        // A one-element array, because the lambda can only capture effectively final locals but
        // has to hand out the intent it matched.
        Intent[] start = new Intent[1];
        // Started services that are not MESSAGING_EVENT are skipped, such as a token request. Each
        // poll takes the next started intent.
        waitFor(() -> { // (Firebase also asks Play services for a token)
            Intent i = shadowOf((Application) app()).getNextStartedService();
            return i != null && "com.google.firebase.MESSAGING_EVENT".equals((start[0] = i).getAction());
        });
        assertEquals(FCMFirebaseMessagingService.class.getName(), start[0].getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start ID 1. Waiting for stopSelf marks the
        // message as fully handled.
        FCMFirebaseMessagingService service = Robolectric.buildService(FCMFirebaseMessagingService.class, start[0]).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Opens the messages tab of the main screen, once its first page is shown. */
    private static MessageMainFragment messagesTab(MainActivity main) {
        // Tab index 3 is the messages tab. A count of 20 means the first page has been loaded and
        // bound.
        main.tabLayout.getTabAt(3).view.performClick();
        waitFor(() -> main.messageFragment.adapter.getItemCount() == 20);
        return main.messageFragment;
    }

    /**
     * Local time at minute resolution, in the format the list shows. Test code reads it before and
     * after an action so that a minute boundary in between still passes.
     */
    private static String now() {
        return ZonedDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    @Test
    public void messagesTabPagesNewestFirstAndShowsTheCachedPageFirst() {
        MessageMainFragment tab = messagesTab(mainScreen());
        View first = tab.recyclerview.getChildAt(0), second = tab.recyclerview.getChildAt(1);
        // T0 is Creek's type-1 message, shown as 11:00 local. T1 is type 2 at 10:59, and each type
        // maps to its own text and icon.
        assertEquals(LocalDate.now() + " 11:00", text(first, R.id.messageTime));
        assertEquals("Creek", text(first, R.id.nickName));
        assertEquals(app().getString(R.string.expression_msg_format_success), text(first, R.id.messageContent));
        assertEquals(R.drawable.icon_gssd, shadowOf(((ImageView) first.findViewById(R.id.messageImage)).getDrawable()).getCreatedFromResId());
        assertEquals(LocalDate.now() + " 10:59", text(second, R.id.messageTime));
        assertEquals(app().getString(R.string.expression_msg_reset_success), text(second, R.id.messageContent));
        assertEquals(R.drawable.icon_hfsz, shadowOf(((ImageView) second.findViewById(R.id.messageImage)).getDrawable()).getCreatedFromResId());

        tab.recyclerview.scrollBy(0, 100000); // to the end of the list: the next page, the server's last
        // The second page brings the total from 20 to 30. The last item, at index 29, is the
        // sample message M5, which is older than all the seeded ones.
        waitFor(() -> tab.adapter.getItemCount() == 30);
        assertEquals("M5", tab.adapter.filteredMessages.get(29).getMessageId());
        String before = now();
        RetrofitHolder.getApi().applyDeviceUpdate(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", SessionInfo.INSTANCE.getLoginId(),
                "860101000000001").blockingFirst(); // Creek updates its firmware now: a new message
        tab.recyclerview.scrollBy(0, -100000);
        drag(tab.refreshLayout, 300); // pulled down at the top: the first page again, with the new message
        waitFor(() -> tab.adapter.getItemCount() == 20);
        String upgraded = app().getString(R.string.expression_msg_fw_upgraded_sccess);
        assertEquals(upgraded, text(tab.recyclerview.getChildAt(0), R.id.messageContent));
        String shown = text(tab.recyclerview.getChildAt(0), R.id.messageTime);
        // The new message is stamped when the update is applied, so it shows either the minute
        // before the call or the current one.
        assertTrue(shown, shown.equals(before) || shown.equals(now()));

        server.stop(); // the next start shows the first page it saved, with no server to answer
        // The server is stopped, so the 20 items on this new main screen can only come from the
        // first page saved earlier.
        MessageMainFragment again = messagesTab(next(launch(), MainActivity.class));
        assertEquals(upgraded, text(again.recyclerview.getChildAt(0), R.id.messageContent));
    }

    @Test
    public void filterByCameraAndDate() {
        MainActivity main = mainScreen();
        MessageMainFragment tab = messagesTab(main);
        tab.getView().findViewById(R.id.filterButton).performClick();
        // Peeking leaves the intent for next to take. The same request is later matched with
        // receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        MessageFilterActivity filter = next(main, MessageFilterActivity.class);
        // Three rows are expected in the filter, and the check also waits until all three are laid
        // out.
        waitFor(() -> filter.adapter.getItemCount() == 3 && filter.recyclerview.getChildCount() == 3);
        // the end date box (today, the default range) moves the calendar to its date
        filter.selectDateGroup.endDateLayout.performClick();
        assertEquals(filter.selectDateGroup.endDateLayout.getSelectDate().getTime(), filter.calendarView.getDate());
        filter.recyclerview.getChildAt(2).performClick(); // Ridge
        filter.recyclerview.getChildAt(2).performClick(); // again, before the list is laid out again: nothing
        filter.findViewById(R.id.postButton).performClick();
        // Result code 1 is the code the filter returns on confirm, and it is passed to the main
        // screen unchanged.
        assertEquals(1, shadowOf(filter).getResultCode());
        shadowOf(main).receiveResult(request, 1, shadowOf(filter).getResultIntent());
        // Odd i from 1 to 23 gives Ridge 12 seeded messages. The first page shows 10 of them, and
        // scrolling loads the last 2, ending with T23.
        waitFor(() -> tab.adapter.getItemCount() == 10); // Ridge's among the loaded
        assertEquals("Ridge", text(tab.recyclerview.getChildAt(0), R.id.nickName));
        tab.recyclerview.scrollBy(0, 100000); // the server's next page of the filter: not Creek's, not older days
        waitFor(() -> tab.adapter.getItemCount() == 12);
        assertEquals("T23", tab.adapter.filteredMessages.get(11).getMessageId());
    }

    @Test
    public void alertSwitchesShowAndSaveTheServerSettings() throws Exception {
        MainActivity main = mainScreen();
        MessageMainFragment tab = messagesTab(main);
        tab.getView().findViewById(R.id.settingButton).performClick();
        SettingMessageActivity settings = next(main, SettingMessageActivity.class);
        // Switches 1 and 9 are on in the server's settings, which shows that the screen has loaded
        // them.
        waitFor(() -> settings.sb_1.isChecked() && settings.sb_9.isChecked());
        assertFalse(settings.sb_6.isChecked()); // the sample account's sdFormattedAlert is 0
        // the switches save what they were set to when their animation ends: those saves are let through first
        idle();
        // The wait gives the switches' animations time to end and the saves they trigger to start,
        // before the test toggles anything.
        Thread.sleep(1000);
        waitFor(() -> settings.waitingDialog != null && !settings.waitingDialog.isShowing());
        settings.sb_6.toggle(); // as a tap on the switch does
        idle();
        assertTrue(settings.sb_6.isChecked());
        // Polls the server's alert settings until the saved JSON string has sdFormattedAlert set
        // to 1.
        waitFor(() -> RetrofitHolder.getApi().getUserAlertSetting(SessionInfo.INSTANCE.getUserAccount(), SessionInfo.INSTANCE.getLoginId(),
                "NITEforce").blockingFirst().getContent().getAlerts().contains("\"sdFormattedAlert\":1")); // saved at the server
        settings.finish();
        tab.getView().findViewById(R.id.settingButton).performClick();
        SettingMessageActivity reopened = next(main, SettingMessageActivity.class);
        // The reopened screen loads sb_6 as on, which shows it reads the saved value and not a
        // default.
        waitFor(() -> reopened.sb_6.isChecked() && reopened.sb_1.isChecked());
    }

    @Test
    public void dialogListsInflateTheirRowsAndDetach() {
        // An anonymous subclass only has to give a layout. Creating a holder with view type 0
        // checks that the row is inflated from message_item.
        FRBaseDialogAdapter<String> adapter = new FRBaseDialogAdapter<String>() {
            @Override
            public int getLayoutRes() {
                return R.layout.message_item;
            }
        };
        WrapRecyclerView list = new WrapRecyclerView(app(), null);
        list.setLayoutManager(new LinearLayoutManager(app()));
        assertNotNull(adapter.onCreateViewHolder(list, 0).itemView.findViewById(R.id.messageContent));
        list.setAdapter(new WrapRecyclerAdapter());
        // Setting the adapter to null after a wrapping adapter must not throw and must leave no
        // adapter attached.
        list.setAdapter(null); // as a screen detaches its list when it is destroyed
        assertNull(list.getAdapter());
    }

    @Test
    public void pushBecomesANotificationThatOpensTheApp() throws Exception {
        firebaseStarts();
        Bundle push = new Bundle(); // a notification message
        // "gcm.n.e" set to "1" marks the bundle as a notification message. The title and body keys
        // become the notification's title and text.
        push.putString("gcm.n.e", "1");
        push.putString("gcm.n.title", "Creek");
        push.putString("gcm.n.body", "New photo");
        deliver("m1", push);
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Creek", shadowOf(n).getContentTitle().toString());
        assertEquals("New photo", shadowOf(n).getContentText().toString());
        // Sending the content intent stands for a tap, and it must start MainActivity.
        n.contentIntent.send(); // a tap on it
        assertEquals(MainActivity.class.getName(), shadowOf((Application) app()).getNextStartedActivity().getComponent().getClassName());

        // An empty bundle is a data message, so the notification count stays at 1.
        deliver("m2", new Bundle()); // data only: no notification
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pushTokenIsUploadedOncePerLogin() {
        firebaseStarts();
        mainScreen(); // asks Google for the token: Play services are not on this machine
        assertTrue(ShadowLog.getLogsForTag(PushTool.TAG).stream().anyMatch(l -> l.msg.startsWith("getGoogleToken")));
        // The same token request the app made, read here to see how it ends without Play services.
        Task<InstanceIdResult> token = FirebaseInstanceId.getInstance().getInstanceId(); // what it asks where they are
        waitFor(token::isComplete);
        assertTrue(token.getException() instanceof IOException);
        assertFalse(PushTool.tokenUploaded);
        // Uploading the token by hand does what the token task would do with a successful answer.
        // The static flag turns true once the upload succeeds.
        new PushTool().upLoadToken("token-1", PushTool.Google); // what the token task does with Firebase's answer
        waitFor(() -> PushTool.tokenUploaded);
        ShadowLog.clear();
        // Because the flag is set, a new start makes no token request, so nothing is logged under
        // PushTool's tag.
        next(launch(), MainActivity.class); // uploaded: Google is not asked again
        assertTrue(ShadowLog.getLogsForTag(PushTool.TAG).isEmpty());
    }

    @Test
    public void mainScreenChecksForANewVersionWhenTheNetworkComesBack() {
        MainActivity main = mainScreen();
        // The stored value 2 matches the server's version, which the update dialog is checked
        // against.
        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", 2); // as the login screen's check stored it
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the connectivity broadcast must not lead to any update dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertNull(main.updateDialog);
        shadowOf(cm).setActiveNetworkInfo(network);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the server's version 2 is newer than this app's 1: the update dialog is made (shown where Play services are)
        waitFor(() -> main.updateDialog != null);
        // getBoolean defaults to true here, so reading false shows that the check wrote isShow
        // when it made the dialog.
        assertFalse(PreferenceManager.getInstance().getStore().getBoolean("isShow", true));
    }
}

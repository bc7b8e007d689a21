/*
 * Drives the devices tab of the main screen and the screens it opens, end to end under
 * Robolectric. Each test gets a logged-in main screen from devicesTab and uses until to wait for
 * the server's rows. It finds rows by nickname with row, taps their views, and follows each
 * started activity with next or by building it from the recorded intent. The main controller is
 * shared within a test: each devicesTab call replaces it, and only the first call logs in. The
 * PostedWebView shadow named in @Config records each postUrl call, so the payment tests can read
 * the URL and form a page was sent.
 */
package com.fennodor.outdoorexp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.adapter.DeviceStatusAdapter;
import com.fennodor.outdoorexp.core.activity.DeviceDetailActivity;
import com.fennodor.outdoorexp.core.activity.DeviceSettingActivity;
import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;
import com.fennodor.outdoorexp.core.activity.PaymentActivity;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.account.addDevice.AddDeviceStep1withInputDeviceIDActivity;
import com.fennodor.outdoorexp.core.main.account.manuals.ManualsListActivity;
import com.fennodor.outdoorexp.core.main.fragment.MyDeviceFragment;
import com.fennodor.outdoorexp.entity.DeviceStausBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.tools.qr_codescan.HuaWeiScanActivity;
import com.fennodor.outdoorexp.widget.TipsDialog;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.ScanUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;

import adddevice.callbacks.AddDeviceTipsListener;
import app.api.RetrofitHolder;
import app.broadcast.BroadcastActions;
import app.store.SessionInfo;

/** The device jobs, from the devices tab of the main screen against the cloud stand-in. */
@Config(qualifiers = "h1500dp", shadows = DeviceJobsTest.PostedWebView.class)
public class DeviceJobsTest extends AppTest {
    /** Robolectric's WebView keeps no record of what a page is posted: this one does. */
    @Implements(WebView.class)
    public static class PostedWebView extends ShadowWebView {
        /**
         * Both hold the arguments of the latest postUrl call on this WebView, and stay null until
         * a page is posted.
         */
        String url, form;

        @Implementation
        protected void postUrl(String url, byte[] form) {
            this.url = url;
            // The bytes are decoded with the platform default charset, so tests can compare the
            // form as text such as "deviceId=...&language=en...".
            this.form = new String(form);
        }
    }

    /**
     * Creek is bound to the sample account from the start. Meadow shows only after a test binds
     * it, either directly through the API or through the add screen.
     */
    private static final String CREEK = "860101000000001", MEADOW = "860101000000003";
    /**
     * Kept across devicesTab calls so a second call skips the login. Tests also pause and resume
     * it around other screens.
     */
    private ActivityController<MainActivity> main;

    /** The app started from its launcher with the sample account, on its devices tab. */
    private MyDeviceFragment devicesTab() {
        // The login runs only on the first call. A later call reuses the session, so the tab it
        // opens can show the list stored by the first one.
        if (main == null) {
            loggedIn();
        }
        // The launcher activity's next started intent builds a fresh MainActivity, taken through
        // create, start and resume by setup. The earlier controller is replaced but never
        // destroyed.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(launch()).getNextStartedActivity()).setup();
        // Tab index 1 is the devices tab. Its fragment starts the device list request.
        main.get().tabLayout.getTabAt(1).view.performClick();
        return main.get().deviceFragment;
    }

    /**
     * Searches only the children the RecyclerView has attached. A row that is not laid out yet
     * returns null, so callers poll with until instead of asserting at once.
     */
    private static View row(MyDeviceFragment devices, String nick) {
        RecyclerView list = devices.recyclerview;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.deviceNick);
            // contentEquals compares against any CharSequence, so styled text still matches. The
            // null check skips children that have no nickname view.
            if (name != null && nick.contentEquals(name.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * getLatestDialog also returns a dialog that has been dismissed. Returning null for one that
     * is not showing lets until wait for a dialog that is actually on screen.
     */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void devicesTabShowsStatusAndPlanRefreshesExpandsAndStartsFromTheStoredCopy() {
        MyDeviceFragment devices = devicesTab();
        // Ridge is used as the sign that the server's list has been shown before any row is read.
        until(() -> row(devices, "Ridge") != null);
        View creek = row(devices, "Creek");
        // These strings come from the sample server data for Creek, as the adapter formats them:
        // percent values, dBm, and counts of pictures.
        assertEquals("85%", text(creek, R.id.battery1Value));
        assertEquals("-92dBm", text(creek, R.id.signalValue));
        assertEquals("75%", text(creek, R.id.remainPercent));
        assertEquals("(21.5G)", text(creek, R.id.remainValue));
        assertEquals("Total: 1000 pics", text(creek, R.id.totalValue));
        assertEquals("Remaining: 850 pics", text(creek, R.id.remainingValue));
        assertTrue(text(row(devices, "Ridge"), R.id.tv_serviceName).endsWith("Monthly member"));

        // The first click expands the row's detail, and the click at 117 collapses it again.
        creek.findViewById(R.id.showMoreDetail).performClick();
        assertEquals(View.VISIBLE, creek.findViewById(R.id.detailLayout).getVisibility());
        assertEquals("8944500102198304826", text(creek, R.id.textViewICCID));
        // The condition is already true, so this call only lets pending work run before the
        // collapsing click.
        until(() -> true);
        creek.findViewById(R.id.showMoreDetail).performClick();
        assertEquals(View.GONE, creek.findViewById(R.id.detailLayout).getVisibility());

        // a camera bound from elsewhere shows after a pull on the list
        for (int i = 0; i < 2; i++) {
            // blockingFirst waits for each reply, so both binds are finished before the pull. The
            // second call repeats the bind of the same camera.
            RetrofitHolder.getApi().bindDevice(SessionInfo.INSTANCE.getUserAccount(), "NITEforce", MEADOW, SessionInfo.INSTANCE.getLoginId()).blockingFirst();
        }
        // A 395-pixel drag on the swipe layout starts a refresh, which asks the server again and
        // should bring in Meadow.
        drag(devices.refreshLayout, 395);
        until(() -> row(devices, "Meadow") != null);
        // a tap on a row of the refreshed list before it is laid out again does nothing
        devices.adapter.notifyDataSetChanged();
        row(devices, "Meadow").findViewById(R.id.showMoreDetail).performClick();
        // This adapter is given one device from the tab's list, and its holder is created but
        // never bound. The click therefore reaches the adapter's click handling without a bound
        // position, and the overridden onItemClick would ignore it anyway.
        DeviceStatusAdapter byStatus = new DeviceStatusAdapter() {
            @Override
            public void onItemClick(int position, DeviceStausBean deviceBean) {
            }
        };
        byStatus.devices.add(devices.adapter.deviceList.get(0));
        byStatus.createViewHolder(devices.recyclerview).itemView.performClick();

        // opened again, the tab shows the stored list before the server answers
        MyDeviceFragment again = devicesTab();
        // These checks run straight after the tab opens, before any until. The count of 4 and
        // Meadow at index 1 can only come from the list the first tab stored.
        assertEquals(4, again.adapter.getItemCount());
        assertEquals("Meadow", again.adapter.deviceList.get(1).getNick());
        // its work mode goes through a parcel, as to the detail screen
        Parcel parcel = Parcel.obtain();
        // The round trip goes through the bean's own writeToParcel and CREATOR. setDataPosition(0)
        // rewinds the parcel, because reading would otherwise start at its end.
        again.adapter.deviceList.get(1).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(1, DeviceStausBean.CREATOR.createFromParcel(parcel).getDvrMode());
        // Waiting here lets the server's answer finish before the test ends.
        until(() -> row(again, "Meadow") != null);
    }

    @Test
    public void firmwareUpdateFromRowTellsTheUserThroughTheWaitingDialog() {
        MyDeviceFragment devices = devicesTab();
        until(() -> row(devices, "Creek") != null);
        TextView update = row(devices, "Creek").findViewById(R.id.device_update);
        // isShown checks that the whole parent chain is visible, not only this view. The button
        // must also be enabled for the click to reach the request.
        assertTrue(update.isShown() && update.isEnabled());
        update.performClick();
        // The waiting dialog is shown as soon as the click happens, before any reply has arrived.
        assertTrue(devices.waitingDialog.isShowing());
        until(() -> toasted(R.string.request_update_success));
        assertFalse(devices.waitingDialog.isShowing());
        // The row is looked up again on each poll because the list rebinds its rows after the
        // reply. The disabled state and the "updating" text show that the update is now in
        // progress.
        until(() -> !row(devices, "Creek").findViewById(R.id.device_update).isEnabled());
        assertEquals(app().getString(R.string.expression_device_updating), text(row(devices, "Creek"), R.id.device_update));
    }

    @Test
    public void detailScreenOpensFromTheRowWithItsCameraAndAsksForTheUpdate() {
        MyDeviceFragment devices = devicesTab();
        until(() -> row(devices, "Creek") != null);
        row(devices, "Creek").findViewById(R.id.infoLinearLayout).performClick();
        // next takes the activity the tab started and builds it. Its fields show Creek's serial
        // number, model and storage figures.
        DeviceDetailActivity detail = next(devices.getActivity(), DeviceDetailActivity.class);
        assertEquals(CREEK, detail.textViewDeviceID.getText().toString());
        assertEquals("NF-C1", detail.textViewModelNO.getText().toString());
        assertEquals("75%", detail.textViewSD.getText().toString());
        assertTrue(detail.deviceUpdate.isEnabled());
        detail.deviceUpdate.performClick();
        until(() -> toasted(R.string.request_update_success));
        // After a successful request the detail screen disables its own update button.
        assertFalse(detail.deviceUpdate.isEnabled());
    }

    @Test
    public void settingsPortalGetsTheCameraAndAnUnbindThereTakesItOffTheList() {
        MyDeviceFragment devices = devicesTab();
        until(() -> row(devices, "Creek") != null);
        row(devices, "Creek").findViewById(R.id.setting).performClick();
        // The main screen is paused here, as Android pauses it while the settings screen covers
        // it. The resume at 205 is what makes it reload the list.
        main.pause();
        ActivityController<DeviceSettingActivity> settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                shadowOf(devices.getActivity()).getNextStartedActivity()).setup();
        ShadowWebView web = shadowOf(settings.get().webView);
        assertEquals("https://portal.example/device-settings/manageDevice.html", web.getLastLoadedUrl());
        // The page reaches the app through the object registered under "interfaceData". Calling
        // getInfor directly does what the page's script would do.
        DeviceSettingActivity.JsBridge page = (DeviceSettingActivity.JsBridge) web.getJavascriptInterface("interfaceData");
        page.getInfor();
        until(() -> web.getLastEvaluatedJavascript() != null);
        // The reply is evaluated as JavaScript carrying JSON with the camera's serial number and
        // the account's email.
        assertTrue(web.getLastEvaluatedJavascript().contains("\"deviceId\":\"" + CREEK + "\""));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"userAccount\":\"" + EMAIL + "\""));

        // The server drops the binding before disconnect is called, so the list reloaded later no
        // longer has Creek.
        server.unbind(CREEK);
        page.disconnect();
        // Only the last broadcast is checked. It must carry the delete action and Creek's serial
        // number in the "deviceId" extra.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BroadcastActions.DELETE_DEVICE, sent.get(sent.size() - 1).getAction());
        assertEquals(CREEK, sent.get(sent.size() - 1).getStringExtra("deviceId"));
        settings.get().onBackPressed();
        idle();
        // the page's back handler runs in a WebView that is still there
        assertEquals("javascript:onBack() ", web.getLastEvaluatedJavascript());
        assertFalse(web.wasDestroyCalled());
        // Finishes the settings screen's lifecycle before the main screen comes back to the front.
        settings.pause().stop().destroy();
        main.resume();
        // Ridge present and Creek absent together mean the list was reloaded without the unbound
        // camera.
        until(() -> row(devices, "Ridge") != null && row(devices, "Creek") == null);
    }

    @Test
    public void addCameraByItsIdBindsOncePollingSeesItConfirmedAndRefusesUnknownIds() {
        MyDeviceFragment devices = devicesTab();
        devices.getView().findViewById(R.id.addDevice).performClick();
        AddDeviceStep1withInputDeviceIDActivity add = next(devices.getActivity(), AddDeviceStep1withInputDeviceIDActivity.class);
        // An unknown 15-digit serial number is refused, and the screen shows an error toast.
        add.editTextDeviceID.setText("860101999999999");
        add.bindButton.performClick();
        until(() -> toasted(R.string.expression_add_id_err));

        add.editTextDeviceID.setText(MEADOW);
        // Lets the refused attempt's pending work finish before the second bind starts.
        idle();
        add.bindButton.performClick();
        until(() -> shownDialog() instanceof TipsDialog);
        TipsDialog done = (TipsDialog) shownDialog();
        // The confirm listener's type shows that this is the success dialog of the add flow.
        // Pressing OK on it finishes the add screen.
        assertTrue(done.confirmListener instanceof AddDeviceTipsListener);
        done.findViewById(R.id.bt_ok).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void addCameraByScanningItsCode() {
        MyDeviceFragment devices = devicesTab();
        // Camera permission is granted in advance, so the scan button starts the scanner without
        // asking for permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        devices.getView().findViewById(R.id.addDevice).performClick();
        AddDeviceStep1withInputDeviceIDActivity add = next(devices.getActivity(), AddDeviceStep1withInputDeviceIDActivity.class);
        add.findViewById(R.id.imageViewScan).performClick();
        // The add screen starts the scanner for a result. The scanner is built from the recorded
        // intent so that its own result can be sent back later.
        ShadowActivity.IntentForResult toScanner = shadowOf(add).getNextStartedActivityForResult();
        HuaWeiScanActivity scanner = Robolectric.buildActivity(HuaWeiScanActivity.class, toScanner.intent).setup().get();
        // the scan kit's camera reads the code on the camera's label
        Intent toKit = shadowOf(scanner).getNextStartedActivityForResult().intent;
        // The scanner receives the scan kit's result as an HmsScan holding Meadow's serial number.
        // It then finishes with that result.
        shadowOf(scanner).receiveResult(toKit, Activity.RESULT_OK, new Intent().putExtra(ScanUtil.RESULT, new HmsScan(MEADOW)));
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are passed on to the add screen, which fills in the
        // ID box and starts the bind by itself, as the dialog at 243 shows.
        shadowOf(add).receiveResult(toScanner.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(MEADOW, add.editTextDeviceID.getText().toString());
        until(() -> shownDialog() instanceof TipsDialog);
    }

    @Test
    public void paymentPagesArePostedTheAccountForm() {
        MyDeviceFragment devices = devicesTab();
        until(() -> row(devices, "Creek") != null);
        row(devices, "Creek").findViewById(R.id.planinforLayout).performClick();
        PaymentActivity pay = next(devices.getActivity(), PaymentActivity.class);
        assertEquals(app().getString(R.string.expression_recharge_cloud_add_credit), pay.title.getText().toString());
        // This is the tail that both payment pages share: the language, the brand, and the
        // logged-in account's email and login ID.
        String account = "&language=en&brand=ExampleBrand&userAccount=" + EMAIL + "&loginId=" + SessionInfo.INSTANCE.getLoginId();
        // Shadow.extract returns the PostedWebView because @Config puts it in place of the default
        // WebView shadow.
        PostedWebView page = Shadow.extract(pay.webView);
        assertEquals("https://pay.example/cellCamPaymentBackend/toRechargePage", page.url);
        // The recharge page is posted with Creek's serial number first, followed by the account
        // fields.
        assertEquals("deviceId=" + CREEK + account, page.form);

        // Tab index 2 holds the account fragment, which has the order history entry.
        main.get().tabLayout.getTabAt(2).view.performClick();
        main.get().accountFragment.getView().findViewById(R.id.orderHistory).performClick();
        PaymentActivity orders = next(main.get(), PaymentActivity.class);
        assertEquals(app().getString(R.string.expression_acc_order), orders.title.getText().toString());
        page = Shadow.extract(orders.webView);
        assertEquals("https://pay.example/cellCamPaymentBackend/payRecord", page.url);
        // The order history is not tied to a camera, so "deviceId=" is followed at once by the
        // account fields.
        assertEquals("deviceId=" + account, page.form);
    }

    @Test
    public void manualIsDownloadedAndHandedToThePdfView() throws Exception {
        devicesTab();
        main.get().tabLayout.getTabAt(2).view.performClick();
        main.get().accountFragment.getView().findViewById(R.id.deviceManuals).performClick();
        ManualsListActivity manuals = next(main.get(), ManualsListActivity.class);
        RecyclerView list = manuals.findViewById(R.id.recyclerview);
        // Waits until the manuals list has exactly one row from the server.
        until(() -> list.getChildCount() == 1);
        assertEquals("Quick start guide", text(list.getChildAt(0), R.id.manualsName));
        // a tap before the changed list is laid out again does nothing
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        // Idling lets the list lay out again, so the second click has a position and opens the PDF
        // screen.
        idle();
        list.getChildAt(0).performClick();
        PDFViewerActivity pdf = next(manuals, PDFViewerActivity.class);
        assertEquals("Quick start guide", pdf.title.getText().toString());
        // the downloaded manual goes to the PDF view, whose drawing code is native and missing on a JVM:
        // the view's error callback takes the spinner down
        assertTrue(pdf.loadTask.get().isSuccessful());
        until(() -> pdf.loadingProgress.getVisibility() == View.GONE);
    }
}

/*
 * Drives the photos tab of MainActivity under Robolectric the way a user would. Each test opens
 * the main screen and waits for the current PhotoListFragment page to load. It then taps real
 * views and checks the adapter's showList, which shown() turns into a short string of day headers
 * and ids. Server data comes from AppTest's serve and server, and some tests add rows built by
 * photo(). The Media provider registered in system() records images saved or shared, so tests can
 * check their names and bytes. Every helper that reads page() needs open() or show() to have run
 * first, because only they set main and photos.
 */
package com.fennodor.outdoorexp.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennodor.outdoorexp.AppTest;
import com.fennodor.outdoorexp.core.activity.DeviceSettingActivity;
import com.fennodor.outdoorexp.core.activity.OriginalListActivity;
import com.fennodor.outdoorexp.core.activity.OriginalViewerActivity;
import com.fennodor.outdoorexp.core.activity.SnapDetailActivity;
import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadImageService;
import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadPhotoService;
import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.core.main.photo.FilterImageFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoMainFragment;
import com.fennodor.outdoorexp.core.main.photo.SnapDialog;
import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.PhotoPropertyDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.api.RetrofitHolder;
import app.bean.PhotoPropertyBean;
import app.broadcast.BroadcastActions;
import app.storage.kv.prefs.PreferenceManager;
import app.store.SessionInfo;

/** The photo jobs (issue 12), each run as a user runs it from the photos tab against the stand-in server. */
public class PhotoJobsTest extends AppTest {
    /**
     * The full first page as shown() renders it: seven photos under three day headers, newest day
     * first, with the photos inside each day in the server's order.
     */
    private static final String ALL = "#20250615 P2001 P1002 P1003 P1001 #20250614 P1004 P1005 #20250613 P2002";
    /**
     * Set by show() each time the main screen is launched; every view lookup in the tests goes
     * through it.
     */
    private MainActivity main;
    /**
     * The main screen's photo fragment; its fragments list and viewPager2 decide which page() the
     * helpers read.
     */
    private PhotoMainFragment photos;

    /** What Android provides around the app: storage granted, its image service bound, a media store. */
    @Before
    public void system() {
        // Without both storage grants, the save and share paths that write into the media store
        // could not run under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Makes bindService for DownLoadImageService hand back the binder of a real service
        // instance, so thumbnails load through the app's own code.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(app(), DownLoadImageService.class),
                Robolectric.setupService(DownLoadImageService.class).onBind(null));
        // Registers Media under the authority "media", the one MediaStore uses, so the app's
        // inserts and queries land in Media.names.
        Robolectric.setupContentProvider(Media.class, "media");
        // names is static and outlives each test, so it is emptied here; otherwise ids and the
        // file-name trick in the share test would shift.
        Media.names.clear();
    }

    @Test
    public void photosTabShowsNewestFirstByDayPagesRefreshesSwitchesCameraAndColumns() throws Exception {
        // Adds 41 photos, P5010 to P5050, on device 860101000000001 at temperature 50; the day of
        // month is i / 2, so i = 49 gives day 24 and i = 50 alone gives day 25.
        serve(data -> {
            for (int i = 10; i < 51; i++) {
                data.getAsJsonArray("photos").add(photo("P50" + i, "860101000000001", String.format("202401%02d120000", i / 2), 50));
            }
        });
        open();
        // The seven photos of ALL sort first, followed by the added ones, newest day first, with
        // P5049 ahead of P5048 within day 24.
        assertTrue(shown().startsWith(ALL + " #20240125 P5050 #20240124 P5049 P5048"));
        // 40 is the page size: seven photos of ALL plus the 33 newest added ones fill the first
        // page.
        assertEquals(40, photoCount());
        assertEquals("2025-06-15", ((TextView) grid().getChildAt(0)).getText().toString());
        ImageView thumb = cell("P2001").findViewById(R.id.iv_image);
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable); // fetched from the server
        // Scrolling far past the end makes the list ask for the next page; 7 + 41 = 48 photos then
        // exist in all.
        grid().scrollBy(0, 100000); // scrolled to the end: the next page
        waitFor(() -> photoCount() == 48);
        assertTrue(shown().endsWith("#20240105 P5011 P5010"));

        // Deletes P2001 on the server behind the app's back, so only a refresh can make it
        // disappear from the grid.
        RetrofitHolder.getApi().deletePhotoSnap(EMAIL, "NITEforce", SessionInfo.INSTANCE.getLoginId(), new String[]{"P2001"}).blockingFirst();
        page().refreshLayout.autoRefresh(); // pulled down
        waitFor(() -> !shown().contains("P2001"));

        photos.linearLayout_deviceName.performClick();
        idle();
        assertTrue(photos.devicePopup.isShowing());
        // Row 1 of the camera popup is the camera whose nickname is Creek; row 0 is used elsewhere
        // to show every camera.
        assertEquals("Creek", text(photos.deviceRecyclerView.getChildAt(1), R.id.deviceNick));
        photos.deviceRecyclerView.getChildAt(1).performClick();
        waitFor(() -> page().adapter != null && photoCount() > 0);
        assertEquals("Creek", photos.deviceName.getText().toString());
        // Only Creek's photos remain: P2001 and P2002 drop out, and the added P50xx rows on the
        // same device follow the five ALL photos.
        assertTrue(shown().startsWith("#20250615 P1002 P1003 P1001 #20250614 P1004 P1005 #20240125 P5050"));

        main.findViewById(R.id.checkbox4item).performClick();
        idle();
        // The 4-per-row checkbox gives each cell a quarter of the grid's width in whole pixels, by
        // integer division.
        assertEquals(grid().getWidth() / 4, cell("P1002").getWidth());
        main.findViewById(R.id.checkbox1item).performClick();
        idle();
        assertEquals(grid().getWidth(), cell("P1002").getWidth());

        // A fresh password login through the API, done outside the app, so that the app's next
        // refresh is expected to raise tipsDialog asking the user to log in again.
        RetrofitHolder.getApi().loginByPassword(EMAIL, "NITEforce", PASSWORD).blockingFirst(); // on another phone
        page().refreshLayout.autoRefresh();
        waitFor(() -> main.tipsDialog != null && main.tipsDialog.isShowing()); // log in again
    }

    @Test
    public void photosTabShowsTheCachedCopyWhileTheServerIsAway() {
        open();
        // The launch below happens with the first screen finished and the server stopped, so
        // anything shown must come from what the first launch stored.
        main.finish();
        server.stop();
        show();
        assertEquals(ALL, shown());
        // Three rows in the popup come from the camera list cached by the first launch, with no
        // server to ask.
        assertEquals(3, photos.deviceAdapter.getItemCount()); // cached cameras in the popup
    }

    @Test
    public void filterByTypeTimeTemperatureAndDateThenReset() throws Exception {
        // BASIC_ISO_DATE gives today's date as eight digits, the same form shown() uses for day
        // headers and photo() uses as a time prefix.
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        // P9000 is added on device 860101000000002 at 90 degrees and dated today, so only it
        // passes the today date filter later.
        serve(data -> data.getAsJsonArray("photos").add(photo("P9000", "860101000000002", today + "120000", 90)));
        open();
        FilterImageFragment filter = openFilter();
        filter.Image_type1.performClick(); // HD
        filter.TimeRange_type1.performClick(); // dawn
        // The first filter combines HD with the dawn time range, leaving P1001 alone.
        applyFilter(filter);
        assertEquals("#20250615 P1001", shown());
        // The filter icon switches to icon_sx_gl while any filter is active and back to icon_sx
        // after a reset.
        assertEquals(R.drawable.icon_sx_gl, shadowOf(photos.moreImageView.getDrawable()).getCreatedFromResId());

        // The panel keeps its earlier choices, so these two clicks switch HD and dawn off again
        // before the temperature range is picked.
        filter = openFilter();
        filter.Image_type1.performClick();
        filter.TimeRange_type1.performClick();
        filter.Temperature_type3.performClick(); // 75 to 95 degrees
        applyFilter(filter);
        // P9000 at 90 degrees falls in the 75 to 95 range, and the day header for today sorts
        // ahead of every older day.
        assertEquals("#" + today + " P9000 #20250615 P1003 #20250613 P2002", shown());
        filter = openFilter();
        // The date range is added on top of the temperature filter still set in the panel.
        filter.DateRange_type1.performClick(); // today
        applyFilter(filter);
        assertEquals("#" + today + " P9000", shown());

        openFilter().bt_reset.performClick();
        waitFor(() -> shown().endsWith(ALL));
        assertEquals(R.drawable.icon_sx, shadowOf(photos.moreImageView.getDrawable()).getCreatedFromResId());

        // A one-element array lets the anonymous dialog below hand back the chosen bean, since an
        // inner class can only use effectively final locals.
        PhotoPropertyBean[] chosen = new PhotoPropertyBean[1];
        // An anonymous subclass overriding both callbacks, so the choice is caught here rather
        // than applied to the grid.
        PhotoPropertyDialog quick = new PhotoPropertyDialog(main) {
            public void onPropertyCleared(PhotoPropertyBean propertyBean) {
            }

            public void onPropertyChosen(PhotoPropertyBean propertyBean) {
                chosen[0] = propertyBean;
            }
        };
        quick.show();
        // Day buttons act as a single choice: picking today unselects day3, and picking a selected
        // button again clears it.
        quick.day3Button.performClick();
        quick.todayButton.performClick();
        assertTrue(quick.todayButton.selected && !quick.day3Button.selected);
        quick.todayButton.performClick(); // again: no range
        assertFalse(quick.todayButton.selected);
        quick.day7Button.performClick();
        quick.findViewById(R.id.ok).performClick();
        assertEquals(3, chosen[0].dayRange);
    }

    @Test
    public void selectThenDeleteWithConfirmationShareAndSave() throws Exception {
        open();
        // A long press enters selection mode, showing selectModelMenu, and selects P1002 as its
        // first item.
        cell("P1002").performLongClick();
        idle();
        assertEquals(View.VISIBLE, main.selectModelMenu.getVisibility());
        cell("P1003").performClick();
        idle();
        assertEquals("2 selected", photos.selectedCount.getText().toString());
        // The toggle selects all seven loaded photos, then clears the selection on its second
        // press.
        photos.selectAllOrNot.performClick();
        idle();
        assertEquals("7 selected", photos.selectedCount.getText().toString());
        assertEquals("Deselect all", photos.selectAllOrNot.getText().toString());
        photos.selectAllOrNot.performClick();
        idle();
        assertEquals("No photo selected", photos.selectedCount.getText().toString());

        cell("P1002").performClick();
        idle();
        cell("P2001").performClick();
        idle();
        main.findViewById(R.id.deleteLayout).performClick();
        idle();
        // The box is ticked and then the dialog is cancelled, so neither the tick nor the deletion
        // may take effect; the next delete must ask again.
        ShadowDialog.getLatestDialog().findViewById(R.id.img_bt).performClick(); // ticked, then not deleted
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idle();
        main.findViewById(R.id.deleteLayout).performClick();
        idle();
        // The confirmation reopens because the cancelled tick was not kept.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.img_bt).performClick(); // don't ask again
        assertEquals(R.drawable.ico_check_box_true, shadowOf(((ImageView) confirm.findViewById(R.id.img_bt)).getDrawable()).getCreatedFromResId());
        confirm.findViewById(R.id.bt_ok).performClick();
        // P1002 and P2001 are gone, and selection mode ends once the deletion completes.
        waitFor(() -> shown().equals("#20250615 P1003 P1001 #20250614 P1004 P1005 #20250613 P2002"));
        assertEquals(View.GONE, main.selectModelMenu.getVisibility());
        cell("P1003").performLongClick();
        idle();
        main.findViewById(R.id.deleteLayout).performClick(); // no question this time
        waitFor(() -> !shown().contains("P1003"));
        // Exactly two CustomDialog instances were shown: the cancelled one and the confirmed one,
        // which proves the third delete went ahead without asking.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof customdialog.CustomDialog).count());

        cell("P1001").performLongClick();
        idle();
        main.findViewById(R.id.shareLayout).performClick();
        // waitForStarted skips other started activities until it finds the ACTION_SEND one.
        Intent share = waitForStarted(main, Intent.ACTION_SEND);
        // P1001 has an HD original on the server, so the shared bytes must equal hd1.jpg, read
        // back through the content resolver from Media.
        assertArrayEquals(file("hd1.jpg"), read(share.getParcelableExtra(Intent.EXTRA_STREAM))); // the HD original
        // insert returns the row's index as its id, so the next image gets id names.size(), which
        // openFile maps to a cache file "media" plus that id; a directory at that path makes the
        // open fail.
        new File(app().getCacheDir(), "media" + Media.names.size()).mkdirs(); // the media store cannot take the next image
        cell("P1001").performLongClick();
        idle();
        main.findViewById(R.id.shareLayout).performClick();
        // Even with the write into the media store failing, the share must still start an
        // ACTION_SEND activity.
        waitForStarted(main, Intent.ACTION_SEND);

        cell("P1004").performLongClick();
        idle();
        main.findViewById(R.id.saveLayout).performClick();
        // A saved photo is inserted into the media store under its snap time as display name.
        waitFor(() -> Media.names.contains("20250614231501"));
        assertEquals(View.GONE, main.selectModelMenu.getVisibility());
    }

    @Test
    public void requestHdOriginalsForTheSelectionAndCancelThem() {
        open();
        cell("P1002").performLongClick();
        idle();
        cell("P1004").performClick();
        idle();
        main.findViewById(R.id.applyHDLayout).performClick();
        // The grid's beans change to state 1 once the request succeeds; state() gives -1 for a
        // photo not in showList.
        waitFor(() -> state("P1002") == 1 && state("P1004") == 1);
        idle();
        // State 1 is drawn with icon_photohdneed in the cell's state icon.
        assertEquals(R.drawable.icon_photohdneed, shadowOf(((ImageView) cell("P1004").findViewById(R.id.state)).getDrawable()).getCreatedFromResId());
        assertEquals(1, serverState("P1004"));

        cell("P1002").performLongClick();
        idle();
        cell("P1004").performClick();
        idle();
        // Pressing the same action when all selected photos are already pending cancels the
        // requests and returns them to state 0.
        main.findViewById(R.id.applyHDLayout).performClick(); // all pending: cancelled
        waitFor(() -> state("P1002") == 0 && state("P1004") == 0);
        assertEquals(0, serverState("P1004"));

        server.stop(); // the request fails
        cell("P1005").performLongClick();
        idle();
        main.findViewById(R.id.applyHDLayout).performClick();
        // With the server stopped the request fails, and the page must close its waitingDialog
        // anyway.
        waitFor(() -> !page().waitingDialog.isShowing()); // not left waiting
    }

    @Test
    public void viewerSwipesRequestsAndCancelsHdShowsDetailsDeletesSavesAndShares() throws Exception {
        open();
        cell("P1002").performClick();
        SnapPhotoViewerActivity viewer = next(main, SnapPhotoViewerActivity.class);
        // The viewer's list holds photos without day headers, so P1002, second after P2001, is
        // item 1.
        assertEquals(1, viewer.imageViewpager2.getCurrentItem());
        viewer.applyHDLayout.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_bt).performClick(); // ticked, then not applied
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idle();
        viewer.applyHDLayout.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        // The preference stays false because the dialog whose OK was pressed was a fresh one with
        // its box unticked.
        assertFalse(PreferenceManager.getInstance().getStore().getBoolean("ApplyHD", false)); // as the box showed
        waitFor(() -> "Applying".equals(viewer.applyHDText.getText().toString()));
        // The grid behind the viewer reflects the request, because state() reads the main page's
        // adapter.
        waitFor(() -> state("P1002") == 1); // the grid follows
        idle();
        // A second press while applying cancels the request, setting both the viewer's text and
        // the grid's state back.
        viewer.applyHDLayout.performClick();
        waitFor(() -> "Apply HD".equals(viewer.applyHDText.getText().toString()) && state("P1002") == 0);

        // Index 2 in the header-free list is P1003, a video, and viewer.position follows the
        // current item.
        viewer.imageViewpager2.setCurrentItem(2); // swiped to the video P1003
        idle();
        assertEquals("P1003", viewer.photoBeanList.get(viewer.position).getPicId());
        viewer.findViewById(R.id.detailLayout).performClick();
        SnapDetailActivity detail = next(viewer, SnapDetailActivity.class);
        waitFor(() -> detail.textViewSize.getText().length() > 0);
        // For a video the detail screen shows a type string and its thumbnail's size rather than
        // an HD size.
        assertEquals("2025-06-15 12:00:05 Video thumbnail 32*18", detail.textViewphotoSnapTime.getText() + " "
                + detail.textViewType.getText() + " " + detail.textViewSize.getText());

        viewer.findViewById(R.id.saveLayout).performClick();
        waitFor(() -> Media.names.contains("20250615120005"));
        viewer.findViewById(R.id.shareLayout).performClick();
        // The shared bytes of P1003 match snap3.jpg, the file the server holds for it.
        assertArrayEquals(file("snap3.jpg"), read(waitForStarted(viewer, Intent.ACTION_SEND).getParcelableExtra(Intent.EXTRA_STREAM)));

        viewer.findViewById(R.id.deleteLayout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_bt).performClick(); // ticked, then not deleted
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_cancel).performClick();
        idle();
        // A tap in the middle of the photo opens the SnapDialog action sheet, found below by its
        // fragment tag.
        tapPhoto(viewer);
        SnapDialog actions = (SnapDialog) viewer.getSupportFragmentManager().findFragmentByTag("SnapDialog");
        // P1003 has no downloaded original, so the sheet hides its original entry.
        assertEquals(View.GONE, actions.original.getVisibility());
        actions.delete.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
        // As in the HD dialog, the cancelled tick did not carry into the fresh confirmation.
        assertFalse(PreferenceManager.getInstance().getStore().getBoolean("delete", false)); // as the box showed
        waitFor(() -> !shown().contains("P1003"));
        // Deleting from the viewer also drops the photo from the viewer's own list: seven photos
        // less one.
        assertEquals(6, viewer.photoBeanList.size());
    }

    @Test
    public void hdOriginalsDownloadIntoTheGalleryWhichOpensSharesAndDeletesThem() throws Exception {
        // Index 5 of the served photos array is P2001, which is given photoState 2 and is the
        // first photo shown.
        serve(data -> data.getAsJsonArray("photos").get(5).getAsJsonObject().addProperty("photoState", 2)); // P2001, first
        open();
        cell("P2001").performClick();
        SnapPhotoViewerActivity viewer = next(main, SnapPhotoViewerActivity.class);
        idle();
        // Opening the viewer on P2001 starts one DownLoadPhotoService; downloadsStarted drains
        // that queue, so the next call counts only later starts.
        assertEquals(1, downloadsStarted().size()); // one download of the page opened
        viewer.imageViewpager2.setCurrentItem(3, false); // swiped to P1001
        idle();
        List<Intent> starts = downloadsStarted();
        assertEquals(1, starts.size());
        // The service is created and run by hand with the captured intent, so the download happens
        // only here.
        Robolectric.buildService(DownLoadPhotoService.class, starts.get(0)).create().startCommand(0, 1);
        // The download lands under the public Pictures directory in the OurdoorEXP folder, named
        // by picId.
        File original = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "OurdoorEXP/P1001.jpg");
        // On success the viewer's bean switches its photoUrl to the local file path.
        waitFor(() -> viewer.photoBeanList.get(viewer.position).getPhotoUrl().equals(original.getAbsolutePath()));
        assertArrayEquals(file("hd1.jpg"), Files.readAllBytes(original.toPath()));
        // The record in DownLoadSnapDaoController appears only after the success broadcast is
        // handled, so it needs waiting for too.
        waitFor(() -> new DownLoadSnapDaoController().getDownLoadSnapByID("P1001") != null); // stored after the success broadcast
        assertEquals(original.getAbsolutePath(), new DownLoadSnapDaoController().getDownLoadSnapByID("P1001").getFilePath());
        // A refresh makes the grid show the local copy's path in place of the server URL.
        page().refreshLayout.autoRefresh(); // the list now shows the gallery's copy
        waitFor(() -> original.getAbsolutePath().equals(shown("P1001").getPhotoUrl()));

        tapPhoto(viewer);
        ((SnapDialog) viewer.getSupportFragmentManager().findFragmentByTag("SnapDialog")).original.performClick();
        OriginalListActivity gallery = next(viewer, OriginalListActivity.class);
        idle();
        // The gallery lists downloaded originals, and P1001 is the only one.
        assertEquals(1, gallery.recyclerview.getChildCount());
        View thumb = gallery.recyclerview.getChildAt(0).findViewById(R.id.iv_image);
        thumb.performClick();
        OriginalViewerActivity opened = next(gallery, OriginalViewerActivity.class);
        assertEquals(original.getAbsolutePath(), opened.photoList.get(opened.imageViewpager2.getCurrentItem()).getFilePath());
        // A long press enters selection mode in the gallery, and the click after it selects that
        // thumbnail instead of opening it.
        thumb.performLongClick();
        idle();
        thumb.performClick();
        idle();
        assertEquals("Selected 1", gallery.selectCountTv.getText().toString());
        gallery.findViewById(R.id.shareTv).performClick();
        idle();
        assertArrayEquals(file("hd1.jpg"), read(shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_STREAM)));
        // Deleting from the gallery removes the file, the adapter row and the stored record
        // together.
        gallery.findViewById(R.id.deleteTv).performClick();
        idle();
        assertFalse(original.exists());
        assertEquals(0, gallery.adapter.getItemCount());
        assertNull(new DownLoadSnapDaoController().getDownLoadSnapByID("P1001"));

        server.stop(); // the network gone while the original downloads
        // The same captured intent is run again after the local file was deleted, so the service
        // must fetch once more, now with no network.
        Robolectric.buildService(DownLoadPhotoService.class, starts.get(0)).create().startCommand(0, 1);
        // getBooleanExtra defaults to true here, so only a broadcast that sets isSuccess to false
        // counts as a failure.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i ->
                BroadcastActions.DOWNLOAD_SNAP_PHOTO.equals(i.getAction()) && !i.getBooleanExtra("isSuccess", true)));
    }

    @Test
    public void screensFollowRemovedCamerasAndFilterResets() {
        open();
        FilterImageFragment filter = openFilter();
        // Image_type2 keeps thumbnails only, which changes the list so applyFilter can see it.
        filter.Image_type2.performClick(); // thumbnails only
        applyFilter(filter);
        photos.linearLayout_deviceName.performClick(); // a camera switch drops the filter
        idle();
        // Row 0 of the popup shows photos of every camera, so the list returns to ALL with no
        // filter.
        photos.deviceRecyclerView.getChildAt(0).performClick();
        waitFor(() -> shown().equals(ALL));
        assertEquals(R.drawable.icon_sx, shadowOf(photos.moreImageView.getDrawable()).getCreatedFromResId());
        // The filter panel made after the switch starts with no picture type chosen.
        assertTrue(openFilter().getRequestBean().checkGroup_pic_typeMapText.isEmpty()); // a fresh panel
        // Takes the freshly opened panel away again so it does not cover the grid for the steps
        // below.
        main.removeFilterFragment();

        DeviceSettingActivity settings = Robolectric.buildActivity(DeviceSettingActivity.class,
                new Intent().putExtra("deviceID", "860101000000002")).setup().get();
        // JsBridge is an inner class, so it is built on the settings instance; disconnect removes
        // camera 860101000000002 given in the intent.
        settings.new JsBridge().disconnect(); // the settings page has removed the camera
        idle();
        // P2001 and P2002 belonged to the removed camera and leave the list without a manual
        // refresh.
        assertEquals("#20250615 P1002 P1003 P1001 #20250614 P1004 P1005", shown());
    }

    // ---------------------------------------------------------------- helpers

    private void open() {
        // loggedIn comes from AppTest and must run before launching, or the start screen goes to
        // login.
        loggedIn();
        show();
    }

    private void show() {
        // next follows the activity started by the launched screen and returns it as a
        // MainActivity.
        main = next(launch(), MainActivity.class);
        photos = main.photoFragment;
        // The page's adapter is created only after the first load, so both checks are needed
        // before any helper reads showList.
        waitFor(() -> page().adapter != null && photoCount() > 0);
        idle();
    }

    private PhotoListFragment page() {
        // The page in view is the fragment at the ViewPager2's current index, so page() changes
        // when the tabs move.
        return photos.fragments.get(photos.viewPager2.getCurrentItem());
    }

    private RecyclerView grid() {
        return page().photoListRecyclerView;
    }

    /** The grid's rows: "#day" for a day header, else the photo's id. */
    private String shown() {
        StringBuilder b = new StringBuilder();
        for (PhotoSnapBean p : page().adapter.showList) {
            // A day header row has deviceId "timeItem"; the first eight characters of its snap
            // time give the day.
            b.append(b.length() > 0 ? " " : "").append(p.getDeviceId().equals("timeItem") ? "#" + p.getPhotoSnapTime().substring(0, 8) : p.getPicId());
        }
        return b.toString();
    }

    private int photoCount() {
        // Counts photo rows only, skipping day headers, so paging checks such as 40 and 48 ignore
        // header rows.
        return (int) page().adapter.showList.stream().filter(p -> !p.getDeviceId().equals("timeItem")).count();
    }

    private PhotoSnapBean shown(String picId) {
        // Returns null when the photo is not loaded, which state() turns into -1.
        return page().adapter.showList.stream().filter(p -> picId.equals(p.getPicId())).findFirst().orElse(null);
    }

    private int state(String picId) {
        return shown(picId) == null ? -1 : shown(picId).getPhotoState();
    }

    private int serverState(String picId) {
        // Asks the server directly for its first page of 40 rows; a photo beyond that page makes
        // this return -1.
        for (PhotoSnapBean p : RetrofitHolder.getApi().searchDevicePhotoSnapInfo(EMAIL, "NITEforce", SessionInfo.INSTANCE.getLoginId(),
                "", "42200101000000", 40, 0, new int[]{-1}, 0, "", "", "", new int[]{-1}).blockingFirst().getContent().getInfoArrayList()) {
            if (picId.equals(p.getPicId())) return p.getPhotoState();
        }
        return -1;
    }

    /** The grid cell showing the photo (it must be on screen). */
    private View cell(String picId) {
        for (int i = 0; i < grid().getChildCount(); i++) {
            // Views being removed report a negative adapter position, so they are skipped.
            int pos = grid().getChildAdapterPosition(grid().getChildAt(i));
            if (pos >= 0 && picId.equals(page().adapter.showList.get(pos).getPicId())) return grid().getChildAt(i);
        }
        // Only laid-out children are searched, so a photo scrolled off screen fails the test here
        // instead of being found.
        throw new AssertionError(picId + " not on screen");
    }

    private FilterImageFragment openFilter() {
        photos.moreImageView.performClick();
        idle();
        // The panel belongs to the main screen, not to the photo fragment, so it is read from main
        // after idling.
        return main.filterFragment;
    }

    private void applyFilter(FilterImageFragment filter) {
        String before = shown();
        filter.bt_ok.performClick();
        // Waits for the rows to change, so it only suits a filter that alters what is shown.
        waitFor(() -> !shown().equals(before));
    }

    /** A tap in the middle of the photo shown. */
    private static void tapPhoto(SnapPhotoViewerActivity viewer) {
        // ViewPager2's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) viewer.imageViewpager2.getChildAt(0);
        View photo = pages.findViewHolderForAdapterPosition(viewer.position).itemView.findViewById(R.id.photoView);
        // The tap is sent only once the photo view has a size and a decoded bitmap.
        waitFor(() -> photo.getWidth() > 0 && ((ImageView) photo).getDrawable() instanceof BitmapDrawable);
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 20 ms apart form a single tap.
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The DownLoadPhotoService starts since the last call. */
    private static List<Intent> downloadsStarted() {
        List<Intent> starts = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so services of other classes are
        // dropped as well.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (DownLoadPhotoService.class.getName().equals(i.getComponent().getClassName())) starts.add(i);
        }
        return starts;
    }

    private static Intent waitForStarted(android.app.Activity from, String action) {
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            // Non-matching intents are consumed and dropped; the first match is kept and later
            // ones stay queued.
            if (i != null && action.equals(i.getAction())) started[0] = i;
            return started[0] != null;
        });
        return started[0];
    }

    private static byte[] file(String name) throws Exception {
        // Paths are resolved from the test's working directory, where the served image files live
        // under stubs/data.
        return Files.readAllBytes(new File("stubs/data", name).toPath());
    }

    private static byte[] read(Uri uri) throws Exception {
        // try-with-resources closes the stream from the content resolver even when the read fails.
        try (InputStream in = app().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    private static JsonObject photo(String picId, String deviceId, String time, int temperature) {
        JsonObject p = new JsonObject();
        p.addProperty("picId", picId);
        p.addProperty("deviceId", deviceId);
        p.addProperty("photoSnapTime", time);
        // Every added photo serves snap1.jpg; temperature is sent as a string, as the filter test
        // expects.
        p.addProperty("file", "snap1.jpg");
        p.addProperty("temperature", String.valueOf(temperature));
        return p;
    }

    /** The phone's media store: image rows by display name, their bytes in files. */
    public static class Media extends ContentProvider {
        /**
         * A row's id is its index in this list, and the list is static so tests can read it after
         * the app writes.
         */
        static final List<String> names = new ArrayList<>();


        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name"});
            for (int i = 0; i < names.size(); i++) {
                // Only display-name selections match: the first argument's % signs are stripped
                // and the rest is matched as a substring, and null names never match.
                if (selection != null && selection.startsWith("_display_name") && names.get(i) != null
                        && names.get(i).contains(args[0].replace("%", ""))) {
                    c.addRow(new Object[]{i, names.get(i)});
                }
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            names.add(values.getAsString("_display_name"));
            // The id is the new row's index, which openFile uses to name its file.
            return ContentUris.withAppendedId(uri, names.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File f = new File(app().getCacheDir(), "media" + ContentUris.parseId(uri));
            // MODE_CREATE is added so a write to a new row creates its file, and a read never
            // fails on a file not yet written.
            return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode) | ParcelFileDescriptor.MODE_CREATE);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }
}

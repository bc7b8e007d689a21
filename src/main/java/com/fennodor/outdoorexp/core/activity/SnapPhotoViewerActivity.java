/*
 * Shows a list of snapped photos full screen in a ViewPager2, one page per photo, with a menu to
 * view details, share, save, delete, and apply for or cancel an HD original. onCreate takes the
 * list from ParcelableCache under the intent's "key" extra, and the field position then tracks the
 * current page that the menu actions read through photoBeanList.get(position). Server calls go
 * through RetrofitHolder on the io scheduler with results on the main thread. Each page change
 * resets the HD button through initButtonState and may start an original download through
 * downloadOriginal, whose outcome comes back through onResult. Deletions and HD state changes are
 * sent out as DELETE_SNAP_PHOTO and UPDATE_SNAP_STATE broadcasts carrying the PhotoSnapBean.
 */
package com.fennodor.outdoorexp.core.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.adapter.ZoomImageAdapter;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadImageService;
import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadPhotoService;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.BaseEntity;
import com.fennodor.outdoorexp.model.RequestPhotoResultBean;
import com.fennodor.outdoorexp.nite.R;

import app.ui.listener.SnapUploadObserver;
import app.ui.listener.NetworkTimeoutTimer;
import app.ui.listener.ReloadTimer;
import app.ui.listener.ApplyResultTimer;
import app.ui.listener.DownloadServiceConnection;
import app.download.photo.DownloadResultReceiver;
import app.download.photo.PhotoDownloadRequest;
import app.util.ImageSaver;
import app.util.ParcelableCache;
import app.util.ShareImageSource;
import app.broadcast.BroadcastActions;
import app.api.RetrofitHolder;
import app.store.SessionInfo;
import customdialog.CustomDialog;
import app.util.AppUtils;
import app.storage.kv.prefs.PreferenceManager;
import media.image.loader.core.display.ImageLoaderUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 放大图显示
 */

public class SnapPhotoViewerActivity extends BaseActivity implements PhotoDownloadRequest.DownloadCallback {

    /**
     * Tag for most Log.d calls here; deletePhoto logs its observer steps under "Logger" instead.
     */
    private static final String TAG = "ImageViewerActivity";

    @BindView(R.id.image_viewpager2)
    public ViewPager2 imageViewpager2;
    /**
     * Its photoBeans field is set to the same list object as photoBeanList, so the pager and the
     * activity read one list.
     */
    public ZoomImageAdapter zoomImageAdapter;
    /**
     * Indexed by position; every menu action and both page-state updates read the bean at that
     * index.
     */
    public ArrayList<PhotoSnapBean> photoBeanList;
    /**
     * Starts from the "position" extra (0 when absent) and is then kept in step with the pager by
     * onPageSelected.
     */
    public int position;
    /**
     * Stays null until something assigns it; while it is null, savePhoto neither queues the photo
     * nor shows a toast.
     */
    public DownLoadImageService.LocalBinder downloadBinder;
    @BindView(R.id.layoutMenu)
    public LinearLayout layoutMenu;

    /**
     * Set once a share starts; the next onResume clears it and deletes the temporary share images.
     */
    public boolean shareFlag = false;

    /**
     * Created lazily, both in the share click and in onResume; it builds the share intent and
     * deletes the temporary images.
     */
    public ImageSaver shareHelper;

    /**
     * 申请HD角标
     */
    @BindView(R.id.applyHDImg)
    public ImageView applyHDImg;
    @BindView(R.id.applyHDText)
    public TextView applyHDText;
    /**
     * initButtonState reads this layout's child 0 as an ImageView and child 1 as a TextView, so
     * the layout must keep that order.
     */
    @BindView(R.id.applyHDLayout)
    public LinearLayout applyHDLayout;

    /**
     * 是否选中申请HD
     */
    public Boolean skipApplyHdConfirm = false,skipDeleteConfirm = false;
    /**
     * 服务器返回的状态码
     */
    public int resultCode = 0;

    /**
     * 最后执行的动作
     */
    public String lastAction = "";
    /**
     * 当前的图片
     */
    public PhotoSnapBean currentBean = null;
    /**
     * 对话框视图
     */
    public View dialogView = null;
    /**
     * Replaced with a new Toast on every showToast(String) call.
     */
    public Toast toast2 = null;
    /**
     * Restarted from its full length by deletePhoto, then cancelled on error, on a handled
     * response, in onPause and in onDestroy.
     */
    public CountDownTimer hdApplyTimer = null;
    /**
     * Started only from onResult when an original download fails.
     */
    public CountDownTimer reloadTimer = null;
    /**
     * Started by deletePhoto's onComplete in its remainingTime < 59000 branch.
     */
    public CountDownTimer applyResultTimer = null;
    /**
     * Starts at 0; deletePhoto's onComplete compares it with 59000.
     */
    public long remainingTime = 0L;
    /**
     * Shown only while the photo current at onResume has state 2.
     */
    @BindView(R.id.tv_hd)
    public TextView tv_hd;
    /**
     * Holds the photo being fetched, the callback and the broadcast receiver; its receiver is
     * registered in onCreate and unregistered in onDestroy with the same context.
     */
    public PhotoDownloadRequest downloadRequest;

    /**
     * Order matters: the list must be loaded before the adapter gets it, and ButterKnife.bind must
     * follow setContentView because the bound views are looked up in the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The "key" extra names the ParcelableCache entry that holds the photo list.
        String Key = getIntent().getStringExtra("key");
        photoBeanList = (ArrayList<PhotoSnapBean>) ParcelableCache.getInstance().cache.get(Key);
        position = getIntent().getIntExtra("position", 0);
        setContentView(R.layout.activity_image_viewer);
        // Every @BindView field is null until this call.
        ButterKnife.bind(this);
        zoomImageAdapter = new ZoomImageAdapter(this);
        // The adapter is given the list before setAdapter so its first bind already sees the
        // photos.
        zoomImageAdapter.photoBeans = photoBeanList;
        imageViewpager2.setAdapter(zoomImageAdapter);
        // false jumps straight to the starting page without a smooth-scroll animation.
        imageViewpager2.setCurrentItem(position, false);
        imageViewpager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.d(TAG, "onPageSelected: " + position);
                // The parameter shadows the field, so the field is written through
                // SnapPhotoViewerActivity.this.
                SnapPhotoViewerActivity.this.position = position;
                // If the list has become empty there is no page to show, so the activity closes.
                if (photoBeanList.size() == 0) {
                    finish();
                } else {
                    initButtonState(photoBeanList.get(position).getPhotoState(),photoBeanList.get(position).getSnapType());
                    downloadOriginal(photoBeanList.get(position));
                }
            }
        });

        // The page callback is registered after setCurrentItem, so it reports the starting page
        // only when that is the first page. The button state for that page is set here instead.
        initButtonState(photoBeanList.get(position).getPhotoState(),photoBeanList.get(position).getSnapType());
// 绑定服务
        serviceConnection = new DownloadServiceConnection(this);
        // BIND_AUTO_CREATE creates DownLoadImageService if it is not running; onDestroy unbinds
        // with the same serviceConnection object.
        Intent bindIntent = new Intent(this, DownLoadImageService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE); // 绑定服务
// 监听器
        downloadRequest = new PhotoDownloadRequest();
        // The same context is used later to unregister, which pairs the two calls.
        downloadRequest.context = this;
        downloadRequest.receiver = new DownloadResultReceiver(downloadRequest);
        // Only broadcasts with the DOWNLOAD_SNAP_PHOTO action reach the download receiver.
        IntentFilter filter = new IntentFilter(BroadcastActions.DOWNLOAD_SNAP_PHOTO);
        //动态注册广播接收器
        downloadRequest.context.registerReceiver(downloadRequest.receiver, filter);
        // The starting orientation picks the system UI mode; onConfigurationChanged makes the same
        // choice when the configuration changes while the activity lives.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
        } else {
            showSystemUi();
        }

        // The null checks keep a single instance of each timer. hdApplyTimer counts 180 * 1000 =
        // 180000 ms in 1 s ticks. reloadTimer counts 3000 ms in 1 s ticks, and applyResultTimer counts 500 ms in
        // 100 ms ticks.
        if (null == hdApplyTimer) {
            hdApplyTimer = new NetworkTimeoutTimer(this,180 * 1000,1000);
        }

        if (null == reloadTimer) {
            reloadTimer = new ReloadTimer(this,3000,1000);
        }
        if (null == applyResultTimer) {
            applyResultTimer = new ApplyResultTimer(this,500,100);
        }
        // If the pager also reports this page, downloadOriginal's identity check skips the second
        // request.
        downloadOriginal(photoBeanList.get(position));
    }

    /**
     * An HD original still on the server (state 2, http url) is fetched into the HD gallery by
     * DownLoadPhotoService; downloadRequest waits for its result. The pager also reports the starting page
     * when it is the first one, so the photo already asked for is not asked for again.
     */
    public final void downloadOriginal(PhotoSnapBean photo) {
        // The comparison is by reference. Once onResult replaces the URL with the file path, a
        // later call asks again only if that path still starts with "http".
        if (photo != downloadRequest.photoSnap && photo.getPhotoState() == 2 && photo.getPhotoUrl().startsWith("http")) {
            downloadRequest.photoSnap = photo;
            // Both fields are set before the service starts, so the receiver already has the photo
            // and callback when a result arrives.
            downloadRequest.callback = this;
            // The whole bean is passed to the service as the "PhotoSnapBean" extra.
            startService(new Intent(this, DownLoadPhotoService.class).putExtra("PhotoSnapBean", photo));
        }
    }

    /**
     * A downloaded original is shown from the HD gallery; a failed one is asked for again after 3 s
     * (reloadTimer).
     */
    @Override
    public void onResult(DownLoadPhotoSnapBean snapBean, boolean isSuccess) {
        // The result always applies to downloadRequest.photoSnap, the last photo asked for, which
        // need not be the page now shown.
        if (isSuccess) {
            // The bean in photoBeanList is updated in place, so rebinding the pages shows the
            // local file; notifyDataSetChanged rebinds every page.
            downloadRequest.photoSnap.setPhotoUrl(snapBean.getFilePath());
            zoomImageAdapter.notifyDataSetChanged();
        } else {
            reloadTimer.start();
        }
    }

    /**
     * Created in onCreate; bindService and unbindService must get this same object.
     */
    public ServiceConnection serviceConnection;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape hides the menu and system bars; any other orientation shows them.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //增加适配当地语言
        if (AppUtils.getLanguage().equals("de")) {
            applyHDText.setTextSize(11);
        } else {
            applyHDText.setTextSize(12);
        }
        // The first resume after a share clears the flag before cleaning up, so the cleanup runs
        // once per share.
        if (shareFlag){
            shareFlag = false;

            if (null == shareHelper) {
                shareHelper = new ImageSaver();
            }
            shareHelper.deleteShareTempImages(this);

        }

        // Checked on each resume against the page current at that moment.
        if (photoBeanList.get(position).getPhotoState() == 2) {
            tv_hd.setVisibility(View.VISIBLE);
        } else {
            tv_hd.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers are cancelled but kept, so they can start again after the activity resumes;
        // onDestroy also drops them.
        if (hdApplyTimer != null) {
            hdApplyTimer.cancel();
        }
        if (applyResultTimer != null) {
            applyResultTimer.cancel();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the binding and receiver registration made in onCreate.
        unbindService(serviceConnection);// 解绑服务
        downloadRequest.context.unregisterReceiver(downloadRequest.receiver);
        // Setting the timers to null after cancelling releases them along with the activity
        // reference they were built with.
        if (null != applyResultTimer) {
            applyResultTimer.cancel();
            applyResultTimer = null;
        }
        if (null != hdApplyTimer) {
            hdApplyTimer.cancel();
            hdApplyTimer = null;
        }
    }

    @OnClick({R.id.detailLayout, R.id.shareLayout, R.id.saveLayout, R.id.deleteLayout, R.id.backButton
            , R.id.applyHDLayout})
    public void onViewClicked(View view) {
        // The click is ignored whenever AppUtils.isClickAllowed returns false.
        if (!AppUtils.isClickAllowed(view)) {
            return;
        }
        // Assigned at most once per click, in the apply or the delete branch, so the lambdas below
        // can capture it.
        CustomDialog customDialog;
        switch (view.getId()) {
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.detailLayout:
                Log.d(TAG, "onClick: 查看详情");
                Intent intent;
                // The current bean goes to SnapDetailActivity as the "PhotoSnapBean" extra.
                intent = new Intent(SnapPhotoViewerActivity.this, SnapDetailActivity.class);
                intent.putExtra("PhotoSnapBean", photoBeanList.get(position));
                startActivity(intent);
                break;
            case R.id.applyHDLayout:
                // 申请原图
                boolean skipApplyDialog = PreferenceManager.getInstance().getStore().getBoolean("ApplyHD",false);


                // State 1 cancels at once with no dialog, whatever the "ApplyHD" setting;
                // otherwise a stored "ApplyHD" true applies with no dialog, and false opens the
                // confirmation dialog.
                if (photoBeanList.get(position).getPhotoState() == 1) {

                    //标识为正在申请，则可以取消申请
                    cancelApply(photoBeanList.get(position));
                }else if (skipApplyDialog){
                    upLoadPhotoRequest(photoBeanList.get(position));
                }else {


                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(SnapPhotoViewerActivity.this);
                builder.setLayout(R.layout.dialog_normal_style2);
                customDialog = builder.show();
                // The box starts unchecked, as the layout shows it.
                skipApplyHdConfirm = false;

                // The message is two strings joined with a blank line and followed by a newline.
                TextView tv_text = customDialog.findViewById(R.id.tv_text);
                tv_text.setText(APP.context.getString(R.string.expression_photo_apply_tips) + "\n\n"
                        + APP.context.getString(R.string.expression_photo_apply_tips2) + "\n");

                // The image is set from the flag before it flips: with the flag false, the first
                // tap shows ico_check_box_true and then sets the flag to true.
                customDialog.findViewById(R.id.img_bt).setOnClickListener(v1 -> {

                    if (skipApplyHdConfirm) {
                        ImageLoaderUtils.display(getApplicationContext(),
                                getApplicationContext().getResources().getDrawable(R.drawable.
                                        ico_check_box_fasle), customDialog.findViewById(R.id.img_bt));
                    } else {
                        ImageLoaderUtils.display(getApplicationContext(),
                                getApplicationContext().getResources().getDrawable(R.drawable.
                                        ico_check_box_true), customDialog.findViewById(R.id.img_bt));
                    }
                    //点击后改变选中状态
                    skipApplyHdConfirm = !skipApplyHdConfirm;
                }
                );


                // OK goes through confirmApplyHd, which stores the checkbox as "ApplyHD" and then
                // acts on the current photo.
                customDialog.findViewById(R.id.bt_ok).setOnClickListener(v1 -> confirmApplyHd(customDialog, v1));
                customDialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> customDialog.dismiss());
                }
                break;

            case R.id.deleteLayout:
                Log.d(TAG, "onClick: 删除缩略图");
                // Captured at click time, and this bean is the one passed to deletePhoto or
                // confirmDelete.
                PhotoSnapBean photoBean = photoBeanList.get(position);
                // A stored "delete" true skips the dialog and deletes at once.
                boolean skipDeleteDialog = PreferenceManager.getInstance().getStore().getBoolean("delete",false);
            if (skipDeleteDialog){
                    deletePhoto(photoBean);
            }else {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(SnapPhotoViewerActivity.this);
                builder.setLayout(R.layout.dialog_normal_style1);
                customDialog = builder.show();
                // The box starts unchecked, as the layout shows it.
                skipDeleteConfirm = false;
                TextView textView = customDialog.findViewById(R.id.tv_text);
                textView.setText(R.string.expression_photo_sure_delete);
                // This dialog layout's extra tip line is hidden for deletion.
                customDialog.findViewById(R.id.tv_tip).setVisibility(View.GONE);
                // Same toggle as the HD dialog, writing skipDeleteConfirm instead.
                customDialog.findViewById(R.id.img_bt).setOnClickListener(v1 -> {
                    if (skipDeleteConfirm) {
                        ImageLoaderUtils.display(getApplicationContext(),
                                getApplicationContext().getResources().getDrawable(R.drawable.
                                        ico_check_box_fasle), customDialog.findViewById(R.id.img_bt));
                    } else {
                        ImageLoaderUtils.display(getApplicationContext(),
                                getApplicationContext().getResources().getDrawable(R.drawable.
                                        ico_check_box_true), customDialog.findViewById(R.id.img_bt));
                    }
                    //点击后改变选中状态
                    skipDeleteConfirm = !skipDeleteConfirm;
                });
                // OK goes through confirmDelete, which stores the checkbox as "delete" before
                // deleting.
                customDialog.findViewById(R.id.bt_ok).setOnClickListener(v -> confirmDelete(photoBean,customDialog, v));
                customDialog.findViewById(R.id.bt_cancel).setOnClickListener(v -> customDialog.dismiss());
            }
                break;
            case R.id.saveLayout:
                // Runtime permissions exist from API 23 (M); below it, the permissions declared
                // for the app are granted at install, so the save runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasP = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasP2 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    // Both storage permissions must be granted; request code 1 marks a save for
                    // onRequestPermissionsResult.
                    if ((hasP == PackageManager.PERMISSION_GRANTED) && (hasP2 == PackageManager.PERMISSION_GRANTED)) {
                        savePhoto();
                    } else {
                        //申请权限
                        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
                    }
                } else {
                    savePhoto();
                }
                break;

         case R.id.shareLayout:
                // Created before the permission check so shareCurrentPhoto finds it, whether the
                // share runs now or after the permission result with request code 2.
                if (null == shareHelper) {
                    shareHelper = new ImageSaver();
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int hasP = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasP2 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if ((hasP == PackageManager.PERMISSION_GRANTED) && (hasP2 == PackageManager.PERMISSION_GRANTED)) {
                        shareCurrentPhoto();
                    } else {
                        //申请权限
                        requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE }, 2);
                    }
                } else {
                    shareCurrentPhoto();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the save and 2 is the share, matching the codes passed to
        // requestPermissions.
        if (1 == requestCode) {
            // 保存图片权限
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                savePhoto();
            }
            else
            {
                // On refusal a dialog offers to open this app's settings page, where the
                // permissions can be granted by hand.
                AlertDialog mAlertDialog = new AlertDialog.Builder(this).setMessage("Save pictures need read and write permissions, please go to set").setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // ACTION_APPLICATION_DETAILS_SETTINGS takes a "package:" URI naming the
                        // app.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    // The negative button only closes the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                mAlertDialog.show();
            }
        } else if (2 == requestCode) {
            //分享图片权限
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                shareCurrentPhoto();
            }
            else
            {
                // Same refusal dialog as for saving, with sharing text.
                AlertDialog mAlertDialog = new AlertDialog.Builder(this).setMessage("Share pictures need read and write permissions, please go to set").setPositiveButton("Set", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
                mAlertDialog.show();
            }
        }
    }

    /**
     * 根据当前图片的HD状态，更改HD图标的显示
     */
    public final void initButtonState(int pState, int snapType) {
        // snapType is checked first, but states 0 and 1 enable the layout again: snapType 1 with
        // state 0 ends enabled, and only state 2 (or a value outside 0 to 2) leaves it disabled.
        Log.d(TAG, "initButtonState: state:" + pState);
        if (snapType == 1) {
            applyHDLayout.setEnabled(false);
        } else {
            applyHDLayout.setEnabled(true);
        }
        // States 0 and 1 differ only in the label text; in state 1 a tap on the layout cancels the
        // application instead of applying.
        if (pState == 0) {//可点击申请原图
            ImageView imageview = (ImageView) applyHDLayout.getChildAt(0);
            imageview.setImageResource(R.drawable.icon_apply_hd);
            TextView tv = (TextView) applyHDLayout.getChildAt(1);
            tv.setText(getString(R.string.expression_photo_apply_hd));
            applyHDLayout.setEnabled(true);
            applyHDImg.setImageDrawable(APP.context.getResources().getDrawable(R.drawable.icon_apply_hd));
            applyHDText.setTextColor(APP.context.getResources().getColor(R.color.black_text));

        } else if (pState == 1) {//正在申请中
            ImageView imageview = (ImageView) applyHDLayout.getChildAt(0);
            imageview.setImageResource(R.drawable.icon_apply_hd);
            TextView tv = (TextView) applyHDLayout.getChildAt(1);
            tv.setText(getString(R.string.expression_photo_applying));
            applyHDLayout.setEnabled(true);
            applyHDImg.setImageDrawable(APP.context.getResources().getDrawable(R.drawable.icon_apply_hd));
            applyHDText.setTextColor(APP.context.getResources().getColor(R.color.black_text));
        } else if (pState == 2) {//HD状态，不能点击
            // State 2 keeps the current label and tints the existing icon drawable grey with a
            // SRC_ATOP color filter, so only its non-transparent pixels take the color.
            ImageView imageview = (ImageView) applyHDLayout.getChildAt(0);
            imageview.setImageResource(R.drawable.icon_apply_hd);

            applyHDLayout.setEnabled(false);
            Drawable icon = applyHDImg.getDrawable();
            icon.setColorFilter(APP.context.getResources().getColor(R.color.button_disagree), PorterDuff.Mode.SRC_ATOP);
            applyHDImg.setImageDrawable(icon);
            applyHDText.setTextColor(APP.context.getResources().getColor(R.color.button_disagree));

        }
    }

    /**
     * 取消原图申请
     */
    public final void cancelApply(PhotoSnapBean snapBean) {
        // The single picId is moved into a String[] through a list.
        List<String> idLists = new ArrayList<>();
        idLists.add(snapBean.getPicId());
        String[] ids = new String[idLists.size()];
        ids = idLists.toArray(ids);

        // currentBean records the photo of the latest server request, shared with the apply and
        // delete paths.
        currentBean = snapBean;
        // The single picId is wrapped in an array because deleteUploadRequestByPicIds takes a list of ids.
        Observable<RequestPhotoResultBean> observable = RetrofitHolder.getApi().deleteUploadRequestByPicIds(SessionInfo.INSTANCE.getUserAccount(),"YOUR_HASH_KEY",SessionInfo.INSTANCE.getLoginId(), ids);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            RequestPhotoResultBean response;

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is stored in the disposable field the observers in this class
                // share.
                disposable = d;
            }

            @Override
            public void onNext(Object o) {
                // onNext only stores the response; onComplete acts on it after the stream ends.
                response = (RequestPhotoResultBean) o;
                resultCode = response.getCode();
                lastAction = "deleteUploadRequestByPidId";
            }


            @Override
            public void onError(Throwable e) {
                dismissWaitingDialog();
                // Only an UnknownHostException shows a toast; any other error just closes the
                // waiting dialog.
                if (e instanceof UnknownHostException) {
                    showToast(R.string.expression_other_network_err);
                }
            }

            @Override
            public void onComplete() {
                Log.d(TAG, "onComplete: 申请成功");
                // Code 2018 opens the login error dialog; 0xc00 applies the cancel, 0xc01 shows
                // the failure text, and any other code is shown after the unknown-error text.
                if (response.getCode() == 2018) {
                    showLoginErrorDialog();
                } else if (response.getCode() == 0xc00) {
                    //取消请求成功
                    showToast(APP.context.getString(R.string.expression_photo_cancel_application));
                    // The photo goes back to state 0 in the adapter and in the broadcast, so the
                    // next tap applies again.
                    zoomImageAdapter.updatePhotoState(snapBean,0);
                    Intent intentCancel = new Intent();
                    intentCancel.setAction(BroadcastActions.UPDATE_SNAP_STATE);
                    intentCancel.putExtra("PhotoSnapBean", snapBean);
                    intentCancel.putExtra("state", 0);
                    sendBroadcast(intentCancel);
                        // The button is refreshed for the current page, which is the cancelled
                        // photo when the cancel came from the menu or dialog.
                        initButtonState(photoBeanList.get(position).getPhotoState(),photoBeanList.get(position).getSnapType());
                } else if (response.getCode() == 0xc01) {
                    showToast(APP.context.getString(R.string.expression_photo_apply_fail));
                } else {
                    showToast(APP.context.getString(R.string.unknown_error) + ":" + response.getCode());
                }
            }
        });
    }

    /**
     * 申请原图
     */

    public final void upLoadPhotoRequest(PhotoSnapBean photoBean) {
        Log.d(TAG, "upLoadPhotoRequest: 申请原图");
        // The same key string is passed to every API call in this class.
        String hash_key = "YOUR_HASH_KEY";
        String loginId = SessionInfo.INSTANCE.getLoginId();
        String userAccount = SessionInfo.INSTANCE.getUserAccount();

        List<String> idLists = new ArrayList<>();
        idLists.add(photoBean.getPicId());
        String[] ids = new String[idLists.size()];
        ids = idLists.toArray(ids);

        // Applying for HD takes two calls. checkAccountLogin comes first, and only code 2019 goes on
        // to uploadPhotoRequest. Code 2018 opens the login error dialog, and any other code does nothing.
        Observable<BaseEntity> observable = RetrofitHolder.getApi().checkAccountLogin(userAccount, hash_key, loginId);

        // currentBean is set before the login check starts.
        currentBean = photoBean;

        // ids is reassigned above, so it is not effectively final; the anonymous observer captures
        // this copy instead.
        String[] finalIds = ids;
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Object o) {
                BaseEntity entity = (BaseEntity) o;
                if (entity.getCode() == 2018) {
                    showLoginErrorDialog();
                } else if (entity.getCode() == 2019) {
                    // The static helper receives the activity explicitly and hands it to
                    // SnapUploadObserver.
                    sendApplyHdRequest(SnapPhotoViewerActivity.this, finalIds, photoBean);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Network lookup failures show a toast; other errors are silent.
                if (e instanceof UnknownHostException) {
                    showToast(R.string.expression_other_network_err);
                }
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * 提交原图申请，结果交给 SnapUploadObserver 处理
     */
    public static void sendApplyHdRequest(SnapPhotoViewerActivity activity, String[] picIds, PhotoSnapBean photoBean) {
        // The same account, key and login id as the login check are sent, read again from
        // SessionInfo.
        Observable<RequestPhotoResultBean> observable = RetrofitHolder.getApi().uploadPhotoRequest(SessionInfo.INSTANCE.getUserAccount(),"YOUR_HASH_KEY",SessionInfo.INSTANCE.getLoginId(), picIds);

        // SnapUploadObserver gets the activity and the photo, so the response is handled outside
        // this method.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SnapUploadObserver(activity, photoBean));

    }

    /**
     * 删除照片
     *
     * @param photoBean
     */
    public final void  deletePhoto(PhotoSnapBean photoBean)
    {
        // Cancel then start restarts hdApplyTimer from its full 180000 ms, even when a previous
        // delete is still counting.
        if (hdApplyTimer != null)
            hdApplyTimer.cancel();
        hdApplyTimer.start();
        currentBean = photoBean;
        // The API takes an array of ids, so the single picId is wrapped here.
        String[] ids = {photoBean.getPicId()};
        Observable<RequestPhotoResultBean> observable = RetrofitHolder.getApi().deletePhotoSnap(SessionInfo.INSTANCE.getUserAccount(),"YOUR_HASH_KEY",SessionInfo.INSTANCE.getLoginId(),ids);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {
            RequestPhotoResultBean response;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                Log.d("Logger", "onSubscribe");
            }

            @Override
            public void onNext(Object o) {
                response = (RequestPhotoResultBean) o;
                // The response and its code are kept for onComplete, which reads the code again.
                resultCode = response.getCode();

                lastAction = "deletePhotoSnap";
                Log.d("Logger", "onNext");
            }

            @Override
            public void onError(Throwable e) {
                // An error stops the countdown before the waiting dialog is closed.
                if (hdApplyTimer != null) {
                    hdApplyTimer.cancel();
                }
                dismissWaitingDialog();
                if (e instanceof UnknownHostException) {
                    showToast(R.string.expression_other_network_err);
                }
                Log.d("Logger", "onError");
            }

            @Override
            @SuppressLint("WrongConstant")
            public void onComplete() {
                // While remainingTime is below 59000 ms (59 s), the response is not handled here:
                // the waiting dialog is shown again and applyResultTimer is started instead. Only at 59 s or
                // more does the code below act on the response code.
                if (remainingTime<59000){

                    // The dialog is closed and reopened before applyResultTimer (500 ms in 100 ms
                    // ticks) starts.
                    dismissWaitingDialog();
                    showWaitingDialog();
                    if (applyResultTimer != null)
                    {
                    applyResultTimer.start();
                    }
                }else {

                // On the handled branch the countdown stops before the response code is read.
                if (hdApplyTimer != null) {
                    hdApplyTimer.cancel();
                }
                Log.d("Logger", "onComplete");
                Log.d(TAG, "onComplete: 删除成功");
                // Code 2018 opens the login error dialog, 1028 applies the delete, 1029 shows the
                // failure text, and any other code is shown after the unknown-error text.
                if (response.getCode() == 2018) {
                    showLoginErrorDialog();

                } else if (response.getCode() == 1028) {
                    showToast(APP.context.getString(R.string.expression_photo_del_success));
                    // The adapter drops the photo, and the broadcast sends the same bean on so
                    // other receivers can drop it too.
                    zoomImageAdapter.removePhoto(photoBean);
                    Intent intent = new Intent();
                    intent.setAction(BroadcastActions.DELETE_SNAP_PHOTO);
                    intent.putExtra("PhotoSnapBean", photoBean);
                    sendBroadcast(intent);
                    // This guards the index after removal: with 3 photos and position 2, a list of
                    // 2 fails 2 > 2 and the button is left as it was.
                    if (photoBeanList.size() > position) {
                            initButtonState(photoBeanList.get(position).getPhotoState(),photoBeanList.get(position).getSnapType());
                    }
                } else if (response.getCode() == 1029) {
                    showToast(APP.context.getString(R.string.expression_photo_del_fail));
                } else {
                    showToast(APP.context.getString(R.string.unknown_error) + ":" + response.getCode());
                }
            }
            }
        });
    }

    /**
     * 保存图片到本地
     */
    public final void savePhoto() {
        if (downloadBinder != null) {
            // The photo is queued on the download service, and the save shown, only while
            // downloadBinder is set.
            PhotoSnapBean photo=photoBeanList.get(position);
            // The success toast follows the queueing at once, not the end of the download.
            downloadBinder.addToQueue(photo);
            //提示下载成功
            showToast(APP.context.getString(R.string.expression_photo_save_success));
        }
    }

    /**
     * Shows the menu and clears fullscreen; from API 23 the status bar gets dark icons and the
     * layout extends behind it, while older versions just reset the flags to visible.
     */
    public final void showSystemUi() {
        layoutMenu.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /**
     * Hides the menu and both system bars; IMMERSIVE_STICKY lets a swipe show them for a moment
     * without leaving this mode. LIGHT_STATUS_BAR is added only from API 23, where it exists.
     */
    public final void hideSystemUi() {
        layoutMenu.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    //以下为分享图片 //

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the share chooser started in shareCurrentPhoto; its return closes the
        // waiting dialog that method opened, whatever the result code.
        if (requestCode == 0) {
            dismissWaitingDialog();
        }
    }

    /**
     * 分享当前图片
     */
    public final void shareCurrentPhoto() {

        // Closed in onActivityResult after the chooser returns, or in onError if the images can't
        // be prepared.
        showWaitingDialog();

        //产生分享图片资源
        List<PhotoSnapBean> clickedPhotoBeans = new ArrayList<>();
        // Only the current page's photo is shared, as a one-item list.
        clickedPhotoBeans.add(photoBeanList.get(position));
        // ShareImageSource is the subscribe function behind Observable.create; it runs on an io
        // thread and emits the list of image paths.
        Observable.create(new ShareImageSource(new ArrayList<>(clickedPhotoBeans), this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        ArrayList shareImagePaths = (ArrayList) o;
                        // The paths go into the share intent, started for a result with request
                        // code 0.
                        startActivityForResult(shareHelper.buildShareIntent(SnapPhotoViewerActivity.this, shareImagePaths), 0);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissWaitingDialog();
                        // Only a network lookup failure shows a toast after the dialog closes.
                        if(e instanceof UnknownHostException) {
                            showToast(R.string.expression_other_network_err);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Set right after subscribing, before the paths are ready, so the next onResume deletes
        // the temporary images.
        shareFlag = true;
    }

    /**
     * 申请原图，
     */
    public void confirmApplyHd(CustomDialog dialog, View v1) {
            // Stored only when OK is pressed; once true, later taps on the HD button skip this
            // dialog.
            PreferenceManager.getInstance().getStore().putBoolean("ApplyHD",skipApplyHdConfirm);

        // The state is read again at confirmation; any state other than 0 or 1 just closes the
        // dialog.
        if (photoBeanList.get(position).getPhotoState() == 0) {//可点击申请原图
            upLoadPhotoRequest(photoBeanList.get(position));
        } else if (photoBeanList.get(position).getPhotoState() == 1) {//正在申请中
            cancelApply(photoBeanList.get(position));
        }
        dialog.dismiss();

    }

    /**
     * 删除图片
     */
    public void confirmDelete(PhotoSnapBean photoBean, CustomDialog dialog, View v) {
        // Stored only when OK is pressed; once true, later deletes skip the dialog.
        PreferenceManager.getInstance().getStore().putBoolean("delete",skipDeleteConfirm);
        // The photo is the one captured when the delete button was clicked.
        deletePhoto(photoBean);

        dialog.dismiss();
    }

    public void showToast(String strMsg)
    {
        // A fresh view is inflated on each call with no parent, so the toast owns it.
        dialogView = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.dialog_show,null);
        TextView textView = dialogView.findViewById(R.id.tv_text);
        textView.setText(strMsg);
        toast2 = new Toast(this.getApplicationContext());
        toast2.setView(dialogView);
        // The toast is centered with no offset and shown for the long duration.
        toast2.setGravity(Gravity.CENTER,0,0);
        toast2.setDuration(Toast.LENGTH_LONG);
        toast2.show();
    }
}

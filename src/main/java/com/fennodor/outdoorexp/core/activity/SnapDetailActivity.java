/*
 * Shows the details of one photo snapshot passed as a parcelable extra: device id, name, formatted
 * capture time, and an HD photo, thumbnail or video-thumbnail label. It then loads the file itself
 * in the background. The loading is an RxJava chain whose SnapFileLoader source runs on the IO
 * scheduler and whose SnapDetailObserver receives results on the main thread. Without the extra,
 * only the title is set.
 */
package com.fennodor.outdoorexp.core.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import app.util.AppUtils;

import app.ui.listener.SnapDetailObserver;
import app.ui.listener.SnapFileLoader;

import io.reactivex.Observable;

public class SnapDetailActivity extends BaseActivity {


    @BindView(R.id.backButton)
    public ImageView backButton;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.textViewPhotoSnapName)
    public TextView textViewPhotoSnapName;
    @BindView(R.id.textViewphotoSnapTime)
    public TextView textViewphotoSnapTime;
    @BindView(R.id.textViewDeviceID)
    public TextView textViewDeviceID;
    @BindView(R.id.textViewType)
    public TextView textViewType;
    @BindView(R.id.textViewSizeValue)
    public TextView textViewSizeValue;
    @BindView(R.id.textViewSize)
    public TextView textViewSize;
    public PhotoSnapBean photoSnap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snap_detail);
        ButterKnife.bind(this);
        title.setText(getString(R.string.expression_photo_detail));

        if(getIntent().hasExtra("PhotoSnapBean")){
            // Stays null if the extra is absent or holds null, and in that case everything below
            // is skipped.
            photoSnap= getIntent().getParcelableExtra("PhotoSnapBean");
        }

        if (photoSnap != null) {
            textViewDeviceID.setText(photoSnap.getDeviceId());
            textViewPhotoSnapName.setText(photoSnap.getPhotoSnapName());
            String snapTime;
            try {
                // Reformats a 14-digit yyyyMMddHHmmss value into yyyy-MM-dd HH:mm:ss. On any
                // exception the raw string is shown unchanged.
                snapTime= AppUtils.formatDate(photoSnap.getPhotoSnapTime(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss");
            }catch (Exception e){
                snapTime=photoSnap.getPhotoSnapTime();
            }
            textViewphotoSnapTime.setText(snapTime);
            String url = "";
            boolean containsHdUrl = false;

            // The HD URL wins whenever it is non-null and non-empty. Otherwise the snap URL is
            // used, even if it is empty.
            if (photoSnap.getPhotoUrl() != null && !photoSnap.getPhotoUrl().equals("")) {
                url = photoSnap.getPhotoUrl();
                containsHdUrl = true;
            } else {
                url = photoSnap.getPhotoSnapUrl();
                containsHdUrl = false;
            }
            if (containsHdUrl) {
                textViewType.setText(getString(R.string.expression_photo_type_photo_hd));
            } else {
                textViewType.setText(getString(R.string.expression_photo_type_photo_thumbnails));
            }

            // Snap type 1 overrides the label chosen above with the video-thumbnail text,
            // whichever URL was picked.
            if (photoSnap.getSnapType() == 1) {
                textViewType.setText(getString(R.string.expression_photo_type_video_thumbnails));
            }
            // load the file off the main thread and show the result on it
            Observable.create(new SnapFileLoader(this, url))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SnapDetailObserver(this));
        }
    }

}

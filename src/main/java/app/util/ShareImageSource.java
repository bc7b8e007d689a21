/*
 * Downloads each photo through Glide and emits the whole file list once, then completes. photoUrl
 * is used when non-empty, otherwise photoSnapUrl.
 */
package app.util;

import android.app.Activity;
import android.util.Log;

import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;

/**
 * 根据图片地址下载图片，封装成文件列表发送
 */
public class ShareImageSource implements ObservableOnSubscribe<ArrayList<File>> {
    public final ArrayList<PhotoSnapBean> photos;
    public final Activity activity;

    public ShareImageSource(ArrayList<PhotoSnapBean> data, Activity activity) {
        photos = data;
        this.activity = activity;
    }


    @Override
    public void subscribe(ObservableEmitter<ArrayList<File>> emitter) throws Exception {
        Log.d("ImageTool", "subscribe: 开始share");
        ArrayList<File> waitList = new ArrayList<>();
        for (PhotoSnapBean bean : photos) {
            File imageFile;
            String url;
            if (bean.getPhotoUrl() != null && !bean.getPhotoUrl().equals("")) {
                url = bean.getPhotoUrl();
            } else {
                url = bean.getPhotoSnapUrl();
            }
            imageFile = com.bumptech.glide.Glide.with(activity).asFile().load(url)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            waitList.add(imageFile);
        }
        emitter.onNext(waitList);
        emitter.onComplete();
    }
}

/*
 * Fetches the image at path through Glide as a File and emits it once, then completes.
 * Integer.MIN_VALUE sizes ask for the original dimensions, and get blocks until the file is ready,
 * so this must be subscribed off the main thread; an exception from get reaches the observer's
 * onError.
 */
package app.ui.listener;

import com.bumptech.glide.Glide;
import com.fennodor.outdoorexp.core.activity.SnapDetailActivity;

import com.bumptech.glide.request.FutureTarget;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

// 指定地址的图片下载器
public class SnapFileLoader implements ObservableOnSubscribe<File> {

    public final SnapDetailActivity activity;
    public final String path;
    public SnapFileLoader(SnapDetailActivity activity, String path){
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void subscribe(ObservableEmitter<File> emitter) throws Exception {
        // 以原始尺寸同步获取图片文件
        FutureTarget<File> originalTarget =
                Glide.with(activity)
                        .asFile()
                        .load(path)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        File file = originalTarget.get();
        emitter.onNext(file);
        emitter.onComplete();
    }
}

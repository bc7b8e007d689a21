/*
 * Receives the image file fetched for SnapDetailActivity, decodes it to read its pixel size, and
 * shows width*height plus the file size. The Disposable joins the activity's compositeDisposable,
 * and onError closes the waiting dialog, showing a message only for an unresolved host.
 */
package app.ui.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fennodor.outdoorexp.core.activity.SnapDetailActivity;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.UnknownHostException;

/**
 * SnapDetailActivity的RxJava的Observer实现类
 */
public class SnapDetailObserver implements Observer {
    public final SnapDetailActivity activity;

    public SnapDetailObserver(SnapDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSubscribe(Disposable d) {
        activity.compositeDisposable.add(d);
    }

    @Override
    public void onNext(Object t) {
        File file = (File) t;
        // The whole image is decoded just to read its width and height.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

        activity.textViewSize.setText(bitmap.getWidth() + "*" + bitmap.getHeight());
        Log.d("SnapDetailActivity", "onNext: file.length():" + file.length());
        // Sizes use 1000-based units. For 2,345,678 bytes, 2,345,678/1000/1000 is 2, so the first
        // branch rounds 234.5678 to 235 and shows 2.35M; for 456,789 bytes the second rounds
        // 45678.9 to 45679 and shows 456.79K.
        if(file.length()/1000/1000 >= 1){
            activity.textViewSizeValue.setText( (Math.round((float)file.length()*100/1000/1000)) / 100.0f + "M");
        } else {
            activity.textViewSizeValue.setText( (Math.round((float)file.length()*100/1000)) / 100.0f + "K");
        }

    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }

    @Override
    public void onComplete() {

    }
}

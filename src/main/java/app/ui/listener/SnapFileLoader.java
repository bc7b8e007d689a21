package app.ui.listener;

import com.bumptech.glide.Glide;
import com.fennodor.outdoorexp.core.activity.SnapDetailActivity;

import e.d.a.r.f_2;

import g.a.o.e.b.b;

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
        f_2 originalTarget =
                (f_2) Glide.with(activity)
                        .m()
                        .load(path)
                        .J(Integer.MIN_VALUE, Integer.MIN_VALUE);
        File file = (File) originalTarget.get();
        b.a<File> createEmitter = (b.a) emitter;
        createEmitter.e(file);
        createEmitter.b();
    }
}

/*
 * Observer that only logs each response's result code under the DownLoadHelper tag; subscription,
 * errors and completion are ignored.
 */
package app.download.photo;

import android.util.Log;

import com.fennodor.outdoorexp.model.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DownloadLogSubscriber implements Observer {

	@Override
	public void onSubscribe(Disposable d) {
	}

	@Override
	public void onNext(Object o) {
		// Each item is cast to BaseEntity, so any other item type throws ClassCastException here.
		BaseEntity baseEntity = (BaseEntity) o;
		Log.d("DownLoadHelper",
				"onNext: 结果:"
						+ baseEntity.getCode());
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onComplete() {
	}
}

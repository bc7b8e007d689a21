/*
 * Observable source that hands an already-known BaseEntity to each subscriber as one onNext.
 */
package app.account.recovery;

import com.fennodor.outdoorexp.model.BaseEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ResetPasswordEmitter implements ObservableOnSubscribe<BaseEntity> {
	public ResetPasswordEmitter(BaseEntity entity) {
		this.entity = entity;
	}

	@Override
	public void subscribe(ObservableEmitter<BaseEntity> emitter) throws Exception {
		// Only onNext is emitted and no onComplete follows, so the stream stays open after the
		// entity.
		emitter.onNext(entity);
	}

	public final BaseEntity entity;
}

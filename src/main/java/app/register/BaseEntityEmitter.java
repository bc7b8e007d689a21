/*
 * Lets a BaseEntity already in hand be used through Observable.create: each subscriber receives
 * that single entity by onNext, and this emitter never calls onComplete or onError.
 */
package app.register;

import com.fennodor.outdoorexp.model.BaseEntity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class BaseEntityEmitter implements ObservableOnSubscribe<BaseEntity> {
    public final BaseEntity entity;

    public BaseEntityEmitter(BaseEntity entity) {
        this.entity = entity;
    }

    @Override
    public void subscribe(ObservableEmitter<BaseEntity> emitter) throws Exception {
        emitter.onNext(entity);
    }
}

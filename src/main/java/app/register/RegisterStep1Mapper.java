/*
 * Chains the first registration call to the email request. A response with code 2001 is replaced
 * by a sendIdentifyEmail call for the stored account. Any other response is passed on unchanged.
 */
package app.register;

import com.fennodor.outdoorexp.model.BaseEntity;

import app.api.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RegisterStep1Mapper implements Function {
    public final String account;

    public RegisterStep1Mapper(String account) {
        this.account = account;
    }

    @Override
    public Object apply(Object s) throws Exception {
        BaseEntity entity = (BaseEntity)s;
        if (entity.getCode() == 2001) {
            // Both branches subscribe on the io scheduler and deliver on the main thread, so a
            // downstream observer can update views directly.
            return RetrofitHolder.getApi().sendIdentifyEmail(account,"NITEforce").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
        else {
            // 其他结果原样传给下游
            return Observable.create(new BaseEntityEmitter(entity)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}

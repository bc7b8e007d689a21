/*
 * Chains the account check into the identification-email request. A response with code 2000
 * becomes the email call for the stored account; any other response is emitted again unchanged.
 */
package app.account.recovery;

import com.fennodor.outdoorexp.model.BaseEntity;

import app.api.RetrofitHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class FindPasswordStep1Mapper implements Function {
	public FindPasswordStep1Mapper(String account) {
		this.account = account;
	}

	@Override
	public Object apply(Object o) throws Exception {
		BaseEntity baseEntity = (BaseEntity) o;
		// Both branches return an Observable subscribed on io and observed on the main thread, so
		// downstream UI code runs on the main thread either way.
		return baseEntity.getCode() == 2000 ?
			RetrofitHolder.getApi().sendIdentifyEmail(account, "NITEforce")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				: Observable.create(new BaseEntityEmitter(baseEntity))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
	}

	public final String account;
}

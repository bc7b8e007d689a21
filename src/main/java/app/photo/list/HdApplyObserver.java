/*
 * RxJava observer for the reply to a request over a list of photos: the subscription goes to the
 * presenter, each onNext replaces the stored reply, and onComplete acts on the last one. On
 * completion it leaves select mode, matches the reply's content ids against its photos and chooses
 * by reply code: 1028 and 2033 show different toasts but both set the matched photos to state 1
 * through PhotoListFragment.updatePhotoState. HdApplyCancelObserver follows the same flow but sets
 * state 0 on code 3072. The presenter's view is cast to BaseFragment and PhotoListFragment, so it
 * must be both.
 */
package app.photo.list;

import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.RequestPhotoResultBean;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles the reply to a photo request. It keeps the last emitted result and acts on it only when
 * the stream completes.
 */
public class HdApplyObserver implements Observer<RequestPhotoResultBean> {
    /**
     * Receives the disposable in onSubscribe, and its view gets every UI call.
     */
    public final PhotoListPresenter presenter;
    /**
     * The candidates for matching; their order fixes the order of the matched list.
     */
    public final ArrayList<PhotoSnapBean> photos;
    /**
     * Stays null until onNext first runs; a later onNext overwrites it.
     */
    public RequestPhotoResultBean response;

    public HdApplyObserver(PhotoListPresenter presenter, ArrayList<PhotoSnapBean> photos) {
        this.presenter = presenter;
        this.photos = photos;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored on the presenter so the presenter can dispose the request.
        presenter.disposable = d;
    }

    @Override
    public void onNext(RequestPhotoResultBean entity) {
        // Only the latest reply is kept. onComplete reads this field.
        this.response = entity;
    }

    @Override
    public void onError(Throwable e) {
        // An unknown host shows a message as the waiting dialog closes. Any other error just closes
        // the dialog.
        if (e instanceof UnknownHostException) {
            ((BaseFragment) presenter.view).showToastDelayed(R.string.expression_other_network_err);
        } else {
            ((BaseFragment) presenter.view).dismissWaitingDialog();
        }
    }

    /**
     * exitSelectMode comes first, so select mode ends whatever code the reply carries.
     */
    @Override
    public void onComplete() {
        ((PhotoListFragment) presenter.view).exitSelectMode();
        Log.d("PhotoListPresenter", "onComplete: \u7533\u8bf7\u6210\u529f");
        // Declared outside the try so the catch fallback and the code branches use the same
        // variable.
        ArrayList<PhotoSnapBean> resultPhotoSnapBeanList;
        try {
            resultPhotoSnapBeanList = new ArrayList<PhotoSnapBean>();
            // Picks the local photos whose pic id appears in the reply. The result follows the
            // order of photos, e.g. photos A,B,C with content [C,A] gives [A,C]. A photo is added
            // once per matching id.
            List<String> resultNames = response.getContent();
            //找到对应的资源
            for (PhotoSnapBean photoSnapBean : photos) {
                // One pass over all content ids per photo, so matching costs the number of photos
                // times the number of ids.
                for (String resultPicId : resultNames) {
                    if (photoSnapBean.getPicId().equals(resultPicId)) {
                        resultPhotoSnapBeanList.add(photoSnapBean);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while matching falls back to an empty list, so the code branches below
            // still run.
            resultPhotoSnapBeanList = new ArrayList<PhotoSnapBean>();
        }
        // Codes 1028 and 2033 set the matched photos to state 1 after their toast. 2018, 1029 and
        // unlisted codes only close the waiting dialog, with extra UI for 2018 and unlisted codes.
        if (response.getCode() == 2018) {
            ((BaseFragment) presenter.view).dismissWaitingDialog();
            ((BaseFragment) presenter.view).showLoginError();
        }
        else if (response.getCode() == 1028) {
            //申请成功,更新为已申请
            ((BaseFragment) presenter.view).showToastDelayed(R.string.request_original_success);
            ((PhotoListFragment) presenter.view).updatePhotoState(resultPhotoSnapBeanList, 1);
        } else if (response.getCode() == 2033) {
            //单日超量申请
            ((BaseFragment) presenter.view).showToastDelayed(R.string.expression_photo_too_many_apply);
            ((PhotoListFragment) presenter.view).updatePhotoState(resultPhotoSnapBeanList, 1);
        }
        else if (response.getCode() == 1029) {
            ((BaseFragment) presenter.view).dismissWaitingDialog();
        } else {
            //有其他错误
            ((BaseFragment) presenter.view).dismissWaitingDialog();
            ((BaseFragment) presenter.view).showToastMessage(APP.context.getString(R.string.unknown_error) + ":" + response.getCode());
        }
    }

}

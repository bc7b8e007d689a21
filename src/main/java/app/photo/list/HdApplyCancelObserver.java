/*
 * RxJava observer for a reply that lists pic ids: it hands its subscription to the presenter,
 * keeps the last reply, and acts only on completion. onComplete leaves select mode, matches the
 * reply's content ids against the photos it was built with and, for code 3072, shows a toast and
 * sets those photos to state 0. It works like HdApplyObserver, but on error it always closes the
 * waiting dialog first. The presenter's view must be both a BaseFragment and a PhotoListFragment,
 * since the callbacks cast it to each.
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
 * Handles the reply to a delete request. It follows the photo request flow but sets matched photos
 * to state 0.
 */
public class HdApplyCancelObserver  implements Observer<RequestPhotoResultBean> {
    public final PhotoListPresenter presenter;
    public final ArrayList<PhotoSnapBean> photos;
    /**
     * Stays null until the first onNext, and each later onNext overwrites it.
     */
    public RequestPhotoResultBean response;

    public HdApplyCancelObserver(PhotoListPresenter presenter, ArrayList<PhotoSnapBean> photos) {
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
        ((BaseFragment) presenter.view).dismissWaitingDialog();
        // Every error closes the waiting dialog. Only an unknown host also shows a toast.
        if (e instanceof UnknownHostException) {
            ((BaseFragment) presenter.view).showToastDelayed(R.string.expression_other_network_err);
        }
    }

    /**
     * exitSelectMode runs before the code is checked, so select mode ends whatever the reply says.
     */
    @Override
    public void onComplete() {
        ((PhotoListFragment) presenter.view).exitSelectMode();
        Log.d("PhotoListPresenter", "onComplete: \u5220\u9664\u7533\u8bf7\u6210\u529f");
        // Declared outside the try so the fallback in catch and the code branches below share it.
        ArrayList<PhotoSnapBean> resultPhotoSnapBeanList;
        try {
            resultPhotoSnapBeanList = new ArrayList<PhotoSnapBean>();
            // Picks the local photos whose pic id appears in the reply, in the order of photos,
            // e.g. photos A,B,C with content [B] gives [B].
            List<String> resultNames = response.getContent();
            //找到对应的资源
            for (PhotoSnapBean photoSnapBean : photos) {
                // Each id is compared with each photo, so a photo is added once per matching id;
                // duplicate ids in content add it twice.
                for (String resultPicId : resultNames) {
                    if (photoSnapBean.getPicId().equals(resultPicId)) {
                        resultPhotoSnapBeanList.add(photoSnapBean);
                    }
                }
            }
        } catch (Exception e) {
            // A failure while matching leaves an empty list, so the code branches below still run.
            resultPhotoSnapBeanList = new ArrayList<PhotoSnapBean>();
        }
        // Only 3072 updates photos. 2018, 3073 and unlisted codes close the waiting dialog
        // instead.
        if (response.getCode() == 2018) {
            ((BaseFragment) presenter.view).dismissWaitingDialog();
            ((BaseFragment) presenter.view).showLoginError();
        }
        else if (response.getCode() == 3072) {
            ((BaseFragment) presenter.view).showToastDelayed(R.string.request_original_success);
            ((PhotoListFragment) presenter.view).updatePhotoState(resultPhotoSnapBeanList, 0);
        }
        else if (response.getCode() == 3073) {
            ((BaseFragment) presenter.view).dismissWaitingDialog();
        } else {
            //有其他错误
            ((BaseFragment) presenter.view).dismissWaitingDialog();
            ((BaseFragment) presenter.view).showToastMessage(APP.context.getString(R.string.unknown_error) + ":" + response.getCode());
        }
    }
}

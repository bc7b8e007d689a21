package login.callbacks;

import com.fennodor.outdoorexp.core.login.LoginActivity;
import com.fennodor.outdoorexp.model.VersionInforBean;
import com.fennodor.outdoorexp.nite.R;

import app.storage.kv.prefs.PreferenceManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

/**
 * 获取版本信息的网络回调
 */
public class LoginVersionObserver implements Observer {
    /**
     * Holds the activity so the subscription and error handling can act on its dialog and fields.
     */
    public final LoginActivity activity;
    public LoginVersionObserver(LoginActivity activity){
        this.activity = activity;
    }

    //获取版本信息的订阅
    @Override
    public void onSubscribe(Disposable d) {
        // Stores the subscription on the activity so the request can be disposed from there.
        activity.disposable = d;
    }
    @Override public void onNext(Object o) {
        VersionInforBean versionInfo = (VersionInforBean)o;
        // A reply without content (such as the login error reply) stores nothing. The version code
        // arrives as text; one that is not numeric is stored as -1, never above the installed one.
        if (versionInfo.getContent() == null) return;
        PreferenceManager.getInstance().getStore().putInt("lastVersionCode", versionInfo.getContent().getVersionNumber());
        PreferenceManager.getInstance().getStore().putString("ForceUpgrade", versionInfo.getContent().getForcedUpdate());
    }
    @Override public void onError(final Throwable e) {
        // Any error closes the waiting dialog, but only a host lookup failure shows a toast.
        activity.dismissWaitingDialog();
        if (e instanceof UnknownHostException) {
            activity.showToast(R.string.expression_other_network_err);
        }
    }
    @Override public void onComplete() { }
}

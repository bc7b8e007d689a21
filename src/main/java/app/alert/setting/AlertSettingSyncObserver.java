/*
 * Handles the result of fetching the user's alert settings for the settings activity. On code 3087
 * it parses the returned alerts payload with Gson, applies it through applyAlerts and mirrors nine
 * flags into activity.alertValues. Code 2018 opens the login error dialog. Each terminal callback
 * closes the waiting dialog, and onSubscribe gives the subscription handle to the activity.
 */
package app.alert.setting;

import com.google.gson.Gson;
import com.fennodor.outdoorexp.core.main.message.SettingMessageActivity;
import com.fennodor.outdoorexp.entity.AlertBean;
import com.fennodor.outdoorexp.model.UploadUserAlertSettingBean;
import com.fennodor.outdoorexp.nite.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.UnknownHostException;

public class AlertSettingSyncObserver implements Observer {
    public final SettingMessageActivity activity;
    public UploadUserAlertSettingBean response;

    public AlertSettingSyncObserver(SettingMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.dismissWaitingDialog();
    }

    @Override
    public void onError(Throwable e) {
        activity.dismissWaitingDialog();
        // Only a failed host lookup shows a toast; any other error just closes the dialog.
        if (e instanceof UnknownHostException)
            activity.showToast(R.string.expression_other_network_err);
    }

    @Override
    public void onNext(Object value) {
        response = (UploadUserAlertSettingBean) value;
        activity.dismissWaitingDialog();
        if (response == null) {
            return;
        }
        // Codes other than 3087 and 2018 are ignored once the dialog is closed.
        if (response.getCode() == 3087) {
            AlertBean alertBean = new Gson().fromJson(response.getContent().getAlerts(), AlertBean.class);
            // Gson returns null for null or empty input, so this check keeps applyAlerts and the
            // map writes from running without a payload.
            if (alertBean != null) {
                SettingMessageActivity.applyAlerts(activity, alertBean);
                // The keys are literal strings, so each must match the name used wherever
                // alertValues is read; an existing value under a key is replaced.
                activity.alertValues.put("onlineAlert", alertBean.getOnlineAlert());
                activity.alertValues.put("photoThumbUploadAlert", alertBean.getPhotoThumbUploadAlert());
                activity.alertValues.put("videoThumbUploadAlert", alertBean.getVideoThumbUploadAlert());
                activity.alertValues.put("hdPhotoUploadAlert", alertBean.getHdPhotoUploadAlert());
                activity.alertValues.put("photoDeletedAlert", alertBean.getPhotoDeletedAlert());
                activity.alertValues.put("sdFormattedAlert", alertBean.getSdFormattedAlert());
                activity.alertValues.put("resetAlert", alertBean.getResetAlert());
                activity.alertValues.put("firmwareUpgradedAlert", alertBean.getFirmwareUpgradedAlert());
                activity.alertValues.put("originalNotExistAlert", alertBean.getOriginalNotExistAlert());
            }
        } else if (response.getCode() == 2018) {
            activity.showLoginErrorDialog();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.disposable = d;
    }

}

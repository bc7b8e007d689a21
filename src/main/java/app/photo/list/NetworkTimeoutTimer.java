/*
 * Countdown for a photo-list network request. Each tick stores the remaining milliseconds in
 * presenter.remainingMillis, which the delete completion compares with 59000. On expiry it closes
 * the waiting dialog and shows the bad-network toast.
 */
package app.photo.list;

import android.os.CountDownTimer;
import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.nite.R;

public class NetworkTimeoutTimer extends CountDownTimer {
  public final PhotoListPresenter presenter;

  public NetworkTimeoutTimer(PhotoListPresenter presenter, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.presenter = presenter;
  }

  @Override
  public void onTick(long millis) {
    presenter.remainingMillis = millis;
    Log.d("Logger", String.valueOf(millis));
  }

  @Override
  public void onFinish() {
    ((BaseFragment) presenter.view).dismissWaitingDialog();
    presenter.showToast(APP.context.getString(R.string.network_bad));
  }
}

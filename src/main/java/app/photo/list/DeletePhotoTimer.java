/*
 * Reports the result of a photo delete once its countdown ends; ticks only log the remaining time.
 * On finish it closes the waiting dialog. When the presenter's pendingAction is "deletePhotoSnap",
 * it reads the fields the presenter's delete observer stored (resultCode, resultPicIds,
 * pendingPhotos), reports the outcome and ends selection mode on the list fragment.
 */
package app.photo.list;

import android.os.CountDownTimer;
import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.nite.R;

import java.util.ArrayList;
import java.util.List;

public class DeletePhotoTimer extends CountDownTimer {
  public final PhotoListPresenter presenter;

  public DeletePhotoTimer(PhotoListPresenter presenter, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.presenter = presenter;
  }

  @Override
  public void onTick(long millis) {
    Log.d("Logger-",String.valueOf(millis));
  }

  @Override
  public void onFinish() {
    ((BaseFragment) presenter.view).dismissWaitingDialog();
    ArrayList<PhotoSnapBean> successPhotos;
    // Any other pendingAction, including the initial empty string, only closes the dialog.
    switch (presenter.pendingAction) {
      case "deletePhotoSnap":
        Log.d("PhotoListPresenter", "onComplete: 删除申请成功");
        // 查询成功删除的快照
        try {
          successPhotos = new ArrayList<>();
          List<String> keys = presenter.resultPicIds;
          // Keeps each pending photo whose picId is in resultPicIds: pending A, B, C with ids [A,
          // C] gives [A, C], and a repeated id adds the photo twice.
          for (PhotoSnapBean photo : presenter.pendingPhotos) {
            for (String key : keys) {
              if (photo.getPicId().equals(key)) {
                successPhotos.add(photo);
              }
            }
          }
        } catch (Exception e) {
          // Any exception while matching, such as a null id list or a null picId, leaves the
          // success list empty.
          successPhotos = new ArrayList<>();
        }
        if (presenter.resultCode == 2018) {
          ((BaseFragment) presenter.view).dismissWaitingDialog();
          ((BaseFragment) presenter.view).showLoginError();
        } else if (presenter.resultCode == 1028) {
          presenter.showToast(APP.context.getString(R.string.expression_photo_del_success));
          ((PhotoListFragment) presenter.view).removeSnaps(successPhotos);
        } else if (presenter.resultCode == 1029) {
          presenter.showToast("application failed");
        } else {
          // For example, code 500 shows the unknown-error text followed by ":500".
          presenter.showToast(APP.context.getString(R.string.unknown_error) + ":" + presenter.resultCode);
        }
        ((PhotoListFragment) presenter.view).exitSelectMode();
        ((PhotoListFragment) presenter.view).clearSelection();
        break;
      default:
        break;
    }
  }
}

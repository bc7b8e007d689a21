/*
 * Presenter for the photo list screen, holding state that its Rx observers and two countdown
 * timers share. deletePhotos starts waitTimer and sends the selected ids on an IO thread, with
 * callbacks on the main thread. Its observer copies code, ids and action into fields, so
 * deleteResultTimer can report the result later when onComplete defers it. loadData shows a cached
 * page when an empty list is refreshed, then always asks the network and either replaces or
 * extends the adapter's list. updatePhotoState swaps in local file paths for photos that are
 * already downloaded.
 */
package app.photo.list;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.adapter.SnapAdapter;
import com.fennodor.outdoorexp.base.BaseFragment;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;
import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;
import com.fennodor.outdoorexp.model.RequestPhotoResultBean;
import com.fennodor.outdoorexp.model.searchDevicePhotoSnapInfoBean;
import com.fennodor.outdoorexp.net.cache.ApiServiceCache;
import com.fennodor.outdoorexp.nite.R;

import app.api.RetrofitHolder;
import app.rx.DisposableHolder;
import app.store.SessionInfo;
import core.util.text.format.date.DateUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class PhotoListPresenter extends DisposableHolder {
  /**
   * Cast to both BaseFragment and PhotoListFragment throughout, so it must be an object of both
   * types, or those casts throw ClassCastException.
   */
  public PhotoListView view;
  public DownLoadSnapDaoController downLoadDao;
  public String deviceId;
  /**
   * Started before each delete request; cancelled in onNext, in onError and in the immediate
   * branch of onComplete.
   */
  public CountDownTimer waitTimer = null;
  public CountDownTimer deleteResultTimer = null;
  public String pendingAction = "";
  /**
   * resultCode, resultPicIds and pendingPhotos keep the last delete request and its answer, so a
   * timer can read them after the observer has finished.
   */
  public int resultCode = 0;
  public ArrayList<PhotoSnapBean> pendingPhotos = null;
  /**
   * Written by NetworkTimeoutTimer ticks and read by the delete onComplete. deletePhotos does not
   * reset it, so a new delete starts with the last value from the previous countdown.
   */
  public long remainingMillis = 0;
  public List<String> resultPicIds = null;
  public View dialogView = null;
  public Toast toast = null;

  /**
   * Inflates dialog_show without a parent, puts the text into its tv_text view, and shows the
   * result as a long, centred toast built on the application context. Each call replaces
   * dialogView and toast.
   */
  public void showToast(String text) {
    dialogView = LayoutInflater.from(APP.context).inflate(R.layout.dialog_show, null);
    TextView tv_text = dialogView.findViewById(R.id.tv_text);
    tv_text.setText(text);
    toast = new Toast(APP.context);
    toast.setView(dialogView);
    toast.setGravity(Gravity.CENTER, 0, 0);
    toast.setDuration(Toast.LENGTH_LONG);
    toast.show();
  }

  public void deletePhotos(ArrayList<PhotoSnapBean> photos) {
    // picIds keeps the order of photos; an empty list still sends an empty array.
    String[] picIds = new String[photos.size()];
    for (int i = 0; i < photos.size(); i++) {
      picIds[i] = photos.get(i).getPicId();
    }
    if (waitTimer != null) {
      waitTimer.cancel();
    }
    // The countdown starts before the request is subscribed, so it covers the whole round trip.
    waitTimer.start();
    pendingPhotos = photos;
    // The request runs on an IO thread and every callback arrives on the main thread, so the
    // callbacks can touch views directly.
    RetrofitHolder.getApi()
        .deletePhotoSnap(
            SessionInfo.INSTANCE.getUserAccount(),
            "NITEforce",
            SessionInfo.INSTANCE.getLoginId(),
            picIds
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new Observer() {
              public RequestPhotoResultBean response;

              @Override
              public void onSubscribe(Disposable d) {
                // Stored in the presenter's inherited disposable field, replacing any earlier
                // handle.
                disposable = d;
              }

              @Override
              public void onNext(Object value) {
                response = (RequestPhotoResultBean) value;
                // Copied into presenter fields so the deferred timer can report this answer after
                // the observer is done.
                resultCode = response.getCode();
                resultPicIds = response.getContent();
                pendingAction = "deletePhotoSnap";
                Log.d("Logger", "onNext");
                if (waitTimer != null) {
                  waitTimer.cancel();
                }
              }

              @Override
              public void onError(Throwable e) {
                if (waitTimer != null) {
                  waitTimer.cancel();
                }
                ((BaseFragment) view).dismissWaitingDialog();
                // Only a failed host lookup shows a delayed toast; any other error just closes the
                // dialog.
                if (e instanceof UnknownHostException)
                  ((BaseFragment) view).showToastDelayed(R.string.expression_other_network_err);
              }

              @Override
              public void onComplete() {
                // Below 59000 ms remaining, the result is deferred: the dialog is re-shown and
                // deleteResultTimer handles it. For example, 58500 defers while 59500 handles it here.
                // With no tick at all, remainingMillis is 0, so the result is deferred.
                if (remainingMillis < 59000){
                  Log.d("Logger", "hideWaitingDialog");
                  ((BaseFragment) view).dismissWaitingDialog();
                  ((BaseFragment) view).showWaitingDialog("");
                  // The dialog is shown again with empty text, so the wait goes on while
                  // deleteResultTimer runs; that timer starts only if it is non-null.
                  if (deleteResultTimer != null) {
                    deleteResultTimer.start();
                  }
                }else {
                  if (waitTimer != null) {
                    waitTimer.cancel();
                  }
                  Log.d("PhotoListPresenter", "onComplete: 删除申请成功");
                  ArrayList<PhotoSnapBean> successPhotos;
                  // 查询成功删除的快照
                  try {
                    successPhotos = new ArrayList<>();
                    List<String> keys = response.getContent();
                    // Same matching as the deferred path: each photo whose picId is in the
                    // returned ids is kept, and an exception leaves the list empty.
                    for (PhotoSnapBean photo : photos) {
                      for (String key : keys) {
                        if (photo.getPicId().equals(key)) {
                          successPhotos.add(photo);
                        }
                      }
                    }
                  } catch (Exception e) {
                    successPhotos = new ArrayList<>();
                  }

                  // Code 2018 shows the login error. 1028 reports success and removes only the
                  // matched photos. 1029 reports failure. Any other code is shown after the
                  // unknown-error text.
                  if (response.getCode() == 2018) {
                    ((BaseFragment) view).dismissWaitingDialog();
                    ((BaseFragment) view).showLoginError();
                  } else if (response.getCode() == 1028) {
                    showToast(APP.context.getString(R.string.expression_photo_del_success));
                    ((PhotoListFragment) view).removeSnaps(successPhotos);
                  } else if (response.getCode() == 1029) {
                    showToast(APP.context.getString(R.string.expression_photo_del_fail));
                  } else {
                    showToast(APP.context.getString(R.string.unknown_error) + ":" + response.getCode());
                  }
                }
                ((PhotoListFragment) view).exitSelectMode();
                ((PhotoListFragment) view).clearSelection();
              }
            }
        );
  }

  /**
   * The filters go unchanged to both the cache lookup and the network request, together with
   * today's date formatted as yyyy-MM-dd.
   */
  public void loadData(String snapTime, int photoCount, boolean isRefresh, int isHd, int[] aiType, int dateRange, String timeRange, String tempRange, int[] moonPhase) {
    // The cache is read only for a refresh of an empty list, so a filled list is never overwritten
    // from it; the network request below runs in every case.
    if (((PhotoListFragment) view).adapter.getItemCount() == 0 && isRefresh) {
      Log.d("PhotoListPresenter", "loadData: 寻找缓存");
      searchDevicePhotoSnapInfoBean responseCache = ApiServiceCache.getInstance(RetrofitHolder.retrofit)
              .searchDevicePhotoSnapInfoCache(
                      SessionInfo.INSTANCE.getUserAccount(),
                      "NITEforce",
                      SessionInfo.INSTANCE.getLoginId(),
                      deviceId,
                      snapTime,
                      photoCount,
                      isHd,
                      aiType,
                      dateRange,
                      DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"),
                      timeRange,
                      tempRange,
                      moonPhase);
      if (responseCache != null) {
        // Only a cached answer with code 2021 and a non-null photo list is shown; an endFlag of 1
        // is passed on as true.
        if (responseCache.getCode() == 2021) {
          ArrayList<PhotoSnapBean> infos = (ArrayList<PhotoSnapBean>) responseCache.getContent().getInfoArrayList();
          if (infos != null) {
              Log.d("PhotoListPresenter", "loadData: 找到缓存");
              updatePhotoState(infos);
              ((PhotoListFragment) view).setSnapList(responseCache.getContent().getInfoArrayList(), responseCache.getContent().getEndFlag() == 1);
          }
        }
      }
    }
    RetrofitHolder.getApi()
        .searchDevicePhotoSnapInfo(
            SessionInfo.INSTANCE.getUserAccount(),
            "NITEforce",
            SessionInfo.INSTANCE.getLoginId(),
            deviceId,
            snapTime,
            photoCount,
            isHd,
            aiType,
            dateRange,
            DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd"),
            timeRange,
            tempRange,
            moonPhase
        )
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(
            new Observer() {
              public searchDevicePhotoSnapInfoBean response;

              @Override
              public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
              }

              @Override
              public void onNext(@NonNull Object value) {
                response = (searchDevicePhotoSnapInfoBean) value;
              }

              @Override
              public void onError(@NonNull Throwable e) {
                // Ends whichever gesture started this call, refresh or load-more; load-more is
                // marked as failed.
                if (isRefresh) {
                  ((PhotoListFragment) view).refreshLayout.finishRefresh();
                } else {
                  ((PhotoListFragment) view).refreshLayout.finishLoadMore(false);
                }
                if (e instanceof UnknownHostException)
                    ((BaseFragment) view).showToastDelayed(R.string.expression_other_network_err);
              }

              @Override
              public void onComplete() {
                ((PhotoListFragment) view).refreshLayout.finishRefresh();
                // finishRefresh above also runs for load-more calls. Code 2021 carries the photo
                // list, 2018 shows the login error, and any other code toasts the message from
                // getData().
                if (response.getCode() == 2021) {
                  ArrayList<PhotoSnapBean> photoList = (ArrayList<PhotoSnapBean>) response.getContent().getInfoArrayList();
                  updatePhotoState(photoList);
                  if (isRefresh) {
                    ((PhotoListFragment) view).setSnapList(response.getContent().getInfoArrayList(), response.getContent().getEndFlag() == 1);
                  } else {
                    // append the next page to the adapter
                    PhotoListFragment fragment = (PhotoListFragment) view;
                    SnapAdapter adapter = fragment.adapter;
                    ArrayList<PhotoSnapBean> morePhotos = (ArrayList<PhotoSnapBean>) response.getContent().getInfoArrayList();
                    // The new page goes after the current items, then the converter rebuilds the
                    // whole list, and the adapter is told that every item may have changed.
                    adapter.showList.addAll(adapter.showList.size(), morePhotos);
                    adapter.showList = adapter.converter.convert(adapter.showList);
                    adapter.notifyDataSetChanged();
                    fragment.adapter.notifyDataSetChanged();
                    // Load-more ends at once as a success; the third argument is true when endFlag
                    // is 1.
                    fragment.refreshLayout.finishLoadMore(0, true, response.getContent().getEndFlag() == 1);
                  }
                } else if (response.getCode() == 2018) {
                  ((BaseFragment) view).dismissWaitingDialog();
                  ((BaseFragment) view).showLoginError();
                } else {
                  showToast(response.getData().getMsg());
                }
              }
            }
        );
  }

  /**
   * Changes the given beans in place. A photo whose picId has a download record with an existing
   * file gets that file's absolute path as its URL and state 2. A missing record or missing file
   * leaves the photo unchanged.
   */
  public final void updatePhotoState(List<PhotoSnapBean> photoList) {
    for (PhotoSnapBean photo : photoList) {
      DownLoadPhotoSnapBean bean = downLoadDao.getDownLoadSnapByID(photo.getPicId());
      if (bean != null) {
        File file = new File(bean.getFilePath());
        if (file.exists()) {
          Log.d("PhotoListPresenter", "updatePhotoSnapState: 替换原图路径:" + bean.getPicId());
          photo.setPhotoUrl(file.getAbsolutePath());
          photo.setPhotoState(2);
        }
      }
    }
  }

}

/*
 * Keeps the list fragment's binder field in step with the download service binding. On connect the
 * IBinder is cast to DownLoadImageService.LocalBinder; on disconnect the field is set back to
 * null, so code that uses fragment.binder must check for null.
 */
package app.photo.list;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadImageService;
import com.fennodor.outdoorexp.core.main.photo.PhotoListFragment;

public class DownLoadServiceConnection implements ServiceConnection {
  public final PhotoListFragment fragment;

  public DownLoadServiceConnection(PhotoListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    fragment.binder = (DownLoadImageService.LocalBinder) service;
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
    fragment.binder = null;
  }
}

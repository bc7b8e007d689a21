/*
 * Binds SnapPhotoViewerActivity to the download service: on connect it stores the service's
 * LocalBinder in the activity's downloadBinder field, and on disconnect clears it to null, so
 * downloadBinder must be checked for null before use.
 */
package app.ui.listener;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fennodor.outdoorexp.core.activity.SnapPhotoViewerActivity;
import com.fennodor.outdoorexp.core.downLoadPhoto.DownLoadImageService;

public class DownloadServiceConnection implements ServiceConnection {

    public final SnapPhotoViewerActivity activity;
    public DownloadServiceConnection(SnapPhotoViewerActivity activity){
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.downloadBinder = (DownLoadImageService.LocalBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.downloadBinder = null;
    }
}

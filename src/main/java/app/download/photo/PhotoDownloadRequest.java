/*
 * Mutable holder for one snapshot download: the context, the snapshot, the receiver listening for
 * its result and the callback that gets it.
 */
package app.download.photo;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;

public class PhotoDownloadRequest {
	public Context context;
	public PhotoSnapBean photoSnap;
	public DownloadCallback callback;
	public BroadcastReceiver receiver;

	/**
	 * Called with the downloaded snapshot and the success flag carried by the broadcast.
	 */
	public interface DownloadCallback {
		public void onResult(DownLoadPhotoSnapBean snapBean, boolean isSuccess);
	}
}

/*
 * Broadcast receiver that hands a finished snapshot download to the request's callback, but only
 * when the broadcast's picture id matches the requested one.
 */
package app.download.photo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;

import app.broadcast.BroadcastActions;

public class DownloadResultReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with any other action are ignored.
		if (intent.getAction().equals(BroadcastActions.DOWNLOAD_SNAP_PHOTO)) {
			DownLoadPhotoSnapBean downloadedSnap = intent
					.getParcelableExtra("downLoadPhotoSnapBean");
			boolean isSuccess = intent
					.getBooleanExtra("isSuccess", false);
			// The snapshot, the request's photoSnap and the callback must all be present; once the
			// callback is cleared, later broadcasts do nothing.
			if (downloadedSnap != null && request.photoSnap != null
					&& request.callback != null) {
				if (downloadedSnap.getPicId().equals(request.photoSnap.getPicId())) {
					request.callback.onResult(downloadedSnap, isSuccess);
					// Clearing the callback makes delivery one-shot: a second broadcast for the
					// same picture id finds it null.
					request.callback = null;
				}
			}
		}
	}

	public DownloadResultReceiver(PhotoDownloadRequest request) {
		super();
		this.request = request;
	}

	public final PhotoDownloadRequest request;
}

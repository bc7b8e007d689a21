/*
 * Makes sure the public pictures folder exists for snapshot downloads and reports each outcome by
 * broadcasting the snapshot with a success flag. DownloadResultReceiver matches that broadcast to
 * its request by picture id.
 */
package app.download.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fennodor.outdoorexp.dao.DownLoadSnapDaoController;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;

import java.io.File;

import app.broadcast.BroadcastActions;

public class PhotoDownloader{

	public static enum DownloadResult {
		downLoadSuccess, dowLoadError
	}

	public Context context;
	public DownLoadSnapDaoController daoController;

	public PhotoDownloader(Context context) {
		this.context = context;
		// saveDirectory is already set here because field initializers run before the constructor
		// body.
		File directory = new File(this.saveDirectory);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		daoController = new DownLoadSnapDaoController();
	}
	
	public final void sendResultBroadcast(DownLoadPhotoSnapBean snap,
			DownloadResult result) {
		Intent intent = new Intent(BroadcastActions.DOWNLOAD_SNAP_PHOTO);
		intent.putExtra("downLoadPhotoSnapBean", snap);
		// The enum becomes a boolean: dowLoadError, or a null result, sends false.
		intent.putExtra("isSuccess", result == DownloadResult.downLoadSuccess);
		context.sendBroadcast(intent);
	}

	/**
	 * The path is built from public external storage during construction; changing it later does
	 * not create the new folder.
	 */
	public String saveDirectory = Environment
			.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
			.getPath() + File.separator + "OurdoorEXP";
}

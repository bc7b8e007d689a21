/*
 * Started service that downloads photos into the downloader's save directory, using three tasks
 * that share one deque. Each start intent adds one photo and hands every idle PhotoDownloadTask to
 * the pool; each task polls until the queue is empty, then marks itself idle again. For each
 * photo, a task streams the photo URL into a file named after the pic id and broadcasts the result
 * through PhotoDownloader. It then asks the media scanner to index the file, records it through
 * the downloader's daoController and calls the server's deleteCellCamPhoto endpoint for that pic
 * id. A missing URL or id, an unsuccessful response or an exception is broadcast as an error.
 */
package com.fennodor.outdoorexp.core.downLoadPhoto;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.fennodor.outdoorexp.APP;
import com.fennodor.outdoorexp.entity.DownLoadPhotoSnapBean;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import app.api.RetrofitHolder;
import app.download.photo.DownloadLogSubscriber;
import app.download.photo.PhotoDownloader;
import app.store.SessionInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownLoadPhotoService extends Service {

    /**
     * The binder has no methods, so work only arrives through onStartCommand.
     */
    public LocalBinder binder = new LocalBinder();

    public LinkedBlockingDeque<PhotoSnapBean> downloadQueue = new LinkedBlockingDeque<>();
    public PhotoDownloadTask firstWorker;
    public PhotoDownloadTask secondWorker;
    public PhotoDownloadTask thirdWorker;
    public ExecutorService executor;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder {
    }

    /**
     * Queues the photo sent with the start intent ("PhotoSnapBean") and sets the idle tasks to work.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        downloadQueue.add(intent.getParcelableExtra("PhotoSnapBean"));
        // Each idle task is handed to the pool, so one photo can wake all three; the extra tasks
        // find the queue empty and stop at once.
        for (PhotoDownloadTask task : new PhotoDownloadTask[]{firstWorker, secondWorker, thirdWorker}) {
            if (task.stopRequested) {
                executor.execute(task);
            }
        }
        // START_NOT_STICKY means the system does not recreate the service to redeliver this intent
        // if the process is killed.
        return START_NOT_STICKY;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("DownLoadPhotoService", "onCreate: ");
        // The task names are used only in log lines.
        firstWorker = new PhotoDownloadTask("1号");
        secondWorker = new PhotoDownloadTask("2号");
        thirdWorker = new PhotoDownloadTask("3号");
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each task stops after the photo it is on, and photos still queued are not downloaded.
        firstWorker.stopRequested = true;
        secondWorker.stopRequested = true;
        thirdWorker.stopRequested = true;
    }

    public class PhotoDownloadTask implements Runnable {
        /**
         * True from the constructor and again at the end of run, false while the loop is active;
         * onStartCommand reads it to decide whether to launch the task.
         */
        public volatile boolean stopRequested;
        public String taskName;
        /**
         * Each task has its own PhotoDownloader, used for the save directory, result broadcasts
         * and the database controller.
         */
        public PhotoDownloader downloader;

        public PhotoDownloadTask(String taskName) {
            this.taskName = taskName;
            stopRequested = true;
            downloader = new PhotoDownloader(DownLoadPhotoService.this);

        }

        @Override
        public void run() {
            stopRequested = false;

            while (!stopRequested) {
                PhotoSnapBean tempPhotoSnapBean = downloadQueue.poll();
                if (tempPhotoSnapBean != null) {
                    Log.d("DownLoadPhotoService", "run: queuesize:" + downloadQueue.size());
                    Log.d("DownLoadPhotoService", "run: " + taskName + ":开始下载:" + tempPhotoSnapBean.getPicId());


                    // Starts as the error result and changes to success only after the file is
                    // fully written, so every earlier exit broadcasts an error.
                    PhotoDownloader.DownloadResult tempResult = PhotoDownloader.DownloadResult.dowLoadError;
                    // Built before any request so error broadcasts carry the same fields; the file
                    // path is filled in only on success.
                    DownLoadPhotoSnapBean downLoadPhotoSnapBean = new DownLoadPhotoSnapBean(
                            tempPhotoSnapBean.getPicId(),
                            tempPhotoSnapBean.getDeviceId(),
                            tempPhotoSnapBean.getBrand(),
                            tempPhotoSnapBean.getPhotoSnapName(),
                            tempPhotoSnapBean.getPhotoSnapRand(),
                            tempPhotoSnapBean.getPhotoSnapTime(),
                            tempPhotoSnapBean.getPhotoSnapUrl(),
                            "",
                            "",
                            SessionInfo.INSTANCE.getUserAccount(),
                            tempPhotoSnapBean.getPhotoState()
                    );
                    File file = null;
                    InputStream inputStream = null;
                    FileOutputStream fos = null;
                    try {
                        // A photo with no URL or no pic id is reported as failed without sending
                        // any request.
                        if (tempPhotoSnapBean.getPhotoUrl() == null || "".equals(tempPhotoSnapBean.getPhotoUrl())) {
                            //自定义下载结果，发送广播
                            downloader.sendResultBroadcast(downLoadPhotoSnapBean,tempResult);
                        } else if (tempPhotoSnapBean.getPicId() == null || "".equals(tempPhotoSnapBean.getPicId())) {
                            //自定义下载结果，发送广播
                            downloader.sendResultBroadcast(downLoadPhotoSnapBean,tempResult);
                        } else {
                            //根据照片名称，为文件低创建文件
                            file = new File(downloader.saveDirectory + File.separator + tempPhotoSnapBean.getPicId() + ".jpg");
                            // An older file for the same pic id is removed so the new download
                            // replaces it.
                            if (file.exists()) {
                                file.delete();
                            }
                            // A new client is made for each photo, and the call runs synchronously
                            // on this pool thread.
                            OkHttpClient client = new OkHttpClient();

                            Request request = new Request.Builder()
                                    .url(tempPhotoSnapBean.getPhotoUrl())
                                    .build();
                            Response response = client.newCall(request).execute();
                            // An unsuccessful reply is closed and reported as an error, and no
                            // file is created for it.
                            if (response == null || !response.isSuccessful()) {
                                if (response != null) response.close();
                                //自定义下载结果，发送广播
                                downloader.sendResultBroadcast(downLoadPhotoSnapBean,tempResult);
                            } else {
                                // 以流的形式写入到文件中
                                inputStream = response.body().byteStream();
                                fos = new FileOutputStream(file);
                                // Copies in 1024-byte chunks until read returns -1 at the end of
                                // the stream.
                                byte[] buff = new byte[1024];
                                int len = -1;
                                while ((len = inputStream.read(buff)) != -1) {
                                    fos.write(buff, 0, len);
                                }
                                response.body().close();
                                //自定义下载结果，发送广播
                                tempResult = PhotoDownloader.DownloadResult.downLoadSuccess;
                                downLoadPhotoSnapBean.setFilePath(file.getAbsolutePath());
                                downloader.sendResultBroadcast(downLoadPhotoSnapBean,tempResult);

                                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                                // After the scan request, the photo is stored in the database and
                                // deleteCellCamPhoto is called with its pic id; that call is
                                // subscribed with DownloadLogSubscriber on the main thread, and
                                // the task does not wait for it.
                                APP.context.sendBroadcast(intent);


                                //下载成功后存入数据库
                                downloader.daoController.insertDownLoadPhotoSnapBean(downLoadPhotoSnapBean);
                                //上传服务器文件名
                                RetrofitHolder.getApi().deleteCellCamPhoto(
                                        SessionInfo.INSTANCE.getUserAccount(),
                                        "NITEforce",
                                        SessionInfo.INSTANCE.getLoginId(),
                                        tempPhotoSnapBean.getDeviceId(),
                                        tempPhotoSnapBean.getPicId())
                                        .subscribeOn(Schedulers.io()) //被观察者在 io线程中进行
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new DownloadLogSubscriber());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A request or copy that fails is reported as failed, and its partial file
                        // removed.
                        if (tempResult != PhotoDownloader.DownloadResult.downLoadSuccess) {
                            if (file != null) file.delete();
                            downloader.sendResultBroadcast(downLoadPhotoSnapBean, tempResult);
                        }
                    } finally {
                        // Both streams are closed here in every outcome, including an exception in
                        // the middle of the copy.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    Log.d("DownLoadPhotoService", "run: " + taskName + ":结束下载:" + tempPhotoSnapBean.getPicId());
                } else {
                    // An empty queue ends this task, and a later start intent launches it again.
                    Log.d("DownLoadPhotoService", "run: " + taskName + ":队列取完,结束");
                    //结束工作，终止自身
                    break;
                }
            }
            stopRequested = true;
        }
    }

}

/*
 * Bound service that saves queued photos to the device gallery one at a time. Callers get the
 * LocalBinder from onBind and add photos to the shared deque. A single PhotoQueueWorker, run on
 * the cached pool, polls that deque, fetches each image as a file through Glide and passes it to
 * ImageSaver with the photo's snap time. The worker ends by itself once the queue is empty, and
 * the next addToQueue starts it again.
 */
package com.fennodor.outdoorexp.core.downLoadPhoto;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.fennodor.outdoorexp.entity.PhotoSnapBean;

import app.util.ImageSaver;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

//this service is used to download photo from work queue to internal of the device
public class DownLoadImageService extends Service {

    public LocalBinder binder = new LocalBinder();
    public LinkedBlockingDeque<PhotoSnapBean> downloadQueue = new LinkedBlockingDeque<>();
    public PhotoQueueWorker worker;
    public ExecutorService executor;
    public ImageSaver photoSaver;

    public class LocalBinder extends Binder {
        /**
         * Queues one photo for saving to the gallery; a drained worker is started again.
         */
        public void addToQueue(PhotoSnapBean photo) {
            downloadQueue.add(photo);
            // stopRequested is true before the first run and after the worker has drained the
            // queue, so the worker is submitted only when it is idle.
            if (worker.stopRequested) {
                executor.execute(worker);
            }
        }

        /**
         * Queues each photo in list order through addToQueue.
         */
        public void savePhotosLocal(ArrayList<PhotoSnapBean> photos) {
            for (PhotoSnapBean photo : photos) {
                addToQueue(photo);
            }
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("DownLoadImageService", "onBind: onbind");
        return binder;
    }





    @Override
    public void onCreate() {
        super.onCreate();
        worker= new PhotoQueueWorker();
        executor = Executors.newCachedThreadPool();
        photoSaver = new ImageSaver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The worker stops after the photo it is working on, and photos still in the queue are not
        // saved.
        worker.stopRequested=true;
    }

    //get photo from photoQueue and save it to gallery


    public class PhotoQueueWorker implements Runnable {
        /**
         * Starts as true so that the first addToQueue launches the worker.
         */
        public volatile boolean stopRequested = true;

        @Override
        public void run() {
            stopRequested = false;
            while (!stopRequested) {
                PhotoSnapBean tempPhotoSnapBean = downloadQueue.poll();
                if (tempPhotoSnapBean != null) {
                    String tempUrl = "";
                    // Prefers the full photo URL and falls back to the snap URL when the full one
                    // is null or empty.
                    if (tempPhotoSnapBean.getPhotoUrl() != null && !tempPhotoSnapBean.getPhotoUrl().equals("")) {
                        tempUrl = tempPhotoSnapBean.getPhotoUrl();
                    } else {
                        tempUrl = tempPhotoSnapBean.getPhotoSnapUrl();
                    }

                    FutureTarget<File> futureTarget =
                            Glide.with(DownLoadImageService.this)
                                    .asFile()
                                    .load(tempUrl)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                    try {
                        // Blocks this pool thread until Glide delivers the file; a failed load or
                        // an interruption is only logged, and the loop moves on to the next photo.
                        File tempFile = futureTarget.get();
                        //to store photo
                        photoSaver.saveImageToGallery(DownLoadImageService.this,tempPhotoSnapBean.getPhotoSnapTime(),tempFile);

                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {

                    // An empty poll ends the run instead of waiting, and the flag is set back to
                    // true below.
                    break;
                }

            }
            stopRequested = true;
        }
    }


}

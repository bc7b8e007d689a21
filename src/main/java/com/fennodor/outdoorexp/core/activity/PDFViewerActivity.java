/*
 * Downloads a PDF from the URL given in the intent and displays it in a PDFView, with the title
 * taken from the name also passed in. onCreate starts a DownloadTask. Its doInBackground performs
 * a blocking HTTP GET off the main thread. Its onPostExecute runs back on the main thread and
 * either streams a successful body into the viewer or hides the spinner. onDestroy cancels the
 * task, and a cancelled task recycles the viewer instead of loading into it.
 */
package com.fennodor.outdoorexp.core.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.fennodor.outdoorexp.base.BaseActivity;
import com.fennodor.outdoorexp.nite.R;

import app.ui.listener.PdfPageChangeListener;
import app.ui.listener.PdfErrorListener;
import app.ui.listener.PdfLoadCompleteListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFViewerActivity extends BaseActivity {


    @BindView(R.id.pdfView)
    public PDFView pdfView;
    @BindView(butterknife.R.id.title)
    public TextView title;
    @BindView(R.id.loadingProgress)
    public ProgressBar loadingProgress;
    @BindView(R.id.pageProgress)
    public TextView pageProgress;


    public String manualsUrl;
    /**
     * Kept so onDestroy can cancel it. It stays null when onCreate returns early for a missing
     * URL, which is why onDestroy checks it.
     */
    public DownloadTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p_d_f_viewer);
        ButterKnife.bind(this);

        manualsUrl = getIntent().getStringExtra("manualsUrl");
        // Without a URL there is nothing to download, so the screen closes before any task is
        // created.
        if (manualsUrl == null) {
            finish();
            return;
        }
        title.setText(getIntent().getStringExtra("manualsName"));
        loadingProgress.setVisibility(View.VISIBLE);
        loadTask = new DownloadTask();
        // The URL becomes strings[0] in doInBackground. An AsyncTask instance can be executed only
        // once, so each screen creates its own.
        loadTask.execute(manualsUrl);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            // Passing true interrupts the worker thread if the request is still running. After a
            // cancel, onCancelled runs instead of onPostExecute.
            loadTask.cancel(true);
        }
    }


    public class DownloadTask extends AsyncTask<String, Integer, Response> {
        /**
         * Gives the listener objects, which receive the task, a way to reach the outer activity.
         */
        public PDFViewerActivity getActivity() { return PDFViewerActivity.this; }

        @Override
        public Response doInBackground(String... strings) {
            OkHttpClient okHttpClient = new OkHttpClient();

            Log.d("PDFViewerActivity", "doInBackground: url:" + strings[0]);
            Request request = new Request.Builder()
                    .url(strings[0])
                    .build();
            Response response = null;
            try {
                // execute blocks this worker thread until the response headers arrive. An
                // IOException is only printed, and the null response is passed on to onPostExecute
                // or onCancelled.
                response = okHttpClient.newCall(request).execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public void onCancelled(Response response) {
            super.onCancelled(response);
            Log.d("PDFViewerActivity", "onCancelled: ");
            // Releases the viewer when the task is cancelled. The response, if any, is not used
            // here.
            pdfView.recycle();
        }

        @Override
        public void onPostExecute(Response response) {
            super.onPostExecute(response);
            // Only a response with a 200-299 code reaches the viewer. A null or unsuccessful
            // response just hides the spinner; an unsuccessful one is closed first.
            if (response != null) {
                if (response.isSuccessful()) {
                    // The body stream is handed to the viewer, which reads from it while loading.
                    // The spinner is not hidden in this branch.
                    InputStream inputStream = response.body().byteStream();
                    Log.d("PDFViewerActivity", "run: 查看pdf");
                    // configure the viewer for the downloaded stream and load it
                    pdfView.fromStream(inputStream).enableSwipe(true).enableDoubletap(true).defaultPage(0)
                            .enableAnnotationRendering(false).password(null).scrollHandle(null)
                            .onLoad(new PdfLoadCompleteListener(this)).onError(new PdfErrorListener(this))
                            .onPageChange(new PdfPageChangeListener(this)).enableAntialiasing(true).spacing(0).load();
                } else {
                    // The unsuccessful body is never read, so closing the response releases its
                    // connection.
                    response.close();
                    loadingProgress.setVisibility(View.GONE);
                }
            } else {
                loadingProgress.setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Once the PDF viewer has loaded the document, hides the loading indicator of the activity behind
 * the download task, so a success ends in the same hidden state as a failure.
 */
package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class PdfLoadCompleteListener implements OnLoadCompleteListener {
    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask task;

    public PdfLoadCompleteListener(PDFViewerActivity.DownloadTask task){
        this.task = task;
    }

    @Override
    public void loadComplete(int nbPages) {
        task.getActivity().loadingProgress.setVisibility(View.GONE);
    }

}

/*
 * When the PDF viewer reports a load failure, hides the loading indicator of the activity behind
 * the download task it was built with, so the spinner does not stay up over an empty view.
 */
package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public class PdfErrorListener implements OnErrorListener {
    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask task;

    public PdfErrorListener(PDFViewerActivity.DownloadTask task){
        this.task = task;
    }

    @Override
    public void onError(Throwable t) {
        task.getActivity().loadingProgress.setVisibility(View.GONE);
    }
}

package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

public class PdfRenderCallback implements OnErrorListener {
    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask viewer;

    public PdfRenderCallback(PDFViewerActivity.DownloadTask viewer){
        this.viewer = viewer;
    }

    @Override
    public void onError(Throwable t) {
        viewer.getActivity().loadingProgress.setVisibility(View.GONE);
    }
}

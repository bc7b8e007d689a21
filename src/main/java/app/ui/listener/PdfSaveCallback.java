package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

public class PdfSaveCallback implements OnLoadCompleteListener {
    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask viewer;

    public PdfSaveCallback(PDFViewerActivity.DownloadTask viewer){
        this.viewer = viewer;
    }

    @Override
    public void loadComplete(int nbPages) {
        viewer.getActivity().loadingProgress.setVisibility(View.GONE);
    }

}

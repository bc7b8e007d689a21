package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import e.e.a.a.j.d_2;

public class PdfSaveCallback implements d_2 {
    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask viewer;

    public PdfSaveCallback(PDFViewerActivity.DownloadTask viewer){
        this.viewer = viewer;
    }

}

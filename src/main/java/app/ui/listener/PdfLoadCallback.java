package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import e.e.a.a.j.f_2;

public class PdfLoadCallback implements f_2 {

    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask viewer;

    public PdfLoadCallback(PDFViewerActivity.DownloadTask viewer){
        this.viewer = viewer;
    }
}

package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import e.e.a.a.j.c_2;

public class PdfRenderCallback implements c_2 {
    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask viewer;

    public PdfRenderCallback(PDFViewerActivity.DownloadTask viewer){
        this.viewer = viewer;
    }
}

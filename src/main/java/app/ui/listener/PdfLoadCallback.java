package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class PdfLoadCallback implements OnPageChangeListener {

    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask viewer;

    public PdfLoadCallback(PDFViewerActivity.DownloadTask viewer){
        this.viewer = viewer;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        viewer.getActivity().pageProgress.setText((page + 1) + "/" + pageCount);
    }
}

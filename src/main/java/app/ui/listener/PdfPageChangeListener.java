/*
 * Keeps the page counter of the task's activity in step with the PDF viewer. The viewer reports a
 * zero-based page, which is shown one-based, so page 0 of 12 reads "1/12".
 */
package app.ui.listener;

import com.fennodor.outdoorexp.core.activity.PDFViewerActivity;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

public class PdfPageChangeListener implements OnPageChangeListener {

    /**
     * Set once at construction to the task this callback was made for.
     */
    public final PDFViewerActivity.DownloadTask task;

    public PdfPageChangeListener(PDFViewerActivity.DownloadTask task){
        this.task = task;
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        task.getActivity().pageProgress.setText((page + 1) + "/" + pageCount);
    }
}

/*
 * Fills PDFViewerActivity's PDFView, title, spinner and page-counter fields from the inflated
 * layout and makes the back button act like the system back key. The back button is looked up and
 * type-checked as an ImageView but not stored on the activity. Only this binding keeps it, so
 * unbind can remove its listener. unbind clears the four fields and the listener and may run only
 * once.
 */
package com.fennodor.outdoorexp.core.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.fennodor.outdoorexp.nite.R;

public class PDFViewerActivity_ViewBinding implements Unbinder {
  public PDFViewerActivity target;

  public View backButtonView;

  @UiThread
  public PDFViewerActivity_ViewBinding(final PDFViewerActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'onViewClicked'");
    // The cast result is discarded; the call only makes binding fail if the view is not an
    // ImageView.
    Utils.castView(view, R.id.backButton, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Clicks go straight to onBackPressed, so the on-screen button and the back key do the
        // same thing.
        target.onBackPressed();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loadingProgress, "field 'loadingProgress'", ProgressBar.class);
    target.pageProgress = Utils.findRequiredViewAsType(source, R.id.pageProgress, "field 'pageProgress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.title = null;
    target.loadingProgress = null;
    target.pageProgress = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}

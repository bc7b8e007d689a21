/*
 * Attaches PhotoListFragment to its layout. The constructor finds the recycler view, the refresh
 * layout and the empty view in the source view, casts each one to its expected type and stores it
 * on the target. Unbind then clears those three fields and the stored target.
 */
package com.fennodor.outdoorexp.core.main.photo;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.fennodor.outdoorexp.nite.R;
import com.fennodor.outdoorexp.widget.EmptyRecyclerView;

public class PhotoListFragment_ViewBinding implements Unbinder {
  public PhotoListFragment target;

  @UiThread
  public PhotoListFragment_ViewBinding(PhotoListFragment target, View source) {
    this.target = target;

    target.photoListRecyclerView = Utils.findRequiredViewAsType(source, R.id.photoListRecyclerView, "field 'photoListRecyclerView'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoListRecyclerView = null;
    target.refreshLayout = null;
    target.emptyView = null;
  }
}

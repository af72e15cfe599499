/*
 * Fills the activity's five @BindView fields by ID from the given view hierarchy when constructed,
 * and sets them back to null in unbind. Each lookup passes a field description, which
 * findRequiredViewAsType uses in its error when a view is missing or has the wrong type.
 */
package com.quadevo.UI.TaoPei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.View.FilterRelativeLayout;
import com.quadevo.UI.View.SearchNavigationBar;

public class TaoPeiListActivity_ViewBinding<T extends TaoPeiListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TaoPeiListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mProductListRecyclerView = Utils.findRequiredViewAsType(source, R.id.productListRecyclerView, "field 'mProductListRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'mNoDataView'", RelativeLayout.class);
    target.navBar = Utils.findRequiredViewAsType(source, R.id.navBar, "field 'navBar'", SearchNavigationBar.class);
    target.filterRelativeLayout = Utils.findRequiredViewAsType(source, R.id.filterRelativeLayout, "field 'filterRelativeLayout'", FilterRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductListRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mNoDataView = null;
    target.navBar = null;
    target.filterRelativeLayout = null;

    // Clearing the target reference is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}

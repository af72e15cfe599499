/*
 * Links StoreFragment's four view fields to the inflated layout's views by id and sets them back
 * to null on unbind.
 */
package com.quadevo.UI.Store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.Menu.StoreLocationSelectRelativeLayout;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;
import com.quadevo.UI.View.SearchNavigationBar;

public class StoreFragment_ViewBinding<T extends StoreFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, while the view is being created.
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.navBar, "field 'mNavBar'", SearchNavigationBar.class);
    target.titleTag = Utils.findRequiredViewAsType(source, R.id.titleTagLayout, "field 'titleTag'", StoreLocationSelectRelativeLayout.class);
    target.storeListView = Utils.findRequiredViewAsType(source, R.id.storeListView, "field 'storeListView'", ListViewWithLoadMoreAndUpdate.class);
    target.noFoundMask = Utils.findRequiredViewAsType(source, R.id.noFoundMask, "field 'noFoundMask'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavBar = null;
    target.titleTag = null;
    target.storeListView = null;
    target.noFoundMask = null;

    // Dropping the target is what lets a repeated unbind be detected.
    this.target = null;
  }
}

/*
 * Links StoreListMapActivity's map view and store card fields to the layout views by id, and
 * clears both on unbind.
 */
package com.quadevo.UI.Store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.StoreListItemView;
import com.quadevo.UI.Store.StoreMap.StoreMapRelativeLayout;

public class StoreListMapActivity_ViewBinding<T extends StoreListMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoreListMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.storeMapRelativeLayout, "field 'mMapView'", StoreMapRelativeLayout.class);
    target.selectItem = Utils.findRequiredViewAsType(source, R.id.selectItemView, "field 'selectItem'", StoreListItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.selectItem = null;

    this.target = null;
  }
}

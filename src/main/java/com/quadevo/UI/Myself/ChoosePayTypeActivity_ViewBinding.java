/*
 * Connects ChoosePayTypeActivity's two bound fields to views found in the source view, and
 * requires each id to be present with the expected type; unbind sets them back to null.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;

public class ChoosePayTypeActivity_ViewBinding<T extends ChoosePayTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChoosePayTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerView, "field 'mMainRecyclerView'", RecyclerView.class);
    target.totalPriceTipTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTipTextView, "field 'totalPriceTipTextView'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMainRecyclerView = null;
    target.totalPriceTipTextView = null;

    this.target = null;
  }
}

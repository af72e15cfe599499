/*
 * Connects WYOrderDetailActivity's view fields to the views in a layout and wires its click
 * handlers. The constructor looks up each view by id in source and assigns it to the matching
 * target field. The phone panel, submit button and cancel button also get debounced click
 * listeners that forward to target.onViewClicked. Those three views are kept in fields so unbind
 * can detach their listeners. unbind nulls every target field, removes the listeners and drops the
 * target, after which a second call throws.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.StoreListItemView;

public class WYOrderDetailActivity_ViewBinding<T extends WYOrderDetailActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the phone panel's click listener. The next two fields do the
   * same for the submit and cancel buttons.
   */
  private View view2131690044;

  private View view2131689675;

  private View view2131689842;

  @UiThread
  public WYOrderDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from source or the view has
    // another type, so the layout must contain every bound view.
    target.orderDetailTextView = Utils.findRequiredViewAsType(source, R.id.orderDetailTextView, "field 'orderDetailTextView'", TextView.class);
    target.paymentsInfoTextView = Utils.findRequiredViewAsType(source, R.id.paymentsInfoTextView, "field 'paymentsInfoTextView'", TextView.class);
    target.storeInfoView = Utils.findRequiredViewAsType(source, R.id.storeInfoView, "field 'storeInfoView'", StoreListItemView.class);
    // Reused for each of the three clickable views: it is looked up as a plain View, cast into the
    // target field, stored for unbind, and then given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.phonePanel, "field 'phonePanel' and method 'onViewClicked'");
    target.phonePanel = Utils.castView(view, R.id.phonePanel, "field 'phonePanel'", RelativeLayout.class);
    view2131690044 = view;
    // A debouncing listener ignores clicks that follow another too closely. All three views call
    // the same onViewClicked, which receives the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.overdueDateTextView = Utils.findRequiredViewAsType(source, R.id.overdueDateTextView, "field 'overdueDateTextView'", TextView.class);
    target.carLicenseTextView = Utils.findRequiredViewAsType(source, R.id.carLicenseTextView, "field 'carLicenseTextView'", TextView.class);
    target.orderNoTextView = Utils.findRequiredViewAsType(source, R.id.orderNoTextView, "field 'orderNoTextView'", TextView.class);
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'orderDateTextView'", TextView.class);
    target.carInfoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.carInfoRelativeLayout, "field 'carInfoRelativeLayout'", RelativeLayout.class);
    target.orderInfoRelativeLayout = Utils.findRequiredViewAsType(source, R.id.orderInfoRelativeLayout, "field 'orderInfoRelativeLayout'", RelativeLayout.class);
    target.paymentsModeRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentsModeRecyclerView, "field 'paymentsModeRecyclerView'", RecyclerView.class);
    target.controlPanelLinearLayout = Utils.findRequiredViewAsType(source, R.id.controlPanelLinearLayout, "field 'controlPanelLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view2131689675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    view2131689842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDetailTextView = null;
    target.paymentsInfoTextView = null;
    target.storeInfoView = null;
    target.phonePanel = null;
    target.overdueDateTextView = null;
    target.carLicenseTextView = null;
    target.orderNoTextView = null;
    target.orderDateTextView = null;
    target.carInfoRelativeLayout = null;
    target.orderInfoRelativeLayout = null;
    target.paymentsModeRecyclerView = null;
    target.controlPanelLinearLayout = null;
    target.submitButton = null;
    target.cancelButton = null;

    // Listeners are detached through the saved views before those fields are nulled; in the
    // reverse order, the calls would hit null.
    view2131690044.setOnClickListener(null);
    view2131690044 = null;
    view2131689675.setOnClickListener(null);
    view2131689675 = null;
    view2131689842.setOnClickListener(null);
    view2131689842 = null;

    this.target = null;
  }
}

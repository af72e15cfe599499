/*
 * Connects each annotated view field of StoreDetailActivity to its view in the given hierarchy,
 * looked up by id. Clicks on the select button and the taopei entry are sent to the activity's
 * single onClick, which tells the two apart by view id. The two clicked views are kept so unbind
 * can detach their listeners. unbind then clears every field and its own target, and it may run
 * only once.
 */
package com.quadevo.UI.Store;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreDetail.StoreDetailCommonInfoRelativeLayout;
import com.quadevo.UI.Store.StoreDetail.StoreDetailInfoRelativeLayout;
import com.quadevo.UI.Store.StoreDetail.StoreDetailTitleRelativeLayout;
import com.quadevo.UI.Store.StoreDetail.StoreDetailWorkerRelativeLayout;
import com.quadevo.UI.View.NavigationSelectLayout.NavigationSelectLayout;
import com.quadevo.UI.View.ScrollViewWithScrollListener;

public class StoreDetailActivity_ViewBinding<T extends StoreDetailActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to refuse a second call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View selectButtonView;

  private View taopeiRelativeLayoutView;

  @UiThread
  public StoreDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the layout or the view has a different type.
    // A layout change therefore fails here, at bind time, instead of later in the activity.
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleRelativeLayout, "field 'titleView'", StoreDetailTitleRelativeLayout.class);
    target.commonView = Utils.findRequiredViewAsType(source, R.id.commonInfoRelativeLayout, "field 'commonView'", StoreDetailCommonInfoRelativeLayout.class);
    target.workerView = Utils.findRequiredViewAsType(source, R.id.workerRelativeLayout, "field 'workerView'", StoreDetailWorkerRelativeLayout.class);
    target.infoView = Utils.findRequiredViewAsType(source, R.id.infoRelativeLayout, "field 'infoView'", StoreDetailInfoRelativeLayout.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'back'", RelativeLayout.class);
    target.selectRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'selectRelativeLayout'", RelativeLayout.class);
    target.mapSelectView = Utils.findRequiredViewAsType(source, R.id.mapSelectView, "field 'mapSelectView'", NavigationSelectLayout.class);
    // titleMask is declared as a plain View, so no cast type is needed.
    target.titleMask = Utils.findRequiredView(source, R.id.titleViewSpace, "field 'titleMask'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'scrollView'", ScrollViewWithScrollListener.class);
    target.noTaopeiProductTextView = Utils.findRequiredViewAsType(source, R.id.noTaopeiProductTextView, "field 'noTaopeiProductTextView'", TextView.class);
    target.productImageView3 = Utils.findRequiredViewAsType(source, R.id.productImageView3, "field 'productImageView3'", SimpleDraweeView.class);
    target.productImageView2 = Utils.findRequiredViewAsType(source, R.id.productImageView2, "field 'productImageView2'", SimpleDraweeView.class);
    target.productImageView1 = Utils.findRequiredViewAsType(source, R.id.productImageView1, "field 'productImageView1'", SimpleDraweeView.class);
    target.taopeiProductsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.taopeiProductsRelativeLayout, "field 'taopeiProductsRelativeLayout'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.selectButton, "method 'onClick'");
    selectButtonView = view;
    // The debouncing listener drops clicks that arrive too soon after the previous one, so a
    // double tap cannot post the selection event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taopeiRelativeLayout, "method 'onClick'");
    taopeiRelativeLayoutView = view;
    // Shares the activity's onClick with the select button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields stops the activity from keeping the views alive after unbinding.
    target.titleView = null;
    target.commonView = null;
    target.workerView = null;
    target.infoView = null;
    target.back = null;
    target.selectRelativeLayout = null;
    target.mapSelectView = null;
    target.titleMask = null;
    target.scrollView = null;
    target.noTaopeiProductTextView = null;
    target.productImageView3 = null;
    target.productImageView2 = null;
    target.productImageView1 = null;
    target.taopeiProductsRelativeLayout = null;

    // The listeners hold the activity, so they are removed before the stored views are dropped.
    selectButtonView.setOnClickListener(null);
    selectButtonView = null;
    taopeiRelativeLayoutView.setOnClickListener(null);
    taopeiRelativeLayoutView = null;

    this.target = null;
  }
}

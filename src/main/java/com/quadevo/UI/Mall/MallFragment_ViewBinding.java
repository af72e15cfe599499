/*
 * Binds the views of the mall fragment's layout to the target fragment's fields and forwards
 * clicks on three of them to the fragment's onClick. The constructor looks up each view by id
 * under source, casting it to the field's type, and attaches a debouncing listener to the
 * clickable ones. unbind undoes this: it nulls the fields, detaches the three listeners through
 * the private view references and clears target. A second unbind throws, so each binding instance
 * is released once.
 */
package com.quadevo.UI.Mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.View.CycleViewPager;
import com.quadevo.UI.View.SearchNavigationBar;

/**
 * Both constructor and unbind act on the same target, which stays set only while the binding is
 * live.
 */
public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  protected T target;

  /**
   * Kept alongside the target field so unbind can detach the listener without going through the
   * fragment.
   */
  private View kefuView;

  private View couponView;

  /**
   * The all-products view has no field on the fragment, so this reference is the only handle
   * unbind has for removing its listener.
   */
  private View allProductsView;

  /**
   * Must run on the UI thread; any required id missing from source makes the lookup throw, with
   * the quoted description naming the field or method in the message.
   */
  @UiThread
  public MallFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Plain lookup first, then castView, because this one view both fills a field and gets a
    // listener.
    view = Utils.findRequiredView(source, R.id.fab_kefu, "field 'mKeFuFloatingActionButton' and method 'onClick'");
    target.mKeFuFloatingActionButton = Utils.castView(view, R.id.fab_kefu, "field 'mKeFuFloatingActionButton'", ImageView.class);
    kefuView = view;
    // The debouncing listener drops rapid repeat taps and passes the tapped view on, so the
    // fragment's single onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProductCategoriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.ProductCategoriesRecyclerView, "field 'mProductCategoriesRecyclerView'", RecyclerView.class);
    target.mHotProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotProductRecyclerView, "field 'mHotProductRecyclerView'", RecyclerView.class);
    target.adImageViewLong = Utils.findRequiredViewAsType(source, R.id.adImageViewLong, "field 'adImageViewLong'", SimpleDraweeView.class);
    target.adImageViewVertical = Utils.findRequiredViewAsType(source, R.id.adImageViewVertical, "field 'adImageViewVertical'", SimpleDraweeView.class);
    target.adImageSmall1 = Utils.findRequiredViewAsType(source, R.id.adImageSmall1, "field 'adImageSmall1'", SimpleDraweeView.class);
    target.adImageSmall2 = Utils.findRequiredViewAsType(source, R.id.adImageSmall2, "field 'adImageSmall2'", SimpleDraweeView.class);
    // Same lookup-cast-listen sequence as the floating button, since the coupon layout is both a
    // field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'couponLinearLayout' and method 'onClick'");
    target.couponLinearLayout = Utils.castView(view, R.id.ll_coupon, "field 'couponLinearLayout'", LinearLayout.class);
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hotDiscussRecyclerView = Utils.findRequiredViewAsType(source, R.id.hotDiscussRecyclerView, "field 'hotDiscussRecyclerView'", RecyclerView.class);
    target.mNavBar = Utils.findRequiredViewAsType(source, R.id.navBar, "field 'mNavBar'", SearchNavigationBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mImageCycleViewPager = Utils.findRequiredViewAsType(source, R.id.imageCycleViewPager, "field 'mImageCycleViewPager'", CycleViewPager.class);
    target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView, "field 'badgeTextView'", TextView.class);
    target.messageBadgeTextView = Utils.findRequiredViewAsType(source, R.id.messageBadgeTextView, "field 'messageBadgeTextView'", TextView.class);
    // Only the click is wired here; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.ll_allproducts, "method 'onClick'");
    allProductsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Fields are cleared before listeners so nothing on the fragment keeps pointing at destroyed
   * views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mKeFuFloatingActionButton = null;
    target.mProductCategoriesRecyclerView = null;
    target.mHotProductRecyclerView = null;
    target.adImageViewLong = null;
    target.adImageViewVertical = null;
    target.adImageSmall1 = null;
    target.adImageSmall2 = null;
    target.couponLinearLayout = null;
    target.hotDiscussRecyclerView = null;
    target.mNavBar = null;
    target.mScrollView = null;
    target.mImageCycleViewPager = null;
    target.badgeTextView = null;
    target.messageBadgeTextView = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listener after unbinding.
    kefuView.setOnClickListener(null);
    kefuView = null;
    couponView.setOnClickListener(null);
    couponView = null;
    allProductsView.setOnClickListener(null);
    allProductsView = null;

    // Clearing target last is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}

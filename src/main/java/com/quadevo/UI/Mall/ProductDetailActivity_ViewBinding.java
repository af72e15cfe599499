/*
 * Connects a ProductDetailActivity to the views of an already inflated layout using the Butter
 * Knife library's Unbinder contract. The constructor looks up each required view under source,
 * casts it, stores it in a field of the activity, and routes 16 clickable views to the activity's
 * single onClick method. It keeps its own references to those 16 views, because five of them are
 * never stored on the activity. unbind later reverses this by clearing the activity fields,
 * detaching every listener and dropping the target, so it can succeed only once per binding.
 */
package com.quadevo.UI.Mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreDetail.StoreDetailCommonInfoRelativeLayout;
import com.quadevo.UI.View.CycleViewPager;
import com.quadevo.UI.View.NavigationSelectLayout.NavigationSelectLayout;
import com.quadevo.UI.View.ScrollViewWithScrollListener;
import com.quadevo.UI.View.TagCloudView;

/**
 * T is bounded by ProductDetailActivity so that both methods can read and write that activity's
 * view fields and call its onClick directly.
 */
public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * This is non-null from construction until unbind, which sets it back to null; unbind also reads
   * it to detect a second call.
   */
  protected T target;

  /**
   * Each of the 16 fields below holds one view that got a click listener in the constructor, and
   * unbind needs each one to detach that listener. The reference is kept here rather than read
   * back from the activity because the last five views bound in the constructor have no activity
   * field at all.
   */
  private View view2131689895;

  private View view2131689896;

  private View view2131689820;

  private View view2131689822;

  private View view2131689915;

  private View view2131689917;

  private View view2131689913;

  private View view2131689899;

  private View view2131689900;

  private View view2131689897;

  private View view2131689929;

  private View view2131689928;

  private View view2131689909;

  private View view2131689826;

  private View view2131689817;

  private View view2131689871;

  /**
   * This must run on the main thread, after the activity's content view is inflated under source.
   * Each lookup throws if its view is absent or has the wrong type; the fields assigned before the
   * failing lookup stay set on the target and no Unbinder is returned.
   */
  @UiThread
  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // This one local is reused by every lookup that needs both a field and a listener, so it only
    // ever refers to the view found most recently.
    View view;
    // This finds the view by id and casts it in one call. The quoted string only goes into the
    // exception message that names the field whose view is missing or mistyped.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    target.mSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.subTitleTextView, "field 'mSubTitleTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'mPriceTextView'", TextView.class);
    target.mDescWebView = Utils.findRequiredViewAsType(source, R.id.descWebView, "field 'mDescWebView'", WebView.class);
    // A view that serves as both a field and a click target is found untyped first, because the
    // same object needs a cast for the field and also gets a listener.
    view = Utils.findRequiredView(source, R.id.buyButton, "field 'mBuyButton' and method 'onClick'");
    target.mBuyButton = Utils.castView(view, R.id.buyButton, "field 'mBuyButton'", Button.class);
    // The stored reference is what unbind later uses to clear this listener.
    view2131689895 = view;
    // DebouncingOnClickListener runs doClick for the first click it receives and discards other
    // clicks until the main thread has run its re-enable step, so a fast double tap calls the
    // handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls this same method with itself as the argument, so the activity
        // must tell the clicks apart by the view it receives, for example by its id.
        target.onClick(p0);
      }
    });
    target.mBuyLinearLayout = Utils.findRequiredViewAsType(source, R.id.buyLinearLayout, "field 'mBuyLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.addShoppingCartButton, "field 'mAddShoppingCartButton' and method 'onClick'");
    target.mAddShoppingCartButton = Utils.castView(view, R.id.addShoppingCartButton, "field 'mAddShoppingCartButton'", Button.class);
    view2131689896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDiscussRecyclerView = Utils.findRequiredViewAsType(source, R.id.discussRecyclerView, "field 'mDiscussRecyclerView'", RecyclerView.class);
    target.mRelatedProductRecyclerView = Utils.findRequiredViewAsType(source, R.id.productRecyclerView, "field 'mRelatedProductRecyclerView'", RecyclerView.class);
    target.mRelatedProductLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_productlist, "field 'mRelatedProductLinearLayout'", LinearLayout.class);
    target.mDiscussLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_discusslist, "field 'mDiscussLinearLayout'", LinearLayout.class);
    target.mFavoriteImageView = Utils.findRequiredViewAsType(source, R.id.favoriteImageView, "field 'mFavoriteImageView'", ImageView.class);
    target.mFavoriteTextView = Utils.findRequiredViewAsType(source, R.id.favoriteTextView, "field 'mFavoriteTextView'", TextView.class);
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'mProductImageView'", SimpleDraweeView.class);
    target.mSKUMainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.SKUMainRelativeLayout, "field 'mSKUMainRelativeLayout'", RelativeLayout.class);
    target.mSKURootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.SKURootRelativeLayout, "field 'mSKURootRelativeLayout'", RelativeLayout.class);
    // This lookup has no cast, so the layout may use any View type for this id.
    target.mSKUBackgroundView = Utils.findRequiredView(source, R.id.SKUBackgroundView, "field 'mSKUBackgroundView'");
    target.mSKUTagCloudView = Utils.findRequiredViewAsType(source, R.id.SKUTagCloudView, "field 'mSKUTagCloudView'", TagCloudView.class);
    // The field is cast to TextView rather than Button, so the check here only requires this view
    // to be some kind of TextView.
    view = Utils.findRequiredView(source, R.id.plusButton, "field 'mPlusButton' and method 'onClick'");
    target.mPlusButton = Utils.castView(view, R.id.plusButton, "field 'mPlusButton'", TextView.class);
    view2131689820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.numberTextView, "field 'mNumberTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minusButton, "field 'mMinusButton' and method 'onClick'");
    target.mMinusButton = Utils.castView(view, R.id.minusButton, "field 'mMinusButton'", TextView.class);
    view2131689822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSelectedSKUNameTextView = Utils.findRequiredViewAsType(source, R.id.selectedSKUNameTextView, "field 'mSelectedSKUNameTextView'", TextView.class);
    target.mSKUPriceTextView = Utils.findRequiredViewAsType(source, R.id.SKUPriceTextView, "field 'mSKUPriceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_option, "field 'mOptionLinearLayout' and method 'onClick'");
    target.mOptionLinearLayout = Utils.castView(view, R.id.ll_option, "field 'mOptionLinearLayout'", LinearLayout.class);
    view2131689915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImageCycleViewPager = Utils.findRequiredViewAsType(source, R.id.imageCycleViewPager, "field 'mImageCycleViewPager'", CycleViewPager.class);
    // A scroll view of the wrong class fails the cast here, in the constructor, instead of failing
    // later when the activity uses the field.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'scrollView'", ScrollViewWithScrollListener.class);
    target.titleMask = Utils.findRequiredView(source, R.id.titleMask, "field 'titleMask'");
    target.taopeiLogoImageView = Utils.findRequiredViewAsType(source, R.id.taopeiLogoImageView, "field 'taopeiLogoImageView'", ImageView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.dividerOption = Utils.findRequiredView(source, R.id.divider_option, "field 'dividerOption'");
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'couponLinearLayout' and method 'onClick'");
    target.couponLinearLayout = Utils.castView(view, R.id.ll_coupon, "field 'couponLinearLayout'", LinearLayout.class);
    view2131689917 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dividerCoupon = Utils.findRequiredView(source, R.id.divider_coupon, "field 'dividerCoupon'");
    // This is cast to the project's own layout class, so the layout must use that exact class or a
    // subclass of it.
    target.storeCommonInfoView = Utils.findRequiredViewAsType(source, R.id.commonInfoRelativeLayout, "field 'storeCommonInfoView'", StoreDetailCommonInfoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.storeInfoRelativeLayout, "field 'storeInfoRelativeLayout' and method 'onClick'");
    target.storeInfoRelativeLayout = Utils.castView(view, R.id.storeInfoRelativeLayout, "field 'storeInfoRelativeLayout'", RelativeLayout.class);
    view2131689913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mapSelectView = Utils.findRequiredViewAsType(source, R.id.mapSelectView, "field 'mapSelectView'", NavigationSelectLayout.class);
    target.dividerProductlist = Utils.findRequiredView(source, R.id.divider_productlist, "field 'dividerProductlist'");
    target.dividerProductlist2 = Utils.findRequiredView(source, R.id.divider_productlist2, "field 'dividerProductlist2'");
    target.dividerDiscusslist = Utils.findRequiredView(source, R.id.divider_discusslist, "field 'dividerDiscusslist'");
    target.taopeiBuyLinearLayout = Utils.findRequiredViewAsType(source, R.id.taopeiBuyLinearLayout, "field 'taopeiBuyLinearLayout'", LinearLayout.class);
    // This view is bound both as a field and as a click target; as with every other listener, the
    // click goes to onClick.
    view = Utils.findRequiredView(source, R.id.storeTelTextView, "field 'storeTelTextView' and method 'onClick'");
    target.storeTelTextView = Utils.castView(view, R.id.storeTelTextView, "field 'storeTelTextView'", TextView.class);
    view2131689899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSkuTagTitle = Utils.findRequiredViewAsType(source, R.id.tv_sku_tag_title, "field 'tvSkuTagTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.taopeiBuyButton, "field 'taopeiBuyButton' and method 'onClick'");
    target.taopeiBuyButton = Utils.castView(view, R.id.taopeiBuyButton, "field 'taopeiBuyButton'", Button.class);
    view2131689900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taopeiEditButton, "field 'taopeiEditButton' and method 'onClick'");
    target.taopeiEditButton = Utils.castView(view, R.id.taopeiEditButton, "field 'taopeiEditButton'", Button.class);
    view2131689897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoppingCartRelativeLayout, "field 'shoppingCartRelativeLayout' and method 'onClick'");
    target.shoppingCartRelativeLayout = Utils.castView(view, R.id.shoppingCartRelativeLayout, "field 'shoppingCartRelativeLayout'", RelativeLayout.class);
    view2131689929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name and the layout id differ here, so renaming either side means keeping this
    // lookup in step with it.
    target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView1, "field 'badgeTextView'", TextView.class);
    // From here on, the views are bound only for clicks, so the activity has no field for them.
    // The binding's own field is the only reference that unbind can use to detach their listeners.
    view = Utils.findRequiredView(source, R.id.floatBackRelativeLayout, "method 'onClick'");
    view2131689928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.favoriteLinearLayout, "method 'onClick'");
    view2131689909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureButton, "method 'onClick'");
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This lookup throws if the id is missing, even though no field depends on it, so every layout
    // used with this activity must still contain it.
    view = Utils.findRequiredView(source, R.id.rl_sku, "method 'onClick'");
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This is the last registration; after it, all 16 listener fields are non-null, which is what
    // unbind relies on when it clears them without null checks.
    view = Utils.findRequiredView(source, R.id.ll_kf, "method 'onClick'");
    view2131689871 = view;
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
    // The target is read into a local first so the guard and the field clearing below use the same
    // object. A second call finds this.target already null and throws, which makes unbind a
    // one-shot operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 45 fields assigned in the constructor are cleared here, so the activity no longer holds
    // on to views of the layout after unbinding.
    target.mTitleTextView = null;
    target.mSubTitleTextView = null;
    target.mPriceTextView = null;
    target.mDescWebView = null;
    target.mBuyButton = null;
    target.mBuyLinearLayout = null;
    target.mAddShoppingCartButton = null;
    target.mDiscussRecyclerView = null;
    target.mRelatedProductRecyclerView = null;
    target.mRelatedProductLinearLayout = null;
    target.mDiscussLinearLayout = null;
    target.mFavoriteImageView = null;
    target.mFavoriteTextView = null;
    target.mProductImageView = null;
    target.mSKUMainRelativeLayout = null;
    target.mSKURootRelativeLayout = null;
    target.mSKUBackgroundView = null;
    target.mSKUTagCloudView = null;
    target.mPlusButton = null;
    target.mNumberTextView = null;
    target.mMinusButton = null;
    target.mSelectedSKUNameTextView = null;
    target.mSKUPriceTextView = null;
    target.mOptionLinearLayout = null;
    target.mImageCycleViewPager = null;
    target.scrollView = null;
    target.titleMask = null;
    target.taopeiLogoImageView = null;
    target.descTextView = null;
    target.dividerOption = null;
    target.couponLinearLayout = null;
    target.dividerCoupon = null;
    target.storeCommonInfoView = null;
    target.storeInfoRelativeLayout = null;
    target.mapSelectView = null;
    target.dividerProductlist = null;
    target.dividerProductlist2 = null;
    target.dividerDiscusslist = null;
    target.taopeiBuyLinearLayout = null;
    target.storeTelTextView = null;
    target.tvSkuTagTitle = null;
    target.taopeiBuyButton = null;
    target.taopeiEditButton = null;
    target.shoppingCartRelativeLayout = null;
    target.badgeTextView = null;

    // Each anonymous listener captured the target, so a view that outlives this binding would keep
    // the activity reachable through it; setting the listener to null removes that path. The
    // binding's reference is then dropped as well.
    view2131689895.setOnClickListener(null);
    view2131689895 = null;
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689820.setOnClickListener(null);
    view2131689820 = null;
    view2131689822.setOnClickListener(null);
    view2131689822 = null;
    view2131689915.setOnClickListener(null);
    view2131689915 = null;
    view2131689917.setOnClickListener(null);
    view2131689917 = null;
    view2131689913.setOnClickListener(null);
    view2131689913 = null;
    view2131689899.setOnClickListener(null);
    view2131689899 = null;
    view2131689900.setOnClickListener(null);
    view2131689900 = null;
    view2131689897.setOnClickListener(null);
    view2131689897 = null;
    view2131689929.setOnClickListener(null);
    view2131689929 = null;
    view2131689928.setOnClickListener(null);
    view2131689928 = null;
    view2131689909.setOnClickListener(null);
    view2131689909 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689871.setOnClickListener(null);
    view2131689871 = null;

    // Clearing target last leaves the binding in the state that the guard above detects, so any
    // later unbind call throws instead of repeating the work.
    this.target = null;
  }
}

/*
 * Binds the order-detail screen's views to fields of an OrderDetailActivity (or a subclass) and
 * sends taps on six views to the activity's single onClick(View). The constructor takes the
 * activity and the root of its inflated view tree and runs on the UI thread. Each lookup throws at
 * once if its id is absent or the view has the wrong type. The six private View fields keep the
 * tappable views so that unbind() can remove their listeners. unbind() then clears every bound
 * field and the target reference, so a binding can be unbound only once.
 */
package com.quadevo.UI.Mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null and treats that null as its "already cleared"
   * marker.
   */
  protected T target;

  /**
   * This field and the five below are set once in the constructor and read only by unbind(). They
   * are its only handle for removing each view's click listener.
   */
  private View view2131689856;

  private View view2131689858;

  private View view2131689826;

  private View view2131689871;

  private View view2131689851;

  private View view2131689853;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener, so the instance cast into the
    // field is the same one that receives the listener.
    View view;
    // Finds the id under source and casts it to the given class. The quoted text names the field
    // in the exception message when the id is missing or the type does not match.
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'mProductImageView'", SimpleDraweeView.class);
    target.mOrderNoLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_no, "field 'mOrderNoLinearLayout'", LinearLayout.class);
    target.mProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.productTitleTextView, "field 'mProductTitleTextView'", TextView.class);
    target.mProductSKUTextView = Utils.findRequiredViewAsType(source, R.id.productSKUTextView, "field 'mProductSKUTextView'", TextView.class);
    target.mOrderStatusDescTextView = Utils.findRequiredViewAsType(source, R.id.statusDescTextView, "field 'mOrderStatusDescTextView'", TextView.class);
    target.mExpressModeCheckBox = Utils.findRequiredViewAsType(source, R.id.expressModeCheckBox, "field 'mExpressModeCheckBox'", CheckBox.class);
    target.mStoreModeCheckBox = Utils.findRequiredViewAsType(source, R.id.storeModeCheckBox, "field 'mStoreModeCheckBox'", CheckBox.class);
    // Looked up as a plain View first, then cast for the field. The uncast reference is what gets
    // stored and given the listener.
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'mAddressRelativeLayout' and method 'onClick'");
    target.mAddressRelativeLayout = Utils.castView(view, R.id.rl_address, "field 'mAddressRelativeLayout'", RelativeLayout.class);
    view2131689856 = view;
    // Every listener in this constructor calls the same target.onClick, passing the tapped view,
    // so the activity must tell sources apart by view id. The debouncing base class drops a repeat
    // tap that arrives before its re-enable step has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store, "field 'mStoreRelativeLayout' and method 'onClick'");
    target.mStoreRelativeLayout = Utils.castView(view, R.id.rl_store, "field 'mStoreRelativeLayout'", RelativeLayout.class);
    view2131689858 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only, with no click listener attached here.
    target.mCouponRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'mCouponRelativeLayout'", RelativeLayout.class);
    target.mAllPriceTextView = Utils.findRequiredViewAsType(source, R.id.allPriceTextView, "field 'mAllPriceTextView'", TextView.class);
    target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'mPriceTextView'", TextView.class);
    target.mCouponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.couponListRecyclerView, "field 'mCouponListRecyclerView'", RecyclerView.class);
    target.mRemarkEditText = Utils.findRequiredViewAsType(source, R.id.remarkEditText, "field 'mRemarkEditText'", EditText.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'mUserNameTextView'", TextView.class);
    target.mUserTelTextView = Utils.findRequiredViewAsType(source, R.id.userTelTextView, "field 'mUserTelTextView'", TextView.class);
    target.mAddressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'mAddressTextView'", TextView.class);
    target.mStoreChooseStatusTextView = Utils.findRequiredViewAsType(source, R.id.storeChooseStatusTextView, "field 'mStoreChooseStatusTextView'", TextView.class);
    target.mStoreNameTextView = Utils.findRequiredViewAsType(source, R.id.storeNameTextView, "field 'mStoreNameTextView'", TextView.class);
    target.mOrderNoTextView = Utils.findRequiredViewAsType(source, R.id.orderNoTextView, "field 'mOrderNoTextView'", TextView.class);
    target.mOrderCreateTimeTextView = Utils.findRequiredViewAsType(source, R.id.orderCreateTimeTextView, "field 'mOrderCreateTimeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sureButton, "field 'mSureButton' and method 'onClick'");
    target.mSureButton = Utils.castView(view, R.id.sureButton, "field 'mSureButton'", Button.class);
    view2131689826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mOrderCodeTextView = Utils.findRequiredViewAsType(source, R.id.orderCodeTextView, "field 'mOrderCodeTextView'", TextView.class);
    target.mOrderCodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_order_code, "field 'mOrderCodeLinearLayout'", LinearLayout.class);
    target.serviceModeLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_service_mode, "field 'serviceModeLinearLayout'", LinearLayout.class);
    // Kept as a plain View with no cast, so any view type at this id is accepted.
    target.dividerCoupon1 = Utils.findRequiredView(source, R.id.divider_coupon_1, "field 'dividerCoupon1'");
    target.dividerCoupon2 = Utils.findRequiredView(source, R.id.divider_coupon_2, "field 'dividerCoupon2'");
    target.mProductListRecyclerView = Utils.findRequiredViewAsType(source, R.id.productListRecyclerView, "field 'mProductListRecyclerView'", RecyclerView.class);
    target.mProductDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_product_detail, "field 'mProductDetailRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_kf, "field 'mKeFuLinearLayout' and method 'onClick'");
    target.mKeFuLinearLayout = Utils.castView(view, R.id.ll_kf, "field 'mKeFuLinearLayout'", LinearLayout.class);
    view2131689871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These two layouts get a listener but no field on the target. The binding's own reference is
    // therefore the only way unbind() can reach them.
    view = Utils.findRequiredView(source, R.id.expressModeRelativeLayout, "method 'onClick'");
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.storeModeRelativeLayout, "method 'onClick'");
    view2131689853 = view;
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
    // A second unbind() throws here instead of running again. Running again would call
    // setOnClickListener on view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views. Any later activity code
    // that reads these fields sees null.
    target.mProductImageView = null;
    target.mOrderNoLinearLayout = null;
    target.mProductTitleTextView = null;
    target.mProductSKUTextView = null;
    target.mOrderStatusDescTextView = null;
    target.mExpressModeCheckBox = null;
    target.mStoreModeCheckBox = null;
    target.mAddressRelativeLayout = null;
    target.mStoreRelativeLayout = null;
    target.mCouponRelativeLayout = null;
    target.mAllPriceTextView = null;
    target.mPriceTextView = null;
    target.mCouponListRecyclerView = null;
    target.mRemarkEditText = null;
    target.mUserNameTextView = null;
    target.mUserTelTextView = null;
    target.mAddressTextView = null;
    target.mStoreChooseStatusTextView = null;
    target.mStoreNameTextView = null;
    target.mOrderNoTextView = null;
    target.mOrderCreateTimeTextView = null;
    target.mSureButton = null;
    target.mOrderCodeTextView = null;
    target.mOrderCodeLinearLayout = null;
    target.serviceModeLinearLayout = null;
    target.dividerCoupon1 = null;
    target.dividerCoupon2 = null;
    target.mProductListRecyclerView = null;
    target.mProductDetailRelativeLayout = null;
    target.mKeFuLinearLayout = null;

    // Each listener is detached before its field is nulled, since the field is the only reference
    // to the view. The anonymous listeners capture target, so leaving them attached would keep the
    // activity reachable from its views.
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689858.setOnClickListener(null);
    view2131689858 = null;
    view2131689826.setOnClickListener(null);
    view2131689826 = null;
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
    view2131689851.setOnClickListener(null);
    view2131689851 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;

    // Cleared last, which marks the binding as spent for the check at the top of unbind().
    this.target = null;
  }
}

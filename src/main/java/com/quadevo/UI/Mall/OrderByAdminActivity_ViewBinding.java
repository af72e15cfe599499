/*
 * Binds the order-by-admin screen's layout to eleven fields of the target activity and routes
 * clicks on the plus, minus and submit views to its onClick. The constructor resolves each id
 * under source, casting to the field type, and sets a debouncing listener on the three click
 * targets. unbind nulls the fields, detaches those listeners through the private view references
 * and clears target, so a second call throws.
 */
package com.quadevo.UI.Mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.View.TagCloudView;

/**
 * The target reference doubles as the bound flag: non-null from construction until the first
 * unbind.
 */
public class OrderByAdminActivity_ViewBinding<T extends OrderByAdminActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener directly from the view.
   */
  private View plusView;

  private View minusView;

  /**
   * Submit has no field on the activity, so this reference is the only way to detach its listener.
   */
  private View submitView;

  /**
   * Must run on the UI thread; a missing id makes the lookup throw, naming the quoted field or
   * method.
   */
  @UiThread
  public OrderByAdminActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'mProductImageView'", SimpleDraweeView.class);
    target.mProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.productTitleTextView, "field 'mProductTitleTextView'", TextView.class);
    target.mProductSKUTextView = Utils.findRequiredViewAsType(source, R.id.productSKUTextView, "field 'mProductSKUTextView'", TextView.class);
    target.mSKUTagCloudView = Utils.findRequiredViewAsType(source, R.id.SKUTagCloudView, "field 'mSKUTagCloudView'", TagCloudView.class);
    // Looked up plainly and then cast, because this view both fills a field and takes a click
    // listener.
    view = Utils.findRequiredView(source, R.id.plusButton, "field 'mPlusButton' and method 'onClick'");
    target.mPlusButton = Utils.castView(view, R.id.plusButton, "field 'mPlusButton'", TextView.class);
    plusView = view;
    // Repeat taps in quick succession are dropped, so one fast double tap on plus raises the
    // quantity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.numberTextView, "field 'mNumberTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.minusButton, "field 'mMinusButton' and method 'onClick'");
    target.mMinusButton = Utils.castView(view, R.id.minusButton, "field 'mMinusButton'", TextView.class);
    minusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTelEditText = Utils.findRequiredViewAsType(source, R.id.telEditText, "field 'mTelEditText'", EditText.class);
    target.mMoneyEditText = Utils.findRequiredViewAsType(source, R.id.moneyEditText, "field 'mMoneyEditText'", EditText.class);
    target.mRemarkEditText = Utils.findRequiredViewAsType(source, R.id.remarkEditText, "field 'mRemarkEditText'", EditText.class);
    target.mMoneyRemarkTextView = Utils.findRequiredViewAsType(source, R.id.moneyRemarkTextView, "field 'mMoneyRemarkTextView'", TextView.class);
    // Submit only needs its click wired, so there is no cast.
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClick'");
    submitView = view;
    // Debouncing here keeps a quick double tap from calling submit, and so sending the order,
    // twice.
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
    // Releasing twice is treated as a caller error, not as a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductImageView = null;
    target.mProductTitleTextView = null;
    target.mProductSKUTextView = null;
    target.mSKUTagCloudView = null;
    target.mPlusButton = null;
    target.mNumberTextView = null;
    target.mMinusButton = null;
    target.mTelEditText = null;
    target.mMoneyEditText = null;
    target.mRemarkEditText = null;
    target.mMoneyRemarkTextView = null;

    plusView.setOnClickListener(null);
    plusView = null;
    minusView.setOnClickListener(null);
    minusView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}

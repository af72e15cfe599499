/*
 * Connects OrderEvaluateActivity's annotated fields and its submit handler to views found under a
 * source view, and undoes that on unbind. The constructor looks up each required view by id, casts
 * it into the matching field and attaches a click listener to the submit button. unbind nulls the
 * same fields and detaches that listener, and it can succeed only once per binding.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.View.EvaluateStarView;

public class OrderEvaluateActivity_ViewBinding<T extends OrderEvaluateActivity> implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which marks the binding as cleared.
   */
  protected T target;

  /**
   * Submit button kept so that unbind can detach its listener later.
   */
  private View view2131689675;

  @UiThread
  public OrderEvaluateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the description string, which identifies it in the error
    // raised when the id is missing or the view has a different type.
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'mContentEditText'", EditText.class);
    target.mTechEvaluateStarView = Utils.findRequiredViewAsType(source, R.id.techEvaluateStarView, "field 'mTechEvaluateStarView'", EvaluateStarView.class);
    target.mServiceEvaluateStarView = Utils.findRequiredViewAsType(source, R.id.serviceEvaluateStarView, "field 'mServiceEvaluateStarView'", EvaluateStarView.class);
    target.mEnvEvaluateStarView = Utils.findRequiredViewAsType(source, R.id.envEvaluateStarView, "field 'mEnvEvaluateStarView'", EvaluateStarView.class);
    target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'mProductImageView'", SimpleDraweeView.class);
    target.mProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.productTitleTextView, "field 'mProductTitleTextView'", TextView.class);
    target.mProductSKUTextView = Utils.findRequiredViewAsType(source, R.id.productSKUTextView, "field 'mProductSKUTextView'", TextView.class);
    target.mOrderNoTextView = Utils.findRequiredViewAsType(source, R.id.orderNoTextView, "field 'mOrderNoTextView'", TextView.class);
    target.mStarLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'mStarLinearLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClick'");
    view2131689675 = view;
    // The debouncing listener collapses taps that arrive in quick succession, so a double tap does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentEditText = null;
    target.mTechEvaluateStarView = null;
    target.mServiceEvaluateStarView = null;
    target.mEnvEvaluateStarView = null;
    target.mProductImageView = null;
    target.mProductTitleTextView = null;
    target.mProductSKUTextView = null;
    target.mOrderNoTextView = null;
    target.mStarLinearLayout = null;

    // Detaching the listener stops the button from keeping the activity reachable through the
    // anonymous listener.
    view2131689675.setOnClickListener(null);
    view2131689675 = null;

    this.target = null;
  }
}

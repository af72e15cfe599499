/*
 * Wires the activity's six view fields from the source view and routes clicks on the submit
 * button, the license image and the upload button to target.onClick. Each click goes through a
 * DebouncingOnClickListener. The three clickable views are kept so unbind can clear their
 * listeners, null the fields and drop the target.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

public class OrderConfirmByAdminActivity_ViewBinding<T extends OrderConfirmByAdminActivity> implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call then throws.
   */
  protected T target;

  /**
   * The view fields keep each clickable view so unbind can remove its listener.
   */
  private View view2131689675;

  private View view2131689752;

  private View view2131689750;

  @UiThread
  public OrderConfirmByAdminActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field if the layout lacks the id or the view
    // is of another type.
    target.mOrderCodeEditText = Utils.findRequiredViewAsType(source, R.id.orderCodeEditText, "field 'mOrderCodeEditText'", EditText.class);
    target.mCarLicenseEditText = Utils.findRequiredViewAsType(source, R.id.carLicenseEditText, "field 'mCarLicenseEditText'", EditText.class);
    target.mDrivingLicensePicNameTextView = Utils.findRequiredViewAsType(source, R.id.drivingLicensePicNameTextView, "field 'mDrivingLicensePicNameTextView'", TextView.class);
    target.mDrivingLicenseRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_driving_license, "field 'mDrivingLicenseRelativeLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'mSubmitButton' and method 'onClick'");
    target.mSubmitButton = Utils.castView(view, R.id.submitButton, "field 'mSubmitButton'", Button.class);
    view2131689675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drivingLicenseImageView, "field 'mDrivingLicenseImageView' and method 'onClick'");
    target.mDrivingLicenseImageView = Utils.castView(view, R.id.drivingLicenseImageView, "field 'mDrivingLicenseImageView'", SimpleDraweeView.class);
    view2131689752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upload button has no field on the activity, only a click route to onClick.
    view = Utils.findRequiredView(source, R.id.uploadButton, "method 'onClick'");
    view2131689750 = view;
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
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mOrderCodeEditText = null;
    target.mCarLicenseEditText = null;
    target.mDrivingLicensePicNameTextView = null;
    target.mDrivingLicenseRelativeLayout = null;
    target.mSubmitButton = null;
    target.mDrivingLicenseImageView = null;

    // Removing the listeners stops the views from holding callbacks into the activity after
    // unbinding.
    view2131689675.setOnClickListener(null);
    view2131689675 = null;
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;

    this.target = null;
  }
}

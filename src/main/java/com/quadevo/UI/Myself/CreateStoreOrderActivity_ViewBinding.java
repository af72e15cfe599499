/*
 * Finds CreateStoreOrderActivity's views in a source view and assigns them to the activity's
 * fields. Clicks on five of those views are routed to the activity's single onClick method, each
 * through a DebouncingOnClickListener. The five clickable views are also kept in private fields so
 * unbind can detach their listeners. unbind then nulls every field and the target, and may be
 * called only once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

public class CreateStoreOrderActivity_ViewBinding<T extends CreateStoreOrderActivity> implements Unbinder {
  protected T target;

  /**
   * This field and the four below each hold one clickable view so unbind can clear its listener.
   * All five are set in the constructor and nulled in unbind.
   */
  private View view2131689752;

  private View view2131689675;

  private View view2131689750;

  private View view2131689763;

  private View view2131689770;

  @UiThread
  public CreateStoreOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userTelEditText = Utils.findRequiredViewAsType(source, R.id.userTelEditText, "field 'userTelEditText'", EditText.class);
    target.userNameEditText = Utils.findRequiredViewAsType(source, R.id.userNameEditText, "field 'userNameEditText'", EditText.class);
    target.carLicenseEditText = Utils.findRequiredViewAsType(source, R.id.carLicenseEditText, "field 'carLicenseEditText'", EditText.class);
    target.drivingLicensePicNameTextView = Utils.findRequiredViewAsType(source, R.id.drivingLicensePicNameTextView, "field 'drivingLicensePicNameTextView'", TextView.class);
    // The image view is both an activity field and a click source. It is looked up once, cast for
    // the field, stored for unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.drivingLicenseImageView, "field 'drivingLicenseImageView' and method 'onClick'");
    target.drivingLicenseImageView = Utils.castView(view, R.id.drivingLicenseImageView, "field 'drivingLicenseImageView'", SimpleDraweeView.class);
    view2131689752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click source calls the same target.onClick, so the activity has to tell the
        // sources apart from the view passed in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view2131689675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These price and name inputs are plain lookups with no listener attached.
    target.totalPriceEditText = Utils.findRequiredViewAsType(source, R.id.totalPriceEditText, "field 'totalPriceEditText'", EditText.class);
    target.partsNameEditText = Utils.findRequiredViewAsType(source, R.id.partsNameEditText, "field 'partsNameEditText'", EditText.class);
    target.partsPriceEditText = Utils.findRequiredViewAsType(source, R.id.partsPriceEditText, "field 'partsPriceEditText'", EditText.class);
    target.serviceNameEditText = Utils.findRequiredViewAsType(source, R.id.serviceNameEditText, "field 'serviceNameEditText'", EditText.class);
    target.servicePriceEditText = Utils.findRequiredViewAsType(source, R.id.servicePriceEditText, "field 'servicePriceEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.uploadButton, "field 'uploadButton' and method 'onClick'");
    target.uploadButton = Utils.castView(view, R.id.uploadButton, "field 'uploadButton'", Button.class);
    view2131689750 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // partsNameButton and serviceNameButton have no field on the activity. They are held only
    // here, so their listeners can still be removed.
    view = Utils.findRequiredView(source, R.id.partsNameButton, "method 'onClick'");
    view2131689763 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceNameButton, "method 'onClick'");
    view2131689770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userTelEditText = null;
    target.userNameEditText = null;
    target.carLicenseEditText = null;
    target.drivingLicensePicNameTextView = null;
    target.drivingLicenseImageView = null;
    target.submitButton = null;
    target.totalPriceEditText = null;
    target.partsNameEditText = null;
    target.partsPriceEditText = null;
    target.serviceNameEditText = null;
    target.servicePriceEditText = null;
    target.uploadButton = null;

    // Each listener is removed before the view reference is dropped, so the views no longer reach
    // the activity through the click wrappers that capture target.
    view2131689752.setOnClickListener(null);
    view2131689752 = null;
    view2131689675.setOnClickListener(null);
    view2131689675 = null;
    view2131689750.setOnClickListener(null);
    view2131689750 = null;
    view2131689763.setOnClickListener(null);
    view2131689763 = null;
    view2131689770.setOnClickListener(null);
    view2131689770 = null;

    this.target = null;
  }
}

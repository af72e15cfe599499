/*
 * ButterKnife's generated binder for the reset screen. Its constructor looks up the two edit texts
 * and the next button in the source view, storing the texts into the activity's fields and sending
 * button clicks to onClick. unbind reverses this once: it nulls the fields, detaches the listener
 * and drops the target.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class WYPayPasswordResetActivity_ViewBinding<T extends WYPayPasswordResetActivity> implements Unbinder {
  protected T target;

  /**
   * The button is kept so unbind can detach its listener.
   */
  private View view2131690061;

  @UiThread
  public WYPayPasswordResetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has a different type,
    // so the layout must contain both fields.
    target.telEditText = Utils.findRequiredViewAsType(source, R.id.telEditText, "field 'telEditText'", EditText.class);
    target.identityCardEditText = Utils.findRequiredViewAsType(source, R.id.identityCardEditText, "field 'identityCardEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "method 'onClick'");
    view2131690061 = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not start two server
    // checks.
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
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.telEditText = null;
    target.identityCardEditText = null;

    view2131690061.setOnClickListener(null);
    view2131690061 = null;

    this.target = null;
  }
}

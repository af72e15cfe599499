/*
 * Binds ResetPasswordActivity's two password fields, their labels and the confirm button from a
 * root view. Confirm taps are routed through a debouncing listener to the activity's no-argument
 * onClick. unbind nulls the fields and detaches the listener, and throws if it is called a second
 * time.
 */
package com.quadevo.UI.User;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  private View sureButtonView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.newPasswordTextView = Utils.findRequiredViewAsType(source, R.id.newPasswordTextView, "field 'newPasswordTextView'", TextView.class);
    target.newPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordEditText, "field 'newPasswordEditText'", EditText.class);
    target.rePasswordTextView = Utils.findRequiredViewAsType(source, R.id.rePasswordTextView, "field 'rePasswordTextView'", TextView.class);
    target.rePasswordEditText = Utils.findRequiredViewAsType(source, R.id.rePasswordEditText, "field 'rePasswordEditText'", EditText.class);
    // The button is looked up as a plain view first, so the same reference can be cast for the
    // field and kept for unbind.
    view = Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton' and method 'onClick'");
    target.sureButton = Utils.castView(view, R.id.sureButton, "field 'sureButton'", Button.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view argument is dropped because the activity's handler takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newPasswordTextView = null;
    target.newPasswordEditText = null;
    target.rePasswordTextView = null;
    target.rePasswordEditText = null;
    target.sureButton = null;

    // Detaching the listener releases the captured target from the button.
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;

    this.target = null;
  }
}

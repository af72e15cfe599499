/*
 * Wires the card-binding screen's views into its activity. The constructor looks up the two text
 * fields and the submit button under the given root view and stores them on the target. Button
 * clicks go through a debouncing listener to the target's onClick. unbind undoes this by clearing
 * the fields and the listener, and it may run only once, because a second call throws.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class BindCardActivity_ViewBinding<T extends BindCardActivity> implements Unbinder {
  protected T target;

  private View submitButtonView;

  @UiThread
  public BindCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.cardNoEditText = Utils.findRequiredViewAsType(source, R.id.cardNoEditText, "field 'cardNoEditText'", EditText.class);
    target.bankEditText = Utils.findRequiredViewAsType(source, R.id.bankEditText, "field 'bankEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClick'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    // Keeps the raw view here so unbind can still detach the listener after target.submitButton
    // has been set to null.
    submitButtonView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardNoEditText = null;
    target.bankEditText = null;
    target.submitButton = null;

    submitButtonView.setOnClickListener(null);
    submitButtonView = null;

    // Clearing target is what makes the check at the start of unbind throw on a repeated call.
    this.target = null;
  }
}

/*
 * Connects RegisterActivity's annotated fields to views found under a root view. Clicks on the
 * send-code, Next and agreement views are forwarded to the activity's single onClick(View). The
 * constructor keeps references to those three clickable views so that unbind can detach their
 * listeners and null every field. After unbind the binding cannot be used again.
 */
package com.quadevo.UI.User;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can clear the listener set on each clickable view.
   */
  private View sendSmsCodeButtonView;

  private View nextButtonView;

  private View userProtocolButtonView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is missing from the layout or
    // has the wrong type. Layout mismatches therefore surface at bind time.
    target.telEditText = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendsmscode, "field 'sendSmsCodeButton' and method 'onClick'");
    target.sendSmsCodeButton = Utils.castView(view, R.id.btn_sendsmscode, "field 'sendSmsCodeButton'", Button.class);
    sendSmsCodeButtonView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap does not start two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'smsCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextButton' and method 'onClick'");
    target.nextButton = Utils.castView(view, R.id.btn_next, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'telTextView'", TextView.class);
    target.smsCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_smscode, "field 'smsCodeTextView'", TextView.class);
    target.userProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox2, "field 'userProtocolCheckBox'", CheckBox.class);
    target.userProtocolTextView = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'userProtocolTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.textView2, "field 'userProtocolButton' and method 'onClick'");
    target.userProtocolButton = Utils.castView(view, R.id.textView2, "field 'userProtocolButton'", TextView.class);
    userProtocolButtonView = view;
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
    // A second unbind call throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.telEditText = null;
    target.sendSmsCodeButton = null;
    target.smsCodeEditText = null;
    target.nextButton = null;
    target.telTextView = null;
    target.smsCodeTextView = null;
    target.userProtocolCheckBox = null;
    target.userProtocolTextView = null;
    target.userProtocolButton = null;

    // Clearing the listeners breaks the reference from each view to the activity, which the
    // anonymous listeners hold through the captured target.
    sendSmsCodeButtonView.setOnClickListener(null);
    sendSmsCodeButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    userProtocolButtonView.setOnClickListener(null);
    userProtocolButtonView = null;

    this.target = null;
  }
}

/*
 * Connects LoginActivity's bound fields to their views and sends clicks on five views to
 * target.onClick. The constructor looks up each view in source and stores it in the target's
 * field. Views with click handlers are also kept in the numbered view fields, so unbind can detach
 * their listeners later. unbind clears the fields and listeners. It may run only once after
 * construction, and a second call throws.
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

/**
 * The type bound T extends LoginActivity, so the same binding works for subclasses of that
 * activity.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the btn_sendsmscode view so unbind can clear its listener.
   */
  private View view2131689796;

  private View view2131689800;

  private View view2131689801;

  private View view2131689787;

  private View view2131689802;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails here instead of later.
    target.telEditText = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'telEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sendsmscode, "field 'sendSmsCodeButton' and method 'onClick'");
    target.sendSmsCodeButton = Utils.castView(view, R.id.btn_sendsmscode, "field 'sendSmsCodeButton'", Button.class);
    view2131689796 = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // handled. A quick double tap therefore starts only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_smscode, "field 'smsCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.btn_login, "field 'loginButton'", Button.class);
    view2131689800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'registerTextView' and method 'onClick'");
    target.registerTextView = Utils.castView(view, R.id.tv_register, "field 'registerTextView'", TextView.class);
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.telTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'telTextView'", TextView.class);
    target.smsCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_smscode, "field 'smsCodeTextView'", TextView.class);
    target.userProtocolCheckBox = Utils.findRequiredViewAsType(source, R.id.checkBox5, "field 'userProtocolCheckBox'", CheckBox.class);
    // textView9 is looked up only for its listener and gets no field on the target.
    view = Utils.findRequiredView(source, R.id.textView9, "method 'onClick'");
    view2131689787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_pwd_textview, "method 'onClick'");
    view2131689802 = view;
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
    // A null target means unbind already ran, so a second call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.telEditText = null;
    target.sendSmsCodeButton = null;
    target.smsCodeEditText = null;
    target.loginButton = null;
    target.registerTextView = null;
    target.telTextView = null;
    target.smsCodeTextView = null;
    target.userProtocolCheckBox = null;

    // Clearing the listeners removes the anonymous classes that hold target, so the views no
    // longer keep the activity reachable.
    view2131689796.setOnClickListener(null);
    view2131689796 = null;
    view2131689800.setOnClickListener(null);
    view2131689800 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
    view2131689787.setOnClickListener(null);
    view2131689787 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;

    // Setting target to null last marks the binding as cleared for the check above.
    this.target = null;
  }
}

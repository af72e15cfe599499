/*
 * ButterKnife's generated binder for the settings screen. It has no field bindings; it only
 * connects the reset row's clicks to onClick, and unbind removes that listener and clears the
 * target.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class WYSettingActivity_ViewBinding<T extends WYSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View view2131690062;

  @UiThread
  public WYSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.resetPwdRelativeLayout, "method 'onClick'");
    view2131690062 = view;
    // Debouncing drops repeated taps that arrive close together, so the reset screen is not opened
    // twice.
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
    // Calling unbind twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    view2131690062.setOnClickListener(null);
    view2131690062 = null;

    this.target = null;
  }
}

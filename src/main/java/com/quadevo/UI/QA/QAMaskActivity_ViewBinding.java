/*
 * Binds the three views of QAMaskActivity: the constructor looks each one up in the source view by
 * id, checks its type and assigns it to the target's field, and fails if any is absent. unbind
 * nulls those fields and drops the target, and a second unbind throws IllegalStateException.
 */
package com.quadevo.UI.QA;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

public class QAMaskActivity_ViewBinding<T extends QAMaskActivity> implements Unbinder
{
  protected T target;

  @UiThread
  public QAMaskActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    target.maskButtonLayout = Utils.findRequiredViewAsType(source, R.id.maskIconLayout, "field 'maskButtonLayout'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.maskNameText, "field 'editText'", EditText.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.subImageView, "field 'icon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maskButtonLayout = null;
    target.editText = null;
    target.icon = null;

    this.target = null;
  }
}

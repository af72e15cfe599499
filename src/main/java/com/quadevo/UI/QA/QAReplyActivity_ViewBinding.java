/*
 * Binds the three views of QAReplyActivity: the constructor finds each by id in the source view,
 * checks that it has the expected type and stores it in the target's field, and fails when one is
 * missing. unbind clears those fields and the target, and throws IllegalStateException if called
 * once the bindings are gone.
 */
package com.quadevo.UI.QA;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.QA.QAMask.QAMaskSelectedView;

public class QAReplyActivity_ViewBinding<T extends QAReplyActivity> implements Unbinder
{
  protected T target;

  @UiThread
  public QAReplyActivity_ViewBinding(T target, View source)
  {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollText, "field 'scrollView'", ScrollView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'editText'", EditText.class);
    target.maskView = Utils.findRequiredViewAsType(source, R.id.maskSelView, "field 'maskView'", QAMaskSelectedView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.scrollView = null;
    target.editText = null;
    target.maskView = null;

    this.target = null;
  }
}

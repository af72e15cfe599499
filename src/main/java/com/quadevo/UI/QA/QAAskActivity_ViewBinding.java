/*
 * ButterKnife binding for QAAskActivity. The constructor fills scrollView, editText and
 * titleEditText from the root view and throws if an id is missing or has the wrong type. unbind
 * sets those fields and the target to null, and calling it a second time throws.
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

public class QAAskActivity_ViewBinding<T extends QAAskActivity> implements Unbinder {
    protected T target;

    @UiThread
    public QAAskActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollText, "field 'scrollView'", ScrollView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.inputText, "field 'editText'", EditText.class);
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.editText = null;
        target.titleEditText = null;

        this.target = null;
    }
}

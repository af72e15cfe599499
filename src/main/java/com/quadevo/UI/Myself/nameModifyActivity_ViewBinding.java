/*
 * Binds a nameModifyActivity's name input and its save button. The button is both stored in the
 * activity and routed to the activity's onClick(View). unbind clears both fields and then removes
 * the listener through the binding's own reference, because the activity's copy has already been
 * nulled.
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

public class nameModifyActivity_ViewBinding<T extends nameModifyActivity> implements Unbinder {
    protected T target;

    private View saveButtonView;

    @UiThread
    public nameModifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
        // One lookup serves both uses. castView then checks that the view is a Button, throwing
        // IllegalStateException otherwise, before the listener is attached.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onClick'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        saveButtonView = view;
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
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameEditText = null;
        target.mSaveButton = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}

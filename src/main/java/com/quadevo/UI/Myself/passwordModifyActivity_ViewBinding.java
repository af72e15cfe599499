/*
 * Connects a passwordModifyActivity to its layout through ButterKnife. The constructor finds the
 * three password EditTexts and the save button in the given root view and routes the button's
 * clicks to target.onClick, and unbind undoes all of it. Each binding can be unbound only once: a
 * second call finds target null and throws.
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

public class passwordModifyActivity_ViewBinding<T extends passwordModifyActivity> implements Unbinder {
    protected T target;

    private View saveButtonView;

    @UiThread
    public passwordModifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mOldPasswordEditText = Utils.findRequiredViewAsType(source, R.id.oldPasswordEditText, "field 'mOldPasswordEditText'", EditText.class);
        target.mNewPasswordEditText = Utils.findRequiredViewAsType(source, R.id.newPasswordEditText, "field 'mNewPasswordEditText'", EditText.class);
        target.mRePasswordEditText = Utils.findRequiredViewAsType(source, R.id.rePasswordEditText, "field 'mRePasswordEditText'", EditText.class);
        // The save button is fetched once as a plain View so it can be cast into mSaveButton and
        // also kept in saveButtonView for detaching the listener later. The lookup throws if the
        // id is missing from the layout.
        View view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onClick'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        saveButtonView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on save
        // calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mOldPasswordEditText = null;
        target.mNewPasswordEditText = null;
        target.mRePasswordEditText = null;
        target.mSaveButton = null;

        // The listener is cleared through the saved view because target.mSaveButton was set to
        // null just above.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;

        this.target = null;
    }
}

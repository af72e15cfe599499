/*
 * Binds the address form's three inputs, default checkbox, save button and three label views onto
 * the activity, and sends save taps to onClick with the tapped view. unbind nulls all eight fields
 * and removes the save button's listener.
 */
package com.quadevo.UI.Myself;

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

public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> implements Unbinder {
    protected T target;

    private View saveButtonView;

    @UiThread
    public AddressAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'mNameEditText'", EditText.class);
        target.mTelEditText = Utils.findRequiredViewAsType(source, R.id.telEditText, "field 'mTelEditText'", EditText.class);
        target.mAddressEditText = Utils.findRequiredViewAsType(source, R.id.addressEditText, "field 'mAddressEditText'", EditText.class);
        target.isDefaultCheckBox = Utils.findRequiredViewAsType(source, R.id.defaultCheckBox, "field 'isDefaultCheckBox'", CheckBox.class);
        // The save button is looked up once and then cast, so the same view fills mSaveButton, is
        // kept for unbinding and carries the listener; castView throws if it is not a Button.
        view = Utils.findRequiredView(source, R.id.saveButton, "field 'mSaveButton' and method 'onClick'");
        target.mSaveButton = Utils.castView(view, R.id.saveButton, "field 'mSaveButton'", Button.class);
        saveButtonView = view;
        // The debouncing listener ignores a repeat tap that comes before it re-arms, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The label views are bound after the click wiring, so a missing input or save ID throws
        // before they are set.
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.telTextView = Utils.findRequiredViewAsType(source, R.id.telTextView, "field 'telTextView'", TextView.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.addressTextView, "field 'addressTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameEditText = null;
        target.mTelEditText = null;
        target.mAddressEditText = null;
        target.isDefaultCheckBox = null;
        target.mSaveButton = null;
        target.nameTextView = null;
        target.telTextView = null;
        target.addressTextView = null;

        // mSaveButton is already null here, so the listener is removed through the separately kept
        // saveButtonView.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}

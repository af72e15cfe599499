/*
 * Binds four text inputs of a CreateStoreOrderMoreInfoActivity and routes the submit button and
 * two name buttons to its onClick(View), which must branch on the view it receives. Only this
 * binding references the buttons. So unbind clears the inputs, then detaches and drops each button
 * listener, and it may be called once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class CreateStoreOrderMoreInfoActivity_ViewBinding<T extends CreateStoreOrderMoreInfoActivity> implements Unbinder {
    protected T target;

    /**
     * No matching field exists in the activity; this reference is kept so unbind can remove the
     * listener.
     */
    private View submitButtonView;

    private View partsNameButtonView;

    private View serviceNameButtonView;

    @UiThread
    public CreateStoreOrderMoreInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One local serves all three buttons, and each is copied into its own field before the
        // next lookup overwrites it.
        View view;
        target.partsNameEditText = Utils.findRequiredViewAsType(source, R.id.partsNameEditText, "field 'partsNameEditText'", EditText.class);
        target.partsPriceEditText = Utils.findRequiredViewAsType(source, R.id.partsPriceEditText, "field 'partsPriceEditText'", EditText.class);
        target.serviceNameEditText = Utils.findRequiredViewAsType(source, R.id.serviceNameEditText, "field 'serviceNameEditText'", EditText.class);
        target.servicePriceEditText = Utils.findRequiredViewAsType(source, R.id.servicePriceEditText, "field 'servicePriceEditText'", EditText.class);
        // The description names the method, not a field, and appears in the exception text if
        // submitButton is missing from the layout.
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onClick'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.partsNameButton, "method 'onClick'");
        partsNameButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceNameButton, "method 'onClick'");
        serviceNameButtonView = view;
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
        // Guards against a second unbind, which would otherwise call setOnClickListener on button
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.partsNameEditText = null;
        target.partsPriceEditText = null;
        target.serviceNameEditText = null;
        target.servicePriceEditText = null;

        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
        partsNameButtonView.setOnClickListener(null);
        partsNameButtonView = null;
        serviceNameButtonView.setOnClickListener(null);
        serviceNameButtonView = null;
    }
}

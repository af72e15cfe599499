/*
 * Binds the address list's RecyclerView and sends taps on the add-address button to the activity's
 * onClick with the tapped view; unbind undoes both.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class AddressManageActivity_ViewBinding<T extends AddressManageActivity> implements Unbinder {
    protected T target;

    private View addAddressButtonView;

    @UiThread
    public AddressManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if addressRecyclerView is missing or is not a RecyclerView, before the button is
        // wired.
        target.mAddressRecyclerView = Utils.findRequiredViewAsType(source, R.id.addressRecyclerView, "field 'mAddressRecyclerView'", RecyclerView.class);
        // The button is not stored on the activity; only addAddressButtonView holds it, so unbind
        // can remove its listener.
        view = Utils.findRequiredView(source, R.id.addAddressButton, "method 'onClick'");
        addAddressButtonView = view;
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
        // After the first unbind target is null, so calling it again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAddressRecyclerView = null;

        addAddressButtonView.setOnClickListener(null);
        addAddressButtonView = null;
    }
}

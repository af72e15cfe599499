/*
 * Binds the tip text view and wires the go and cancel buttons to the activity's onViewClicked,
 * keeping each button in a field of this class so unbind can detach its listener.
 */
package com.quadevo.UI.Mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class OrderCouponTipActivity_ViewBinding<T extends OrderCouponTipActivity> implements Unbinder {
    protected T target;

    private View goButtonView;

    private View cancelButtonView;

    @UiThread
    public OrderCouponTipActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.tipMessageTextView = Utils.findRequiredViewAsType(source, R.id.tipMessageTextView, "field 'tipMessageTextView'", TextView.class);
        // Both buttons call the same onViewClicked with the tapped view, so the activity must tell
        // them apart from that view; the debouncing listener turns a quick double tap into one
        // call.
        view = Utils.findRequiredView(source, R.id.goButton, "method 'onViewClicked'");
        goButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onViewClicked'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tipMessageTextView = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the released activity.
        goButtonView.setOnClickListener(null);
        goButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}

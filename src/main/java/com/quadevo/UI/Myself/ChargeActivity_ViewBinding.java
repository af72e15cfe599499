/*
 * Wires a ChargeActivity to its layout. Seven views are looked up and stored in the activity's
 * fields, and three clickable rows are all routed to the activity's single onClick, which gets the
 * tapped view and must tell the rows apart by it. The row views are also kept in this binding,
 * because unbind removes their listeners after clearing the activity's fields. unbind may run only
 * once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class ChargeActivity_ViewBinding<T extends ChargeActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can detach the click listener, since the activity has no field for these
     * rows.
     */
    private View wuyouIntroRelativeLayoutView;

    private View paybackAllRelativeLayoutView;

    private View chargeAmountRelativeLayoutView;

    @UiThread
    public ChargeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each click target in turn; its own field keeps each one before the next
        // lookup overwrites it.
        View view;
        target.tipsRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_tips, "field 'tipsRelativeLayout'", RelativeLayout.class);
        target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.tipsTextView, "field 'tipsTextView'", TextView.class);
        // ChargeAmountProgressView is resolved from this package, as it is not imported; the cast
        // fails with IllegalStateException if the layout has another view type at that id.
        target.amountProgressView = Utils.findRequiredViewAsType(source, R.id.amountProgressView, "field 'amountProgressView'", ChargeAmountProgressView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
        target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mWYOrderListRecyclerView = Utils.findRequiredViewAsType(source, R.id.WYOrderListRecyclerView, "field 'mWYOrderListRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.wuyouIntroRelativeLayout, "method 'onClick'");
        wuyouIntroRelativeLayoutView = view;
        // Butter Knife's debouncing drops taps on any debounced view that arrive before the main
        // thread has run again after this one, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.paybackAllRelativeLayout, "method 'onClick'");
        paybackAllRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.chargeAmountRelativeLayout, "method 'onClick'");
        chargeAmountRelativeLayoutView = view;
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

        target.tipsRelativeLayout = null;
        target.tipsTextView = null;
        target.amountProgressView = null;
        target.amountTextView = null;
        target.totalAmountTextView = null;
        target.mSwipeRefreshLayout = null;
        target.mWYOrderListRecyclerView = null;

        // Listeners are removed before the references are dropped, so a tap on a still-attached
        // row can no longer reach the released activity.
        wuyouIntroRelativeLayoutView.setOnClickListener(null);
        wuyouIntroRelativeLayoutView = null;
        paybackAllRelativeLayoutView.setOnClickListener(null);
        paybackAllRelativeLayoutView = null;
        chargeAmountRelativeLayoutView.setOnClickListener(null);
        chargeAmountRelativeLayoutView = null;
    }
}

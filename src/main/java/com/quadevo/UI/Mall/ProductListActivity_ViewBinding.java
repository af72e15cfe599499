/*
 * Binds the product list's empty-state layout, refresh layout, RecyclerView and badge text onto
 * the activity, and routes add-product taps to its no-argument onClick. unbind nulls each field
 * and detaches the button's listener.
 */
package com.quadevo.UI.Mall;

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

public class ProductListActivity_ViewBinding<T extends ProductListActivity> implements Unbinder {
    protected T target;

    private View addProductButtonView;

    @UiThread
    public ProductListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fields are bound in order, and the first missing ID or wrong view type throws, leaving
        // the remaining fields unset.
        target.mNoDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'mNoDataView'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mProductListRecyclerView = Utils.findRequiredViewAsType(source, R.id.productListRecyclerView, "field 'mProductListRecyclerView'", RecyclerView.class);
        target.badgeTextView = Utils.findRequiredViewAsType(source, R.id.badgeTextView, "field 'badgeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.addProductButton, "method 'onClick'");
        addProductButtonView = view;
        // The tapped view is not passed on because the target's onClick takes no argument; the
        // debouncing listener drops a repeat tap that lands before it re-arms.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataView = null;
        target.mSwipeRefreshLayout = null;
        target.mProductListRecyclerView = null;
        target.badgeTextView = null;

        // The button is kept in addProductButtonView only so this listener can be removed here.
        addProductButtonView.setOnClickListener(null);
        addProductButtonView = null;
    }
}

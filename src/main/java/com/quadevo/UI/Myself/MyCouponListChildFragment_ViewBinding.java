/*
 * Binds the swipe-refresh container and the coupon RecyclerView of a MyCouponListChildFragment
 * from the given view hierarchy. On unbind both fields are cleared, so the fragment no longer
 * keeps those views once the binding is released.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;

public class MyCouponListChildFragment_ViewBinding<T extends MyCouponListChildFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MyCouponListChildFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mCouponListRecyclerView = Utils.findRequiredViewAsType(source, R.id.couponListRecyclerView, "field 'mCouponListRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // unbind works once: a second call throws at the check above instead of clearing the
        // fields again.
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mCouponListRecyclerView = null;
    }
}

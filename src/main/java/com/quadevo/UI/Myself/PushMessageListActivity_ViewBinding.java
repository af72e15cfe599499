/*
 * Binds a PushMessageListActivity's empty-state RelativeLayout, message RecyclerView and
 * swipe-refresh container. unbind nulls all three and can run only once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;

public class PushMessageListActivity_ViewBinding<T extends PushMessageListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PushMessageListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The view at noDataView must be a RelativeLayout, or binding fails with
        // IllegalStateException before the other two fields are set.
        target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", RelativeLayout.class);
        target.mMessageListRecyclerView = Utils.findRequiredViewAsType(source, R.id.messageListRecyclerView, "field 'mMessageListRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws here rather than silently clearing fields that are already
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.noDataView = null;
        target.mMessageListRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}

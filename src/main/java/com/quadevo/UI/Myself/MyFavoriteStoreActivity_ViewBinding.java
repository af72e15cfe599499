/*
 * Binds a MyFavoriteStoreActivity's swipe-refresh container and its store list, a
 * ListViewWithLoadMoreAndUpdate, and sets both fields back to null on unbind, which may run only
 * once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;

public class MyFavoriteStoreActivity_ViewBinding<T extends MyFavoriteStoreActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyFavoriteStoreActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // The field name listView differs from the id storeListView. The id is what is looked up;
        // the quoted field name only appears in the error message.
        target.listView = Utils.findRequiredViewAsType(source, R.id.storeListView, "field 'listView'", ListViewWithLoadMoreAndUpdate.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.listView = null;
    }
}

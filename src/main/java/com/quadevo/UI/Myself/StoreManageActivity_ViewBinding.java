/*
 * Binds the main RecyclerView of a StoreManageActivity and sets it back to null on unbind. The
 * binding is one-shot: calling unbind twice throws IllegalStateException.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;

public class StoreManageActivity_ViewBinding<T extends StoreManageActivity> implements Unbinder {
    protected T target;

    @UiThread
    public StoreManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails at construction, naming the field, if mainRecyclerView is missing or is not a
        // RecyclerView.
        target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerView, "field 'mMainRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainRecyclerView = null;
    }
}

/*
 * Binds the settings list's RecyclerView and forwards logout button taps to the activity's
 * no-argument onClick; unbind clears the field and the listener.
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

public class AppSettingActivity_ViewBinding<T extends AppSettingActivity> implements Unbinder {
    protected T target;

    private View logoutButtonView;

    @UiThread
    public AppSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mMainRecyclerView = Utils.findRequiredViewAsType(source, R.id.mainRecyclerView, "field 'mMainRecyclerView'", RecyclerView.class);
        // Throws if logoutButton is missing; the view is kept only in logoutButtonView so its
        // listener can be removed later.
        view = Utils.findRequiredView(source, R.id.logoutButton, "method 'onClick'");
        logoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is dropped because the target's onClick takes none; debouncing
                // turns a quick double tap into one call.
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

        target.mMainRecyclerView = null;

        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
    }
}

/*
 * Binds the about screen's version TextView onto mAppVersionTextView and clears it again in
 * unbind.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Throws if the ID is missing or the view is not a TextView.
        target.mAppVersionTextView = Utils.findRequiredViewAsType(source, R.id.appVersionTextView, "field 'mAppVersionTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Nulling target first makes a repeated unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppVersionTextView = null;
    }
}

/*
 * Binds the title TextView and the GridPasswordView password grid of a WYPayPasswordInputActivity,
 * and clears both on unbind, which may be called only once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.jungly.gridpasswordview.GridPasswordView;

import com.quadevo.R;

public class WYPayPasswordInputActivity_ViewBinding<T extends WYPayPasswordInputActivity> implements Unbinder {
    protected T target;

    @UiThread
    public WYPayPasswordInputActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        // The id must refer to a GridPasswordView from the imported library; any other widget
        // there makes the cast fail with IllegalStateException.
        target.passwordView = Utils.findRequiredViewAsType(source, R.id.passwordView, "field 'passwordView'", GridPasswordView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.passwordView = null;
    }
}

/*
 * Binds the order code input of a SearchOrderCodeActivity and calls the activity's no-argument
 * onClick when the button is tapped. unbind clears the input field and removes the listener from
 * the button, which only this binding references.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class SearchOrderCodeActivity_ViewBinding<T extends SearchOrderCodeActivity> implements Unbinder {
    protected T target;

    private View buttonView;

    @UiThread
    public SearchOrderCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mOrderCodeEditText = Utils.findRequiredViewAsType(source, R.id.orderCodeEditText, "field 'mOrderCodeEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
        buttonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view p0 is not passed on because the activity's handler takes no
                // arguments. From this binding, only this one button reaches it.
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

        target.mOrderCodeEditText = null;

        buttonView.setOnClickListener(null);
        buttonView = null;
    }
}

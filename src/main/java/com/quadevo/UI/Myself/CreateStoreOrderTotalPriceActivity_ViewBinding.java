/*
 * Binds CreateStoreOrderTotalPriceActivity's views. The constructor finds the total price field
 * and the submit button in the source view, assigns them to the activity and attaches a debounced
 * click listener that calls the activity's onClick. unbind reverses this and may be called only
 * once.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class CreateStoreOrderTotalPriceActivity_ViewBinding<T extends CreateStoreOrderTotalPriceActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the submit button's listener after the activity's field has been
     * cleared.
     */
    private View view2131689675;

    @UiThread
    public CreateStoreOrderTotalPriceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.totalPriceEditText = Utils.findRequiredViewAsType(source, R.id.totalPriceEditText, "field 'totalPriceEditText'", EditText.class);
        View view;
        // findRequiredView throws if the id is not in the layout, and puts the description string
        // in the error.
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onClick'");
        target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
        view2131689675 = view;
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
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.totalPriceEditText = null;
        target.submitButton = null;

        view2131689675.setOnClickListener(null);
        view2131689675 = null;


        this.target = null;
    }
}

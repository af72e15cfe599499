/*
 * Binds the payment screen's views to fields of an OrderPayActivity (or a subclass) and routes
 * pay-button taps to its onClick(View). The constructor runs on the UI thread against the inflated
 * root, and any missing or mistyped id throws immediately. unbind() clears the fields, detaches
 * the one listener and nulls the target, and it may run only once.
 */
package com.quadevo.UI.Mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
    protected T target;

    /**
     * The pay button, held only so unbind() can remove its listener.
     */
    private View view2131689885;

    @UiThread
    public OrderPayActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'mProductImageView'", SimpleDraweeView.class);
        target.mProductTitleTextView = Utils.findRequiredViewAsType(source, R.id.productTitleTextView, "field 'mProductTitleTextView'", TextView.class);
        target.mProductSKUTextView = Utils.findRequiredViewAsType(source, R.id.productSKUTextView, "field 'mProductSKUTextView'", TextView.class);
        target.mPriceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'mPriceTextView'", TextView.class);
        target.mPaymentRecyclerView = Utils.findRequiredViewAsType(source, R.id.paymentRecyclerView, "field 'mPaymentRecyclerView'", RecyclerView.class);
        // Looked up uncast so the same instance is cast to Button for the field and also receives
        // the listener. A missing id or a non-Button view throws, naming mPayButton.
        view = Utils.findRequiredView(source, R.id.payButton, "field 'mPayButton' and method 'onClick'");
        target.mPayButton = Utils.castView(view, R.id.payButton, "field 'mPayButton'", Button.class);
        view2131689885 = view;
        // Debounced: a repeat tap before the re-enable step runs on the main thread is ignored.
        // The tapped view is passed to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mProductListRecyclerView = Utils.findRequiredViewAsType(source, R.id.productListRecyclerView, "field 'mProductListRecyclerView'", RecyclerView.class);
        target.mProductRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_product_detail, "field 'mProductRelativeLayout'", RelativeLayout.class);
        target.mTotalPriceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.totalPriceRelativeLayout, "field 'mTotalPriceRelativeLayout'", RelativeLayout.class);
        target.mTotalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'mTotalPriceTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind(), which would otherwise call setOnClickListener on a
        // null field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mProductImageView = null;
        target.mProductTitleTextView = null;
        target.mProductSKUTextView = null;
        target.mPriceTextView = null;
        target.mPaymentRecyclerView = null;
        target.mPayButton = null;
        target.mProductListRecyclerView = null;
        target.mProductRelativeLayout = null;
        target.mTotalPriceRelativeLayout = null;
        target.mTotalPriceTextView = null;

        // Detached before nulling, because this field is the only reference to the button. The
        // listener captures target, so leaving it attached would keep the activity reachable.
        view2131689885.setOnClickListener(null);
        view2131689885 = null;

        // Nulled last so the check above rejects any later call.
        this.target = null;
    }
}

/*
 * Binds the shopping cart screen's views and click handlers to a ShoppingCartActivity. The
 * constructor looks up each required view in source and assigns it to the matching field of
 * target. For the clickable views it also attaches a DebouncingOnClickListener that forwards to
 * target.onClick, keeping those views in its own fields. unbind reverses this: it clears the
 * target's fields, removes the listeners and drops its own references, and it can succeed only
 * once per binding.
 */
package com.quadevo.UI.ShoppingCart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.View.TagCloudView;

public class ShoppingCartActivity_ViewBinding<T extends ShoppingCartActivity> implements Unbinder {
    /**
     * Set by the constructor and nulled at the end of unbind. A null value marks a binding that
     * has already been cleared.
     */
    protected T target;

    /**
     * Each of these holds one view that was given a click listener, so that unbind can remove it
     * again. They are assigned once, in the constructor.
     */
    private View view2131689820;
    private View view2131689822;
    private View view2131689826;
    private View view2131689817;
    private View view2131689973;
    private View view2131689972;
    private View view2131689939;

    /**
     * Must run on the UI thread. findRequiredView throws when an id is missing from source, and
     * its message names the field or method, so every view listed here must exist in the layout.
     */
    @UiThread
    public ShoppingCartActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each view that needs a listener, whether or not it is also stored on the
        // target.
        View view;
        target.mShoppingCArtRecyclerView = Utils.findRequiredViewAsType(source, R.id.shoppingCartRecyclerView, "field 'mShoppingCArtRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mSKUMainRelativeLayout = Utils.findRequiredViewAsType(source, R.id.SKUMainRelativeLayout, "field 'mSKUMainRelativeLayout'", RelativeLayout.class);
        target.mSKURootRelativeLayout = Utils.findRequiredViewAsType(source, R.id.SKURootRelativeLayout, "field 'mSKURootRelativeLayout'", RelativeLayout.class);
        target.mSKUBackgroundView = Utils.findRequiredView(source, R.id.SKUBackgroundView, "field 'mSKUBackgroundView'");
        target.mSKUTagCloudView = Utils.findRequiredViewAsType(source, R.id.SKUTagCloudView, "field 'mSKUTagCloudView'", TagCloudView.class);
        // plusButton is both stored as a field and wired to onClick. castView checks that the
        // found view is a TextView before the assignment.
        view = Utils.findRequiredView(source, R.id.plusButton, "field 'mPlusButton' and method 'onClick'");
        target.mPlusButton = Utils.castView(view, R.id.plusButton, "field 'mPlusButton'", TextView.class);
        view2131689820 = view;
        // The debouncing listener drops a click that arrives too soon after an earlier one. It
        // passes the clicked view so that the single onClick method can tell the buttons apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mNumberTextView = Utils.findRequiredViewAsType(source, R.id.numberTextView, "field 'mNumberTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.minusButton, "field 'mMinusButton' and method 'onClick'");
        target.mMinusButton = Utils.castView(view, R.id.minusButton, "field 'mMinusButton'", TextView.class);
        view2131689822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectedSKUNameTextView = Utils.findRequiredViewAsType(source, R.id.selectedSKUNameTextView, "field 'mSelectedSKUNameTextView'", TextView.class);
        target.mSKUPriceTextView = Utils.findRequiredViewAsType(source, R.id.SKUPriceTextView, "field 'mSKUPriceTextView'", TextView.class);
        target.mProductImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'mProductImageView'", SimpleDraweeView.class);
        target.checkAllRadioButton = Utils.findRequiredViewAsType(source, R.id.checkAllRadioButton, "field 'checkAllRadioButton'", RadioButton.class);
        target.totalPriceTextView = Utils.findRequiredViewAsType(source, R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
        target.submitButton = Utils.findRequiredViewAsType(source, R.id.submitButton, "field 'submitButton'", Button.class);
        // From here on, views only get listeners and are not stored on the target. onClick sees
        // them only through its parameter.
        view = Utils.findRequiredView(source, R.id.sureButton, "method 'onClick'");
        view2131689826 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sku, "method 'onClick'");
        view2131689817 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkAllRadioRelativeLayout, "method 'onClick'");
        view2131689973 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitLinearLayout, "method 'onClick'");
        view2131689972 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lookForRelativeLayout, "method 'onClick'");
        view2131689939 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the null check and all the field clearing use one reference.
        T target = this.target;
        // A second unbind call fails here instead of clearing fields and listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mShoppingCArtRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mSKUMainRelativeLayout = null;
        target.mSKURootRelativeLayout = null;
        target.mSKUBackgroundView = null;
        target.mSKUTagCloudView = null;
        target.mPlusButton = null;
        target.mNumberTextView = null;
        target.mMinusButton = null;
        target.mSelectedSKUNameTextView = null;
        target.mSKUPriceTextView = null;
        target.mProductImageView = null;
        target.checkAllRadioButton = null;
        target.totalPriceTextView = null;
        target.submitButton = null;

        // Removing each listener drops that view's reference to the anonymous listener, which
        // holds target. After this, the views no longer reach the activity through it.
        view2131689820.setOnClickListener(null);
        view2131689820 = null;
        view2131689822.setOnClickListener(null);
        view2131689822 = null;
        view2131689826.setOnClickListener(null);
        view2131689826 = null;
        view2131689817.setOnClickListener(null);
        view2131689817 = null;
        view2131689973.setOnClickListener(null);
        view2131689973 = null;
        view2131689972.setOnClickListener(null);
        view2131689972 = null;
        view2131689939.setOnClickListener(null);
        view2131689939 = null;

        // Cleared last, so that any later unbind call reaches the exception above.
        this.target = null;
    }
}

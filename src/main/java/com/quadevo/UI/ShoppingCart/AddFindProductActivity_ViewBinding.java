/*
 * Binds AddFindProductActivity to its layout. The constructor finds four subtitle TextViews in the
 * source view and stores them in the activity's fields. It then puts click listeners on the four
 * row layouts and on the submit button; these forward to the activity's onClick(View) and
 * onSubmitClick(). The constructor needs a source view that already holds the layout, and a
 * missing id makes the lookup throw with the field or method name in its message. unbind() undoes
 * all of it and may run only once.
 */
package com.quadevo.UI.ShoppingCart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class AddFindProductActivity_ViewBinding<T extends AddFindProductActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can take this row's listener off again; the activity has no field for
     * the row itself.
     */
    private View partNameMainRelativeLayoutView;

    private View partModelMainRelativeLayoutView;

    private View numberMainRelativeLayoutView;

    private View markMainRelativeLayoutView;

    private View submitButtonView;

    @UiThread
    public AddFindProductActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, so a
        // layout change fails at bind time and not later on first use.
        target.partNameSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.partNameSubTitleTextView, "field 'partNameSubTitleTextView'", TextView.class);
        target.partModelSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.partModelSubTitleTextView, "field 'partModelSubTitleTextView'", TextView.class);
        target.numberSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.numberSubTitleTextView, "field 'numberSubTitleTextView'", TextView.class);
        target.markSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.markSubTitleTextView, "field 'markSubTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.partNameMainRelativeLayout, "method 'onClick'");
        partNameMainRelativeLayoutView = view;
        // Debounced, so a second tap that comes before the first click has been handled is
        // dropped. The clicked view is passed on so that one onClick can tell the four rows apart
        // by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.partModelMainRelativeLayout, "method 'onClick'");
        partModelMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.numberMainRelativeLayout, "method 'onClick'");
        numberMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.markMainRelativeLayout, "method 'onClick'");
        markMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Unlike the rows, the submit button calls a method that takes no view.
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onSubmitClick'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmitClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a second unbind() throw instead of nulling the same
        // views twice.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.partNameSubTitleTextView = null;
        target.partModelSubTitleTextView = null;
        target.numberSubTitleTextView = null;
        target.markSubTitleTextView = null;

        // Each listener captures the activity, so removing it drops that reference even if the row
        // view lives on.
        partNameMainRelativeLayoutView.setOnClickListener(null);
        partNameMainRelativeLayoutView = null;
        partModelMainRelativeLayoutView.setOnClickListener(null);
        partModelMainRelativeLayoutView = null;
        numberMainRelativeLayoutView.setOnClickListener(null);
        numberMainRelativeLayoutView = null;
        markMainRelativeLayoutView.setOnClickListener(null);
        markMainRelativeLayoutView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}

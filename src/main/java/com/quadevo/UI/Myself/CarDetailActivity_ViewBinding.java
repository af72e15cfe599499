/*
 * Binds the car detail screen's licence image, three car images, repair-count text and image row
 * onto the activity, and wires five click targets. The four images pass the tapped view to
 * onClick(View), while the repair-record text calls a separate no-argument onClick, so the
 * activity needs both overloads. Each clickable view is also kept here so unbind can detach its
 * listener.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import com.quadevo.R;

public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
    protected T target;

    private View licenseImageViewView;

    private View carImageView1View;

    private View carImageView2View;

    private View carImageView3View;

    private View fixRecordTextViewView;

    @UiThread
    public CarDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each image is found once and cast to SimpleDraweeView, so one view serves as the field,
        // the unbind handle and the click source; a missing ID or another view type throws and
        // leaves later fields unbound.
        view = Utils.findRequiredView(source, R.id.licenseImageView, "field 'licenseImageView' and method 'onClick'");
        target.licenseImageView = Utils.castView(view, R.id.licenseImageView, "field 'licenseImageView'", SimpleDraweeView.class);
        licenseImageViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick receives the tapped view, so the activity can tell from it which image
                // was tapped.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carImageView1, "field 'carImageView1' and method 'onClick'");
        target.carImageView1 = Utils.castView(view, R.id.carImageView1, "field 'carImageView1'", SimpleDraweeView.class);
        carImageView1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carImageView2, "field 'carImageView2' and method 'onClick'");
        target.carImageView2 = Utils.castView(view, R.id.carImageView2, "field 'carImageView2'", SimpleDraweeView.class);
        carImageView2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carImageView3, "field 'carImageView3' and method 'onClick'");
        target.carImageView3 = Utils.castView(view, R.id.carImageView3, "field 'carImageView3'", SimpleDraweeView.class);
        carImageView3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two views only show content and get no listener, so unbind nulls them but this
        // class keeps no handle for them.
        target.fixRecordNumberTextView = Utils.findRequiredViewAsType(source, R.id.fixRecordNumberTextView, "field 'fixRecordNumberTextView'", TextView.class);
        target.carImageLinearLayout = Utils.findRequiredViewAsType(source, R.id.carImageLinearLayout, "field 'carImageLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.fixRecordTextView, "method 'onClick'");
        fixRecordTextViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The repair-record text is not a field on the activity, and its tap calls the
                // no-argument onClick rather than onClick(View).
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled before the fields, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.licenseImageView = null;
        target.carImageView1 = null;
        target.carImageView2 = null;
        target.carImageView3 = null;
        target.fixRecordNumberTextView = null;
        target.carImageLinearLayout = null;

        // All five listeners are removed through the handles kept in this class, because the
        // activity's fields are already null and the repair-record text never had a field there.
        licenseImageViewView.setOnClickListener(null);
        licenseImageViewView = null;
        carImageView1View.setOnClickListener(null);
        carImageView1View = null;
        carImageView2View.setOnClickListener(null);
        carImageView2View = null;
        carImageView3View.setOnClickListener(null);
        carImageView3View = null;
        fixRecordTextViewView.setOnClickListener(null);
        fixRecordTextViewView = null;
    }
}

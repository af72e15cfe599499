/*
 * Binds TaoPeiEditActivity to its layout. The constructor looks up ten views (name, description
 * and subtitle TextViews, the image RecyclerView, the type Spinner and a control RelativeLayout)
 * and writes them into the activity's fields. It then puts click listeners on ten views. The seven
 * "main" rows call onClick(View), while the add-image area, the delete button and the submit
 * button call onButtonClick(View). Each handler gets the clicked view so it can branch on its id.
 * unbind() reverses the whole binding and may be called only once.
 */
package com.quadevo.UI.TaoPei;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class TaoPeiEditActivity_ViewBinding<T extends TaoPeiEditActivity> implements Unbinder {
    protected T target;

    /**
     * The ten View fields below hold the click targets only, so unbind() can reach them again to
     * remove their listeners; the activity keeps no reference to these rows.
     */
    private View freightPriceMainRelativeLayoutView;

    private View partsNameMainRelativeLayoutView;

    private View partsDescMainRelativeLayoutView;

    private View stockMainRelativeLayoutView;

    private View priceMainRelativeLayoutView;

    private View fitCarModelMainRelativeLayoutView;

    private View telMainRelativeLayoutView;

    private View addPartsImageRelativeLayoutView;

    private View deleteButtonView;

    private View submitButtonView;

    @UiThread
    public TaoPeiEditActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws at bind time if the id is missing or the view has another type,
        // naming the field in the message.
        target.partsNameTextView = Utils.findRequiredViewAsType(source, R.id.partsNameTextView, "field 'partsNameTextView'", TextView.class);
        target.partsImagesRecyclerView = Utils.findRequiredViewAsType(source, R.id.partsImagesRecyclerView, "field 'partsImagesRecyclerView'", RecyclerView.class);
        target.partsTypeSpinner = Utils.findRequiredViewAsType(source, R.id.partsTypeSpinner, "field 'partsTypeSpinner'", Spinner.class);
        target.partsDescTextView = Utils.findRequiredViewAsType(source, R.id.partsDescTextView, "field 'partsDescTextView'", TextView.class);
        target.stockSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.stockSubTitleTextView, "field 'stockSubTitleTextView'", TextView.class);
        target.priceSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.priceSubTitleTextView, "field 'priceSubTitleTextView'", TextView.class);
        target.fitCarModelSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.fitCarModelSubTitleTextView, "field 'fitCarModelSubTitleTextView'", TextView.class);
        target.telSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.telSubTitleTextView, "field 'telSubTitleTextView'", TextView.class);
        // Typed as RelativeLayout, so the layout must declare this id with that class or a
        // subclass.
        target.controlRelativeLayout = Utils.findRequiredViewAsType(source, R.id.controlRelativeLayout, "field 'controlRelativeLayout'", RelativeLayout.class);
        target.freightPriceSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.freightPriceSubTitleTextView, "field 'freightPriceSubTitleTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.freightPriceMainRelativeLayout, "method 'onClick'");
        freightPriceMainRelativeLayoutView = view;
        // A debounced listener: taps that arrive before the previous click has been handled are
        // ignored, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The rows share one handler, so each new row here needs a matching id case in the
        // activity's onClick.
        view = Utils.findRequiredView(source, R.id.partsNameMainRelativeLayout, "method 'onClick'");
        partsNameMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.partsDescMainRelativeLayout, "method 'onClick'");
        partsDescMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.stockMainRelativeLayout, "method 'onClick'");
        stockMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.priceMainRelativeLayout, "method 'onClick'");
        priceMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fitCarModelMainRelativeLayout, "method 'onClick'");
        fitCarModelMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.telMainRelativeLayout, "method 'onClick'");
        telMainRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // From here on, the three action views go to a second handler, onButtonClick, instead of
        // onClick; moving an id between the groups changes which method sees its taps.
        view = Utils.findRequiredView(source, R.id.addPartsImageRelativeLayout, "method 'onButtonClick'");
        addPartsImageRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        // Delete and submit share onButtonClick with the add-image area, so that method must tell
        // them apart by id.
        view = Utils.findRequiredView(source, R.id.deleteButton, "method 'onButtonClick'");
        deleteButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitButton, "method 'onButtonClick'");
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onButtonClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so calling unbind() a second time throws "Bindings
        // already cleared." instead of running again.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields drops its references to the layout's views once it is
        // unbound.
        target.partsNameTextView = null;
        target.partsImagesRecyclerView = null;
        target.partsTypeSpinner = null;
        target.partsDescTextView = null;
        target.stockSubTitleTextView = null;
        target.priceSubTitleTextView = null;
        target.fitCarModelSubTitleTextView = null;
        target.telSubTitleTextView = null;
        target.controlRelativeLayout = null;
        target.freightPriceSubTitleTextView = null;

        // Each listener holds the activity through the captured target, so removing it breaks the
        // link from the view back to the activity. The View field is then cleared too.
        freightPriceMainRelativeLayoutView.setOnClickListener(null);
        freightPriceMainRelativeLayoutView = null;
        partsNameMainRelativeLayoutView.setOnClickListener(null);
        partsNameMainRelativeLayoutView = null;
        partsDescMainRelativeLayoutView.setOnClickListener(null);
        partsDescMainRelativeLayoutView = null;
        stockMainRelativeLayoutView.setOnClickListener(null);
        stockMainRelativeLayoutView = null;
        priceMainRelativeLayoutView.setOnClickListener(null);
        priceMainRelativeLayoutView = null;
        fitCarModelMainRelativeLayoutView.setOnClickListener(null);
        fitCarModelMainRelativeLayoutView = null;
        telMainRelativeLayoutView.setOnClickListener(null);
        telMainRelativeLayoutView = null;
        addPartsImageRelativeLayoutView.setOnClickListener(null);
        addPartsImageRelativeLayoutView = null;
        deleteButtonView.setOnClickListener(null);
        deleteButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;
    }
}

/*
 * Attaches the layout's DropDownMenu to a CarOrderListActivity's dropDownMenu field and detaches
 * it on unbind; the field is valid only between construction and the single unbind call.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.View.DropDownMenu.DropDownMenu;

public class CarOrderListActivity_ViewBinding<T extends CarOrderListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CarOrderListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the field, so the binding counts as released from here on and a
        // repeat call throws above.
        this.target = null;

        target.dropDownMenu = null;
    }
}

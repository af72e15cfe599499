/*
 * Binds ProfileCompleteActivity to its layout. The constructor stores three EditTexts, two
 * TextViews and the submit Button into the activity's fields, and sends taps on the submit button
 * to the activity's no-argument onClick(). unbind() clears the fields and that listener, and
 * throws if it is called twice.
 */
package com.quadevo.UI.User;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class ProfileCompleteActivity_ViewBinding<T extends ProfileCompleteActivity> implements Unbinder {
    protected T target;

    private View btn_submitView;

    @UiThread
    public ProfileCompleteActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The layout ids do not follow the field names (et_name feeds nameEditText), so renaming
        // either side must keep this mapping.
        target.nameEditText = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditText'", EditText.class);
        target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.pwdEditText, "field 'pwdEditText'", EditText.class);
        target.invitationCodeEditText = Utils.findRequiredViewAsType(source, R.id.et_invitationcode, "field 'invitationCodeEditText'", EditText.class);
        // One lookup serves both the submitButton field and the click listener, so its message
        // names both.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitButton' and method 'onClick'");
        // castView throws if the view under btn_submit is not a Button.
        target.submitButton = Utils.castView(view, R.id.btn_submit, "field 'submitButton'", Button.class);
        btn_submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'nameTextView'", TextView.class);
        target.invitationCodeTextView = Utils.findRequiredViewAsType(source, R.id.tv_invitationcode, "field 'invitationCodeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // From here on a second unbind() call fails at the null check above.
        this.target = null;

        target.nameEditText = null;
        target.pwdEditText = null;
        target.invitationCodeEditText = null;
        target.submitButton = null;
        target.nameTextView = null;
        target.invitationCodeTextView = null;

        btn_submitView.setOnClickListener(null);
        btn_submitView = null;
    }
}

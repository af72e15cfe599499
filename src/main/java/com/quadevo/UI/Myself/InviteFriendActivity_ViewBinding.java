/*
 * Binds InviteFriendActivity's views. The constructor finds the phone field, the invite button and
 * the popup layout in the source view and assigns them to the activity. It gives both the invite
 * and copy buttons a debounced listener that passes the clicked view to the activity's onClick,
 * which tells them apart by id. The copy button is held only by this binding, not by the activity.
 * unbind clears the three fields and both listeners, and throws if called again.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadevo.R;

public class InviteFriendActivity_ViewBinding<T extends InviteFriendActivity> implements Unbinder {
    protected T target;

    /**
     * These hold the invite and copy buttons so unbind can remove their listeners; only the second
     * one gives access to the copy button.
     */
    private View view2131689783;
    private View view2131689785;

    @UiThread
    public InviteFriendActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTelEditText = Utils.findRequiredViewAsType(source, R.id.telEditText, "field 'mTelEditText'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.inviteButton, "field 'mInviteButton' and method 'onClick'");
        target.mInviteButton = Utils.castView(view, R.id.inviteButton, "field 'mInviteButton'", Button.class);
        view2131689783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPopupRelativeLayout = Utils.findRequiredViewAsType(source, R.id.popupRelativeLayout, "field 'mPopupRelativeLayout'", RelativeLayout.class);
        // Looked up only to attach its click listener; no activity field receives it.
        view = Utils.findRequiredView(source, R.id.copyButton, "method 'onClick'");
        view2131689785 = view;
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
        T target = this.target;
        // A second call fails at once rather than working on cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTelEditText = null;
        target.mInviteButton = null;
        target.mPopupRelativeLayout = null;

        view2131689783.setOnClickListener(null);
        view2131689783 = null;
        view2131689785.setOnClickListener(null);
        view2131689785 = null;


        this.target = null;
    }
}

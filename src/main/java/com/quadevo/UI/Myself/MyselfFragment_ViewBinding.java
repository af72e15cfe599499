/*
 * Binds MyselfFragment's view fields and its two click targets to views in the inflated layout,
 * and clears them again on unbind. The constructor looks up each required view, assigns it into
 * the fragment's package-visible fields, and routes clicks on the header and order views to
 * target.onClick. unbind nulls those fields, detaches both listeners and drops the target, so a
 * second call throws.
 */
package com.quadevo.UI.Myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.View.ScrollViewWithScrollListener;
import com.quadevo.UI.View.TitleBarSpaceView;

public class MyselfFragment_ViewBinding<T extends MyselfFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the rl_headerView view.
   */
  private View view2131690113;

  /**
   * Kept so unbind can remove the click listener from the ll_myorder view.
   */
  private View view2131690117;

  @UiThread
  public MyselfFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw, naming the field in the message, when the view is
    // absent or has another type.
    target.mContentScrollView = Utils.findRequiredViewAsType(source, R.id.contentScrollView, "field 'mContentScrollView'", ScrollViewWithScrollListener.class);
    target.mHeaderContent = Utils.findRequiredViewAsType(source, R.id.headerContent, "field 'mHeaderContent'", RelativeLayout.class);
    target.mAvatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'mAvatarImageView'", SimpleDraweeView.class);
    target.mUserNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'mUserNameTextView'", TextView.class);
    target.mUserIdTextView = Utils.findRequiredViewAsType(source, R.id.userIdTextView, "field 'mUserIdTextView'", TextView.class);
    target.mStatusOrderRecyclerView = Utils.findRequiredViewAsType(source, R.id.statusOrderRecyclerView, "field 'mStatusOrderRecyclerView'", RecyclerView.class);
    target.mMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.menuRecyclerView, "field 'mMenuRecyclerView'", RecyclerView.class);
    target.maskTitle = Utils.findRequiredViewAsType(source, R.id.titleMask, "field 'maskTitle'", TitleBarSpaceView.class);
    view = Utils.findRequiredView(source, R.id.rl_headerView, "method 'onClick'");
    view2131690113 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another too quickly, so
    // fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myorder, "method 'onClick'");
    view2131690117 = view;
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
    // A null target means unbind already ran, so a repeat call fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentScrollView = null;
    target.mHeaderContent = null;
    target.mAvatarImageView = null;
    target.mUserNameTextView = null;
    target.mUserIdTextView = null;
    target.mStatusOrderRecyclerView = null;
    target.mMenuRecyclerView = null;
    target.maskTitle = null;

    // Detaching the listeners drops their references to the fragment, so the views no longer keep
    // it alive.
    view2131690113.setOnClickListener(null);
    view2131690113 = null;
    view2131690117.setOnClickListener(null);
    view2131690117 = null;

    this.target = null;
  }
}

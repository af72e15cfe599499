/*
 * Binds the child views a SearchNavigationBar needs from an inflated layout into that bar's
 * fields, and clears them again on unbind. The constructor looks up each id in source, checks the
 * view's class and stores it on the target. A layout that lacks any of these ids, or holds a view
 * of another class, therefore fails at construction rather than later in the bar's own code.
 * unbind must come after construction and only once: it nulls the same set of fields, then drops
 * the target reference.
 */
package com.quadevo.UI.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;

public class SearchNavigationBar_ViewBinding<T extends SearchNavigationBar> implements Unbinder {
  /**
   * Held from construction until unbind and null afterwards, which is how unbind detects a
   * repeated call.
   */
  protected T target;

  /**
   * Must run on the UI thread, after source has been inflated with every id used below. The quoted
   * field string appears only in the exception thrown when a lookup fails, so the message names
   * the field that had no matching view.
   */
  @UiThread
  public SearchNavigationBar_ViewBinding(T target, View source) {
    this.target = target;

    target.mCancelTextView = Utils.findRequiredViewAsType(source, R.id.cancelTextView, "field 'mCancelTextView'", TextView.class);
    // The view under this id must be a TitleBarSpaceView or a subclass of it; a plain View here
    // fails the type check.
    target.titleViewSpace = Utils.findRequiredViewAsType(source, R.id.titleViewSpace, "field 'titleViewSpace'", TitleBarSpaceView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.hisTitleLayout = Utils.findRequiredViewAsType(source, R.id.hisTitleLayout, "field 'hisTitleLayout'", RelativeLayout.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
    target.searchBarLinearLayout = Utils.findRequiredViewAsType(source, R.id.searchBarLinearLayout, "field 'searchBarLinearLayout'", LinearLayout.class);
    target.searchIconImageView = Utils.findRequiredViewAsType(source, R.id.searchIconImageView, "field 'searchIconImageView'", ImageView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.navSearchEditText, "field 'searchText'", EditText.class);

    // The right side has two slots: the first has an image, a text and a separate cancel area, and
    // the second has an image only.
    target.rightArea = Utils.findRequiredViewAsType(source, R.id.rightRelativeLayout, "field 'rightArea'", RelativeLayout.class);
    target.rightCancelArea = Utils.findRequiredViewAsType(source, R.id.cancelRightRelativeLayout, "field 'rightCancelArea'", RelativeLayout.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.rightImageView, "field 'rightImage'", ImageView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.rightTextView, "field 'rightText'", TextView.class);

    target.rightArea2 = Utils.findRequiredViewAsType(source, R.id.rightRelativeLayout2, "field 'rightArea2'", RelativeLayout.class);
    target.rightImage2 = Utils.findRequiredViewAsType(source, R.id.rightImageView2, "field 'rightImage2'", ImageView.class);

    target.leftArea = Utils.findRequiredViewAsType(source, R.id.leftRelativeLayout, "field 'leftArea'", RelativeLayout.class);
    target.leftImage = Utils.findRequiredViewAsType(source, R.id.leftImageView, "field 'leftImage'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.leftTextView, "field 'leftText'", TextView.class);

    // 注册几个搜索结果列表相关的控件
    target.mSearchContentView = Utils.findRequiredViewAsType(source, R.id.searchContentRelativeLayout, "field 'mSearchContentView'", RelativeLayout.class);
    // The hot and history keyword sections each pair a heading text with a TagCloudView. Like
    // every other lookup here these are required, so a layout without the search content panel
    // cannot be bound at all.
    target.mHotSearchTextView = Utils.findRequiredViewAsType(source, R.id.hotSearchTextView, "field 'mHotSearchTextView'", TextView.class);
    target.mHotKeywordsTagCloudView = Utils.findRequiredViewAsType(source, R.id.hotKeywordsTagCloudView, "field 'mHotKeywordsTagCloudView'", TagCloudView.class);
    target.mHistorySearchTextView = Utils.findRequiredViewAsType(source, R.id.historySearchTextView, "field 'mHistorySearchTextView'", TextView.class);
    target.mHistoryKeywordsTagCloudView = Utils.findRequiredViewAsType(source, R.id.historyKeywordsTagCloudView, "field 'mHistoryKeywordsTagCloudView'", TagCloudView.class);
    target.mSearchKeywordsRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchKeywordsRecyclerView, "field 'mSearchKeywordsRecyclerView'", RecyclerView.class);
    target.clearHis=Utils.findRequiredViewAsType(source, R.id.clearHisTextView, "field 'clearHis'", TextView.class);
    target.clearHisImageView=Utils.findRequiredViewAsType(source, R.id.clearHisImageView, "field 'clearHisImageView'", ImageView.class);


  }

  /**
   * Because of CallSuper, a subclass that overrides this must call it, so the fields declared on
   * SearchNavigationBar are released too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the bar's references into the view hierarchy. This list matches
    // the constructor's lookups one for one, so a field bound there must also be cleared here.
    target.mCancelTextView = null;
    target.titleViewSpace = null;
    target.toolbar = null;
    target.hisTitleLayout = null;
    target.rootLayout = null;
    target.searchBarLinearLayout = null;
    target.searchIconImageView = null;
    target.searchText = null;

    target.rightArea = null;
    target.rightCancelArea = null;
    target.rightImage = null;
    target.rightText = null;

    target.rightArea2 = null;
    target.rightImage2 = null;

    target.leftArea = null;
    target.leftImage = null;
    target.leftText = null;

    target.mSearchContentView = null;
    target.mHotSearchTextView = null;
    target.mHotKeywordsTagCloudView = null;
    target.mHistorySearchTextView = null;
    target.mHistoryKeywordsTagCloudView = null;
    target.mSearchKeywordsRecyclerView = null;

    target.clearHis=null;
    target.clearHisImageView=null;

    // Cleared last, so the guard above triggers on any later call.
    this.target = null;
  }
}

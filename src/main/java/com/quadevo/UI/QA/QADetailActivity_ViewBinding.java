/*
 * ButterKnife binding for QADetailActivity. It fills commentList from the root view and throws if
 * the id is missing or is not a ListViewWithLoadMoreAndUpdate. unbind clears the field and the
 * target, and calling it a second time throws.
 */
package com.quadevo.UI.QA;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;

public class QADetailActivity_ViewBinding<T extends QADetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public QADetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.commentList = Utils.findRequiredViewAsType(source, R.id.qa_comment_list, "field 'commentList'", ListViewWithLoadMoreAndUpdate.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentList = null;

        this.target = null;
    }
}

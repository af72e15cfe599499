/*
 * ButterKnife view binding for PictureListViewActivity. The constructor looks up both views by id
 * in the source view and assigns them to the activity's fields, and unbind sets those fields back
 * to null.
 */
package com.quadevo.UI;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quadevo.R;
import com.quadevo.UI.View.PictureListView.PictureListView;

public class PictureListViewActivity_ViewBinding<T extends PictureListViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PictureListViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pictureListView = Utils.findRequiredViewAsType(source, R.id.id_viewpager, "field 'pictureListView'", PictureListView.class);
    target.closeIcon = Utils.findRequiredViewAsType(source, R.id.closeIcon, "field 'closeIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pictureListView = null;
    target.closeIcon = null;

    this.target = null;
  }
}

/*
 * Binds each MenuItem to one row of the item_myself_menu layout for a BaseQuickAdapter list: title
 * and subtitle text, two optional icons, a spacer, a radio button and an arrow. The adapter keeps
 * the list given to its constructor, and the base adapter calls convert with one item each time it
 * fills a row.
 */
package com.quadevo.UI.Myself.Adapters;

import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.R;
import com.quadevo.UI.Myself.Models.MenuItem;

import java.util.List;

public class MenuItemAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public MenuItemAdapter(List<MenuItem> data) {
        super(R.layout.item_myself_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MenuItem menuItem) {
        viewHolder.setText(R.id.textView, menuItem.getTitle());
        viewHolder.setText(R.id.subTitleTextView, menuItem.getSubTitle());

        // Every view's visibility is set on both branches because row views are reused: a row that
        // showed an icon for one item would keep it for the next item without the GONE branch. An
        // icon appears only when its URI is neither null nor empty.
        if (menuItem.getIconUri() != null && !menuItem.getIconUri().isEmpty()) {
            ((SimpleDraweeView) viewHolder.getView(R.id.imageView)).setImageURI(menuItem.getIconUri());
            viewHolder.getView(R.id.imageView).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.imageView).setVisibility(View.GONE);
        }

        if (menuItem.getSubIconUri() != null && !menuItem.getSubIconUri().isEmpty()) {
            ((SimpleDraweeView) viewHolder.getView(R.id.subImageView)).setImageURI(menuItem.getSubIconUri());
            viewHolder.getView(R.id.subImageView).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.subImageView).setVisibility(View.GONE);
        }

        viewHolder.getView(R.id.blank_view).setVisibility(menuItem.isNeedBlank() ? View.VISIBLE : View.GONE);

        viewHolder.getView(R.id.radioButton).setVisibility(menuItem.isShowRadioButton() ? View.VISIBLE : View.GONE);
        ((RadioButton) viewHolder.getView(R.id.radioButton)).setChecked(menuItem.isRadioButtonChecked());

        viewHolder.getView(R.id.arrowImageView).setVisibility(menuItem.isShowArrowImageView() ? View.VISIBLE : View.GONE);
    }

}

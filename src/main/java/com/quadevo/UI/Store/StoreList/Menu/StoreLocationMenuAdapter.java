package com.quadevo.UI.Store.StoreList.Menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadevo.Models.StoreLocationMenuItem;

import java.util.ArrayList;

/**
 * Rows of the area and sort menus, each a StoreLocationMenuItemView (the click handlers cast the
 * clicked row to it and read getInfo()).
 */
public class StoreLocationMenuAdapter extends BaseAdapter {

    private ArrayList<StoreLocationMenuItem> list = new ArrayList<>();

    public StoreLocationMenuAdapter() {
    }

    /**
     * Shows the given list (kept, not copied) and refreshes the rows.
     */
    public void setList(ArrayList<StoreLocationMenuItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StoreLocationMenuItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StoreLocationMenuItemView itemView = (StoreLocationMenuItemView) convertView;
        if (itemView == null) {
            itemView = new StoreLocationMenuItemView(parent.getContext());
        }
        itemView.setInfo(list.get(position));
        return itemView;
    }
}

/*
 * Holds store rows for a ListView and binds each one to a recycled StoreListItemView. dataClear
 * and addItem change the list without notifying the ListView, so callers must refresh it after
 * editing.
 */
package com.quadevo.UI.Store.StoreList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadevo.Models.StoreListItem;

import java.util.ArrayList;

public class StoreListAdapter extends BaseAdapter
{
    private ArrayList<StoreListItem> list;

    public StoreListAdapter()
    {
        list = new ArrayList<>();
    }

    public ArrayList<StoreListItem> getList()
    {
        return list;
    }

    public void dataClear(){
        list.clear();
    }
    /**
     * Null items are dropped, so getCount counts only real stores.
     */
    public void addItem(StoreListItem item){
        if(item!=null)
            list.add(item);
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public StoreListItem getItem(int i)
    {
        // Past the end, this returns null instead of throwing, and getItemId returns 0; getView
        // then passes null, which setInfo ignores.
        return i >= list.size() ? null : list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i >= list.size() ? 0 : list.get(i).getStoreID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = new StoreListItemView(viewGroup.getContext());
        }
        StoreListItemView item = (StoreListItemView) view;
        StoreListItem info = getItem(i);
        item.setInfo(info);
        return view;
    }
}

/*
 * Backs a list view with an in-memory list of store workers and draws each one through a recycled
 * StoreWorkerItemLayout. dataClear, addAll and addItem do not notify observers, so callers call
 * notifyDataSetChanged after changing the data.
 */
package com.quadevo.UI.Store.StoreWorkerList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadevo.Models.StoreWorkerUnit;

import java.util.ArrayList;

public class StoreWorkerListAdapter extends BaseAdapter {

    private ArrayList<StoreWorkerUnit> list = new ArrayList<>();

    /**
     * This returns the live backing list, so changes made through it change what the list shows.
     */
    public ArrayList<StoreWorkerUnit> getList() {
        return list;
    }

    public void dataClear() {
        list.clear();
    }

    public void addAll(StoreWorkerUnit[] allInfo) {
        for (StoreWorkerUnit item : allInfo) {
            addItem(item);
        }
    }

    public void addItem(StoreWorkerUnit item) {
        // Null items are skipped, so adding a, null and b gives a count of 2.
        if (item != null) {
            list.add(item);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StoreWorkerUnit getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The worker's ID serves as the row id.
        return list.get(position).getID();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Recycled views are reused and cast, which assumes they are rows created by this adapter.
        if (view == null) {
            view = new StoreWorkerItemLayout(viewGroup.getContext());
        }
        StoreWorkerItemLayout item = (StoreWorkerItemLayout) view;
        item.loadInfo(getItem(position));
        return view;
    }
}

package com.quadevo.UI.QA.QAList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadevo.Models.QAItem;

import java.util.ArrayList;

/**
 * Question rows of the Q&A list, each a QAListItemView. The row id is the question's id.
 */
public class QAListAdapter extends BaseAdapter {

    private ArrayList<QAItem> list = new ArrayList<>();

    public QAListAdapter() {
    }

    public void addItem(QAItem item) {
        list.add(item);
    }

    public void dataClear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Null outside the list (QAFragment asks with position - 1, so a header or footer tap lands
     * here out of range) and for an item that failed to parse.
     */
    @Override
    public QAItem getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        QAItem item = getItem(position);
        return item != null ? item.getId() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QAListItemView itemView = (QAListItemView) convertView;
        if (itemView == null) {
            itemView = new QAListItemView(parent.getContext());
        }
        itemView.setInfo(getItem(position));
        return itemView;
    }
}

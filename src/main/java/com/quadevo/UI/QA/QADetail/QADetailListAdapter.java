/*
 * Keeps answer entries in an internal list that callers fill with addItem and empty with
 * clearList. Each entry is shown in a QADetailICommentView row together with the shared action
 * listener. Neither list method notifies observers, so a change shows only after
 * notifyDataSetChanged.
 */
package com.quadevo.UI.QA.QADetail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadevo.Models.QADetailInfo;
import com.quadevo.Models.QAItem;

import java.util.ArrayList;

/**
 * Answer rows under a question (the question itself is the list's header view), each a
 * QADetailICommentView reporting like and reply taps to the action listener.
 */
public class QADetailListAdapter extends BaseAdapter {

    private QAItem askInfo;
    private ArrayList<QADetailInfo> list = new ArrayList<>();
    private QADetailICommentView.QADetailActionListener listener;

    public QADetailListAdapter(QAItem askInfo) {
        this.askInfo = askInfo;
    }

    public void addItem(QADetailInfo info) {
        list.add(info);
    }

    public void clearList() {
        list.clear();
    }

    public void setQADetailActionListener(QADetailICommentView.QADetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public QADetailInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        QADetailInfo info = list.get(position);
        // The row id is the entry's ID, or -1 for a null entry, so ids are stable only as far as
        // those IDs are.
        return info != null ? info.getID() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets new info and the current listener on each call, so a listener set
        // after rows were built still reaches them on the next redraw.
        QADetailICommentView itemView = (QADetailICommentView) convertView;
        if (itemView == null) {
            itemView = new QADetailICommentView(parent.getContext());
        }
        itemView.setInfo(list.get(position));
        itemView.setDetailActionListener(listener);
        return itemView;
    }
}

/*
 * Implements a mask picker: a bar showing the chosen name, which opens a drop-down list of
 * entries, with child views added from XML redirected into an inner content area. Construction
 * inflates the layout, wires the clicks and then preselects the item from QAMaskItem.getSelfItem.
 * loadData fetches entries over the network, keeps them in list and rebuilds the drop-down with
 * the self item first. Every row reports back through OnQAMaskListItemClicked, which records the
 * selected ID and name and closes the drop-down. The add-new row posts the current list on the
 * EventBus.
 */
package com.quadevo.UI.QA.QAMask;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.QA.GetQaMaskList;
import com.quadevo.Application.App;
import com.quadevo.Event.Event;
import com.quadevo.Models.QAMaskItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class QAMaskSelectedView extends RelativeLayout implements QAMaskListItem.OnItemClickListener {
    public QAMaskSelectedView(Context context) {
        super(context);
        initView(context);
    }

    public QAMaskSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QAMaskSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Switches the addView overrides. It is false while the layout is being inflated, so the
     * inflated children attach to this view itself, and true afterwards, so later children go into
     * contentLayout.
     */
    private boolean buildFinished;

    private void initView(Context context) {

        buildFinished = false;

        buildComponents(context);
        setListener();

        // Set only after inflation and lookup. Setting it earlier would route the inflated layout
        // into contentLayout before that field has been assigned.
        buildFinished = true;

        // 默认选中自己
        if (!isInEditMode()) {
            QAMaskItem item = QAMaskItem.getSelfItem();
            OnQAMaskListItemClicked(item);
        }
    }

    private RelativeLayout selectButtonLayout;
    private RelativeLayout addNewLayout;

    private RelativeLayout contentLayout;
    private RelativeLayout listLayout;
    private LinearLayout maskList;
    private LinearLayout selectLayout;

    private TextView maskName;

    /**
     * Holds only the entries fetched by loadData, not the self item, and is passed whole to the
     * add-new screen.
     */
    private ArrayList<QAMaskItem> list;

    private void buildComponents(Context context) {

        LayoutInflater.from(context).inflate(R.layout.qa_mask_layout, this);

        selectButtonLayout = (RelativeLayout) findViewById(R.id.select_mask_button_layout);
        addNewLayout = (RelativeLayout) findViewById(R.id.addMaskLayout);
        contentLayout = (RelativeLayout) findViewById(R.id.contentRelativeLayout);
        listLayout = (RelativeLayout) findViewById(R.id.select_list_layout);
        maskList = (LinearLayout) findViewById(R.id.maskList);
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        maskName = (TextView) findViewById(R.id.selectNameText);

        list = new ArrayList<>();
    }

    private void setListener() {
        selectButtonLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });

        listLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });

        addNewLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Posts the list as it is at the time of the click. It is empty before any
                // loadData response arrives, and also while a request is in flight, because
                // loadData clears it first.
                bundle.putSerializable("qa_mask_list", list);
                EventBus.getDefault().post(new Event.OpenActivityFromFragmentEvent("qa/mask", bundle));
            }
        });
    }

    // 下拉框显示隐藏
    private void showDialog() {
        listLayout.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.INVISIBLE);
    }

    private void hideDialog() {
        selectLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.GONE);
    }


    // 请求数据
    private boolean netLock = false;

    public void loadData() {
        if (netLock) {
            return;
        }

        netLock = true;

        list.clear();

        // Network
        new GetQaMaskList(App.getDefaultUser()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                netLock = false;
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                netLock = false;

                if (isSuccessful()) {
                    // Reads the array under data.vest_user. When that array is null, the rebuild
                    // is skipped and the previous rows in maskList stay as they were.
                    JSONArray dataJSONArray = response.getJSONObject("data").getJSONArray("vest_user");
                    if (dataJSONArray != null) {
                        for (int i = 0; i < dataJSONArray.size(); i++) {
                            QAMaskItem item = QAMaskItem.buildInstanceByJson(dataJSONArray.getJSONObject(i));
                            list.add(item);
                        }

                        // Rows are rebuilt from scratch each time: the self item first, then every
                        // fetched entry in response order, so two entries give three rows.
                        maskList.removeAllViews();

                        // 加入自己
                        QAMaskItem item = QAMaskItem.getSelfItem();

                        QAMaskListItem convertView = new QAMaskListItem(getContext());
                        convertView.setInfo(item, QAMaskSelectedView.this);
                        maskList.addView(convertView);

                        for (int i = 0; i < list.size(); i++) {
                            item = list.get(i);
                            convertView = new QAMaskListItem(getContext());
                            convertView.setInfo(item, QAMaskSelectedView.this);
                            maskList.addView(convertView);
                        }

                        maskList.postInvalidate();
                    }
                }
            }
        });
    }

    ///////////////////// 重写部分方法
    @Override
    public void setVisibility(int visibility) {
        // Visibility set from outside is applied to the select bar, not to this view. Hiding it
        // also closes the drop-down so that it does not stay open on its own.
        selectLayout.setVisibility(visibility);

        // 当设置 隐藏 或者 不可见 时【外面设置】 下拉框自动隐藏
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            listLayout.setVisibility(View.GONE);
        }
    }

    ////////////// 重写addView 将所有内容填充进 内容布局
    @Override
    public void addView(View child) {
        // All five addView overloads follow this same rule, so children declared inside this view
        // in XML land in contentLayout once buildFinished is true.
        if (buildFinished) {
            contentLayout.addView(child);
        } else {
            super.addView(child);
        }
    }

    @Override
    public void addView(View child, int index) {
        if (buildFinished) {
            contentLayout.addView(child, index);
        } else {
            super.addView(child, index);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (buildFinished) {
            contentLayout.addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (buildFinished) {
            contentLayout.addView(child, params);
        } else {
            super.addView(child, params);
        }
    }

    @Override
    public void addView(View child, int width, int height) {
        if (buildFinished) {
            contentLayout.addView(child, width, height);
        } else {
            super.addView(child, width, height);
        }
    }


    /**
     * -1 means nothing has been chosen yet. On a device, the constructor's preselection replaces
     * it with the self item's ID.
     */
    private long selectMaskID = -1;

    public long getSelectMaskID() {
        return selectMaskID;
    }

    @Override
    public void OnQAMaskListItemClicked(QAMaskItem info) {
        // Called by the rows and directly by initView. It only updates the label and closes the
        // drop-down, and notifies nothing else.
        selectMaskID = info.getID();
        maskName.setText(info.getUserName());
        hideDialog();
    }
}

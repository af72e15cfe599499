/*
 * A three-tab filter bar with all, mine and featured tabs. Tapping a tab highlights it, stores the
 * choice in ACache, and consults an optional OnTagSelectedListener that can refuse the switch. The
 * indexes are 0 for all, 1 for featured and 2 for mine, and the mine tab opens the login screen
 * instead when no user is logged in. At construction only the all text is highlighted, without
 * consulting the listener or the cache. updateSelectIndex later replays the last index, falling
 * back to the cached choice.
 */
package com.quadevo.UI.QA.QAList;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.Utils.ACache;

public class QAListTag extends RelativeLayout {
    private RelativeLayout allArea;
    private RelativeLayout myArea;
    private RelativeLayout goodArea;
    private TextView allText;
    private TextView myText;
    private TextView goodText;

    /**
     * Index of the most recent selectByIndex call, kept even when the listener refused it. It is
     * -1 until then, which makes updateSelectIndex read the cache.
     */
    private int lastIndex = -1;
    /**
     * The currently highlighted tab text, so only that one needs recolouring on a change.
     */
    private TextView lastSelectedText = null;

    private OnTagSelectedListener listener = null;

    public QAListTag(Context context) {
        super(context);
        initView(context);
    }

    public QAListTag(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public QAListTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        buildComponents(context);
        setListener();
        selectedView(allText);
    }

    private void buildComponents(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qa_list_tag_layout, this);
        allArea = (RelativeLayout) findViewById(R.id.tagAllLayout);
        myArea = (RelativeLayout) findViewById(R.id.tagMyLayout);
        goodArea = (RelativeLayout) findViewById(R.id.tagGoodLayout);
        allText = (TextView) findViewById(R.id.tagAllText);
        myText = (TextView) findViewById(R.id.tagMyText);
        goodText = (TextView) findViewById(R.id.tagGoodText);
    }

    private void setListener() {
        allArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectByIndex(0);
            }
        });
        myArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!App.isLogin()) {
                    // When not logged in, this opens login and leaves the selection unchanged.
                    App.getInstance().openActivity("user/login", null);
                } else {
                    selectByIndex(2);
                }
            }
        });
        goodArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectByIndex(1);
            }
        });
    }

    /**
     * Runs selection again for the last index. Before any selection has happened, it restores the
     * cached tab.
     */
    public void updateSelectIndex() {
        selectByIndex(lastIndex);
    }

    /**
     * Returns the cached index, or 1 (featured) when nothing is cached. A cached value that is not
     * an integer makes parseInt throw.
     */
    private int getLastSelection() {
        String lastSelection = ACache.get(getContext()).getAsString("QA_TAG_SELECTION");
        return lastSelection != null ? Integer.parseInt(lastSelection) : 1;
    }

    private void saveSelection(int selection) {
        ACache.get(getContext()).put("QA_TAG_SELECTION", "" + selection);
    }

    /**
     * A negative index is replaced by the cached one. For each known index, a set listener
     * decides: true highlights and caches the tab, while false leaves both untouched. With no
     * listener, the tab is always applied. An index above 2 changes nothing but is still recorded.
     */
    public void selectByIndex(int index) {
        if(index < 0) {
            index = getLastSelection();
        }
        if(index == 0) {
            if(listener != null) {
                if(listener.tagAllSelected()) {
                    selectedView(allText);
                    saveSelection(index);
                }
            } else {
                selectedView(allText);
                saveSelection(index);
            }
        } else if(index == 2) {
            if(listener != null) {
                if(listener.tagMySelected()) {
                    selectedView(myText);
                    saveSelection(index);
                }
            } else {
                selectedView(myText);
                saveSelection(index);
            }
        } else if(index == 1) {
            if(listener != null) {
                if(listener.tagGoodSelected()) {
                    selectedView(goodText);
                    saveSelection(index);
                }
            } else {
                selectedView(goodText);
                saveSelection(index);
            }
        }

        // Recorded even after a refusal, so updateSelectIndex retries the same tab.
        lastIndex = index;
    }

    /**
     * Reselecting the highlighted tab does nothing. Otherwise the old tab goes back to the normal
     * colour and the new one gets the selected colour.
     */
    private void selectedView(TextView view) {
        if(lastSelectedText != view) {
            if(lastSelectedText != null) {
                lastSelectedText.setTextColor(ContextCompat.getColor(getContext(), R.color.qa_tag_normal));
            }
            view.setTextColor(ContextCompat.getColor(getContext(), R.color.qa_tag_selected));
            lastSelectedText = view;
        }
    }

    /* 返回 true 时才选中对应标签 */
    public interface OnTagSelectedListener {
        boolean tagAllSelected();
        boolean tagMySelected();
        boolean tagGoodSelected();
    }

}

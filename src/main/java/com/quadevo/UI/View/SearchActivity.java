/*
 * Reads the keyword type and the initial text from the router bundle. It then sets up the
 * SearchNavigationBar for multi-select keyword entry with a confirm button, and loads recommended
 * keywords for that type. Of the bar's callbacks only OnSearch does anything: it posts the keyword
 * tagged with the type and finishes.
 */
package com.quadevo.UI.View;

import android.os.Bundle;
import android.view.View;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：选择关键词（ARGS_TYPE 3 配件名称 / 4 服务项目）。热门关键词点选后追加到输入框，
 * 点"确定"或选历史关键词后以 SearchResultEvent(ARGS_TYPE, 关键词) 返回并关闭
 */
@Router("search")
public class SearchActivity extends BaseActivity {

    public static final String ARGS_TYPE = "ARGS_TYPE";
    public static final String ARGS_INITTEXT = "ARGS_INITTEXT";

    private SearchNavigationBar mNavBar;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // getInt yields 0 when ARGS_TYPE is absent. toolbarTitle below reads the bundle again and
        // treats every value other than 3 as the second type.
        mType = getRouterBundle().getInt(ARGS_TYPE);
        mNavBar = (SearchNavigationBar) findViewById(R.id.navBar);
        mNavBar.titleViewSpace.setVisibility(View.GONE);
        mNavBar.setMultiSelect(true);
        mNavBar.setSearchText(getRouterBundle().getString(ARGS_INITTEXT, ""));
        mNavBar.setCancelText("确定");
        mNavBar.setRightCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm button submits whatever is currently in the search box through the
                // bar's own search path.
                mNavBar.searchWithKeywords(mNavBar.getSearchText());
            }
        });
        mNavBar.setViewShowListener(new SearchNavigationBar.SearchNavigationActionListener() {
            @Override
            public void OnCancelInput() {
            }

            @Override
            public void OnSearch(String keyword) {
                // mType was read in onCreate, so the result carries the same type the caller
                // passed in.
                EventBus.getDefault().post(new Event.SearchResultEvent(mType, keyword));
                finish();
            }

            @Override
            public void OnSearchViewShown() {
            }

            @Override
            public void OnSearchViewHidden() {
            }
        });
        mNavBar.loadRecommendSearchKeywordsData(mType);
        mNavBar.getSearchTextFocus();
    }

    @Override
    protected String toolbarTitle() {
        return getRouterBundle().getInt(ARGS_TYPE) == 3 ? "配件名称" : "服务项目";
    }
}

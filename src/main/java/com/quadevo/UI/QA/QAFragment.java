/*
 * Shows the question list for one of three tag filters or for a search key, paging it in through
 * GetQaList requests. Tag taps, search submits, pull-to-refresh, load-more and resume all funnel
 * into loadData, which picks the offset, skips overlapping requests through netLock, and on reply
 * fills the adapter and tells the list whether more rows remain. The chosen tag lives in selTag
 * and the search text in the navigation bar, so refresh and load-more reuse whichever filter was
 * last applied. The fragment registers with EventBus when its view is built and unregisters when
 * that view is destroyed.
 */
package com.quadevo.UI.QA;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.QA.GetQaList;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.QAItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.QA.QAList.QAListAdapter;
import com.quadevo.UI.QA.QAList.QAListTag;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;
import com.quadevo.UI.View.SearchNavigationBar;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QAFragment extends BaseFragment
{
    private SearchNavigationBar navBar;
    private ListViewWithLoadMoreAndUpdate listView;
    private QAListAdapter adapter;
    private QAListTag tagView;
    //防止多次点击
    private boolean netLock = false;
    /**
     * Total item count from the last successful response; reset to -1 before each fresh load, so a
     * reply without data makes the list report no more pages.
     */
    private int maxCount;
    /**
     * Page size sent with every request, both for a first page and for each load-more.
     */
    private int loadCount = 5;
    /**
     * Current filter: 0 from the all tag, 1 from the good tag and 2 from the my tag; refresh and
     * load-more reuse it.
     */
    private int selTag = 0;


    /**
     * The listener is set on the instance rather than carried in the arguments Bundle, which stays
     * empty.
     */
    public static QAFragment newInstance (OnFragmentActionListener listener)
    {
        final Bundle args = new Bundle();
        final QAFragment fragment = new QAFragment();
        fragment.setOnFragmentActionListener(listener);
        fragment.setArguments(args);

        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_qa, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the register call at the end of initView, so each created view holds one
        // subscription.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view)
    {
        // Paging and lock state are reset each time a view is inflated, because the fragment
        // instance can outlive an earlier view.
        this.maxCount = -1;
        this.netLock = false;
        this.navBar = (SearchNavigationBar)view.findViewById(R.id.navBar);
        this.navBar.setRightAreaOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Bundle bundle = new Bundle();
                getBaseActivity().openActivity("qa/ask", bundle);
            }
        });

        this.navBar.setViewShowListener(new SearchNavigationBar.SearchNavigationActionListener()
        {
            @Override
            public void OnSearchViewShown()
            {
                // Tags are hidden while searching; OnCancelInput brings them back.
                tagView.setVisibility(View.GONE);
            }

            @Override
            public void OnSearchViewHidden()
            {
                hideSoftInput();
            }

            @Override
            public void OnCancelInput()
            {
                // Cancelling clears the search text, so later refresh and load-more calls fall
                // back to the tag filter alone.
                hideSoftInput();
                tagView.setVisibility(View.VISIBLE);
                navBar.isShowCancel(false);
                navBar.setSearchText("");
                tagView.updateSelectIndex();
            }

            @Override
            public void OnSearch(String key)
            {
                navBar.setSearchText(key);
                // Tag 0 is passed, and loadData forces 0 for any non-empty key anyway.
                loadData(0, key, false);
            }
        });

        this.adapter = new QAListAdapter();
        this.listView = (ListViewWithLoadMoreAndUpdate)view.findViewById(R.id.qa_list);
        this.listView.setAdapter(this.adapter);
        this.listView.deferNotifyDataSetChanged();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row position is shifted down by one before the adapter lookup, and a null
                // item opens nothing. The row id, not a field of the item, goes into qa_id.
                QAItem item = adapter.getItem(position - 1);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("qa_id", id);
                    bundle.putSerializable("qa_item", item);
                    getBaseActivity().openActivity("qa/detail", bundle);
                }
            }
        });

        this.listView.setOnRefreshListener(new ListViewWithLoadMoreAndUpdate.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Refresh reloads from offset 0 with the current tag and search text.
                loadData(selTag, navBar.getSearchText(), false);
            }
        });
        this.listView.setOnLoadMoreListener(new ListViewWithLoadMoreAndUpdate.OnLoadMoreListener()
        {
            @Override
            public void loadMore()
            {
                loadData(selTag, navBar.getSearchText(), true);
            }
        });
        this.tagView = (QAListTag)view.findViewById(R.id.tagLayout);
        this.tagView.setOnTagSelectedListener(new QAListTag.OnTagSelectedListener() {
            @Override
            public boolean tagAllSelected() {
                selTag = 0;
                // Selecting a tag passes a null key, so no search text is sent with the request.
                loadData(selTag, null, false);
                return true;
            }

            @Override
            public boolean tagMySelected() {
                selTag = 2;
                loadData(selTag, null, false);
                return true;
            }

            @Override
            public boolean tagGoodSelected() {
                selTag = 1;
                loadData(selTag, null, false);
                return true;
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Every resume empties the list, then either repeats the active search or asks the tag
        // view to update its selection instead of loading here.
        adapter.dataClear();
        adapter.notifyDataSetChanged();
        if (navBar.getSearchText().length() > 0) {
            loadData(selTag, navBar.getSearchText(), false);
        } else {
            tagView.updateSelectIndex();
        }

    }


    // Loads a page of questions for the selected tag or the search key; a search key forces tag 0
    private void loadData (int selTag, String searchKey, boolean isLoadMore)
    {
        // A call made while a request is in flight is dropped, not queued; both callbacks release
        // the lock.
        if (netLock) return;

        if(searchKey != null && searchKey.length() > 0) {
            // Only the parameter is reassigned, so the selTag field keeps the tag for later
            // refreshes.
            selTag = 0;
        }
        // Load-more starts after the rows already held: with 10 items shown, the request asks for
        // offset 10 and loadCount 5 more.
        int offset = adapter.getCount();
        if (!isLoadMore) {
            this.showLoading();
            offset = 0;
            this.maxCount = -1;
        }

        netLock = true;
        GetQaList request = new GetQaList(App.getDefaultUser(), searchKey, selTag, offset, loadCount);
        request.excute(new JSONCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                // A failed first page empties the list, while a failed load-more keeps the rows
                // already shown.
                if (!isLoadMore){
                    adapter.dataClear();
                }
                netLock = false;
                adapter.notifyDataSetChanged();
                listView.loadFinished(true);
                listView.refreshFinished();
                hideLoading();
                showTip("获取失败");

            }

            @Override
            public void onResponse(JSONObject response, int id)
            {
                netLock = false;
                // A first page replaces the list; load-more appends to it.
                if (!isLoadMore) {
                    adapter.dataClear();
                }
                if (isSuccessful()) {
                    JSONObject data = response.getJSONObject("data");
                    if (data !=  null) {
                        maxCount = data.getIntValue("count");
                        JSONArray arr = data.getJSONArray("aa_list");
                        if (arr != null) {
                            for (int i = 0; i < arr.size(); ++i) {
                                adapter.addItem(QAItem.buildInstanceByJson(arr.getJSONObject(i)));
                            }
                        }
                    }

                    adapter.notifyDataSetChanged();
                    // Passes true while fewer rows are held than the server count: count 12 with
                    // 10 rows gives true, with 12 rows false, and while maxCount is still -1 it is
                    // always false.
                    listView.loadFinished(adapter.getCount() >= maxCount ? false : true);
                } else {
                    // Code 450 ends loading with no error tip; any other failure code shows one.
                    if (getResponseCode() == 450) {
                        adapter.notifyDataSetChanged();
                        listView.loadFinished(true);
                    } else {
                        adapter.notifyDataSetChanged();
                        listView.loadFinished(true);
                        showErrorTip(getResponseCode(), getResponseMessage());
                    }
                }
                // Both outcomes end the refresh and hide the loading view.
                listView.refreshFinished();
                hideLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(Event.TabSelectedEvent event)
    {
        // Only position 2 clears the tag selection with index -1, sets the status bar to the
        // primary color and calls setStatusBarMode with false.
        if (event.position == 2) {
            tagView.selectByIndex(-1);
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary), 0);
            StatusBarFontHelper.setStatusBarMode(getActivity(), false);
        }
    }
}

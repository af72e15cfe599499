/*
 * Shows a paged list of stores, filtered by an area and sort pick from the title menu and by a
 * search keyword. Every request goes through loadData, which takes the netLock flag and then
 * either starts the location service or calls getStoreListLocation at once with the default
 * coordinates. When the service is used, MainLocationListener receives the fix and calls
 * getStoreListLocation. That method picks one of two APIs depending on whether the source is
 * "ORDER" and pages by the adapter's current count. Its callbacks release the lock and pass
 * successful data to dealGetStoreListResponse, which fills the adapter and updates the empty mask
 * and load-more state.
 */
package com.quadevo.UI.Store;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Store.GetStoreListByAreaAndProductApi;
import com.quadevo.Api.Store.GetStoreListByAreaApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.StoreListItem;
import com.quadevo.Models.StoreLocationMenuItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.Menu.StoreLocationSelectRelativeLayout;
import com.quadevo.UI.Store.StoreList.StoreListAdapter;
import com.quadevo.UI.View.ListViewWithLoadAndUpdate.ListViewWithLoadMoreAndUpdate;
import com.quadevo.UI.View.SearchNavigationBar;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works in two modes: as a tab, reloading when tab position 1 is selected, or opened with source
 * "ORDER", where it gets a back button and queries stores by product.
 */
public class StoreFragment extends BaseFragment {

    /**
     * Argument keys read back in onCreate; the one-argument newInstance stores none of them, which
     * leaves mSource null and both ids at 0.
     */
    private static final String ARG_SOURCE = "ARG_SOURCE";
    private static final String ARG_STORE_ID = "ARG_STORE_ID";
    private static final String ARG_PROD_ID = "ARG_PROD_ID";

    /**
     * Fallback position used when the location service cannot locate or reports a null location;
     * note that getStoreListLocation takes longitude first.
     */
    public static double defalutLatitude = 39.9075;
    public static double defalutLongtitude = 116.388055;

    /**
     * Page size sent as the request limit for every page.
     */
    private int loadCount = 10;
    /**
     * Total store count from the last response, -1 until one arrives; dealGetStoreListResponse
     * compares the adapter count with it to decide whether more pages remain.
     */
    private int maxCount = -1;
    /**
     * Set by loadData and cleared in the API callbacks; while it is set, further loadData calls
     * from search, refresh, load-more or the menu return without requesting.
     */
    private boolean netLock = false;
    /**
     * Carries the load mode to the asynchronous response: true appends from the adapter's count,
     * false requests offset 0 and clears the adapter when the response arrives.
     */
    private boolean isLoadMore = false;
    /**
     * Search text sent with every request; the empty string set in initView and OnCancelInput
     * sends no user filter.
     */
    private String keyword;
    private MainLocationListener locationListener;

    @BindView(R.id.titleTagLayout)
    StoreLocationSelectRelativeLayout titleTag;
    @BindView(R.id.storeListView)
    ListViewWithLoadMoreAndUpdate storeListView;
    @BindView(R.id.noFoundMask)
    RelativeLayout noFoundMask;
    @BindView(R.id.navBar)
    SearchNavigationBar mNavBar;

    private StoreListAdapter adapter;

    /**
     * Picks from the title menu; their IDs are sent as area and sort id, and while either is null,
     * 0 is sent in its place.
     */
    private StoreLocationMenuItem lSelection;
    private StoreLocationMenuItem rSelection;

    private Context mContext;
    private String mSource;
    /**
     * When a source is set and this is positive, the store with this id is marked selected as
     * results arrive.
     */
    private int mStoreId = 0;
    /**
     * Sent only by the product-aware API used in "ORDER" mode.
     */
    private int mProdId = 0;

    private Unbinder unbinder;

    /**
     * Tab-mode factory: empty arguments, so the fragment uses the area API and shows no back
     * button.
     */
    public static StoreFragment newInstance(OnFragmentActionListener listener) {
        Bundle args = new Bundle();

        StoreFragment fragment = new StoreFragment();
        fragment.setOnFragmentActionListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    public static StoreFragment newInstance(String source, int store_id, int prod_id, OnFragmentActionListener listener) {
        Bundle args = new Bundle();
        args.putString(ARG_SOURCE, source);
        args.putInt(ARG_STORE_ID, store_id);
        args.putInt(ARG_PROD_ID, prod_id);

        StoreFragment fragment = new StoreFragment();
        fragment.setOnFragmentActionListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments can be absent, in which case the fields keep their defaults.
        Bundle args = getArguments();
        if (null != args) {
            mSource = args.getString(ARG_SOURCE);
            mStoreId = args.getInt(ARG_STORE_ID);
            mProdId = args.getInt(ARG_PROD_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        // Binding has to happen before initView, which uses the bound views; the unbinder is kept
        // so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        initView(view);

        // The listener joins the shared App location service; its callback is what finishes a
        // loadData call when location is available.
        locationListener = new MainLocationListener();
        App.getInstance().locationService.registerListener(locationListener);

        // The preselected sort has started the first load in initView; in tab mode onTabSelectedEvent
        // loads again.
        if (null != mSource && mSource.equals("ORDER")) {
            // Only "ORDER" mode loads here; in tab mode the load comes from the menu pick or
            // onTabSelectedEvent.
            loadData(false);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registrations made in onCreateView and initView, so neither the shared
        // location service nor EventBus calls back into this fragment after its views are unbound.
        App.getInstance().locationService.unregisterListener(locationListener);
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void initView(View view) {
        mContext = getActivity();
        keyword = "";
        // Registered once per created view, matching the single unregister in onDestroyView.
        EventBus.getDefault().register(this); //注册EventBus
        noFoundMask.setVisibility(View.GONE);
        // The empty listener makes the mask clickable, so taps on it are consumed instead of
        // reaching views behind it.
        noFoundMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mNavBar.setViewShowListener(new SearchNavigationBar.SearchNavigationActionListener() {
            @Override
            public void OnSearchViewShown() {

            }

            @Override
            public void OnSearchViewHidden() {
                hideSoftInput();
            }

            // Cancel clears both the shown text and the keyword, then reloads from the first page.
            @Override
            public void OnCancelInput() {
                hideSoftInput();
                mNavBar.isShowCancel(false);
                mNavBar.setSearchText("");
                keyword = "";
                loadData(false);
            }

            // A new search replaces the keyword and restarts paging at offset 0.
            @Override
            public void OnSearch(String keywords) {
                hideSoftInput();
                keyword = keywords;
                mNavBar.setSearchText(keywords);
                loadData(false);
            }
        });
        mNavBar.setRightAreaOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                getBaseActivity().openActivity("store/list/map", bundle);
            }
        });

        // In "ORDER" mode the left button closes the hosting activity.
        if (null != mSource && mSource.equals("ORDER")) {
            mNavBar.setLeftImage(R.drawable.back);
            mNavBar.setLeftAreaOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }

        // Three sort options are handed to the title menu; the picks come back as lSelection and
        // rSelection through OnTitleChanged, so the listener is set first: the preselected 销量排序
        // reaches rSelection and starts the first load.
        titleTag.setOnTitleSelectActionListener(new StoreLocationSelectRelativeLayout.OnTitleSelectActionListener() {
            @Override
            public void OnTitleChanged(StoreLocationMenuItem lInfo, StoreLocationMenuItem rInfo) {
                lSelection = lInfo;
                rSelection = rInfo;
                loadData(false);
            }
        });
        titleTag.setSortTypeList(new String[]{"距离排序", "评价排序", "销量排序"});

        adapter = new StoreListAdapter();
        storeListView.setAdapter(adapter);

        storeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is shifted down by one before indexing the adapter; rows for
                // which the adapter gives null are ignored.
                int pos = i - 1;
                if (null != adapter.getItem(pos)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", mSource);
                    bundle.putLong("store_id", adapter.getItem(pos).getStoreID());
                    getBaseActivity().openActivity("store/detail", bundle);
                }
            }
        });

        // Load-more appends the next page; pull-to-refresh restarts from offset 0.
        storeListView.setOnLoadMoreListener(new ListViewWithLoadMoreAndUpdate.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(true);
            }
        });

        storeListView.setOnRefreshListener(new ListViewWithLoadMoreAndUpdate.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title menu's data is reloaded every time the fragment resumes.
        titleTag.loadData();
    }

    private void loadData(boolean isLoad) {
        // A call that arrives while a request is in flight is dropped, not queued; its mode and
        // keyword take effect only on the next call.
        if (netLock) {
            return;
        }
        netLock = true;
        isLoadMore = isLoad;
        // With location available, the request continues later in MainLocationListener; otherwise
        // it goes out now from the default position.
        if (App.getInstance().locationService.canLocate) {
            App.getInstance().locationService.start();
        } else {
            getStoreListLocation(defalutLongtitude, defalutLatitude);
        }
    }

    private void getStoreListLocation(final double lo, final double la) {
        long sid = 0;
        long area = 0;
        if (null != rSelection) {
            sid = rSelection.getID();
        }
        if (null != lSelection) {
            area = lSelection.getID();
        }

        // Offset example: with loadCount 10 and two pages shown, the adapter holds 20, so
        // load-more starts at 20, while any other load sends 0.
        int start = adapter.getCount();
        if (!isLoadMore) {
            start = 0;
        }

        // Both branches send the same paging and filter values; only the "ORDER" branch adds
        // mProdId and uses the product API.
        if (null != mSource && mSource.equals("ORDER")) {
            new GetStoreListByAreaAndProductApi(App.getDefaultUser(), lo, la, area, sid, keyword, start, this.loadCount, mProdId)
                    .excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The view is null after onDestroyView unbinds it, so UI updates are
                            // skipped then; true matches the value dealGetStoreListResponse passes
                            // when fewer stores are shown than the total.
                            if (null != storeListView) {
                                storeListView.loadFinished(true);
                                storeListView.refreshFinished();
                                adapter.notifyDataSetChanged();
                            }
                            // The lock is released on failure too, so a later refresh or load-more
                            // can retry.
                            netLock = false;
                            showTip("获取店铺列表失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            netLock = false;
                            // The first-page clear happens before the success check, so an
                            // unsuccessful first-page response leaves the list empty.
                            if (!isLoadMore) {
                                adapter.dataClear();
                            }
                            if (isSuccessful()) {
                                dealGetStoreListResponse(response, lo, la);
                            } else {
                                if (null != storeListView) {
                                    storeListView.loadFinished(true);
                                    storeListView.refreshFinished();
                                    adapter.notifyDataSetChanged();
                                }
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
        } else {
            new GetStoreListByAreaApi(App.getDefaultUser(), lo, la, area, sid, keyword, start, this.loadCount)
                    .excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (null != storeListView) {
                                storeListView.loadFinished(true);
                                storeListView.refreshFinished();
                                adapter.notifyDataSetChanged();
                            }
                            netLock = false;
                            showTip("获取店铺列表失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            netLock = false;
                            if (!isLoadMore) {
                                adapter.dataClear();
                            }
                            if (isSuccessful()) {
                                dealGetStoreListResponse(response, lo, la);
                            } else {
                                if (null != storeListView) {
                                    storeListView.loadFinished(true);
                                    storeListView.refreshFinished();
                                    adapter.notifyDataSetChanged();
                                }
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Appends the stores from "data.store_list", then sets the mask and load-more state. Example:
     * with a count of 25, after two pages the adapter holds 20 and loadFinished gets true; after
     * the third it holds 25, 25 >= 25, and it gets false.
     */
    private void dealGetStoreListResponse(JSONObject response, double lo, double la) {
        if (null != storeListView) {
            storeListView.refreshFinished();
            JSONObject data = response.getJSONObject("data");
            if (null != data) {
                maxCount = data.getIntValue("count");
                JSONArray arr = data.getJSONArray("store_list");
                if (null != arr) {
                    for (int m = 0; m < arr.size(); m++) {
                        // Distance is computed from the same coordinates the request used;
                        // calculateDistance takes latitude first.
                        StoreListItem item = StoreListItem.buildInstanceByJSON(arr.getJSONObject(m)).calculateDistance(la, lo);

                        if (null != mSource && mStoreId > 0) {
                            if (item.getStoreID() == mStoreId) {
                                item.setSelected(true);
                            }
                        }

                        adapter.addItem(item);
                    }

                    // The mask reflects the whole adapter after appending, so an empty later page
                    // does not show it while earlier stores remain.
                    if (adapter.getCount() == 0) {
                        noFoundMask.setVisibility(View.VISIBLE);
                    } else {
                        noFoundMask.setVisibility(View.GONE);
                    }

                    storeListView.loadFinished(!(adapter.getCount() >= maxCount));
                } else {
                    // With no store_list array the adapter is left unchanged and no count check is
                    // made.
                    storeListView.loadFinished(true);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread; only tab position 1 reloads the menu and list and repaints the
     * status bar in the primary colour with the matching font mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(Event.TabSelectedEvent event) {
        if (event.position == 1) {
            titleTag.loadData();
            loadData(false);

            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary), 0);
            StatusBarFontHelper.setStatusBarMode(getActivity(), false);
        }
    }

    /**
     * Each fix is used once: the service is stopped, the position cached on it, and the list
     * request sent from that position.
     */
    public class MainLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Loading views are hidden through EventBus before the request, whether or not a fix
            // was obtained.
            EventBus.getDefault().post(new Event.HideAllLoadingViewEvent());
            if (null == location) {
                App.getInstance().locationService.stop();
                // A null fix falls back to the default position.
                getStoreListLocation(defalutLongtitude, defalutLatitude);
            } else {
                double la = location.getLatitude();
                double lo = location.getLongitude();
                App.getInstance().locationService.stop();
                App.getInstance().locationService.la = la;
                App.getInstance().locationService.lo = lo;
                getStoreListLocation(lo, la);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }
}

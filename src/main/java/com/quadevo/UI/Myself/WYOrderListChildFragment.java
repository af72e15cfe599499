/*
 * Shows one page of the user's orders, filtered by the state code passed to newInstance, and lets
 * the user pull to refresh, load further pages and open an order's detail screen. onCreateView
 * binds the views, builds the list through initView, and then calls loadData for the first page.
 * loadData picks a by-license or an all-orders request from the host WYOrderListActivity. Its
 * callback fills mOrders, the same list the adapter shows. Refresh, load-more, retry and the
 * reload event all go back through loadData.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quadevo.Api.Api;
import com.quadevo.Api.WYPay.GetWYOrderListApi;
import com.quadevo.Api.WYPay.GetWYOrderListByCarLicenseApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.ShoppingCartItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 卡星无忧订单列表
 */
public class WYOrderListChildFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle key under which newInstance stores the state code that onCreate reads back.
     */
    private static final String ARG_ORDER_STATE = "ARG_ORDER_STATE";

    /**
     * The adapter is built on this same list, so loadData changes it in place and then calls
     * notifyDataSetChanged. The click handler also reads it by position.
     */
    private List<Order> mOrders = new ArrayList<>();
    /**
     * State code sent with every request as the filter; it stays 0 when the fragment has no
     * arguments.
     */
    private int mOrderState;

    @BindView(R.id.orderListRecyclerView)
    RecyclerView mOrderListRecyclerView;
    private WYOrderListAdapter mOrderListAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Page size sent to the server, and also the threshold loadData uses to decide whether more
     * pages may exist.
     */
    private static final int PER_QUERY_COUNT = 20;

    public WYOrderListChildFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param orderState 订单状态
     * @return A new instance of fragment WYOrderListChildFragment.
     */
    public static WYOrderListChildFragment newInstance(int orderState) {
        // The state goes into the arguments Bundle because the system can recreate the fragment
        // with the empty constructor and only the arguments are restored.
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_STATE, orderState);
        WYOrderListChildFragment fragment = new WYOrderListChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mOrderState = args.getInt(ARG_ORDER_STATE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is what the null checks in the loadData
        // callbacks test. Unregistering matches the register call in initView, so events reach
        // this fragment only while its view exists.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wyorder_list_child, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initView needs the fields set by bind, and loadData needs the adapter built by initView,
        // so these three calls must stay in this order.
        initView(view);
        loadData(false);
        return view;
    }

    private void initView(View view) {
        // Registered at view creation and unregistered in onDestroyView, so each view lifetime
        // registers exactly once.
        EventBus.getDefault().register(this);

        // SwipeRefreshLayout
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOrderListRecyclerView.setLayoutManager(linearLayoutManager);
        // OrderListAdapter
        mOrderListAdapter = new WYOrderListAdapter(mOrders);
        mOrderListRecyclerView.setAdapter(mOrderListAdapter);
        // The adapter calls onLoadMoreRequested when the list is scrolled to its end, as long as
        // load-more is enabled.
        mOrderListAdapter.setOnLoadMoreListener(this);
        // 点击事件
        mOrderListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into mOrders, because that list backs
                // the adapter.
                Order order = mOrders.get(position);
                // A repaid order only shows a tip; any other order opens the detail screen with
                // query type 1 and the order's id.
                if (order.isWYPayback()) {
                    showTip("该订单已还款");
                } else {
                    // 跳转到订单详情页
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARG_WYORDER_QUERY_TYPE", 1);
                    bundle.putString("ARG_WYORDER_QUERY_ID", String.valueOf(order.getId()));
                    bundle.putInt("ARG_STYLE", 0);
                    getBaseActivity().openActivity("wyorder/detail", bundle);
                }
            }
        });
    }

    private void loadData(final boolean isLoadMore) {
        // A first-page request starts at 0; load-more starts after the orders already held. For
        // example, with 40 orders loaded the request asks for 20 from offset 40.
        int startPos = 0;
        if (isLoadMore) {
            startPos = mOrders.size();
        }
        Api api;
        // The cast requires this fragment to be hosted by WYOrderListActivity.
        final WYOrderListActivity wyOrderListActivity = (WYOrderListActivity)getActivity();
        // A non-null, non-empty car license selects the by-license request; otherwise all of the
        // user's orders in this state are requested.
        if (wyOrderListActivity.getCarLicense() != null && !wyOrderListActivity.getCarLicense().isEmpty()) {
            api = new GetWYOrderListByCarLicenseApi(App.getDefaultUser().getToken(), wyOrderListActivity.getCarLicense(), mOrderState, startPos, PER_QUERY_COUNT);
        } else {
            api = new GetWYOrderListApi(App.getDefaultUser().getToken(), mOrderState, startPos, PER_QUERY_COUNT);
        }
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A response arriving after onDestroyView finds the bound views cleared, and this
                // return skips all UI work.
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                // Both callbacks reset the load-more footer so the adapter can request again
                // later.
                mOrderListAdapter.loadMoreComplete();
                showErrorView(new BaseActivity.OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        // Retry always reloads the first page, even if the failed request was a
                        // load-more.
                        loadData(false);
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (mSwipeRefreshLayout == null) return;
                mSwipeRefreshLayout.setRefreshing(false);
                mOrderListAdapter.loadMoreComplete();
                if (isSuccessful()) {
                    // 非加载更多，先清空列表
                    if (!isLoadMore) {
                        mOrders.clear();
                    }
                    JSONArray orderJSONArray = getResponseData().getJSONArray("orders");
                    for (int i = 0; i < orderJSONArray.size(); i++) {
                        JSONObject orderJSONObject = orderJSONArray.getJSONObject(i);
                        Order order = JSON.parseObject(orderJSONObject.toJSONString(), Order.class);

                        // The cart items parsed into the order are discarded and rebuilt from the
                        // "prod_infos" array; entries that parse to null are skipped.
                        order.getCartItems().clear();
                        JSONArray cartItemsJSONArray = orderJSONObject.getJSONArray("prod_infos");
                        for (int j = 0; j < cartItemsJSONArray.size(); j++) {
                            JSONObject cartItemJSONObject = cartItemsJSONArray.getJSONObject(j);
                            ShoppingCartItem cartItem = JSON.parseObject(cartItemJSONObject.toJSONString(), ShoppingCartItem.class);
                            if (cartItem != null) {
                                order.getCartItems().add(cartItem);
                            }
                        }

                        mOrders.add(order);
                    }
                    mOrderListAdapter.notifyDataSetChanged();
                    // 处理分页
                    if (orderJSONArray.size() < PER_QUERY_COUNT) {
                        mOrderListAdapter.setEnableLoadMore(false);
                    } else {
                        mOrderListAdapter.setEnableLoadMore(true);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadWuYouOrderListEvent(Event.ReloadWuYouOrderListEvent event) {
        onRefresh();
    }


    // 车辆订单Adapter
    public class WYOrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

        public WYOrderListAdapter(List<Order> orders) {
            super(R.layout.item_wyorder_list, orders);
        }

        @Override
        protected void convert(BaseViewHolder holder, Order order) {
            List<ShoppingCartItem> cartItems = order.getCartItems();

            holder.setText(R.id.orderNoTextView, "订单号: " + order.getOrderId());

            // Each cart item adds two HTML lines, the service item and the part name. An order
            // with no items gets an empty text.
            StringBuffer cartItemString = new StringBuffer();
            for (ShoppingCartItem cartItem : cartItems) {
                cartItemString.append("<font color=\"#221815\">服务项目 </font>" + cartItem.getProdTitle() + "<br/>" +
                        "<font color=\"#221815\">配件名称 </font>" + cartItem.getSkuDesc() + "<br/>");
            }
            holder.setText(R.id.orderDetailTextView, Html.fromHtml(cartItemString.toString()));
            holder.setText(R.id.totalAmountTextView, Html.fromHtml("还款总额: <font color=\"#EF7E2F\">￥" + order.getOrderPrice() + "</font>"));
            holder.setText(R.id.orderDateTextView, "订单日期: " + DateTimeUtil.dateToStringByFormat(order.getCreateDate(), "yyyy/MM/dd") + "\n最迟还款日: " + DateTimeUtil.dateToStringByFormat(order.getPaybackDate(), "yyyy/MM/dd"));
            // The overdue label is blanked when the day count is 0 or less, because recycled rows
            // would otherwise keep another order's text.
            if (order.getOverdueDays() > 0) {
                holder.setText(R.id.overdueDateTextView, "逾期" + order.getOverdueDays() + "天");
            } else {
                holder.setText(R.id.overdueDateTextView, "");
            }
            // The repayment button is hidden for repaid orders and shown for all others.
            holder.getView(R.id.repaymentButton).setVisibility(order.isWYPayback() ? View.GONE:View.VISIBLE);
        }
    }
}

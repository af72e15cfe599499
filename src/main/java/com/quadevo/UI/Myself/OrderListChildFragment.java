/*
 * Shows the user's orders for one order state in a swipe-to-refresh list that loads more pages as
 * it scrolls. loadData asks GetOrderListApi for pages of 20. It parses each JSON order into an
 * Order that holds either its cart items or a single product and SKU, and puts it into mOrders.
 * OrderListAdapter uses that same list as its data. The adapter lays out each row by order kind
 * and state, and sends row taps and action-button taps to listeners set in initView, which open
 * the pay, detail or evaluate screens or call the confirm-received API. Confirm, evaluate and
 * reload events arriving over EventBus start a full reload; the fragment registers in initView and
 * unregisters in onDestroyView.
 */
package com.quadevo.UI.Myself;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Api.Order.ConfirmOrderReceivedApi;
import com.quadevo.Api.Order.GetOrderListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.ShoppingCartItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.DateTimeUtil;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListChildFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the order state and onCreate reads it back.
     */
    private static final String ARG_ORDER_STATE = "ARG_ORDER_STATE";
    /**
     * Page size sent with each list request, and also the limit used to decide whether another
     * page may exist.
     */
    private static final int PER_QUERY_COUNT = 20;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.orderListRecyclerView)
    RecyclerView mOrderListRecyclerView;
    /**
     * State filter passed to the list API; stays 0 when the fragment was created without
     * arguments.
     */
    private int mOrderState;
    Unbinder unbinder;
    private OrderListAdapter mOrderListAdapter;
    /**
     * The adapter gets this same list object, so loadData changes it in place and then notifies
     * the adapter; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Order> mOrders = new ArrayList<>();

    /**
     * Puts the state in the arguments bundle rather than a field, so the value comes back when the
     * system re-creates the fragment from its arguments.
     */
    public static OrderListChildFragment newInstance(int orderState) {
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_STATE, orderState);
        OrderListChildFragment fragment = new OrderListChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mOrderState = arguments.getInt(ARG_ORDER_STATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list_child, container, false);
        // Binding must come before initView and loadData, which both use the bound views; the
        // returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // The first load starts at offset 0 and replaces the list contents on success.
        loadData(false);
        return view;
    }

    private void initView(View view) {
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(
                getResources().getColor(R.color.colorPrimary));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOrderListRecyclerView.setLayoutManager(linearLayoutManager);
        mOrderListAdapter = new OrderListAdapter(mOrders);
        mOrderListRecyclerView.setAdapter(mOrderListAdapter);
        // When the list nears its end, the adapter calls onLoadMoreRequested, which loads the next
        // page at offset mOrders.size().
        mOrderListAdapter.setOnLoadMoreListener(this);

        // The action button's tag holds the Order set in convert. States 1, 6 and 7 are the only
        // ones for which convert shows the button, and state 1 only for kind type 0.
        mOrderListAdapter.setOrderControlListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = (Order) v.getTag();
                switch (order.getOrderState()) {
                    case 1:
                        openOrderPay(order);
                        break;
                    case 6:
                        confirmOrderReceived(order);
                        break;
                    case 7:
                        openOrderEvaluate(order);
                        break;
                    default:
                        break;
                }
            }
        });

        // Kind type 1 orders open the wyorder detail only while in state 1; taps on them in any
        // other state do nothing. Every other kind opens the order detail, with PARAM_SOURCE 1 for
        // cart orders and 0 for single-product orders.
        mOrderListAdapter.setBaseViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = (Order) v.getTag();
                if (order.getOrderKindType() == 1) {
                    if (order.getOrderState() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARG_WYORDER_QUERY_TYPE", 1);
                        bundle.putString("ARG_WYORDER_QUERY_ID", String.valueOf(order.getId()));
                        bundle.putInt("ARG_STYLE", 1);
                        getBaseActivity().openActivity("wyorder/detail", bundle);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("PARAM_SOURCE", order.isCartOrder() ? 1 : 0);
                    bundle.putInt("PARAM_STYLE", 0);
                    bundle.putSerializable("PARAM_ORDER", order);
                    getBaseActivity().openActivity("order/detail", bundle);
                }
            }
        });
    }

    /**
     * Passes the whole Order as a Serializable extra, so the pay screen gets the parsed order
     * including its cart items or its product and SKU.
     */
    private void openOrderPay(Order order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_ORDER", order);
        getBaseActivity().openActivity("order/pay", bundle);
    }

    /**
     * On success it posts OrderConfirmReceivedSuccessEvent, which this fragment's own subscriber
     * receives, reloading the list so the order's new state shows. A failed business response
     * shows the server's code and message instead.
     */
    private void confirmOrderReceived(Order order) {
        new ConfirmOrderReceivedApi(App.getDefaultUser().getToken(), order.getId())
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("确认收货失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            showTip("已确认收货");
                            EventBus.getDefault().post(new Event.OrderConfirmReceivedSuccessEvent());
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
    }

    /**
     * Gives the evaluate screen the same parsed Order the row shows.
     */
    private void openOrderEvaluate(Order order) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_ORDER", order);
        getBaseActivity().openActivity("order/evaluate", bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null; the loadData callbacks check for that to
        // drop responses that arrive after the view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one page. For load-more the offset is the number of orders already held, so after
     * two full pages of 20 the next request uses offset 40. A refresh uses offset 0 and clears the
     * list only after a successful response, so a failed refresh keeps the old rows.
     */
    private void loadData(final boolean isLoadMore) {
        int offset = 0;
        if (isLoadMore) {
            offset = mOrders.size();
        }
        new GetOrderListApi(App.getDefaultUser().getToken(), mOrderState,
                offset, PER_QUERY_COUNT)
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null bound view means onDestroyView has already run, so the callback
                        // returns before touching any view.
                        if (mSwipeRefreshLayout == null) {
                            return;
                        }
                        // Resets both the pull-to-refresh spinner and the load-more footer, since
                        // either one may have started this request.
                        mSwipeRefreshLayout.setRefreshing(false);
                        mOrderListAdapter.loadMoreComplete();
                        // The error view's retry button starts again with a fresh load from offset
                        // 0.
                        showErrorView(new BaseActivity.OnRefreshButtonClickListener() {
                            @Override
                            public void onRefreshButtonClick() {
                                loadData(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // Same guard as in onError, for a response that arrives after the view is
                        // destroyed.
                        if (mSwipeRefreshLayout == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mOrderListAdapter.loadMoreComplete();
                        if (isSuccessful()) {
                            if (!isLoadMore) {
                                mOrders.clear();
                            }
                            // Each order element is parsed twice: once as a whole Order, then
                            // again for the parts that parse does not fill in directly.
                            JSONArray orderJSONArray = getResponseData().getJSONArray("orders");
                            for (int i = 0; i < orderJSONArray.size(); i++) {
                                JSONObject orderJSONObject = orderJSONArray.getJSONObject(i);
                                Order order = JSON.parseObject(
                                        orderJSONObject.toJSONString(), Order.class);
                                // Cart orders rebuild their item list from "prod_infos". The list
                                // is cleared first so nothing the Order parse put there is
                                // doubled, and entries that parse to null are skipped.
                                if (order.isCartOrder()) {
                                    order.getCartItems().clear();
                                    JSONArray cartItemsJSONArray = orderJSONObject
                                            .getJSONArray("prod_infos");
                                    for (int j = 0; j < cartItemsJSONArray.size(); j++) {
                                        JSONObject cartItemJSONObject = cartItemsJSONArray
                                                .getJSONObject(j);
                                        ShoppingCartItem cartItem = JSON.parseObject(
                                                cartItemJSONObject.toJSONString(),
                                                ShoppingCartItem.class);
                                        if (cartItem != null) {
                                            order.getCartItems().add(cartItem);
                                        }
                                    }
                                } else {
                                    // Single-product orders take quantity, product and SKU from
                                    // fields on the same order object. The Product is parsed from
                                    // the whole order JSON, and the SKU is built from sku_id and
                                    // prod_desc only.
                                    order.setSKUNumber(orderJSONObject.getIntValue("prod_nums"));
                                    Product product = JSON.parseObject(orderJSONObject.toJSONString(), Product.class);
                                    order.setProduct(product);
                                    ProductSKU SKU = new ProductSKU();
                                    SKU.setId(orderJSONObject.getIntValue("sku_id"));
                                    SKU.setDesc(orderJSONObject.getString("prod_desc"));
                                    order.setSKU(SKU);
                                }
                                mOrders.add(order);
                            }
                            // One whole-list notification covers both a cleared-and-refilled
                            // refresh and an appended page.
                            mOrderListAdapter.notifyDataSetChanged();
                            // A page shorter than the query size means there is nothing more to load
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

    /**
     * All three subscribers run on the main thread and reload from offset 0, because the order's
     * state has changed and it may leave or join this state's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvaluateSucessEvent(Event.OrderEvaluateSucessEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirmReceivedSuccessEvent(
            Event.OrderConfirmReceivedSuccessEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadUserOrderListEvent(Event.ReloadUserOrderListEvent event) {
        onRefresh();
    }

    /**
     * Binds Order rows onto item_order_list. The fragment sets both click listeners in initView,
     * before the first response arrives, and all rows share them.
     */
    public class OrderListAdapter
            extends BaseQuickAdapter<Order, BaseViewHolder> {

        private View.OnClickListener orderControlListener;
        private View.OnClickListener baseViewClickListener;
        private OrderListShoppingCartListAdapter orderListShoppingCartListAdapter;

        public OrderListAdapter(List<Order> data) {
            super(R.layout.item_order_list, data);
        }

        public void setOrderControlListener(
                View.OnClickListener orderControlListener) {
            this.orderControlListener = orderControlListener;
        }

        public void setBaseViewClickListener(
                View.OnClickListener baseViewClickListener) {
            this.baseViewClickListener = baseViewClickListener;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, final Order item) {
            // Tagging rootView with the current Order lets the shared click listener find the
            // row's order. The tag is set again on every bind because rows are recycled.
            viewHolder.getView(R.id.rootView).setTag(item);
            viewHolder.getView(R.id.rootView).setOnClickListener(
                    baseViewClickListener);
            // Hidden first because a recycled row may still show the tips from an earlier state 1
            // order; only the non-kind-1 branch shows it again.
            viewHolder.getView(R.id.tipsRelativeLayout).setVisibility(View.GONE);
            // Kind type 1 rows hide the image and title and put parts, service, plate and store
            // details into the SKU text as eight lines. That text needs the taller 140dp detail
            // area.
            if (item.getOrderKindType() == 1) {
                viewHolder.getView(R.id.orderPriceRelativeLayout).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.rl_product_detail).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.productListRecyclerView).setVisibility(View.GONE);
                viewHolder.setText(R.id.orderCreateTimeTextView, DateTimeUtil.dateToStringByFormat(
                        item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                viewHolder.setText(R.id.orderPriceTextView, "￥" + Utils.roundFormat(item.getOrderPrice()));
                viewHolder.getView(R.id.productImageRelativeLayout).setVisibility(View.GONE);
                // The service stands in the product's title and the parts in its SKU, as on the
                // store's order list; an empty one is shown as "无" instead of a bare label.
                String partsStr = "配件名称: " + (item.getSKU().getDesc().isEmpty() ? "无" : item.getSKU().getDesc());
                String partsPrice = "配件费用: ￥" + Utils.roundFormat(item.getPartsPrice());
                String serviceTitle = "服务项目: " + (item.getProduct().getTitle().isEmpty() ? "无" : item.getProduct().getTitle());
                String servicePrice = "服务费用: ￥" + Utils.roundFormat(item.getServicePrice());
                String liceseStr = "车牌号码: " + item.getCarLicense();
                String storeName = "门店名称: " + item.getStoreTitle();
                String storeAddr = "门店地址: " + item.getStoreAddress();
                String storeTel = "门店联系电话: " + item.getStoreTel();
                viewHolder.setText(R.id.productSKUTextView, partsStr + "\n" + partsPrice + "\n" + serviceTitle + "\n" + servicePrice
                        + "\n" + liceseStr + "\n" + storeName + "\n" + storeAddr + "\n" + storeTel);
                viewHolder.getView(R.id.productTitleTextView).setVisibility(View.GONE);
                ((TextView) viewHolder.getView(R.id.productSKUTextView))
                        .setTextColor(Color.parseColor("#595757"));
                RelativeLayout productDetail = (RelativeLayout) viewHolder.getView(R.id.rl_product_detail);
                ViewGroup.LayoutParams layoutParams = productDetail.getLayoutParams();
                // The cast requires the detail view's parent to be a RelativeLayout; any other
                // parent layout would throw ClassCastException here.
                RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                newLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                newLayoutParams.height = Utils.dp2px(OrderListChildFragment.this.getContext(), 140);
                productDetail.setLayoutParams(newLayoutParams);
            } else {
                // Cart orders hide the single-product area and the price bar and show a nested
                // list of their items instead.
                if (item.isCartOrder()) {
                    viewHolder.getView(R.id.orderPriceRelativeLayout).setVisibility(View.GONE);
                    viewHolder.getView(R.id.rl_product_detail).setVisibility(View.GONE);
                    RecyclerView productListRecyclerView = (RecyclerView)
                            viewHolder.getView(R.id.productListRecyclerView);
                    productListRecyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    productListRecyclerView.setLayoutManager(linearLayoutManager);
                    // A new nested adapter is built on every bind, pointing at this order's cart
                    // items, so a recycled row never shows the previous order's items.
                    orderListShoppingCartListAdapter = new OrderListShoppingCartListAdapter(
                            item.getCartItems());
                    productListRecyclerView.setAdapter(orderListShoppingCartListAdapter);
                    orderListShoppingCartListAdapter.notifyDataSetChanged();
                    // The RecyclerView's own tag marks that the touch listener is already
                    // attached. Without it, every rebind of a recycled row would add one more
                    // listener and fire the click several times.
                    if (productListRecyclerView.getTag(R.id.productListRecyclerView) == null) {
                        productListRecyclerView.setTag(R.id.productListRecyclerView, Boolean.TRUE);
                        productListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                            @Override
                            public void onSimpleItemClick(BaseQuickAdapter adapter, View view,
                                                          int position) {
                                // Passes taps on a cart item on to the row's root view. Its tag
                                // holds the order from the latest bind, so the detail screen opens
                                // for the order now shown.
                                viewHolder.getView(R.id.rootView).callOnClick();
                            }
                        });
                    }
                } else {
                    // Single-product rows show the image, title and quantity in the shorter 90dp
                    // detail area.
                    viewHolder.getView(R.id.orderPriceRelativeLayout).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.rl_product_detail).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.productListRecyclerView).setVisibility(View.GONE);
                    viewHolder.setText(R.id.orderCreateTimeTextView, DateTimeUtil.dateToStringByFormat(
                            item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                    viewHolder.setText(R.id.orderPriceTextView, "￥" + Utils.roundFormat(item.getOrderPrice()));
                    viewHolder.getView(R.id.productTitleTextView).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.productImageRelativeLayout).setVisibility(View.VISIBLE);
                    ((SimpleDraweeView) viewHolder.getView(R.id.productImageView))
                            .setImageURI(item.getProduct().getPicUrl());
                    viewHolder.setText(R.id.productTitleTextView, item.getProduct().getTitle());
                    // Product type 1 shows only the quantity and a logo. Other types add the SKU
                    // description after the quantity.
                    if (item.getProduct().getType() == 1) {
                        viewHolder.setText(R.id.productSKUTextView, "数量×" + item.getSKUNumber());
                        viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.setText(R.id.productSKUTextView, "数量×" + item.getSKUNumber()
                                + " 规格:" + item.getSKU().getDesc());
                        viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.GONE);
                    }
                    ((TextView) viewHolder.getView(R.id.productSKUTextView))
                            .setTextColor(Color.parseColor("#a8a8aa"));
                    RelativeLayout productDetail = (RelativeLayout) viewHolder.getView(R.id.rl_product_detail);
                    ViewGroup.LayoutParams layoutParams = productDetail.getLayoutParams();
                    RelativeLayout.LayoutParams newLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                    newLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    newLayoutParams.height = Utils.dp2px(OrderListChildFragment.this.getContext(), 90);
                    productDetail.setLayoutParams(newLayoutParams);
                }

                // State 1 orders show their delete time in the tips bar; kind type 1 rows take the
                // other branch and never reach this.
                if (item.getOrderState() == 1) {
                    viewHolder.getView(R.id.tipsRelativeLayout).setVisibility(View.VISIBLE);
                    ((TextView) viewHolder.getView(R.id.timeTextView)).setText(item.getDeleteTime());
                }
            }


            // The status label is chosen in order. OrderType 1 in state 2 gets a fixed text. State
            // 9 adds the pay type description after a "|" when that description is not empty. Any
            // other case uses the OrderState description alone.
            if (item.getOrderType() == 1 && item.getOrderState() == 2) {
                viewHolder.setText(R.id.statusDescTextView, "待安装");
            } else if (item.getOrderState() == 9 && !Order.OrderPayType.getOrderPayTypeDesc(item.getOrderPayType()).isEmpty()) {
                viewHolder.setText(R.id.statusDescTextView, Order.OrderState.getOrderStateDesc(item, item.getOrderState()) + "|" +
                        Order.OrderPayType.getOrderPayTypeDesc(item.getOrderPayType()));
            } else {
                viewHolder.setText(R.id.statusDescTextView, Order.OrderState.getOrderStateDesc(item, item.getOrderState()));
            }
            viewHolder.setText(R.id.orderNoTextView, "订单号: " + item.getOrderId());


            // State 9 uses the completed-status color and every other state uses the primary
            // color. It is set on every bind so a recycled row never keeps the wrong color.
            if (item.getOrderState() == 9) {
                ((TextView) viewHolder.getView(R.id.statusDescTextView)).setTextColor(
                        ContextCompat.getColor(OrderListChildFragment.this.getContext(),
                                R.color.order_complete_status));
            } else {
                ((TextView) viewHolder.getView(R.id.statusDescTextView)).setTextColor(
                        ContextCompat.getColor(OrderListChildFragment.this.getContext(),
                                R.color.colorPrimary));
            }


            // Null means the row gets no action button. State 1 gets one only for kind type 0,
            // which matches the cases orderControlListener acts on.
            String controlButtonTitle = null;
            switch (item.getOrderState()) {
                case 1:
                    if (item.getOrderKindType() == 0) {
                        controlButtonTitle = "去付款";
                    }
                    break;
                case 6:
                    controlButtonTitle = "确认收货";
                    break;
                case 7:
                    controlButtonTitle = "去评价";
                    break;
                default:
                    break;
            }
            if (controlButtonTitle != null) {
                ((Button) viewHolder.getView(R.id.orderControlButton))
                        .setText(controlButtonTitle);
                viewHolder.getView(R.id.orderControlButton).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.orderControlRelativeLayout)
                        .setVisibility(View.VISIBLE);
                // orderControlListener reads this tag to know which order was tapped.
                viewHolder.getView(R.id.orderControlButton).setTag(item);
                viewHolder.getView(R.id.orderControlButton).setOnClickListener(
                        orderControlListener);
            } else {
                ((Button) viewHolder.getView(R.id.orderControlButton)).setText("");
                // The button is blanked and hidden so a recycled row does not keep a button from
                // an earlier order.
                viewHolder.getView(R.id.orderControlButton).setVisibility(View.GONE);
                viewHolder.getView(R.id.orderControlRelativeLayout)
                        .setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a cart order's items in the nested list inside a row; it holds no state beyond the
     * list it was given.
     */
    public class OrderListShoppingCartListAdapter
            extends BaseQuickAdapter<ShoppingCartItem, BaseViewHolder> {

        public OrderListShoppingCartListAdapter(List<ShoppingCartItem> data) {
            super(R.layout.item_order_list_cartitem_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShoppingCartItem item) {
            // Type 1 items show a fixed image from the app's resources instead of the item's own
            // picture URL.
            if (item.getType() == 1) {
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI(
                        "res://com.quadevo/2130837778");
            } else {
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI(
                        item.getProdPicUrl());
            }
            ((TextView) viewHolder.getView(R.id.productTitleTextView)).setText(
                    item.getProdTitle());
            ((TextView) viewHolder.getView(R.id.productSKUTextView)).setText(
                    "数量×" + item.getSkuNumber() + " 规格:" + item.getSkuDesc());
            // The freight area of the item layout is always hidden in this list.
            viewHolder.getView(R.id.freightPriceRelativeLayout)
                    .setVisibility(View.GONE);
        }
    }
}

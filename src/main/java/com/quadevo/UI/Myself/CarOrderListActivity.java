/*
 * Shows a pageable, filterable list of orders for one car license, with each row opening a detail,
 * payment, confirmation or evaluation screen. onCreate reads the license from the router bundle,
 * builds the filter drop-down and the pull-to-refresh list, then requests the first page. loadData
 * sends the current filter index and an offset to GetAllCarOrderListApi. It turns each returned
 * JSON object into an Order in one of two shapes, chosen by pay type, and appends it to mOrders.
 * The adapter holds that same list instance, so loadData changes the data in place and then
 * notifies the adapter. Click listeners read the Order from each view's tag, which convert sets,
 * and route by pay type, kind type and state.
 */
package com.quadevo.UI.Myself;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Car.GetAllCarOrderListApi;
import com.quadevo.Api.Order.ConfirmOrderReceivedApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.ShoppingCartItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.DropDownMenu.DropDownMenu;
import com.quadevo.Utils.DateTimeUtil;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * The route bundle may carry ARG_CARLICENSE. If it is absent, carLicense stays null and is sent to
 * the API as null.
 */
@Router("car/orders")
public class CarOrderListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Key looked up in the router bundle in onCreate.
     */
    public static final String ARG_CARLICENSE = "ARG_CARLICENSE";
    /**
     * Used both as the request limit and as the threshold that turns load-more on or off after
     * each page.
     */
    private static final int PER_QUERY_COUNT = 20;

    /**
     * Bound by ButterKnife.bind in onCreate, so initView must run after that call.
     */
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;

    private RecyclerView orderRecyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CarOrderListAdapter mOrderListAdapter;

    /**
     * A single tab whose text is replaced by whichever option the user picks.
     */
    private String[] tabs = {"全部"};
    /**
     * The index of each entry is what gets sent as the state filter, because the click handler
     * stores the position in mOrderState. Reordering this array changes which filter value each
     * label sends.
     */
    private final String options[] = {"全部", "待支付", "无忧币未还款", "无忧币已还款", "到店支付宝支付", "到店微信支付"};
    private List<View> popupViews = new ArrayList<>();
    private GirdDropDownAdapter optionAdapter;

    private String carLicense;
    /**
     * The adapter is built with this exact instance, so loadData must clear and add in place
     * rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<Order> mOrders = new ArrayList<>();
    /**
     * Index into options, starting at the first entry, and passed unchanged to
     * GetAllCarOrderListApi.
     */
    private int mOrderState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);
        setContentView(R.layout.activity_car_order_list);
        ButterKnife.bind(this);

        // If there is no bundle or no key, carLicense keeps its null default.
        if (getRouterBundle() != null && getRouterBundle().containsKey(ARG_CARLICENSE)) {
            carLicense = getRouterBundle().getString(ARG_CARLICENSE);
        }

        // initView must finish before loadData, because the response callbacks use
        // swipeRefreshLayout and mOrderListAdapter.
        initView();
        loadData(false);
    }

    @Override
    protected String toolbarTitle() {
        return "维修记录";
    }

    /**
     * Builds the filter popup, the list content view, the adapter and both click listeners. The
     * drop-down takes the content view, so the RecyclerView must be inside the SwipeRefreshLayout
     * before setDropDownMenu is called.
     */
    private void initView() {
        // 显示第一个筛选菜单
        final ListView optionView = new ListView(this);
        optionAdapter = new GirdDropDownAdapter(this, Arrays.asList(options));
        optionView.setDividerHeight(1);
        optionView.setAdapter(optionAdapter);
        optionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A new filter always reloads from offset 0, so rows loaded under the previous
                // filter are replaced rather than mixed with the new results.
                optionAdapter.setCheckItem(position);

                dropDownMenu.setTabText(options[position]);
                dropDownMenu.closeMenu();

                mOrderState = position;
                loadData(false);
            }
        });

        // Each popup view pairs by position with the tab list; there is one of each.
        popupViews.add(optionView);

        // 顶部菜单内容
        swipeRefreshLayout = new SwipeRefreshLayout(this);
        swipeRefreshLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        orderRecyclerView = new RecyclerView(this);
        orderRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.addView(orderRecyclerView);

        //init dorpdownview
        dropDownMenu.setDropDownMenu(Arrays.asList(tabs), popupViews, swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        // Passes mOrders itself, which lets loadData's in-place changes show after
        // notifyDataSetChanged.
        mOrderListAdapter = new CarOrderListAdapter(mOrders);
        orderRecyclerView.setAdapter(mOrderListAdapter);
        // BaseQuickAdapter calls onLoadMoreRequested when the user scrolls to the end while
        // load-more is enabled.
        mOrderListAdapter.setOnLoadMoreListener(this);

        // Fires only from orderControlButton, which convert shows and tags only for states 1, 6
        // and 7. For kind type 1, state 1 gets no button, so this switch has no case to reach
        // there.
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
                }
            }
        });

        // Handles a tap on a whole row. Pay types 6 and 7 are checked before kind type, so such an
        // order follows the first branch whatever its kind.
        mOrderListAdapter.setBaseViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Order order = (Order) v.getTag();
                if (order.getOrderPayType() == 6
                        || order.getOrderPayType() == 7) {
                    // A repaid order only shows a tip. Otherwise the order id goes to
                    // wyorder/detail with style 0.
                    if (order.isWYPayback()) {
                        showTip("该订单已还款");
                    } else {
                        Bundle args = new Bundle();
                        args.putInt("ARG_WYORDER_QUERY_TYPE", 1);
                        args.putString("ARG_WYORDER_QUERY_ID", String.valueOf(order.getId()));
                        args.putInt("ARG_STYLE", 0);
                        openActivity("wyorder/detail", args);
                    }
                } else if (order.getOrderKindType() == 1) {
                    // Kind type 1 rows open wyorder/detail with style 1 only in state 1. In any
                    // other state a tap does nothing.
                    if (order.getOrderState() == 1) {
                        Bundle args = new Bundle();
                        args.putInt("ARG_WYORDER_QUERY_TYPE", 1);
                        args.putString("ARG_WYORDER_QUERY_ID", String.valueOf(order.getId()));
                        args.putInt("ARG_STYLE", 1);
                        openActivity("wyorder/detail", args);
                    }
                } else {
                    // All other orders pass the whole Order to order/detail, with source 1 for
                    // cart orders and 0 otherwise.
                    Bundle args = new Bundle();
                    args.putInt("PARAM_SOURCE", order.isCartOrder() ? 1 : 0);
                    args.putInt("PARAM_STYLE", 0);
                    args.putSerializable("PARAM_ORDER", order);
                    openActivity("order/detail", args);
                }
            }
        });
    }

    /**
     * Sends the whole Order as a Serializable extra, so the Order class must stay Serializable.
     */
    private void openOrderPay(Order order) {
        Bundle args = new Bundle();
        args.putSerializable("PARAM_ORDER", order);
        openActivity("order/pay", args);
    }

    /**
     * Calls the confirm API for one order. On success it only shows a tip and posts
     * OrderConfirmReceivedSuccessEvent. This method does not reload the list itself, so any
     * refresh depends on whoever receives that event.
     */
    private void confirmOrderReceived(final Order order) {
        new ConfirmOrderReceivedApi(App.getDefaultUser().getToken(), order.getId())
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("确认收货失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // A server-level check kept apart from transport failures, which arrive in
                        // onError instead.
                        if (isSuccessful()) {
                            showTip("已确认收货");
                            EventBus.getDefault().post(new Event.OrderConfirmReceivedSuccessEvent());
                        } else {
                            // Passes the server's code and message through when the call reached
                            // the server but was refused.
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
    }

    private void openOrderEvaluate(Order order) {
        Bundle args = new Bundle();
        args.putSerializable("PARAM_ORDER", order);
        openActivity("order/evaluate", args);
    }

    /**
     * Pull-to-refresh always restarts from the first page.
     */
    @Override
    public void onRefresh() {
        loadData(false);
    }

    /**
     * Appends the next page after the rows already shown.
     */
    @Override
    public void onLoadMoreRequested() {
        loadData(true);
    }

    /**
     * Fetches one page and merges it into mOrders. The offset is the number of rows already held.
     * For example, after two full pages mOrders holds 40 rows, so the next request asks for rows
     * starting at 40 with limit 20.
     */
    private void loadData(final boolean isLoadMore) {
        int offset = isLoadMore ? mOrders.size() : 0;
        new GetAllCarOrderListApi(App.getDefaultUser().getToken(), carLicense, mOrderState, offset, PER_QUERY_COUNT)
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both spinners are stopped whichever one started the request, since this
                        // callback cannot tell which did.
                        swipeRefreshLayout.setRefreshing(false);
                        mOrderListAdapter.loadMoreComplete();
                        // The retry button restarts from the first page, not from the failed
                        // offset.
                        showErrorView(new OnRefreshButtonClickListener() {
                            @Override
                            public void onRefreshButtonClick() {
                                loadData(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // Stops the spinners before checking success, so an unsuccessful response
                        // does not leave them running.
                        swipeRefreshLayout.setRefreshing(false);
                        mOrderListAdapter.loadMoreComplete();

                        if (isSuccessful()) {
                            // Clearing waits until a successful response arrives, so a failed
                            // refresh leaves the old rows on screen.
                            if (!isLoadMore) {
                                mOrders.clear();
                            }

                            // Each element is parsed more than once: first as an Order, then
                            // either its prod_infos array or the same flat object as Product and
                            // SKU data.
                            JSONArray orderJSONArray = getResponseData().getJSONArray("orders");
                            for (int i = 0; i < orderJSONArray.size(); i++) {
                                JSONObject orderJSONObject = orderJSONArray.getJSONObject(i);
                                Order order = JSON.parseObject(orderJSONObject.toJSONString(), Order.class);
                                // For pay types 6 and 7, the cart items are rebuilt from
                                // prod_infos. The list is cleared first, so whatever the Order
                                // parse filled in is dropped and the items are not doubled. Null
                                // items are skipped.
                                if (order.getOrderPayType() == 6
                                        || order.getOrderPayType() == 7) {
                                    order.getCartItems().clear();
                                    JSONArray cartItemsJSONArray = orderJSONObject.getJSONArray("prod_infos");
                                    for (int j = 0; j < cartItemsJSONArray.size(); j++) {
                                        JSONObject cartItemJSONObject = cartItemsJSONArray.getJSONObject(j);
                                        ShoppingCartItem cartItem =
                                                JSON.parseObject(cartItemJSONObject.toJSONString(), ShoppingCartItem.class);
                                        if (cartItem != null)
                                            order.getCartItems().add(cartItem);
                                    }
                                } else {
                                    // For other orders, the row object is flat. Item count,
                                    // product fields, SKU id and SKU description are all read from
                                    // the same object and joined onto the Order.
                                    order.setSKUNumber(orderJSONObject.getIntValue("prod_nums"));
                                    Product product = JSON.parseObject(orderJSONObject.toJSONString(), Product.class);
                                    order.setProduct(product);
                                    ProductSKU SKU = new ProductSKU();
                                    SKU.setId(orderJSONObject.getIntValue("sku_id"));
                                    SKU.setDesc(orderJSONObject.getString("prod_desc"));
                                    order.setSKU(SKU);
                                }

                                // Orders are appended in server order, so the list order matches
                                // the response.
                                mOrders.add(order);
                            }
                            // One full-list notify after the whole page is added, rather than one
                            // per row.
                            mOrderListAdapter.notifyDataSetChanged();
                            // The check uses the size of the last page, not the total row count. A
                            // page shorter than 20 rows disables load-more; a full page keeps it
                            // enabled.
                            if (orderJSONArray.size() < PER_QUERY_COUNT) {
                                mOrderListAdapter.setEnableLoadMore(false);
                            } else {
                                mOrderListAdapter.setEnableLoadMore(true);
                            }
                        }
                    }
                });
    }

    /**
     * Binds one item_car_order_list row per Order. The two listeners must be set before rows bind,
     * because convert attaches whatever the fields hold at that moment, which is null if they were
     * never set.
     */
    public class CarOrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
        public void setOrderControlListener(View.OnClickListener orderControlListener) {
            this.orderControlListener = orderControlListener;
        }

        /**
         * Shared by every row's control button; each row's Order travels in the button tag.
         */
        private View.OnClickListener orderControlListener;
        private View.OnClickListener baseViewClickListener;

        public void setBaseViewClickListener(View.OnClickListener baseViewClickListener) {
            this.baseViewClickListener = baseViewClickListener;
        }

        public CarOrderListAdapter(List<Order> data) {
            super(R.layout.item_car_order_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Order item) {
            // The tag is how the shared root listener learns which Order was tapped.
            viewHolder.getView(R.id.rootView).setTag(item);
            viewHolder.getView(R.id.rootView).setOnClickListener(baseViewClickListener);

            // Pay types 6 and 7 use a separate panel. Each branch sets the visibility of both
            // panels, because rows are recycled and could otherwise keep the other branch's
            // layout.
            if (item.getOrderPayType() == 6
                    || item.getOrderPayType() == 7) {
                List<ShoppingCartItem> cartItems = item.getCartItems();
                viewHolder.setText(R.id.carOrderNoTextView, "订单号: " + item.getOrderId());

                // Builds HTML with two labelled lines per cart item. Html.fromHtml renders the
                // font colors and line breaks. An empty cart list leaves the text empty.
                StringBuffer cartItemString = new StringBuffer();
                for (ShoppingCartItem cartItem : cartItems) {
                    cartItemString.append("<font color=\"#221815\">服务项目 </font>"
                            + cartItem.getProdTitle() + "<br/>"
                            + "<font color=\"#221815\">配件名称 </font>"
                            + cartItem.getSkuDesc() + "<br/>");
                }
                viewHolder.setText(R.id.orderDetailTextView, Html.fromHtml(cartItemString.toString()));
                viewHolder.setText(R.id.totalAmountTextView,
                        Html.fromHtml("还款总额: <font color=\"#EF7E2F\">￥" + item.getOrderPrice() + "</font>"));
                viewHolder.setText(R.id.orderDateTextView,
                        "订单日期: " + DateTimeUtil.dateToStringByFormat(item.getCreateDate(), "yyyy/MM/dd")
                                + "\n最迟还款日: " + DateTimeUtil.dateToStringByFormat(item.getPaybackDate(), "yyyy/MM/dd"));

                // The text is cleared when the order is not overdue, so a recycled row does not
                // show another order's overdue days.
                if (item.getOverdueDays() > 0) {
                    viewHolder.setText(R.id.overdueDateTextView, "逾期" + item.getOverdueDays() + "天");
                } else {
                    viewHolder.setText(R.id.overdueDateTextView, "");
                }

                // The repayment button is hidden once the order is repaid.
                viewHolder.getView(R.id.repaymentButton).setVisibility(item.isWYPayback() ? View.GONE : View.VISIBLE);

                viewHolder.getView(R.id.wuyouOrderInfoRelativeLayout).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.normalOrderInfoRelativeLayout).setVisibility(View.GONE);

            } else {
                viewHolder.getView(R.id.wuyouOrderInfoRelativeLayout).setVisibility(View.GONE);
                viewHolder.getView(R.id.normalOrderInfoRelativeLayout).setVisibility(View.VISIBLE);
                // Hidden by default on every bind. Only the non-kind-1 path shows it again, and
                // only for state 1.
                viewHolder.getView(R.id.tipsRelativeLayout).setVisibility(View.GONE);
                // Kind type 1 shows a text-only summary in a 140dp block. Other kinds show an
                // image, title and quantity in a 90dp block.
                if (item.getOrderKindType() == 1) {
                    viewHolder.getView(R.id.orderPriceRelativeLayout).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.rl_product_detail).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.productListRecyclerView).setVisibility(View.GONE);
                    viewHolder.setText(R.id.orderCreateTimeTextView,
                            DateTimeUtil.dateToStringByFormat(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                    viewHolder.setText(R.id.orderPriceTextView, "￥" + Utils.roundFormat(item.getOrderPrice()));

                    viewHolder.getView(R.id.productImageRelativeLayout).setVisibility(View.GONE);
                    // An empty SKU description or product title is shown as a placeholder instead
                    // of a blank after the label.
                    String partsName = "配件名称: " + (item.getSKU().getDesc().isEmpty() ?
                            "无" : item.getSKU().getDesc());
                    String priceParts = "配件费用: ￥" + Utils.roundFormat(item.getPartsPrice());
                    String skuParts = "服务项目: " + (item.getProduct().getTitle().isEmpty() ?
                            "无" : item.getProduct().getTitle());
                    String priceSKU = "服务费用: ￥" + Utils.roundFormat(item.getServicePrice());
                    String carNumber = "车牌号码: " + item.getCarLicense();
                    String storeName = "门店名称: " + item.getStoreTitle();
                    String storeLocation = "门店地址: " + item.getStoreAddress();
                    String storePhone = "门店联系电话: " + item.getStoreTel();
                    viewHolder.setText(R.id.productSKUTextView,
                            partsName + "\n" + priceParts + "\n" + skuParts + "\n"
                                    + priceSKU + "\n" + carNumber + "\n" + storeName + "\n"
                                    + storeLocation + "\n" + storePhone);
                    viewHolder.getView(R.id.productTitleTextView).setVisibility(View.GONE);
                    ((TextView)viewHolder.getView(R.id.productSKUTextView)).setTextColor(Color.parseColor("#595757"));

                    // The height is set again on every bind because the same recycled view may
                    // move between the 140dp and 90dp layouts.
                    RelativeLayout productDetail = viewHolder.getView(R.id.rl_product_detail);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productDetail.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = Utils.dp2px(CarOrderListActivity.this, 140);
                    productDetail.setLayoutParams(layoutParams);
                }else {


                    viewHolder.getView(R.id.orderPriceRelativeLayout).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.rl_product_detail).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.productListRecyclerView).setVisibility(View.GONE);

                    viewHolder.setText(R.id.orderCreateTimeTextView,
                            DateTimeUtil.dateToStringByFormat(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                    viewHolder.setText(R.id.orderPriceTextView, "￥" + Utils.roundFormat(item.getOrderPrice()));
                    viewHolder.getView(R.id.productTitleTextView).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.productImageRelativeLayout).setVisibility(View.VISIBLE);

                    ((SimpleDraweeView)viewHolder.getView(R.id.productImageView)).setImageURI(item.getProduct().getPicUrl());
                    viewHolder.setText(R.id.productTitleTextView, item.getProduct().getTitle());

                    // Product type 1 shows only the quantity plus the logo image. Other types add
                    // the SKU description and hide the logo.
                    if (item.getProduct().getType() == 1) {
                        viewHolder.setText(R.id.productSKUTextView, "数量×" + item.getSKUNumber());
                        viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.setText(R.id.productSKUTextView, "数量×" + item.getSKUNumber()
                                + " 规格:" + item.getSKU().getDesc());
                        viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.GONE);
                    }
                    ((TextView)viewHolder.getView(R.id.productSKUTextView)).setTextColor(Color.parseColor("#a8a8aa"));
                    RelativeLayout productDetail = viewHolder.getView(R.id.rl_product_detail);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productDetail.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = Utils.dp2px(CarOrderListActivity.this, 90);
                    productDetail.setLayoutParams(layoutParams);

                    if (item.getOrderState() == 1) {
                        viewHolder.getView(R.id.tipsRelativeLayout).setVisibility(View.VISIBLE);
                        ((TextView) viewHolder.getView(R.id.timeTextView)).setText(item.getDeleteTime());
                    }
                }
                // Label priority: order type 1 in state 2 gets its own label first. Next, state 9
                // adds the pay-type description after a separator, but only when that description
                // is not empty. Otherwise the plain state description is used.
                if (item.getOrderType() == 1 && item.getOrderState() == 2) {
                    viewHolder.setText(R.id.statusDescTextView, "待安装");
                } else if (item.getOrderState() == 9
                        && !Order.OrderPayType.getOrderPayTypeDesc(item.getOrderPayType())
                        .isEmpty()) {
                    viewHolder.setText(R.id.statusDescTextView, Order.OrderState.getOrderStateDesc(item.getOrderState()) + "|"
                            + Order.OrderPayType.getOrderPayTypeDesc(item.getOrderPayType()));
                } else {
                    viewHolder.setText(R.id.statusDescTextView, Order.OrderState.getOrderStateDesc(item.getOrderState()));
                }

                viewHolder.setText(R.id.orderNoTextView, "订单号: " + item.getOrderId());

                // State 9 gets a separate status color, and every other state uses the primary
                // color. Both cases set the color, so recycled rows never keep a stale one.
                if (item.getOrderState() == 9) {
                    ((TextView)viewHolder.getView(R.id.statusDescTextView))
                            .setTextColor(ContextCompat.getColor(CarOrderListActivity.this, R.color.order_complete_status));
                } else {
                    ((TextView)viewHolder.getView(R.id.statusDescTextView))
                            .setTextColor(ContextCompat.getColor(CarOrderListActivity.this, R.color.colorPrimary));
                }

                // Null means the row has no action button. Only states 1 (for kind type 0 only), 6
                // and 7 produce a title, which matches the cases the control listener handles.
                String buttonTitle = null;
                switch (item.getOrderState()) {
                    case 1:
                        if (item.getOrderKindType() == 0) {
                            buttonTitle = "去付款";
                        }
                        break;
                    case 6:
                        buttonTitle = "确认收货";
                        break;
                    case 7:
                        buttonTitle = "去评价";
                        break;
                }

                // The tag and listener are attached only when the button is shown. The hidden case
                // clears the text and collapses both the button and its container.
                if (buttonTitle != null) {
                    ((Button) viewHolder.getView(R.id.orderControlButton)).setText(buttonTitle);
                    viewHolder.getView(R.id.orderControlButton).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.orderControlRelativeLayout).setVisibility(View.VISIBLE);
                    viewHolder.getView(R.id.orderControlButton).setTag(item);
                    viewHolder.getView(R.id.orderControlButton).setOnClickListener(orderControlListener);
                } else {
                    ((Button) viewHolder.getView(R.id.orderControlButton)).setText("");
                    viewHolder.getView(R.id.orderControlButton).setVisibility(View.GONE);
                    viewHolder.getView(R.id.orderControlRelativeLayout).setVisibility(View.GONE);
                }
            }
        }
    }
}

/*
 * Shows one order, or a set of orders due for repayment, and lets the car owner pick a payment
 * mode and pay. onResume reads the query type, id, style and role from the router bundle or a deep
 * link. It then calls loadData, and for payback owners also loadPaymentModeData. Both fill shared
 * fields (mOrders, the money totals, paybackOrderId and mPayments) before render and
 * renderPayments draw the text and the radio list. submitButton dispatches on the checked item's
 * pay type to a QR scan, WeChat, Alipay, UnionPay, cash, wallet-password or confirmation request.
 * Results return through mHandler, EventBus events or onActivityResult, and most success paths
 * finish the activity.
 */
package com.quadevo.UI.Myself;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Api;
import com.quadevo.Api.Order.GetOrderDetailApi;
import com.quadevo.Api.Pay.GetPayTypeListApi;
import com.quadevo.Api.Pay.PayOrderApi;
import com.quadevo.Api.WYPay.GetWYOrderPaybackInfoApi;
import com.quadevo.Api.WYPay.RefuseWuYouPayApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.PaymentMode;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.StoreListItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Mall.PayResult;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.UI.Store.StoreList.StoreListItemView;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.Utils.DateTimeUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("wyorder/detail")
public class WYOrderDetailActivity extends BaseActivity {
    /**
     * Message code the Alipay worker thread puts on its result message; handleMessage acts only on
     * this value and ignores any other.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Return codes compared against UPPayAssistEx.startPay in the UnionPay branch; NEED_UPGRADE
     * (2) and NOT_INSTALLED (-1) both lead to the plugin install dialog.
     */
    public static final int UNION_PAY_PLUGIN_NEED_UPGRADE = 2;
    public static final int UNION_PAY_PLUGIN_NOT_INSTALLED = -1;
    public static final int UNION_PAY_PLUGIN_VALID = 0;
    /**
     * The same id is passed to createWXAPI, to registerApp and into PayReq.appId, so all three
     * WeChat calls agree on one app.
     */
    private static final String WX_APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * Car, order-info, store and phone views are made visible only by the single-order branch of
     * render and hidden by its summary branch.
     */
    @BindView(R.id.carInfoRelativeLayout)
    RelativeLayout carInfoRelativeLayout;
    @BindView(R.id.carLicenseTextView)
    TextView carLicenseTextView;
    @BindView(R.id.orderNoTextView)
    TextView orderNoTextView;
    @BindView(R.id.orderDateTextView)
    TextView orderDateTextView;
    @BindView(R.id.overdueDateTextView)
    TextView overdueDateTextView;
    @BindView(R.id.orderInfoRelativeLayout)
    RelativeLayout orderInfoRelativeLayout;
    @BindView(R.id.storeInfoView)
    StoreListItemView storeInfoView;
    @BindView(R.id.phonePanel)
    RelativeLayout phonePanel;
    @BindView(R.id.orderDetailTextView)
    TextView orderDetailTextView;
    @BindView(R.id.paymentsInfoTextView)
    TextView paymentsInfoTextView;
    /**
     * Holds the radio list of payment modes built by renderPayments from mPayments.
     */
    @BindView(R.id.paymentsModeRecyclerView)
    RecyclerView paymentsModeRecyclerView;
    @BindView(R.id.submitButton)
    Button submitButton;
    /**
     * Wraps the payment list and buttons; renderPayments hides it when there are no modes or when
     * the single order was refused.
     */
    @BindView(R.id.controlPanelLinearLayout)
    LinearLayout controlPanelLinearLayout;
    /**
     * Visible only when exactly one order is loaded and its state is 1; it sends
     * RefuseWuYouPayApi.
     */
    @BindView(R.id.cancelButton)
    Button cancelButton;

    /**
     * Defaults to ALL, but onResume overwrites it from the router bundle or deep link. It chooses
     * the toolbar title and is sent to GetWYOrderPaybackInfoApi, and BY_ORDER with exactly one
     * order selects the detail layout in render.
     */
    private int queryType = WYOrderDetailActivity.WYORDER_QUERY_TYPE.ALL;
    /**
     * Sent as text to the payback-info request, but parsed with Integer.parseInt or
     * Integer.valueOf for the order-detail, PayOrderApi and refuse requests.
     */
    private String queryId = "";
    /**
     * PAYBACK or ORDER; picks which API loadData calls, what render prints in the money block and
     * where the payment modes come from.
     */
    private int style = WYOrderDetailActivity.WYORDER_STYLE.PAYBACK;
    /**
     * Only OWNER gets a payment list; for STAFF neither loadData nor onResume calls
     * renderPayments.
     */
    private int userRole = WYOrderDetailActivity.WYORDER_USER_ROLE.OWNER;
    /**
     * The four totals are read from each successful load. allOrderMoney is the amount sent with
     * every PayOrderApi request in this class.
     */
    private float allOrderBaseMoney;
    private float allRateMoney;
    private float allOverdueMoney;
    private float allOrderMoney;
    /**
     * Cleared and refilled on each successful load; a size of exactly 1 switches render,
     * renderPayments and several pay branches to single-order handling.
     */
    private List<Order> mOrders = new ArrayList<>();
    private StoreListItem storeItem;
    /**
     * Both counts fall back to 1 when the response lacks order_cnt or all_car_cnt, so the summary
     * text never shows an unset value.
     */
    private int orderCount = 1;
    private int carCount = 1;
    /**
     * Set to "" when the response has no payback_order_id. Pay types 10 and 11 send it as the
     * order id, and so does type 7 unless the single loaded order is in state 1.
     */
    private String paybackOrderId;
    /**
     * Replaced only when the response contains cars_summary; otherwise the value from an earlier
     * load stays.
     */
    private JSONArray carsSummary;
    /**
     * mPayments holds the parsed modes. mPaymentItems is the list handed to the adapter, so
     * renderPayments refills it in place and calls notifyDataSetChanged to redraw.
     */
    private List<PaymentMode> mPayments = new ArrayList<>();
    private List<MenuItem> mPaymentItems = new ArrayList<>();
    private MenuItemAdapter mPaymentItemAdapter;
    /**
     * Stored before opening the QR scanner so onQRScanResultEvent, which runs later, knows which
     * type to send.
     */
    private int payType;
    /**
     * Cleared at the end of each Alipay and WeChat attempt, whether it succeeds or fails.
     */
    private boolean paylock;

    /**
     * Created during construction on the main thread, so this no-argument Handler delivers to the
     * main looper. That lets the Alipay result from the worker thread update the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WYOrderDetailActivity.SDK_PAY_FLAG: {

                    // msg.obj is the Map returned by PayTask.payV2 in aliPay; the cast is
                    // unchecked.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccessHandler();
                        EventBus.getDefault().post(new Event.AliPaySuccessEvent());
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        showTip("已取消支付");
                    } else {
                        if (TextUtils.equals(resultStatus, "5000")) {
                            showTip("重复请求");
                        } else {
                            showTip("支付失败");
                        }
                    }

                    // Runs after every branch, so the lock is released whatever the status was.
                    paylock = false;
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Query scopes: all debts, one order, or one car. The int is passed straight to
     * GetWYOrderPaybackInfoApi.
     */
    public static class WYORDER_QUERY_TYPE {
        public final static int ALL = 0;
        public final static int BY_ORDER = 1;
        public final static int BY_CAR = 2;
    }

    /**
     * PAYBACK views a repayment of borrowed money with fees; ORDER views one order's detail and
     * total.
     */
    public static class WYORDER_STYLE {
        public final static int PAYBACK = 0;
        public final static int ORDER = 1;
    }

    /**
     * Roles that decide whether the payment list is built: only OWNER gets one.
     */
    public static class WYORDER_USER_ROLE {
        public final static int OWNER = 0;
        public final static int STAFF = 1;
    }

    /**
     * Keys read from the router bundle in onResume; a key that is absent leaves the field's
     * current value.
     */
    public static final String ARG_WYORDER_QUERY_TYPE = "ARG_WYORDER_QUERY_TYPE";
    public static final String ARG_WYORDER_QUERY_ID = "ARG_WYORDER_QUERY_ID";
    public static final String ARG_STYLE = "ARG_STYLE";
    public static final String ARG_USER_ROLE = "ARG_USER_ROLE";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initView so the RecyclerView field is set; loading waits for
        // onResume so it reruns each time the activity returns to the front.
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_wyorder_detail);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Arguments are read again on every resume, after returning from the scanner, the login
        // screen or a payment app.
        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey(ARG_WYORDER_QUERY_TYPE)) {
                queryType = getRouterBundle().getInt(ARG_WYORDER_QUERY_TYPE);
            }

            if (getRouterBundle().containsKey(ARG_WYORDER_QUERY_ID)) {
                queryId = getRouterBundle().getString(ARG_WYORDER_QUERY_ID);
            }

            if (getRouterBundle().containsKey(ARG_STYLE)) {
                style = getRouterBundle().getInt(ARG_STYLE);
            }

            if (getRouterBundle().containsKey(ARG_USER_ROLE)) {
                userRole = getRouterBundle().getInt(ARG_USER_ROLE);
            }
        }

        Intent intent = this.getIntent();
        // A kaxing deep link with path /wyorder_detail overrides the router arguments. It takes
        // the id query parameter and forces BY_ORDER with ORDER style.
        if (this.getIntent() != null && intent.getScheme() != null && intent.getScheme().equals("kaxing")) {
            Uri uri = intent.getData();
            if (uri.getPath().equals("/wyorder_detail")) {
                queryId = uri.getQueryParameter("id");
                queryType = WYORDER_QUERY_TYPE.BY_ORDER;
                style = WYORDER_STYLE.ORDER;
            }
        }

        // When not logged in the login route opens instead; coming back triggers onResume again,
        // which then loads.
        if (!App.isLogin()) {
            openActivity("user/login");
        } else {
            loadData();
            // Payback owners fetch modes with a separate request, while ORDER owners get them
            // inside the detail response in loadData. The two payback requests run in parallel and
            // each ends in renderPayments, so the later response sets the final list.
            if (userRole == WYORDER_USER_ROLE.OWNER && style == WYORDER_STYLE.PAYBACK) {
                loadPaymentModeData();
            }
            // Title by scope: ALL and BY_CAR get repayment titles, and BY_ORDER gets an
            // order-detail title for ORDER style or a wallet-repayment title otherwise.
            switch (queryType) {
                case WYORDER_QUERY_TYPE.ALL:
                    toolbarTitleTextView.setText("全部还款");
                    break;
                case WYORDER_QUERY_TYPE.BY_CAR:
                    toolbarTitleTextView.setText("本车还款");
                    break;
                case WYORDER_QUERY_TYPE.BY_ORDER:
                    if (style == WYORDER_STYLE.ORDER) {
                        toolbarTitleTextView.setText("订单详情");
                    } else {
                        toolbarTitleTextView.setText("无忧币还款");
                    }
                    break;
            }
        }
    }

    @Override
    protected String toolbarTitle() {
        return "无忧币";
    }

    /**
     * Sets up a vertical list of payment items, whose click handler turns it into a single-choice
     * group.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        paymentsModeRecyclerView.setLayoutManager(linearLayoutManager);
        mPaymentItemAdapter = new MenuItemAdapter(mPaymentItems);
        paymentsModeRecyclerView.setAdapter(mPaymentItemAdapter);
        paymentsModeRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the clicked row and unchecks every other one; with three items, a click
                // at position 2 leaves only item 2 checked. submitButton later takes the first
                // checked item.
                for (int i = 0; i < mPaymentItems.size(); i++) {
                    MenuItem menuItem = mPaymentItems.get(i);
                    menuItem.setRadioButtonChecked(position == i);
                }
                mPaymentItemAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadData() {
        // ORDER style loads one order by numeric id; any other style loads payback info by scope
        // and raw id.
        Api api;
        if (style == WYORDER_STYLE.ORDER) {
            api = new GetOrderDetailApi(App.getDefaultUser().getToken(), Integer.valueOf(queryId));
        } else {
            api = new GetWYOrderPaybackInfoApi(App.getDefaultUser().getToken(), queryType, queryId);
        }

        showLoadingView();
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip(App.getInstance().lastActivity(), "获取信息失败");
                // On a network error the error view's refresh button calls loadData again with the
                // same arguments.
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();

                if (isSuccessful()) {
                    // Cleared before parsing so a reload on resume does not append duplicates.
                    mOrders.clear();
                    allOrderBaseMoney = getResponseData().getFloatValue("all_order_base_money");
                    allRateMoney = getResponseData().getFloatValue("all_rate_money");
                    allOverdueMoney = getResponseData().getFloatValue("all_overdue_money");
                    allOrderMoney = getResponseData().getFloatValue("all_order_money");
                    orderCount = getResponseData().containsKey("order_cnt") ?
                            getResponseData().getIntValue("order_cnt") : 1;
                    carCount = getResponseData().containsKey("all_car_cnt") ?
                            getResponseData().getIntValue("all_car_cnt") : 1;
                    paybackOrderId = getResponseData().containsKey("payback_order_id") ?
                            getResponseData().getString("payback_order_id") : "";
                    if (getResponseData().containsKey("cars_summary")) {
                        carsSummary = getResponseData().getJSONArray("cars_summary");
                    }
                    // order_list
                    JSONArray orderJSONArray = getResponseData().getJSONArray("order_list");
                    // A missing order_list leaves mOrders empty, and render then shows a failure
                    // tip and finishes.
                    if (orderJSONArray != null) {
                        for (int i = 0; i < orderJSONArray.size(); i++) {
                            JSONObject orderJSONObject = orderJSONArray.getJSONObject(i);
                            // The same JSON object is parsed twice, once as the Order and once as
                            // its Product. The SKU is built by hand from sku_id and prod_desc, and
                            // prod_nums becomes the order's SKU count.
                            Order order = JSON.parseObject(orderJSONObject.toJSONString(), Order.class);
                            order.setSKUNumber(orderJSONObject.getIntValue("prod_nums"));
                            // product
                            Product product = JSON.parseObject(orderJSONObject.toJSONString(), Product.class);
                            order.setProduct(product);
                            // sku
                            ProductSKU SKU = new ProductSKU();
                            SKU.setId(orderJSONObject.getIntValue("sku_id"));
                            SKU.setDesc(orderJSONObject.getString("prod_desc"));
                            order.setSKU(SKU);
                            mOrders.add(order);
                        }
                    }
                    if (getResponseData().containsKey("store_info")) {
                        storeItem = StoreListItem.buildInstanceByJSON(getResponseData().getJSONObject("store_info"));
                    }
                    // ORDER owners read pay_type from this response. PAYBACK owners already get
                    // modes from loadPaymentModeData, but renderPayments runs again here because
                    // its refusal check and cancel-button rule need mOrders, which is only filled
                    // now.
                    if (userRole == WYORDER_USER_ROLE.OWNER && style == WYORDER_STYLE.ORDER) {
                        mPayments.clear();
                        JSONArray payTypeJSONArray = getResponseData().getJSONArray("pay_type");
                        for (int i = 0; i < payTypeJSONArray.size(); i++) {
                            JSONObject payTypeObject = (JSONObject) payTypeJSONArray.get(i);
                            PaymentMode paymentMode = JSON.parseObject(payTypeObject.toJSONString(), PaymentMode.class);
                            if (paymentMode != null) {
                                mPayments.add(paymentMode);
                            }
                        }
                        renderPayments();
                    } else if (userRole == WYORDER_USER_ROLE.OWNER && style == WYORDER_STYLE.PAYBACK) {
                        renderPayments();
                    }

                    // Runs after the payment list is built; it may finish the activity when no
                    // orders came back.
                    render();
                } else {
                    // The tip is shown on the last activity because this one finishes right away.
                    showTip(App.getInstance().lastActivity(), getResponseMessage());
                    finish();
                }
            }
        });
    }

    private void loadPaymentModeData() {
        // Local value that shadows the payType field. It is 1 for ORDER and 2 for payback, and
        // onResume calls this only for PAYBACK, so 2 is what is sent from there.
        int payType;
        if (style == WYORDER_STYLE.ORDER) {
            payType = 1;
        } else {
            payType = 2;
        }

        // Only the BY_ORDER scope sends the numeric order id; ALL and BY_CAR send -1, so a BY_CAR
        // payback request carries (2, -1).
        new GetPayTypeListApi(App.getDefaultUser().getToken(), payType,
                queryType == WYORDER_QUERY_TYPE.BY_ORDER ? Integer.valueOf(queryId) : -1)
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("获取支付方式失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // Replaces the whole mode list and rebuilds the radio items; an error
                        // response keeps the earlier list.
                        if (isSuccessful()) {
                            mPayments.clear();
                            JSONArray payTypeJSONArray = getResponseData().getJSONArray("pay_type");
                            for (int i = 0; i < payTypeJSONArray.size(); i++) {
                                JSONObject payTypeObject = (JSONObject) payTypeJSONArray.get(i);
                                PaymentMode paymentMode = JSON.parseObject(payTypeObject.toJSONString(), PaymentMode.class);
                                if (paymentMode != null) {
                                    mPayments.add(paymentMode);
                                }
                            }
                            renderPayments();
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
    }

    private void render() {
        // Three layouts: no orders means a tip and finish; BY_ORDER with exactly one order means
        // the full detail view; anything else, including BY_ORDER with two orders, means the
        // summary view.
        if (mOrders == null || mOrders.size() == 0) {
            showTip(App.getInstance().lastActivity(), "获取信息失败");
            finish();
        } else if (queryType == WYORDER_QUERY_TYPE.BY_ORDER && mOrders.size() == 1) {
            Order order = mOrders.get(0);
            carLicenseTextView.setText(order.getCarLicense());
            // Text is built as HTML for Html.fromHtml, so the fixed font colors apply; the title
            // and description are inserted without escaping.
            orderDetailTextView.setText(Html.fromHtml("<font color=\"#221815\">服务项目 </font>" + order.getProduct().getTitle() +
                    "<br/><font color=\"#221815\">配件名称 </font>" + order.getSKU().getDesc()));
            // ORDER style shows only the total; payback style adds the debt and overdue lines and
            // the breakdown of principal, fees and late fees.
            if (style == WYORDER_STYLE.ORDER) {
                StringBuffer paymentsInfoString = new StringBuffer();
                paymentsInfoString.append("<font color=\"#EF7E2F\">总金额: ￥" + allOrderMoney + "</font>");
                paymentsInfoTextView.setText(Html.fromHtml(paymentsInfoString.toString()));
            } else {
                StringBuffer paymentsInfoString = new StringBuffer();
                // Each line appears only when its day count is positive. The rate is a fraction
                // multiplied by 100, so a rate of 0.5 prints as 50.0%.
                if (order.getPaybackDays() > 0) {
                    paymentsInfoString.append("<font color=\"#221815\">欠款</font>" +
                            "<font color=\"#EF7E2F\">" + order.getPaybackDays() + "天</font>" +
                            "<font color=\"#221815\">，日手续费 " + order.getPaybackRate() * 100 + "%</font>" +
                            "<br/>");
                }
                if (order.getOverdueDays() > 0) {
                    paymentsInfoString.append("<font color=\"#221815\">逾期</font>" +
                            "<font color=\"#EF7E2F\">" + order.getOverdueDays() + "天</font>" +
                            "<font color=\"#221815\">，日滞纳金费率 " + order.getOverdueRate() * 100 + "%</font>" +
                            "<br/>");
                }
                paymentsInfoString.append("本金: ￥" + allOrderBaseMoney + "<br/>");
                paymentsInfoString.append("手续费: ￥" + allRateMoney + "<br/>");
                paymentsInfoString.append("滞纳金: ￥" + allOverdueMoney + "<br/>");
                paymentsInfoString.append("<font color=\"#EF7E2F\">今日还款总计: ￥" + allOrderMoney + "</font>");
                paymentsInfoTextView.setText(Html.fromHtml(paymentsInfoString.toString()));
            }
            // The overdue label is cleared when there are no overdue days, so a reload does not
            // leave an old value.
            if (order.getOverdueDays() > 0) {
                overdueDateTextView.setText("逾期" + order.getOverdueDays() + "天");
            } else {
                overdueDateTextView.setText("");
            }
            orderNoTextView.setText("订单号: " + order.getOrderId());
            // Dates use the yyyy-MM-dd HH:mm:ss pattern; the latest-repayment line is appended on
            // a new line only when a payback date exists.
            String orderDate = order.getCreateDate() == null ? null :
                    DateTimeUtil.dateToStringByFormat(order.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
            String paybackDate = order.getPaybackDate() == null ? null :
                    DateTimeUtil.dateToStringByFormat(order.getPaybackDate(), "yyyy-MM-dd HH:mm:ss");
            orderDateTextView.setText("订单日期: " + orderDate + (paybackDate == null ? "" : "\n最迟还款日: " + paybackDate));
            storeInfoView.setInfo(storeItem);
            carInfoRelativeLayout.setVisibility(View.VISIBLE);
            orderInfoRelativeLayout.setVisibility(View.VISIBLE);
            storeInfoView.setVisibility(View.VISIBLE);
            phonePanel.setVisibility(View.VISIBLE);
        } else {
            StringBuffer paymentsInfoString = new StringBuffer();
            // A single car shows its plate and the order count. Several cars show the car and
            // order totals, then one plate-and-count entry per car. Without cars_summary only the
            // counts are shown.
            if (carsSummary != null && carsSummary.size() > 0) {
                if (carsSummary.size() == 1) {
                    JSONObject carInfo = carsSummary.getJSONObject(0);
                    paymentsInfoString.append("还款详情：<font color=\"#EF7E2F\">" +
                            carInfo.getString("car_card") + "</font>共计<font color=\"#EF7E2F\">" +
                            orderCount + "</font>个订单<br/><br/>");
                } else {
                    paymentsInfoString.append("还款详情：共计<font color=\"#EF7E2F\">" + carCount +
                            "</font>辆车的<font color=\"#EF7E2F\">" + orderCount + "</font>个订单<br/><br/>");
                    for (int i = 0; i < carsSummary.size(); i++) {
                        JSONObject carInfo = carsSummary.getJSONObject(i);
                        paymentsInfoString.append(
                                "<font color=\"#EF7E2F\">" + carInfo.getString("car_card") +
                                        "</font>的<font color=\"#EF7E2F\">" + carInfo.getIntValue("order_cnt") +
                                        "</font>个订单");
                        // Separators put two cars per line. With three cars: i=0 adds ", ", i=1
                        // adds a line break and i=2, the last, adds two breaks, so A and B share
                        // line one and C is on line two.
                        if (i == carsSummary.size() - 1) {
                            paymentsInfoString.append("<br/><br/>");
                        } else {
                            if (i % 2 == 1) {
                                paymentsInfoString.append("<br/>");
                            } else {
                                paymentsInfoString.append(", ");
                            }
                        }
                    }
                }
            } else {
                // Without a summary the counts are printed as is; each is 1 when the response
                // omitted it.
                paymentsInfoString.append("还款详情：<font color=\"#EF7E2F\">" + carCount +
                        "</font>辆车的<font color=\"#EF7E2F\">" + orderCount +
                        "</font>个订单<br/><br/>");
            }
            paymentsInfoString.append("本金: ￥" + allOrderBaseMoney + "<br/>");
            paymentsInfoString.append("手续费: ￥" + allRateMoney + "<br/>");
            paymentsInfoString.append("滞纳金: ￥" + allOverdueMoney + "<br/>");
            paymentsInfoString.append("<font color=\"#EF7E2F\">今日还款总计: ￥" + allOrderMoney + "</font>");
            paymentsInfoTextView.setText(Html.fromHtml(paymentsInfoString.toString()));
            // Summary mode hides the single-order panels that the detail branch makes visible.
            carInfoRelativeLayout.setVisibility(View.GONE);
            orderInfoRelativeLayout.setVisibility(View.GONE);
            storeInfoView.setVisibility(View.GONE);
            phonePanel.setVisibility(View.GONE);
        }
    }

    private void renderPayments() {
        // A single order with kind 1 and state 1 that was refused hides the whole control panel
        // and returns before the list is rebuilt, so no payment can be started.
        if (mOrders.size() == 1) {
            Order order = mOrders.get(0);
            if (order.getOrderKindType() == 1 &&
                    order.getOrderState() == 1 &&
                    order.isRefuseToPay()) {
                controlPanelLinearLayout.setVisibility(View.GONE);
                return;
            }
        }
        mPaymentItems.clear();
        // Each mode becomes one radio item whose identifier is the pay type as text. That
        // identifier is what submitButton compares against. The icon is a res URI built from the
        // resource id, and the eighth argument is true only when exactly one mode exists.
        for (PaymentMode paymentMode : mPayments) {
            mPaymentItems.add(new MenuItem(
                    String.valueOf(paymentMode.getType()),
                    "res://com.quadevo/" + paymentMode.getIconResourceId(),
                    null,
                    paymentMode.getDesc(),
                    null,
                    false,
                    true,
                    mPayments.size() == 1,
                    false));
        }
        mPaymentItemAdapter.notifyDataSetChanged();
        // The panel is hidden when the list is empty, so submitButton cannot be pressed with
        // nothing to choose.
        controlPanelLinearLayout.setVisibility(mPayments.size() == 0 ? View.GONE : View.VISIBLE);
        // Cancel is offered only for exactly one order in state 1; with several orders it is
        // always hidden.
        if (mOrders.size() == 1) {
            Order order = mOrders.get(0);
            if (order.getOrderState() == 1) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
        } else {
            cancelButton.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the code from the qr/scan screen opened for types 4 and 5. payType comes from the
     * field set before opening it. On success the tip goes to StoreManageActivity and the app
     * returns there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRScanResultEvent(Event.QRScanResultEvent event) {
        String QR = event.QR;

        showLoadingView();
        new PayOrderApi(App.getDefaultUser().getToken(),
                Integer.parseInt(queryId),
                allOrderMoney,
                payType,
                QR).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("支付失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();

                if (isSuccessful()) {
                    showTip("StoreManageActivity", "支付成功");
                    App.getInstance().backToActivity("StoreManageActivity");
                } else {
                    showTip(getResponseMessage());
                }
            }
        });
    }

    /**
     * Shows the dialog first and then applies the icon, texts and listeners through chained
     * setters.
     */
    private void showDialog(String iconURI, String title, String message, String leftButtonText, String rightButtonText,
                            View.OnClickListener leftButtonClickListener, View.OnClickListener rightButtonClickListener) {
        KXDialog dialog = new KXDialog(mContext, R.style.testDialog);
        dialog.show();
        dialog.setIconURI(iconURI)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(leftButtonText)
                .setRightButtonText(rightButtonText)
                .addLeftButtonOnClickListener(leftButtonClickListener)
                .addRightButtonOnClickListener(rightButtonClickListener);
    }

    @OnClick({R.id.submitButton,
            R.id.cancelButton,
            R.id.phonePanel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Acts only for a single order. ACTION_DIAL opens the dialer with the store number
            // without placing the call, and a missing or empty number shows a tip instead.
            case R.id.phonePanel:
                if (mOrders.size() == 1) {
                    Order order = mOrders.get(0);
                    String tel = storeItem == null ? null : storeItem.getTel();
                    if (tel != null && tel.length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tel);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        showTip("该店铺暂无联系电话");
                    }
                }
                break;
            case R.id.submitButton:
                // Takes the first checked radio item; if none is checked, a tip asks for a mode
                // and nothing is sent.
                MenuItem menuItem = null;
                for (int i = 0; i < mPaymentItems.size(); i++) {
                    MenuItem menuItemTMP = mPaymentItems.get(i);
                    if (menuItemTMP.isRadioButtonChecked()) {
                        menuItem = menuItemTMP;
                        break;
                    }
                }
                if (menuItem == null) {
                    showTip("请选择支付方式");
                    return;
                }
                // the identifier of each payment item is its pay type
                if (menuItem.getIdentifier().equals(String.valueOf(5))) {
                    // Types 5 and 4 both use the scanner. payType must be stored first because
                    // onQRScanResultEvent reads the field, not the menu item.
                    payType = 5;
                    openActivity("qr/scan");
                } else if (menuItem.getIdentifier().equals(String.valueOf(4))) {
                    payType = 4;
                    openActivity("qr/scan");
                } else if (menuItem.getIdentifier().equals(String.valueOf(2)) ||
                        menuItem.getIdentifier().equals(String.valueOf(11))) {
                    // Types 2 and 11 go to wxPay and types 1 and 10 to aliPay, each passing the
                    // parsed identifier so those methods can choose between queryId and
                    // paybackOrderId.
                    wxPay(Integer.parseInt(menuItem.getIdentifier()));
                } else if (menuItem.getIdentifier().equals(String.valueOf(1)) ||
                        menuItem.getIdentifier().equals(String.valueOf(10))) {
                    aliPay(Integer.parseInt(menuItem.getIdentifier()));
                } else if (menuItem.getIdentifier().equals(String.valueOf(9))) {
                    // Type 9 only registers the choice with the server; its success tip says cash
                    // collection was chosen. It then reloads the order list and returns to
                    // StoreManageActivity.
                    payType = 9;
                    showLoadingView();
                    new PayOrderApi(App.getDefaultUser().getToken(),
                            Integer.parseInt(queryId),
                            allOrderMoney,
                            payType).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("支付失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();

                            if (isSuccessful()) {
                                showTip("StoreManageActivity", "已选择现金收款，请引导用户支付");
                                EventBus.getDefault().post(new Event.ReloadUserOrderListEvent());
                                App.getInstance().backToActivity("StoreManageActivity");
                            } else {
                                showTip(getResponseMessage());
                            }
                        }
                    });
                } else if (menuItem.getIdentifier().equals(String.valueOf(6))) {
                    // Type 6 asks for a password in a masked input dialog. An empty entry shows a
                    // cancelled tip, and a non-empty one is sent through the PayOrderApi overload
                    // that takes the password.
                    payType = 6;
                    new MaterialDialog.Builder(mContext)
                            .title("请输入支付密码")
                            .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            .input("支付密码", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    String password = input.toString();
                                    if (password != null && !password.isEmpty()) {
                                        showLoadingView();
                                        new PayOrderApi(App.getDefaultUser().getToken(),
                                                Integer.parseInt(queryId),
                                                allOrderMoney,
                                                password).excute(new JSONCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                hideLoadingView();
                                                showTip("支付失败");
                                            }

                                            @Override
                                            public void onResponse(JSONObject response, int id) {
                                                hideLoadingView();

                                                if (isSuccessful()) {
                                                    showTip(App.getInstance().lastActivity(), "支付成功");
                                                    EventBus.getDefault().post(new Event.ReloadUserOrderListEvent());
                                                    finish();
                                                } else {
                                                    showErrorTip(getResponseCode(), getResponseMessage());
                                                }
                                            }
                                        });
                                    } else {
                                        showTip("支付取消");
                                    }
                                }
                            })
                            .neutralText("忘记密码?")
                            .neutralColorRes(R.color.MaterialDialogNeutralColor)
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    openActivity("wypay/password/reset");
                                }
                            })
                            .show();
                } else if (menuItem.getIdentifier().equals(String.valueOf(8))) {
                    // Type 8 submits a request that, by its success tip, waits for the car owner
                    // to confirm; it reloads the order list and finishes.
                    payType = 8;
                    showLoadingView();
                    new PayOrderApi(App.getDefaultUser().getToken(),
                            Integer.parseInt(queryId),
                            allOrderMoney,
                            payType).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("获取支付信息失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();

                            if (isSuccessful()) {
                                showTip(App.getInstance().lastActivity(), "提交成功，等待车主确认");
                                EventBus.getDefault().post(new Event.ReloadUserOrderListEvent());
                                finish();
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                } else if (menuItem.getIdentifier().equals(String.valueOf(7))) {
                    // Type 7 pays through UnionPay. The order id is paybackOrderId, unless exactly
                    // one order is loaded and it is in state 1, in which case that order's id is
                    // used (a single order with id 57 in state 1 sends 57).
                    payType = 7;
                    String orderId = paybackOrderId;
                    if (mOrders != null && mOrders.size() == 1) {
                        Order order = mOrders.get(0);
                        if (order.getOrderState() == 1) {
                            orderId = String.valueOf(order.getId());
                        }
                    }
                    showLoadingView();
                    new PayOrderApi(App.getDefaultUser().getToken(),
                            orderId,
                            allOrderMoney,
                            7).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("获取支付信息失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();

                            if (isSuccessful()) {
                                Log.d(TAG, "onResponse: " + getResponseData());
                                String tn = getResponseData().getString("tn");
                                // The server's tn is passed to startPay in mode 00. The plugin's
                                // outcome arrives later in onActivityResult, and the return value
                                // here only reports whether the plugin can run.
                                int ret = UPPayAssistEx.startPay(mContext, null, null, tn, "00");
                                // Return value 2 or -1 opens an install prompt. The negative
                                // button, labelled 确定, installs the plugin, and the positive
                                // button, labelled 取消, only dismisses.
                                if (ret == UNION_PAY_PLUGIN_NEED_UPGRADE ||
                                        ret == UNION_PAY_PLUGIN_NOT_INSTALLED) {
                                    // 需要重新安装控件
                                    Log.e(TAG, " plugin not found or need upgrade!!!");
                                    AlertDialog.Builder builder = new AlertDialog.Builder(WYOrderDetailActivity.this);
                                    builder.setTitle("提示");
                                    builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                    builder.setNegativeButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    UPPayAssistEx.installUPPayPlugin(mContext);
                                                    dialog.dismiss();
                                                }
                                            });

                                    builder.setPositiveButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    dialog.dismiss();
                                                }
                                            });
                                    builder.create().show();
                                }
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                }
                break;
            // Refuses the payment for the numeric queryId; on success the activity finishes with a
            // tip shown on the last activity.
            case R.id.cancelButton:
                showLoadingView();
                new RefuseWuYouPayApi(App.getDefaultUser().getToken(),
                        Integer.parseInt(queryId)).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        showTip("提交失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        hideLoadingView();

                        if (isSuccessful()) {
                            showTip(App.getInstance().lastActivity(), "支付已拒绝");
                            finish();
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reads the UnionPay plugin's pay_result extra whatever the request code was. success posts
     * three reload events and finishes, while cancel and fail only show a tip and keep the screen
     * open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            String result = data.getExtras().getString("pay_result");

            if (result.equalsIgnoreCase("success")) {
                EventBus.getDefault().post(new Event.ReloadWuYouOrderListEvent());
                EventBus.getDefault().post(new Event.ReloadWuYouInfoEvent());
                EventBus.getDefault().post(new Event.ReloadUserOrderListEvent());
                showTip(App.getInstance().lastActivity(), "支付成功");
                finish();
            } else if (result.equalsIgnoreCase("cancel")) {
                showTip("支付已取消");
            } else if (result.equalsIgnoreCase("fail")) {
                showTip("支付失败");
            }
        }
    }

    /**
     * Checks that WeChat is installed before asking the server for payment data. Type 11 sends
     * paybackOrderId and other types send the numeric queryId, always with allOrderMoney.
     */
    private void wxPay(int payType) {
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            showTip("微信未安装");
            paylock = false;
        } else {
            showLoadingView();
            Api api1;
            if (payType == 11) {
                api1 = new PayOrderApi(App.getDefaultUser().getToken(),
                        paybackOrderId, allOrderMoney, 11);
            } else {
                api1 = new PayOrderApi(App.getDefaultUser().getToken(),
                        Integer.parseInt(queryId), allOrderMoney, payType);
            }
            api1.excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    paylock = false;
                    showTip("支付失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    paylock = false;

                    if (isSuccessful()) {
                        // Registers the app id, then fills PayReq from the server's partnerid,
                        // prepayid, package, noncestr, timestamp and sign fields. The outcome
                        // comes back as a WeiXinPayCompleteEvent.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);
                        api.registerApp(WX_APP_ID);
                        PayReq payReq = new PayReq();
                        payReq.appId = WX_APP_ID;
                        payReq.partnerId = getResponseData().getString("partnerid");
                        payReq.prepayId = getResponseData().getString("prepayid");
                        payReq.packageValue = getResponseData().getString("package");
                        payReq.nonceStr = getResponseData().getString("noncestr");
                        payReq.timeStamp = getResponseData().getString("timestamp");
                        payReq.sign = getResponseData().getString("sign");
                        api.sendReq(payReq);
                    } else {
                        showErrorTip(getResponseCode(), getResponseMessage());
                    }
                }
            });
        }
    }

    /**
     * Type 10 sends paybackOrderId and other types send the numeric queryId. The server answers
     * with a url whose query string is the order info that PayTask.payV2 needs.
     */
    private void aliPay(int payType) {
        showLoadingView();
        Api api;
        if (payType == 10) {
            api = new PayOrderApi(App.getDefaultUser().getToken(),
                    paybackOrderId, allOrderMoney, 10);
        } else {
            api = new PayOrderApi(App.getDefaultUser().getToken(),
                    Integer.parseInt(queryId), allOrderMoney, payType);
        }
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                paylock = false;
                showTip("支付失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();

                if (isSuccessful()) {
                    String url = getResponseData().getString("url");
                    try {
                        URL netUrl = new URL(url);
                        // Only the query part of the url is kept and handed to payV2 unchanged.
                        final String orderInfo = netUrl.getQuery();   // 订单信息
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the user finishes in Alipay, which is why it
                                // runs on a new thread; its result map is posted to mHandler under
                                // SDK_PAY_FLAG.
                                PayTask alipay = new PayTask(WYOrderDetailActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                Message msg = new Message();
                                msg.what = WYOrderDetailActivity.SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On an error response the lock is released here, since no Alipay result will
                    // reach mHandler.
                    paylock = false;
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinPayCompleteEvent(Event.WeiXinPayCompleteEvent event) {
        // errCode -2 shows a cancelled tip; any other failure logs the code and message and shows
        // a general failure tip.
        if (event.isSuccess) {
            paySuccessHandler();
        } else {
            if (event.resp.errCode == -2) {
                showTip("已取消支付");
            } else {
                Log.d(TAG, "微信支付失败：[" + event.resp.errCode + "]" + event.resp.errStr);
                showTip("支付失败。请确认是否未安装微信或微信未登录?");
            }
        }
    }

    /**
     * Shared end of a successful Alipay or WeChat payment: reloads the order list, shows the tip
     * on the last activity and closes this screen.
     */
    private void paySuccessHandler() {
        EventBus.getDefault().post(new Event.ReloadUserOrderListEvent());
        showTip(App.getInstance().lastActivity(), "支付成功");
        finish();
    }
}

/*
 * Shows an order awaiting payment, lets the user pick one of the order's payment modes, and starts
 * the chosen payment channel. onCreate binds the views, initView wires the payment list, and
 * loadData reads the router bundle to choose the single-product or cart layout. It then either
 * renders the passed order or first fetches its full detail from the server. The pay button
 * dispatches on the selected mode's type to the WeChat, Alipay, offline or UnionPay flow, with
 * paylock blocking a second tap while a request is in flight. Results come back through a Handler
 * message, onActivityResult or an EventBus event and end in a dialog that opens the order detail
 * or the product list.
 */
package com.quadevo.UI.Mall;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Order.GetOrderDetailApi;
import com.quadevo.Api.Pay.PayOrderApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Coupon;
import com.quadevo.Models.Order;
import com.quadevo.Models.PaymentMode;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.ShoppingCartItem;
import com.quadevo.Models.Store;
import com.quadevo.Models.UserContact;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.KXDialog;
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

/**
 * 订单支付页面
 */

@Router(value = {"order/pay"})
public class OrderPayActivity extends BaseActivity {


    // These views are injected by ButterKnife.bind in onCreate and are null before it. The cart
    // layout uses the product list and the total price row, and the single-product layout uses the
    // product detail row; loadData sets which group is visible.
    @BindView(R.id.productListRecyclerView)
    RecyclerView mProductListRecyclerView;
    @BindView(R.id.paymentRecyclerView)
    RecyclerView mPaymentRecyclerView;
    @BindView(R.id.payButton)
    Button mPayButton;
    @BindView(R.id.productImageView)
    SimpleDraweeView mProductImageView;
    @BindView(R.id.productTitleTextView)
    TextView mProductTitleTextView;
    @BindView(R.id.productSKUTextView)
    TextView mProductSKUTextView;
    @BindView(R.id.priceTextView)
    TextView mPriceTextView;
    @BindView(R.id.totalPriceRelativeLayout)
    RelativeLayout mTotalPriceRelativeLayout;
    @BindView(R.id.totalPriceTextView)
    TextView mTotalPriceTextView;

    @BindView(R.id.rl_product_detail)
    RelativeLayout mProductRelativeLayout;

    // These are the keys loadData reads from the router bundle. The same string values are written
    // as literals when this screen opens order/detail, so changing them here does not change those
    // outgoing bundles.
    public static final String PARAM_ORDER = "PARAM_ORDER";
    public static final String PARAM_SOURCE = "PARAM_SOURCE";
    public static final String PARAM_ORDER_ID = "PARAM_ORDER_ID";

    /**
     * 支付来源：商品，购物车
     */
    public static class ORDER_PAY_SOURCE {
        /**
         * These values are compared with the source field. When the bundle carries no
         * PARAM_SOURCE, source keeps its default 0 and the screen behaves as the single-product
         * flow.
         */
        public final static int PRODUCT = 0;    // 商品
        public final static int CART = 1;       // 购物车
    }
    // The order being paid. getOrderDetail replaces it with a new parsed object, selectPayment
    // stores the chosen mode on it, and mOrderId is used only while mOrder is still null.
    private Order mOrder;
    private int mOrderId;


    // Built once, in renderInterface, and only for cart orders; hasInit prevents it from being
    // rebuilt on later renders.
    private OrderPayShoppingCartListAdapter mOrderPayShoppingCartListAdapter;


    /**
     * 银联插件未安装
     */
    public static final int UNION_PAY_PLUGIN_NOT_INSTALLED = -1;

    /**
     * 银联插件有效
     */
    public static final int UNION_PAY_PLUGIN_VALID = 0;

    /**
     * 银联插件版本低需要升级
     */
    public static final int UNION_PAY_PLUGIN_NEED_UPGRADE = 2;




    // Set to true in onClick just before a channel is started, and cleared in that channel's error
    // or response callbacks, or in the Alipay handler. While it is true, further pay taps fall
    // through without sending anything.
    private boolean paylock;
    // Guards the one-time setup of the cart list, because renderInterface runs again after every
    // detail fetch.
    private boolean hasInit = false;
    private int source = 0;     // 0为商品，1为购物车
    // Wraps the paymentModes list by reference. renderPaymentList therefore refills that same list
    // in place and only notifies the adapter, instead of creating a new list.
    private PaymentModeAdapter mPaymentModeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        // The layout must be set before ButterKnife.bind, or the bound fields cannot be found.
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);
        initView();
        // loadData runs after initView because rendering notifies the payment adapter that
        // initView creates.
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "订单支付";
    }

    private void initView() {
        // 支付方式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPaymentRecyclerView.setLayoutManager(linearLayoutManager);
        // paymentModes is declared further down, but field initializers run at construction, so
        // the list already exists here and is empty until renderPaymentList fills it.
        mPaymentModeAdapter = new PaymentModeAdapter(paymentModes);
        mPaymentRecyclerView.setAdapter(mPaymentModeAdapter);
        // The tapped position indexes straight into paymentModes, which holds the rows in the same
        // order the adapter shows them.
        mPaymentRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectPayment(position);
            }
        });
        // Sends the toolbar back button through the same leave confirmation as the system back
        // action.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    // Overridden so that back never closes the screen directly; it always asks first through
    // back().
    @Override
    public void onBackPressedSupport() {
        back();
    }

    private void back() {
        // The left button opens the order detail and finishes this screen. The right button's
        // listener is empty, so tapping it runs no code of its own here.
        showDialog(null, "确认要放弃付款？", "订单会保留一段时间，请尽快支付\n未付款你订单将于24小时删除", "确认离开", "继续支付",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // Maps source to the value order/detail expects. CART gives 1, and any
                        // other value, including PRODUCT, gives 0.
                        bundle.putInt("PARAM_SOURCE", source == ORDER_PAY_SOURCE.CART ? 1 : 0);
                        bundle.putInt("PARAM_STYLE", 0);
                        bundle.putSerializable("PARAM_ORDER", mOrder);
                        openActivity("order/detail", bundle);
                        OrderPayActivity.this.finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    // A cart order is always fetched again, by PARAM_ORDER_ID or else by the passed order's id. A
    // single-product order is fetched only when it arrives with no payment modes; otherwise it is
    // rendered as passed. The error view's retry calls this method again, so the bundle is read
    // afresh.
    private void loadData() {
        if(getRouterBundle() != null){
            if (getRouterBundle().containsKey(PARAM_SOURCE)) {
                source = getRouterBundle().getInt(PARAM_SOURCE);
            }
            if(source == ORDER_PAY_SOURCE.CART){
                if(getRouterBundle().containsKey(PARAM_ORDER_ID)){
                    mOrderId = getRouterBundle().getInt(PARAM_ORDER_ID);
                }
                else if(getRouterBundle().containsKey(PARAM_ORDER)){
                    mOrder = (Order) getRouterBundle().getSerializable(PARAM_ORDER);
                }
                getOrderDetail();
            }
            else{
                mOrder = (Order) getRouterBundle().getSerializable(PARAM_ORDER);
                if(mOrder.getPaymentModes().size() == 0){
                    getOrderDetail();
                }
                else{
                    renderInterface();
                }
            }
        }
        else
            renderInterface();
        // The layout switch happens at once, even while a detail request is still pending, so the
        // right group of views is shown behind the loading view.
        if (source == ORDER_PAY_SOURCE.CART) {
            mProductListRecyclerView.setVisibility(View.VISIBLE);
            mTotalPriceRelativeLayout.setVisibility(View.VISIBLE);
            mProductRelativeLayout.setVisibility(View.GONE);
        } else {
            mProductListRecyclerView.setVisibility(View.GONE);
            mTotalPriceRelativeLayout.setVisibility(View.GONE);
            mProductRelativeLayout.setVisibility(View.VISIBLE);
        }
    }

    // May run several times, once per successful fetch. The cart list is set up on the first call
    // that has an order, and later calls only refresh the texts and lists.
    private void renderInterface() {
        // 商品详情
        if(source == ORDER_PAY_SOURCE.CART && !hasInit && mOrder != null){
            hasInit = true;
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mProductListRecyclerView.setLayoutManager(linearLayoutManager);
            mOrderPayShoppingCartListAdapter = new OrderPayShoppingCartListAdapter(mOrder.getCartItems());
            mProductListRecyclerView.setAdapter(mOrderPayShoppingCartListAdapter);
        }
        renderProductInfo();
        renderPaymentList();
    }

    private void renderProductInfo() {
        if (source == ORDER_PAY_SOURCE.CART) {
            // A cart order shows the order's display price as its total, and notifyDataSetChanged
            // redraws the rows from the cart items list held by the adapter.
            mTotalPriceTextView.setText("总价：" + mOrder.getDisplayOrderPrice());
            mOrderPayShoppingCartListAdapter.notifyDataSetChanged();
        } else {
            if (mOrder.getProduct() != null) {
                mProductImageView.setImageURI(mOrder.getProduct().getPicUrl());
                mProductTitleTextView.setText(mOrder.getProduct().getTitle());
            }
            if (mOrder.getSKU() != null) {
                // A product of type 1 shows only the quantity, for example 数量×2. Other products
                // also append the SKU description, for example 数量×2 规格:红色.
                if(mOrder.getProduct().getType() == 1){
                    mProductSKUTextView.setText("数量×" + mOrder.getSKUNumber());
                }
                else
                    mProductSKUTextView.setText("数量×" + mOrder.getSKUNumber() +" 规格:"+ mOrder.getSKU().getDesc());
            }
            // The single-product price is built from getOrderPrice with a ￥ prefix, while the cart
            // total uses getDisplayOrderPrice.
            mPriceTextView.setText("￥" + mOrder.getOrderPrice());
        }
    }

    /**
     * 支付列表数据源
     */
    private List<PaymentMode> paymentModes = new ArrayList<>();

    // Clearing before the copy keeps rows from piling up on repeated renders; an order with 3
    // modes rendered twice still shows 3 rows. The elements are the order's own PaymentMode
    // objects, so selection flags set on them show up here.
    private void renderPaymentList() {
        paymentModes.clear();
        for(int i = 0; i < mOrder.getPaymentModes().size(); i++){
            paymentModes.add(mOrder.getPaymentModes().get(i));
        }
        mPaymentModeAdapter.notifyDataSetChanged();

    }


    // The loaded order's id takes priority over mOrderId. If neither an order nor PARAM_ORDER_ID
    // was supplied, mOrderId keeps its default 0.
    private void getOrderDetail() {
        int orderId = mOrderId;
        if (mOrder != null) {
            orderId = mOrder.getId();
        }
        showLoadingView();
        // 获取订单详情
        new GetOrderDetailApi(App.getDefaultUser().getToken(), orderId).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                hideLoadingView();
                showTip("获取订单详情失败");
                // Retry calls loadData again rather than this method, so source and the ids are
                // re-read from the bundle before the request is repeated.
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response,int id) {
                hideLoadingView();
                if (isSuccessful()) {
                    JSONObject data = getResponseData();
                    // The whole data object is parsed into a new Order, and its nested parts are
                    // then filled in from the same flat object below. Any state on the previous
                    // mOrder, including a chosen payment mode, is dropped.
                    mOrder = JSON.parseObject(data.toJSONString(), Order.class);
                    if(source == ORDER_PAY_SOURCE.CART){
                        // 购物车订单
                        mOrder.getCartItems().clear();
                        JSONArray cartItemsJSONArray = data.getJSONArray("prod_infos");
                        for(int i = 0; i < cartItemsJSONArray.size(); i++){
                            JSONObject cartItemJSONObject = cartItemsJSONArray.getJSONObject(i);
                            ShoppingCartItem cartItem = JSON.parseObject(cartItemJSONObject.toJSONString(),ShoppingCartItem.class);
                            if(cartItem != null)
                                mOrder.getCartItems().add(cartItem);
                        }
                    }
                    else{
                        // 单个商品订单
                        mOrder.setProduct(JSON.parseObject(data.toJSONString(), Product.class));
                        mOrder.setSKU(JSON.parseObject(data.toJSONString(), ProductSKU.class));
                        mOrder.setSKUNumber(data.getIntValue("prod_nums"));
                    }
                    // coupon holds the id of the coupon applied to the order, and -1 is never
                    // matched. For example, with coupon 12 and list entries whose couponGetId
                    // values are 5 and 12, the second entry is flagged selected and set as the
                    // order's coupon. If several entries share the id, the last one wins.
                    int couponGetId = data.getIntValue("coupon");
                    JSONArray couponJSONArray = data.getJSONArray("coupon_list");
                    if(couponJSONArray != null && couponJSONArray.size() != 0){
                        for(int i = 0; i < couponJSONArray.size(); i++){
                            JSONObject couponJSONObject = couponJSONArray.getJSONObject(i);
                            Coupon coupon = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);
                            mOrder.getCoupons().add(coupon);
                            if(couponGetId != -1 && couponGetId == coupon.getCouponGetId()){
                                coupon.setSelected(true);
                                mOrder.setCoupon(coupon);
                            }
                        }
                    }
                    else{
                        // A missing or empty coupon_list clears both the chosen coupon and the
                        // coupon list.
                        mOrder.setCoupon(null);
                        mOrder.getCoupons().clear();
                    }
                    // Type 0 takes the contact fields from the flat data object, and type 1 builds
                    // a store from store_id and store_title. Any other order type sets neither.
                    if(mOrder.getOrderType() == 0){
                        // 邮寄
                        UserContact contact = JSON.parseObject(data.toJSONString(), UserContact.class);
                        mOrder.setContact(contact);
                    }
                    else if(mOrder.getOrderType() == 1){
                        // 自提
                        Store store = new Store();
                        store.setId(data.getIntValue("store_id"));
                        store.setTitle(data.getString("store_title"));
                        mOrder.setStore(store);
                    }
                    // The payment modes are rebuilt from pay_type. renderInterface then copies
                    // them into paymentModes for the list.
                    mOrder.getPaymentModes().clear();
                    JSONArray paymentModeJSONArray = data.getJSONArray("pay_type");
                    for(int i = 0; i < paymentModeJSONArray.size(); i++){
                        JSONObject paymentModeJSONObject = paymentModeJSONArray.getJSONObject(i);
                        PaymentMode paymentMode = JSON.parseObject(paymentModeJSONObject.toJSONString(), PaymentMode.class);
                        mOrder.getPaymentModes().add(paymentMode);
                    }
                    renderInterface();
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }


    // Only the tapped row is flagged selected. For example, a tap on position 1 of 3 gives the
    // flags false, true, false and makes that mode the order's payment mode. A position outside
    // the list clears every flag but leaves the previous mode and the button state unchanged.
    private void selectPayment(int position) {
        for (int i = 0; i < paymentModes.size(); i++) {
            PaymentMode paymentMode = paymentModes.get(i);
            paymentMode.setSelected(position == i);
            if (position == i) {
                mOrder.setPaymentMode(paymentMode);
                mPayButton.setEnabled(true);
            }
        }
        renderPaymentList();
    }

    // A tap while paylock is set does nothing. A tap with no mode chosen shows a tip without
    // locking.
    @OnClick(R.id.payButton)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.payButton:
                if(paylock){
                    break;
                }
                if (mOrder.getPaymentMode() == null) {
                    showTip("请选择支付方式");
                }
                else {
                    paylock = true;
                    // Dispatches on the selected mode's type: 2 starts wxPay, 1 aliPay, 3
                    // offlinePay and 7 the UnionPay request below. Other types take no branch.
                    if(mOrder.getPaymentMode().getType() == 2){
                        wxPay();
                    }

                    else if(mOrder.getPaymentMode().getType() == 1){
                        aliPay();
                    }
                    else if(mOrder.getPaymentMode().getType() == 3){
                        offlinePay();
                    }
                    // 银联
                    else if(mOrder.getPaymentMode().getType() == 7){
                        showLoadingView();
                        // Unlike the other channels, this request passes the order id as a string.
                        new PayOrderApi(App.getDefaultUser().getToken(), String.valueOf(mOrder.getId()), mOrder.getOrderPrice(), 7).excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e,int id) {
                                hideLoadingView();
                                paylock = false;
                                showTip("获取支付信息失败");
                            }

                            @Override
                            public void onResponse(JSONObject response,int id) {
                                hideLoadingView();
                                paylock = false;
                                if (isSuccessful()) {
                                    Log.d(TAG, "onResponse: " + getResponseData());
                                    String tn = getResponseData().getString("tn");
                                    // The server's tn value is handed to the UnionPay plugin with
                                    // mode "00". The plugin's outcome returns later through
                                    // onActivityResult, and the returned code here is checked only
                                    // for a missing or outdated plugin.
                                    int ret = UPPayAssistEx.startPay(mContext, null, null, tn, "00");
                                    if (ret == UNION_PAY_PLUGIN_NEED_UPGRADE || ret == UNION_PAY_PLUGIN_NOT_INSTALLED) {
                                        // 需要重新安装控件
                                        Log.e(TAG, " plugin not found or need upgrade!!!");
                                        AlertDialog.Builder builder = new AlertDialog.Builder(OrderPayActivity.this);
                                        builder.setTitle("提示");
                                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                        // The button labelled 确定 is registered as the negative
                                        // button and starts the plugin install. The one labelled
                                        // 取消 is the positive button and only dismisses the dialog.
                                        builder.setNegativeButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        UPPayAssistEx.installUPPayPlugin(mContext);
                                                        dialog.dismiss();
                                                    }
                                                });
                                        builder.setPositiveButton("取消",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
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
                }
                break;
        }
    }

    // Handles every returned result regardless of request code, and returns early when there is no
    // data. pay_result is compared case-insensitively with success, cancel and fail, and any other
    // value is ignored.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String result = data.getExtras().getString("pay_result");
        if (result.equalsIgnoreCase("success")) {
            paySuccessHandler();
        }
        else if(result.equalsIgnoreCase("cancel")){
            // 支付取消
            showTip("支付已取消");
        }
        else if(result.equalsIgnoreCase("fail")){
            // 支付失败
            showTip("支付失败");
        }
    }


    /**
     * 微信支付
     */
    private void wxPay(){
        // The WeChat app must be installed before a prepay request is sent; if it is not, paylock
        // is released at once.
        final IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            showTip("微信未安装");
            paylock = false;
        }
        else {
            showLoadingView();
            new PayOrderApi(App.getDefaultUser().getToken(), mOrder.getId(), mOrder.getOrderPrice(), 2).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e,int id) {
                    hideLoadingView();
                    paylock = false;
                    showTip("支付失败");
                }

                @Override
                public void onResponse(JSONObject response,int id) {
                    hideLoadingView();
                    // paylock is released when the server answers, before the user has finished
                    // paying in WeChat.
                    paylock = false;
                    if (isSuccessful()) {
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // The request is assembled from the server's prepay fields and handed to
                        // WeChat by sendReq. The outcome is handled by onWeiXinPayCompleteEvent.
                        PayReq payReq = new PayReq();
                        payReq.appId = "YOUR_WECHAT_APP_ID";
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

    // Message code that ties the payment thread's message to the case in mHandler.
    private static final int SDK_PAY_FLAG = 1;

    // This field is initialized during construction on the main thread, so the no-argument Handler
    // is bound to the main Looper. Results posted from the background payment thread are therefore
    // processed on the UI thread, where dialogs and tips can be shown.
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj carries the map returned by payV2 on the payment thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        paySuccessHandler();
                        // After the success dialog is shown, an AliPaySuccessEvent is also posted
                        // so other listeners learn of the payment.
                        EventBus.getDefault().post(new Event.AliPaySuccessEvent());
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        showTip("已取消支付");
                    }
                    else if(TextUtils.equals(resultStatus, "5000")){
                        showTip("重复请求");
                    }
                    else {
                        showTip("支付失败");
                    }
                    // For Alipay, the lock is held from the tap until the SDK returns its result.
                    paylock = false;
                    break;
                }

                default:
                    break;
            }
        }
    };

    // The server returns a URL, and only its query part is passed to the SDK. For a URL whose
    // query is a=1&b=2, orderInfo is a=1&b=2.
    private void aliPay(){
        showLoadingView();
        new PayOrderApi(App.getDefaultUser().getToken(), mOrder.getId(), mOrder.getOrderPrice(), 1).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                hideLoadingView();
                paylock = false;
                showTip("支付失败");
            }

            @Override
            public void onResponse(JSONObject response,int id) {
                hideLoadingView();
                if (isSuccessful()) {
                    String url = getResponseData().getString("url");
                    try {
                        URL url1 = new URL(url);
                        final String orderInfo = url1.getQuery();
                        // payV2 blocks until the payment flow ends, so it runs on a new thread and
                        // sends its result back through mHandler.
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(OrderPayActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                } else {
                    paylock = false;
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    // No loading view is shown for this request. Success leads straight to the offline dialog.
    private void offlinePay(){
        new PayOrderApi(App.getDefaultUser().getToken(), mOrder.getId(), mOrder.getOrderPrice(), 3).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e,int id) {
                paylock = false;
                showTip("支付失败");
            }

            @Override
            public void onResponse(JSONObject response,int id) {
                if (isSuccessful()) {
                    offlinePaySuccessHandler();
                } else {
                    paylock = false;
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    // The success event and the dialog follow the server's acceptance of the offline payment.
    private void offlinePaySuccessHandler(){
        // The event is posted before the dialog opens, whichever button the user then picks.
        EventBus.getDefault().post(new Event.OfflinePaySuccessEvent());
        showDialog(null, null, "正在为您备货中，建议七天内前往门店付款并享受服务",
                "查看订单", "继续逛", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("PARAM_SOURCE", source == ORDER_PAY_SOURCE.CART ? 1 : 0);
                        bundle.putInt("PARAM_STYLE", 0);
                        bundle.putSerializable("PARAM_ORDER", mOrder);
                        openActivity("order/detail", bundle);
                        OrderPayActivity.this.finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the product list with query_type 3 and empty keywords, then closes
                        // this screen.
                        Bundle bundle = new Bundle();
                        bundle.putInt("query_type", 3);
                        bundle.putString("keywords", "");
                        bundle.putInt("PARAM_SOURCE", 0);
                        openActivity("product/list", bundle);
                        finish();
                    }
                });
    }

    // The dialog is shown first and its icon, texts and listeners are set afterwards on the same
    // instance. The left and right listeners are attached to the buttons in the order they are
    // passed.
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

    // A successful WeChat payment opens the success dialog. errCode -2 is reported as a cancel,
    // and any other code is logged with its message and reported as a failure.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinPayCompleteEvent(Event.WeiXinPayCompleteEvent event) {
        if(event.isSuccess){
            paySuccessHandler();
        }
        else{
            if(event.resp.errCode == -2){
                // 支付取消
                showTip("已取消支付");
            }
            else{
                Log.d(TAG, "微信支付失败：["+event.resp.errCode+"]"+event.resp.errStr);
                showTip("支付失败。请确认是否未安装微信或微信未登录?");
            }
        }
    }


    // Reached from the Alipay handler, the WeChat event and a success result in onActivityResult.
    // Type 1 orders swap the emoji icon for the store pickup message. Both buttons also pass the
    // order id as PARAM_COUPONORDER.
    private void paySuccessHandler(){
        String retainIconURI = "res://com.quadevo/" + R.mipmap.icon_emoji;
        String retainMessage = null;
        if(mOrder.getOrderType() == 1){
            retainIconURI = null;
            retainMessage = "正在为您备货中，建议七天内前往门店享受服务";
        }
        showDialog(retainIconURI, "支付成功！", retainMessage,
                "查看订单", "继续逛", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_SOURCE", source == ORDER_PAY_SOURCE.CART ? 1 : 0);
                bundle.putInt("PARAM_STYLE", 0);
                bundle.putSerializable("PARAM_ORDER", mOrder);
                bundle.putInt("PARAM_COUPONORDER",mOrder.getId());
                openActivity("order/detail", bundle);
                OrderPayActivity.this.finish();
            }
        },
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("query_type", 3);
                bundle.putString("keywords", "");
                bundle.putInt("PARAM_SOURCE", 0);
                bundle.putInt("PARAM_COUPONORDER",mOrder.getId());
                openActivity("product/list", bundle);
                OrderPayActivity.this.finish();
            }
        });
    }


    // The adapter keeps no selection state of its own. Each row's radio button reflects isSelected
    // on its PaymentMode, which selectPayment sets.
    public class PaymentModeAdapter extends BaseQuickAdapter<PaymentMode, BaseViewHolder> {
        public PaymentModeAdapter(List<PaymentMode> data) {
            super(R.layout.item_payment, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, PaymentMode item) {
            ((SimpleDraweeView) viewHolder.getView(R.id.iconImageView)).setImageURI("res://com.quadevo/" + item.getIconResourceId());
            viewHolder.setText(R.id.titleTextView, item.getDesc());
            ((RadioButton) viewHolder.getView(R.id.radioButton)).setChecked(item.isSelected());
        }
    }


    // Binds the cart items of the order passed to its constructor. renderProductInfo refreshes it
    // after the total price is updated.
    public class OrderPayShoppingCartListAdapter extends BaseQuickAdapter<ShoppingCartItem, BaseViewHolder> {

        public OrderPayShoppingCartListAdapter(List<ShoppingCartItem> data) {
            super(R.layout.item_order_detail_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShoppingCartItem item) {
            // Items of type 1 show a bundled placeholder image instead of the item's picture URL.
            if (item.getType() == 1) {
                // 经验值商品图片
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI("res://com.quadevo/" + R.mipmap.img_experience_product);
            } else {
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI(item.getProdPicUrl());
            }
            ((TextView) viewHolder.getView(R.id.productTitleTextView)).setText(item.getProdTitle());
            ((TextView) viewHolder.getView(R.id.productSKUTextView)).setText("数量×" + item.getSkuNumber() + " 规格:" + item.getSkuDesc());
            ((TextView) viewHolder.getView(R.id.priceTextView)).setText(item.getDisplayProductPrice() +" + "+item.getDisplayProductFreightPrice()+"(快递费)");
            // The freight row is hidden because the freight is already shown inside the price
            // text, for example 100 + 10(快递费).
            viewHolder.getView(R.id.freightPriceRelativeLayout).setVisibility(View.GONE);
        }
    }
}

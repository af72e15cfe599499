/*
 * Shows one order screen in two modes: a priced draft built by the server before submission, or an
 * existing order loaded by id, each for either a single product or a set of cart items. onCreate
 * reads the style and source from the router bundle, initView picks the single-product panel or
 * the cart list, and loadData starts a calculation or a detail request. Each successful
 * calculation or detail response rebuilds the screen state and calls renderInterface.
 * Single-product state lives on mOrder (coupon, address, store, delivery type), while the cart
 * flow keeps its own coupon, contact, coupons, mCartItems, totalPrice and cartIds fields. Coupon
 * taps, delivery-mode taps and address or store events change that state and re-render, and the
 * main button submits, pays, confirms receipt or opens evaluation depending on style and order
 * state.
 */
package com.quadevo.UI.Mall;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Coupon.IsOrderHasCouponApi;
import com.quadevo.Api.Order.CalculateCartOrderApi;
import com.quadevo.Api.Order.CalculateOrderApi;
import com.quadevo.Api.Order.ConfirmOrderReceivedApi;
import com.quadevo.Api.Order.GetOrderDetailApi;
import com.quadevo.Api.Order.SubmitCartOrderApi;
import com.quadevo.Api.Order.SubmitOrderApi;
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
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.Models.UserContact;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.DateTimeUtil;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the "order/detail" route; its extras arrive in the router bundle and are keyed
 * by the PARAM_ constants below.
 */
@Router("order/detail")
public class OrderDetailActivity extends BaseActivity {

    //intent传输name
    public static final String PARAM_STYLE = "PARAM_STYLE";
    /**
     * Serializable Product, read only in the calculate style when the source is PRODUCT.
     */
    public static final String PARAM_PRODUCT = "PARAM_PRODUCT";
    /**
     * Serializable ProductSKU, read together with the product; its id is sent on every
     * single-product calculation.
     */
    public static final String PARAM_SKU = "PARAM_SKU";
    /**
     * Quantity for the single-product calculation, read with getInt, so a missing key gives 0
     * rather than the field default of 1.
     */
    public static final String PARAM_SKU_NUMBER = "PARAM_SKU_NUMBER";
    /**
     * Serializable Order read in the detail style; openOrderPay also writes it when handing the
     * order to the pay screen.
     */
    public static final String PARAM_ORDER = "PARAM_ORDER";
    /**
     * Holds an ORDER_DETAIL_SOURCE value; onCreate reads it only when the key is present,
     * otherwise the source stays PRODUCT.
     */
    public static final String PARAM_SOURCE =  "PARAM_SOURCE";
    /**
     * Serializable list of cart ids, passed unchanged to both the cart calculation and the cart
     * submission.
     */
    public static final String PARAM_CARTIDS = "PARAM_CARTIDS";
    /**
     * Order id; when present, onCreate asks the server whether that order earned a coupon and may
     * open the coupon tip screen.
     */
    public final static String PARAM_COUPONORDER = "PARAM_COUPONORDER";
    //页面样式,查看订单详情，查看从购物车的订单详情
    public static final int STYLE_ORDER_DETAIL = 0;
    //页面样式,计算订单详情
    public static final int STYLE_ORDER_CALCULATE = 1;

    /**
     * Chooses which set of state the screen uses: PRODUCT works through mOrder, while CART works
     * through the separate cart fields and the product list adapter.
     */
    public static class ORDER_DETAIL_SOURCE {
        public static final int PRODUCT = 0;
        public static final int CART = 1;
    }
    //intent 传输值
    private int mStyle = STYLE_ORDER_DETAIL;
    /**
     * mProduct, mSKU and mSKUNumber are the inputs of a single-product calculation;
     * calculateOrderCallback copies them back onto every freshly parsed mOrder, because the
     * response replaces the whole object.
     */
    private Product mProduct;
    private ProductSKU mSKU;
    private int mSKUNumber = 1;
    /**
     * Replaced wholesale by each calculation or detail response. In the cart calculate style it is
     * never assigned and stays null, which is why the shared renderers guard on it.
     */
    private Order mOrder;

    /**
     * Backing list of mOrderCouponAdapter. The adapter keeps this exact instance, so
     * renderCouponInfo clears and refills it instead of assigning a new list.
     */
    private List<Coupon> orderCoupons = new ArrayList<>();//订单优惠列表数据

    /**
     * Backing list of the cart adapter in the cart calculate style; calculateCartOrder refills it
     * in place for the same reason.
     */
    private List<ShoppingCartItem> mCartItems = new ArrayList<>();

    /**
     * Cart-flow coupons from the last cart calculation. renderCouponInfo copies the same Coupon
     * objects into orderCoupons, so selection flags set on one list show in the other.
     */
    private List<Coupon> coupons = new ArrayList<Coupon>();
    private int source = ORDER_DETAIL_SOURCE.PRODUCT;
    /**
     * Stays null until loadData reads it in the cart calculate style.
     */
    private ArrayList cartIds = null;
    /**
     * Cart-flow delivery address, taken from the server's address_list or from an address
     * selection event; requests send its id, or -99 when it is null.
     */
    private UserContact contact;

    @BindView(R.id.productImageView)
    SimpleDraweeView mProductImageView;
    @BindView(R.id.productTitleTextView)
    TextView mProductTitleTextView;
    @BindView(R.id.productSKUTextView)
    TextView mProductSKUTextView;
    @BindView(R.id.statusDescTextView)
    TextView mOrderStatusDescTextView;
    /**
     * Laid out as a two-column staggered grid in initView; rows are selected through the item
     * touch listener, not through the checkboxes themselves.
     */
    @BindView(R.id.couponListRecyclerView)
    RecyclerView mCouponListRecyclerView;//优惠卷列表
    @BindView(R.id.expressModeCheckBox)
    CheckBox mExpressModeCheckBox; //快递模式
    @BindView(R.id.storeModeCheckBox)
    CheckBox mStoreModeCheckBox; //到店模式
    @BindView(R.id.productListRecyclerView)
    RecyclerView mProductListRecyclerView;//商品列表
    @BindView(R.id.rl_address)
    RelativeLayout mAddressRelativeLayout;//收货地址
    @BindView(R.id.addressTextView)
    TextView mAddressTextView;
    @BindView(R.id.userNameTextView)
    TextView mUserNameTextView;
    @BindView(R.id.userTelTextView)
    TextView mUserTelTextView;
    @BindView(R.id.rl_store)
    RelativeLayout mStoreRelativeLayout;//门店
    @BindView(R.id.storeNameTextView)
    TextView mStoreNameTextView;//门店
    @BindView(R.id.storeChooseStatusTextView)
    TextView mStoreChooseStatusTextView;
    @BindView(R.id.allPriceTextView)
    TextView mAllPriceTextView;//实付价格
    @BindView(R.id.orderCodeTextView)
    TextView mOrderCodeTextView;
    @BindView(R.id.orderNoTextView)
    TextView mOrderNoTextView;//订单号
    @BindView(R.id.orderCreateTimeTextView)
    TextView mOrderCreateTimeTextView;//下单时间
    @BindView(R.id.rl_product_detail)
    RelativeLayout mProductDetailRelativeLayout;
    @BindView(R.id.priceTextView)
    TextView mPriceTextView;
    /**
     * Its label and action depend on mStyle and the order state; onClick uses the same state
     * mapping that renderOrderInfo applies to the label.
     */
    @BindView(R.id.sureButton)
    Button mSureButton;
    @BindView(R.id.ll_order_no)
    LinearLayout mOrderNoLinearLayout;
    @BindView(R.id.ll_order_code)
    LinearLayout mOrderCodeLinearLayout;

    /**
     * Editable only in the calculate style; its trimmed text becomes the order remark on submit.
     */
    @BindView(R.id.remarkEditText)
    EditText mRemarkEditText;
    @BindView(R.id.ll_kf)
    LinearLayout mKeFuLinearLayout;

    /**
     * Row with the express and store-visit choices; it is hidden for cart orders and for products
     * of type 1.
     */
    @BindView(R.id.ll_service_mode)
    LinearLayout serviceModeLinearLayout;
    @BindView(R.id.divider_coupon_1)
    View dividerCoupon1;
    @BindView(R.id.divider_coupon_2)
    View dividerCoupon2;
    @BindView(R.id.rl_coupon)
    RelativeLayout mCouponRelativeLayout;

    /**
     * Created in loadData only for the cart source, and replaced in getOrderDetail.
     * renderProductInfo notifies it for cart orders, so loadData must build it before any render.
     */
    private OrderDetailShoppingCartListAdapter mOrderDetailShoppingCartListAdapter;
    private OrderCouponAdapter mOrderCouponAdapter;

    /**
     * Cached in onCreate so that loadData, which is also the retry action of the error views, can
     * re-read the same extras.
     */
    private Bundle mRouterBundle;

    /**
     * Server total_price of the last cart calculation; it is displayed and sent back unchanged
     * when the cart order is submitted.
     */
    private float totalPrice = 0f;
    /**
     * Selected cart coupon; null means none, which the cart requests encode as coupon id -1 once
     * the cart has items.
     */
    private Coupon coupon;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        // The source must be known before initView, which uses it to choose between the cart list
        // and the single-product panel.
        mRouterBundle = getRouterBundle();
        mStyle = mRouterBundle.getInt(PARAM_STYLE);
        if(mRouterBundle != null && mRouterBundle.containsKey(PARAM_SOURCE)){
            source = getRouterBundle().getInt(PARAM_SOURCE);
        }

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        // initView creates the coupon adapter that the asynchronous render steps triggered by
        // loadData rely on, so it has to run first.
        initView();
        loadData();
        // The coupon-tip check runs independently of the order load, and only when the caller
        // supplied an order id under PARAM_COUPONORDER.
        if(getRouterBundle()!=null&&getRouterBundle().containsKey(PARAM_COUPONORDER)){
            int orderId = getRouterBundle().getInt(PARAM_COUPONORDER);
            judgeIsShowCoupon(orderId);
        }

    }

    @Override
    protected String toolbarTitle() {
        return "订单详情";
    }

    /**
     * 判断是否展示优惠券提示
     *
     * @param orderId
     */
    private void judgeIsShowCoupon(int orderId) {
        if (App.getDefaultUser() != null && App.getDefaultUser().getToken() != null && !App.getDefaultUser().getToken().isEmpty()) {
            new IsOrderHasCouponApi(App.getDefaultUser().getToken(), orderId).excute(new JSONCallback() {

                // A failed check simply shows no tip.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        boolean hasCoupon = getResponseData().getBooleanValue("give_state");
                        if (hasCoupon) {
                            openActivity("coupon/tip");
                        }

                    }
                }
            });
        }


    }

    /**
     * The cart source shows the multi-item list and hides the single-product panel and the
     * customer-service row; the product source does the reverse. Coupon taps are honoured only in
     * the calculate style, and each tap toggles the tapped coupon.
     */
    private void initView() {
        if(source == ORDER_DETAIL_SOURCE.CART){
            mProductListRecyclerView.setVisibility(View.VISIBLE);
            mProductDetailRelativeLayout.setVisibility(View.GONE);
            mKeFuLinearLayout.setVisibility(View.GONE);
        }else{
            mProductListRecyclerView.setVisibility(View.GONE);
            mProductDetailRelativeLayout.setVisibility(View.VISIBLE);
            mKeFuLinearLayout.setVisibility(View.VISIBLE);
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);

        mCouponListRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mOrderCouponAdapter = new OrderCouponAdapter(orderCoupons);
        mCouponListRecyclerView.setAdapter(mOrderCouponAdapter);
        // BaseQuickAdapter click handling is attached as an item touch listener on the
        // RecyclerView rather than on the adapter.
        mCouponListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (mStyle != STYLE_ORDER_CALCULATE) {
                    return;
                }
                // The position indexes orderCoupons because that list is the adapter's data.
                Coupon orderCoupon = orderCoupons.get(position);

                if (orderCoupon.isSelected()) {
                    deselectOrderCoupon(orderCoupon);
                } else {
                    selectOrderCoupon(orderCoupon);
                }
            }
        });
    }

    /**
     * 选择折扣
     */
    private void selectOrderCoupon(Coupon cp) {
        if(source == ORDER_DETAIL_SOURCE.CART){
            //购物车商品订单计算
            for (int i = 0; i < coupons.size(); i++) {
                Coupon c = coupons.get(i);
                c.setSelected(c.getCouponGetId() == cp.getCouponGetId());
                if(c.getCouponGetId() == cp.getCouponGetId()){
                    coupon = c;
                }
            }
        }else{
            for (int i = 0; i < orderCoupons.size(); i++) {
                Coupon orderCoupon = orderCoupons.get(i);
                orderCoupon.setSelected(orderCoupon.getCouponGetId() == cp.getCouponGetId());

                if (orderCoupon.getCouponGetId() == cp.getCouponGetId()) {
                    mOrder.setCoupon(orderCoupon);
                }
            }
        }
        // Re-rendering first gives immediate feedback; calculate then sends the chosen coupon id,
        // and the server response rebuilds the selection.
        renderCouponInfo();
        calculate();
    }

    /**
     * 取消选择的折扣
     *
     * @param cp
     */
    private void deselectOrderCoupon(Coupon cp) {
        if(source == ORDER_DETAIL_SOURCE.CART){
            coupon = null;
        }else {
            mOrder.setCoupon(null);
        }
        cp.setSelected(false);
        renderCouponInfo();
        calculate();
    }

    //体现页面
    private void renderInterface() {
        renderOrderInfo();
        renderProductInfo();
        renderServiceInfo();
        renderCouponInfo();
        renderPriceInfo();
        renderRemarkInfo();
    }

    /**
     * The calculate style shows placeholders and a pay button; INVISIBLE keeps the status label's
     * space so the layout does not shift. The detail style shows the real number, date and state,
     * where a type-1 order in state 2 gets its own label instead of the generic state description.
     */
    private void renderOrderInfo() {
        //状态信息
        //按钮
        if (mStyle == STYLE_ORDER_CALCULATE) {
            //订单计算
            mOrderNoTextView.setText("订单号:--");
            // Before submission there is no order number or creation time, so that row is hidden
            // entirely.
            mOrderCreateTimeTextView.setText("下单时间:0000-00-00");
            mOrderNoLinearLayout.setVisibility(View.GONE);
            mOrderStatusDescTextView.setText("待付款");
            mOrderStatusDescTextView.setVisibility(View.INVISIBLE);
            mSureButton.setText("去付款");
            mSureButton.setVisibility(View.VISIBLE);
        } else {
            //查看订单详情
            mOrderNoTextView.setText("订单号:" + mOrder.getOrderId());
            // The creation date is formatted as yyyy-MM-dd, with no time part.
            mOrderCreateTimeTextView.setText("下单时间:" + DateTimeUtil.dateToStringByFormat(mOrder.getCreateDate(), "yyyy-MM-dd"));
            mOrderNoLinearLayout.setVisibility(View.VISIBLE);
            if(mOrder.getOrderType() == 1 && mOrder.getOrderState() == 2){
                //到店 且未消费
                mOrderStatusDescTextView.setText("待安装");
            }else{
                mOrderStatusDescTextView.setText(Order.OrderState.getOrderStateDesc(mOrder.getOrderState()));
            }

            mOrderStatusDescTextView.setVisibility(View.VISIBLE);
            //根据订单状态显示按钮
            if (mOrder.getOrderState() == 1) {
                // State 1 maps to pay, 6 to confirm receipt and 7 to evaluate; every other state
                // hides the button. onClick dispatches on the same three states.
                mSureButton.setText("去付款");
                mSureButton.setVisibility(View.VISIBLE);
            } else if (mOrder.getOrderState() == 6) {
                mSureButton.setText("确认收货");
                mSureButton.setVisibility(View.VISIBLE);
            } else if (mOrder.getOrderState() == 7) {
                mSureButton.setText("去评价");
                mSureButton.setVisibility(View.VISIBLE);
            } else {
                mSureButton.setVisibility(View.GONE);
            }

        }
        //服务码隐藏显示
        if(mOrder != null && mOrder.getOrderType() == 1 && mOrder.getOrderCode() != null && !mOrder.getOrderCode().isEmpty() && (
                        mOrder.getOrderState() == 2 ||
                        mOrder.getOrderState() == 6 ||
                        mOrder.getOrderState() == 7 ||
                        mOrder.getOrderState() == 9)){
            // Reached only for a non-null type-1 order with a non-empty service code in state 2,
            // 6, 7 or 9. For example, type 1 in state 6 with a code shows it, while state 1 hides
            // the row. The null check matters in the cart calculate style, where mOrder is never
            // set.
            mOrderCodeTextView.setText("服务码: "+mOrder.getDisplayOrderCode());
            mOrderCodeLinearLayout.setVisibility(View.VISIBLE);
        }else{
            mOrderCodeTextView.setText("服务码: ---");
            mOrderCodeLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Cart orders are already held by the list adapter and only need a refresh. Single products
     * take their picture and title from mOrder's product, and the quantity line drops the spec for
     * products of type 1. The type is checked on mProduct (calculate style) or on the order's
     * product (detail style). For example, quantity 2 with spec "Red" shows the quantity ×2
     * followed by spec Red.
     */
    private void renderProductInfo() {
        if(source == ORDER_DETAIL_SOURCE.CART){
            mOrderDetailShoppingCartListAdapter.notifyDataSetChanged();
        }else{

            if(mOrder.getProduct() != null) {
                mProductImageView.setImageURI(mOrder.getProduct().getPicUrl());
                mProductTitleTextView.setText(mOrder.getProduct().getTitle());
            }
            if (mOrder.getSKU() != null) {
                if (mProduct != null && mProduct.getType() == 1 ||
                        mOrder != null && mOrder.getProduct() != null && mOrder.getProduct().getType() == 1) {
                    mProductSKUTextView.setText("数量×" + mOrder.getSKUNumber());
                } else {
                    mProductSKUTextView.setText("数量×" + mOrder.getSKUNumber() + " 规格:" + mOrder.getSKU().getDesc());
                }
            }
        }
    }

    /**
     * Handles four cases. The two cart cases are tested first because the cart calculate style has
     * no mOrder to read a type from. Product orders of type 0 show the address panel and those of
     * type 1 show the store panel; any other type leaves the panels as they were. In the detail
     * style the unchosen mode checkbox is made INVISIBLE, so only the chosen mode shows while the
     * row keeps its layout.
     */
    private void renderServiceInfo() {
        if (mStyle == STYLE_ORDER_CALCULATE && source == ORDER_DETAIL_SOURCE.CART) {
            mExpressModeCheckBox.setChecked(true);
            mStoreModeCheckBox.setChecked(false);
            mAddressRelativeLayout.setVisibility(View.VISIBLE);
            mStoreRelativeLayout.setVisibility(View.GONE);
            if (contact != null) {
                // Cart calculation reads the address from the contact field filled by the server
                // or by an address selection event.
                mUserNameTextView.setText("收货人: " + contact.getName());
                mUserTelTextView.setText(contact.getTel());
                mAddressTextView.setText("收货地址: " + contact.getAddress());
                mUserNameTextView.setVisibility(View.VISIBLE);
                mUserTelTextView.setVisibility(View.VISIBLE);
            } else {
                mUserNameTextView.setText("");
                mUserTelTextView.setText("");
                mAddressTextView.setText("请选择收货地址");
                mUserNameTextView.setVisibility(View.GONE);
                mUserTelTextView.setVisibility(View.GONE);
            }
            serviceModeLinearLayout.setVisibility(View.GONE);

        } else if(mStyle == STYLE_ORDER_DETAIL && source == ORDER_DETAIL_SOURCE.CART){
            //查看购物车订单详情
            mExpressModeCheckBox.setChecked(true);
            // Cart detail reads the address saved on the fetched order; the delivery-mode row
            // stays hidden because cart orders always use the address panel.
            mStoreModeCheckBox.setChecked(false);
            mAddressRelativeLayout.setVisibility(View.VISIBLE);
            mStoreRelativeLayout.setVisibility(View.GONE);
            if (mOrder.getContact() != null) {
                mUserNameTextView.setText("收货人: " + mOrder.getContact().getName());
                mUserTelTextView.setText(mOrder.getContact().getTel());
                mAddressTextView.setText("收货地址: " + mOrder.getContact().getAddress());
                mUserNameTextView.setVisibility(View.VISIBLE);
                mUserTelTextView.setVisibility(View.VISIBLE);
            } else {
                mUserNameTextView.setText("");
                mUserTelTextView.setText("");
                mAddressTextView.setText("请选择收货地址");
                mUserNameTextView.setVisibility(View.GONE);
                mUserTelTextView.setVisibility(View.GONE);
            }

            serviceModeLinearLayout.setVisibility(View.GONE);
        }else if(mOrder.getOrderType() == 0){
            //快递模式
            mExpressModeCheckBox.setChecked(true);
            // Express delivery: the address comes from mOrder's contact, with a prompt when none
            // has been chosen yet.
            mStoreModeCheckBox.setChecked(false);
            mAddressRelativeLayout.setVisibility(View.VISIBLE);
            mStoreRelativeLayout.setVisibility(View.GONE);
            if (mOrder.getContact() != null) {
                mUserNameTextView.setText("收货人: " + mOrder.getContact().getName());
                mUserTelTextView.setText(mOrder.getContact().getTel());
                mAddressTextView.setText("收货地址: " + mOrder.getContact().getAddress());
                mUserNameTextView.setVisibility(View.VISIBLE);
                mUserTelTextView.setVisibility(View.VISIBLE);
            } else {
                mUserNameTextView.setText("");
                mUserTelTextView.setText("");
                mAddressTextView.setText("请选择收货地址");
                mUserNameTextView.setVisibility(View.GONE);
                mUserTelTextView.setVisibility(View.GONE);
            }
            if (mStyle == STYLE_ORDER_DETAIL) {
                mStoreModeCheckBox.setVisibility(View.INVISIBLE);
            } else {
                mStoreModeCheckBox.setVisibility(View.VISIBLE);
            }
            serviceModeLinearLayout.setVisibility(View.VISIBLE);

        } else if(mOrder.getOrderType() == 1){
            //到店模式
            mExpressModeCheckBox.setChecked(false);
            // Store visit: the store comes from mOrder, set either by a calculation response or by
            // a store selection event.
            mStoreModeCheckBox.setChecked(true);
            mAddressRelativeLayout.setVisibility(View.GONE);
            mStoreRelativeLayout.setVisibility(View.VISIBLE);
            if (mOrder.getStore() != null) {
                mStoreChooseStatusTextView.setText("已选择");
                mStoreNameTextView.setText(mOrder.getStore().getTitle());
                mStoreNameTextView.setVisibility(View.VISIBLE);
            } else {
                mStoreChooseStatusTextView.setText("请选择服务门店");
                mStoreNameTextView.setText("");
                mStoreNameTextView.setVisibility(View.GONE);
            }
            if (mStyle == STYLE_ORDER_DETAIL) {
                mExpressModeCheckBox.setVisibility(View.INVISIBLE);
            } else {
                mExpressModeCheckBox.setVisibility(View.VISIBLE);
            }
            serviceModeLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Products of type 1 in the product flow never show coupons. Otherwise the section is hidden
     * when the relevant list is empty, or orderCoupons is refilled from coupons (cart calculate)
     * or from mOrder's coupon list (all other cases). The refill happens in place, and the adapter
     * is then notified.
     */
    private void renderCouponInfo() {
        //优惠券隐藏显示
        if (source != ORDER_DETAIL_SOURCE.CART &&
                ((mProduct != null && mProduct.getType() == 1) || (mOrder != null && mOrder.getProduct() != null && mOrder.getProduct().getType() == 1))) {
            //流量卡不展示优惠券
            mCouponRelativeLayout.setVisibility(View.GONE);
        } else if (mStyle == STYLE_ORDER_CALCULATE && source == ORDER_DETAIL_SOURCE.CART) {

            // The copied objects are the same ones held in coupons, so selectOrderCoupon's flags
            // on coupons appear in the adapter.
            if (coupons.size() == 0) {
                mCouponRelativeLayout.setVisibility(View.GONE);
            } else {
                mCouponRelativeLayout.setVisibility(View.VISIBLE);
                orderCoupons.clear();
                for (int i = 0; i < coupons.size(); i++) {
                    orderCoupons.add(coupons.get(i));
                }
                mOrderCouponAdapter.notifyDataSetChanged();
            }


        } else if(mStyle == STYLE_ORDER_DETAIL && source == ORDER_DETAIL_SOURCE.CART){
            // Cart order detail uses the coupon list parsed into the fetched order.
            if (mOrder.getCoupons().size() == 0) {
                mCouponRelativeLayout.setVisibility(View.GONE);
            } else {
                mCouponRelativeLayout.setVisibility(View.VISIBLE);

                orderCoupons.clear();
                for (int i = 0; i < mOrder.getCoupons().size(); i++) {
                    orderCoupons.add(mOrder.getCoupons().get(i));
                }
                mOrderCouponAdapter.notifyDataSetChanged();
            }

        }else{
            // Single-product orders in either style use the coupon list on mOrder, rebuilt by each
            // calculation or detail response.
            if (mOrder.getCoupons().size() == 0) {
                mCouponRelativeLayout.setVisibility(View.GONE);
            } else {
                mCouponRelativeLayout.setVisibility(View.VISIBLE);

                orderCoupons.clear();
                for (int i = 0; i < mOrder.getCoupons().size(); i++) {
                    orderCoupons.add(mOrder.getCoupons().get(i));
                }
                mOrderCouponAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Builds an HTML fragment and renders it with Html.fromHtml, so the <br/> breaks and the
     * colored coupon description display correctly. Both cart cases show only the discount line;
     * single-product orders also show price, freight and labour lines scaled by the quantity. The
     * total comes from totalPrice, getOrderPrice or getDisplayOrderPrice depending on the case.
     */
    private void renderPriceInfo() {
        if (mStyle == STYLE_ORDER_CALCULATE && source == ORDER_DETAIL_SOURCE.CART) {
            //购物车商品订单计算页面
            StringBuffer priceDescBuffer = new StringBuffer("");
            // A coupon counts only when its price is above zero; otherwise the line reads that
            // there is no discount.
            if (coupon != null && coupon.getPrice() > 0) {

                String description = "";
                if (coupon.getDescription() != null && !coupon.getDescription().isEmpty()) {
                    description = "<br/><font color=\"#EF7E2F\">(" + coupon.getDescription() + ")</font>";
                }
                // The (int) cast drops the fraction, so a coupon price of 5.9 shows as a reduction
                // of 5.
                priceDescBuffer.append("优惠：减" + (int) coupon.getPrice() + "元 " + description);
            } else {
                priceDescBuffer.append("优惠：无");
            }
            mPriceTextView.setText(Html.fromHtml(priceDescBuffer.toString()));
            // totalPrice is the float from the last cart calculation, appended without extra
            // formatting.
            mAllPriceTextView.setText("实付：￥" + totalPrice);

        } else if(mStyle == STYLE_ORDER_DETAIL && source == ORDER_DETAIL_SOURCE.CART){
            //查看购物车订单详情
            StringBuffer priceDescBuffer = new StringBuffer("");

            // Cart detail uses the coupon selected on the fetched order and the order's own total
            // price.
            if (mOrder.getCoupon() != null && mOrder.getCoupon().getPrice() > 0) {
                String description = "";
                if (mOrder.getCoupon().getDescription() != null && !mOrder.getCoupon().getDescription().isEmpty()) {
                    description = "<br/><font color=\"#EF7E2F\">(" + mOrder.getCoupon().getDescription() + ")</font>";
                }
                priceDescBuffer.append("优惠：减" + (int) mOrder.getCoupon().getPrice() + "元 " + description);
            } else {
                priceDescBuffer.append("优惠：无");
            }
            mPriceTextView.setText(Html.fromHtml(priceDescBuffer.toString()));
            mAllPriceTextView.setText("实付：￥" + mOrder.getOrderPrice());
        }else {

            // Each amount is a per-unit value multiplied by getSKUNumber and is shown only when
            // positive. For example, a product price of 100 and a freight of 10 with quantity 2
            // show 200 and 20, the latter tagged as covering 2 items.
            StringBuffer priceDescBuffer = new StringBuffer("");
            if (mOrder.getOrderProductPrice() > 0) {
                priceDescBuffer.append("价格：" + mOrder.getOrderProductPrice() * mOrder.getSKUNumber() + "元");
            }

            if (mOrder.getOrderFreightPrice() > 0) {
                priceDescBuffer.append("<br/>快递费：" + mOrder.getOrderFreightPrice() * mOrder.getSKUNumber() + "元(" + mOrder.getSKUNumber() + "件)");
            }
            if (mOrder.getOrderHourPrice() > 0) {
                priceDescBuffer.append("<br/>工时费：" + mOrder.getOrderHourPrice() * mOrder.getSKUNumber() + "元(" + mOrder.getSKUNumber() + "件)");
            }
            if (mOrder.getCoupon() != null && mOrder.getCoupon().getPrice() > 0) {
                String description = "";
                if (mOrder.getCoupon().getDescription() != null && !mOrder.getCoupon().getDescription().isEmpty()) {
                    description = "<br/><font color=\"#EF7E2F\">(" + mOrder.getCoupon().getDescription() + ")</font>";
                }
                // The break is added only when an earlier line exists, so a coupon-only fragment
                // does not start with an empty line.
                priceDescBuffer.append((priceDescBuffer.length() > 0 ? "<br/>" : "") + "优惠：减" + (int) mOrder.getCoupon().getPrice() + "元 " + description);
            }
            mPriceTextView.setText(Html.fromHtml(priceDescBuffer.toString()));
            mAllPriceTextView.setText("实付：" + mOrder.getDisplayOrderPrice());
        }

    }

    /**
     * In the calculate style the user's typed text is left alone. In the detail style the field is
     * read-only and shows the saved remark, or the "none" placeholder when the remark is empty.
     */
    private void renderRemarkInfo() {
        if (mStyle == STYLE_ORDER_CALCULATE) {
            mRemarkEditText.setEnabled(true);
        } else if (mStyle == STYLE_ORDER_DETAIL) {
            mRemarkEditText.setEnabled(false);
            mRemarkEditText.setText(mOrder.getRemark() != null && !mOrder.getRemark().isEmpty() ? mOrder.getRemark() : "无");
        }
    }

    /**
     * Also the retry action of every calculation and detail error view, so it re-reads the router
     * bundle and rebuilds adapters from scratch. The calculate style ends in calculate(); the
     * detail style loads the passed order's details, unless its kind type is 1, in which case it
     * shows a toast and closes the screen.
     */
    private void loadData() {
        if (mStyle == STYLE_ORDER_CALCULATE) {
            if(source == ORDER_DETAIL_SOURCE.CART){
                //从购物车进入商品订单计算
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // The cart calculation list is bound to mCartItems, which calculateCartOrder later
                // fills in place.
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mProductListRecyclerView.setLayoutManager(linearLayoutManager);
                mOrderDetailShoppingCartListAdapter = new OrderDetailShoppingCartListAdapter(mCartItems);
                mProductListRecyclerView.setAdapter(mOrderDetailShoppingCartListAdapter);
                cartIds = (ArrayList) mRouterBundle.getSerializable(PARAM_CARTIDS);
                serviceModeLinearLayout.setVisibility(View.GONE);

            }else{
                //购物订单计算
                mProduct = (Product) mRouterBundle.getSerializable(PARAM_PRODUCT);
                // Quantity and SKU must be present before calculate, because calculateOrder
                // dereferences mProduct and mSKU directly.
                mSKU = (ProductSKU) mRouterBundle.getSerializable(PARAM_SKU);
                mSKUNumber = mRouterBundle.getInt(PARAM_SKU_NUMBER);

                // Products of type 1 get no delivery-mode choice.
                if(mProduct.getType() == 1){
                    serviceModeLinearLayout.setVisibility(View.GONE);
                }else{
                    serviceModeLinearLayout.setVisibility(View.VISIBLE);
                }
            }


            // Runs after the inputs are read; for the product source mOrder is still null here, so
            // the first calculation uses the bare overload.
            calculate();
        } else {
            // Only the id of this order is used for the request; the response replaces the object.
            mOrder = (Order) mRouterBundle.getSerializable(PARAM_ORDER);//获取订单数据
            if(source == ORDER_DETAIL_SOURCE.CART){
                //购物车商品订单
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // This adapter shows the passed order's own cart items until getOrderDetail
                // installs a new adapter on the fetched items.
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                mProductListRecyclerView.setLayoutManager(linearLayoutManager);
                mOrderDetailShoppingCartListAdapter = new OrderDetailShoppingCartListAdapter(mOrder.getCartItems());
                mProductListRecyclerView.setAdapter(mOrderDetailShoppingCartListAdapter);
                serviceModeLinearLayout.setVisibility(View.GONE);
                // Orders of kind type 1 have no detail view, so the screen closes without making a
                // request.
                if(mOrder.getOrderKindType() == 1){
                    Toast.makeText(OrderDetailActivity.this,"该订单无详情",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    getOrderDetail();
                }
            }else{
                // Opened with only an order id (push, message), the order carries no product yet.
                if(mOrder.getProduct() != null && mOrder.getProduct().getType() == 1){
                    // Without a product the row stays visible; the detail response supplies the
                    // product and type later.
                    serviceModeLinearLayout.setVisibility(View.GONE);
                }else{
                    serviceModeLinearLayout.setVisibility(View.VISIBLE);
                }
                if(mOrder.getOrderKindType() == 1){
                    Toast.makeText(OrderDetailActivity.this,"该订单无详情",Toast.LENGTH_SHORT).show();
                    finish();
                }else {
                    getOrderDetail();
                }
            }
        }
    }

    //计算订单
    private void calculate() {
        // Cart orders always go through the cart calculation. Product orders use the bare request
        // until a first response has set mOrder; after that, recalculations carry the delivery
        // type and its address or store, plus the coupon when one is selected.
        if(source == ORDER_DETAIL_SOURCE.CART){
            calculateCartOrder();
        } else {
            if (mOrder == null) {
                //直接计算
                calculateOrder();
            } else {
                if (mOrder.getCoupon() == null) {
                    // No coupon is selected, so only the delivery type and its target are sent.
                    calculateOrder(mOrder.getOrderType());
                } else {
                    // Sends the coupon's getCouponGetId so the server applies that coupon.
                    calculateOrder(mOrder.getOrderType(), mOrder.getCoupon().getCouponGetId());
                }
            }
        }
    }

    //计算购物车订单
    private void calculateCartOrder() {
        showLoadingView();
        // The coupon id is -99 while mCartItems is still empty (the first call), -1 when items
        // exist but no coupon is chosen, and otherwise the chosen coupon's id. For example, after
        // a response with items, deselecting sends -1.
        int couponId = -99;
        if (mCartItems != null && mCartItems.size() > 0) {
            if (coupon == null) {
                couponId = -1;
            } else {
                couponId = coupon.getCouponGetId();
            }
        }
        // The address id falls back to -99 when no contact has been chosen yet.
        new CalculateCartOrderApi(App.getDefaultUser().getToken(), cartIds,contact!=null?contact.getId():-99,couponId).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("订单计算失败");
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
                    // Cleared and refilled in place because the list adapter holds this list
                    // instance.
                    mCartItems.clear();
                    JSONArray cartItemsJSONArray = getResponseData().getJSONArray("prods");
                    for (int i = 0; i < cartItemsJSONArray.size(); i++) {
                        JSONObject cartItemJSONObject = cartItemsJSONArray.getJSONObject(i);
                        ShoppingCartItem item = JSON.parseObject(cartItemJSONObject.toJSONString(), ShoppingCartItem.class);
                        if (item != null) {
                            mCartItems.add(item);
                        }
                    }
                    JSONObject addressJSONObject = getResponseData().getJSONObject("address_list");
                    // contact is replaced only when the returned address object has entries, so an
                    // empty object keeps the current choice.
                    if(addressJSONObject.size() > 0){
                        contact = JSON.parseObject(addressJSONObject.toJSONString(), UserContact.class);
                    }

                    //计算优惠数据
                    coupons.clear();
                    // getIntValue yields 0 when the field is absent, and 0 never passes the > 0
                    // check below, so in that case no coupon is preselected.
                    int couponGetId = getResponseData().getIntValue("coupon");
                    String couponDescription = getResponseData().getString("coupon_description");
                    JSONArray couponJSONArray = getResponseData().getJSONArray("coupon_list");
                    if (couponJSONArray != null && couponJSONArray.size() != 0) {
                        for (int i = 0; i < couponJSONArray.size(); i++) {
                            JSONObject couponJSONObject = couponJSONArray.getJSONObject(i);
                            Coupon cp = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);
                            coupons.add(cp);
                            // The coupon the server applied is marked selected, and the optional
                            // coupon_description is attached for the price line.
                            if (couponGetId > 0 && couponGetId == cp.getCouponGetId()) {
                                if (couponDescription != null) {
                                    cp.setDescription(couponDescription);
                                }
                                cp.setSelected(true);
                                coupon = cp;
                            }
                        }
                    } else {
                        // An empty or absent coupon list clears the selection.
                        coupon = null;
                    }

                    // getFloatValue yields 0 when the field is absent.
                    totalPrice = getResponseData().getFloatValue("total_price");
                    renderInterface();
                }else{
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }


    //计算订单
    private void calculateOrder() {
        showLoadingView();
        new CalculateOrderApi(App.getDefaultUser().getToken(), mProduct.getId(), mSKU.getId(), mSKUNumber).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("订单计算失败");
                // Retry reruns loadData, which re-reads the bundle and starts the calculation
                // again.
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
                    calculateOrderCallback(getResponseData());
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    //计算订单
    private void calculateOrder(int orderType) {
        Object o = null;
        if (orderType == 1 && mOrder.getStore() != null) {
            o = mOrder.getStore();
        } else if (orderType == 0 && mOrder.getContact() != null) {
            o = mOrder.getContact();
        }
        showLoadingView();
        new CalculateOrderApi(App.getDefaultUser().getToken(), mProduct.getId(), mSKU.getId(), mSKUNumber, orderType, o).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("订单计算失败");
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
                    calculateOrderCallback(getResponseData());
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    //计算订单
    private void calculateOrder(int orderType, int couponId) {
        Object o = null;
        if (orderType == 1 && mOrder.getStore() != null) {
            o = mOrder.getStore();
        } else if (orderType == 0 && mOrder.getContact() != null) {
            o = mOrder.getContact();
        }
        showLoadingView();
        new CalculateOrderApi(App.getDefaultUser().getToken(), mProduct.getId(), mSKU.getId(), mSKUNumber, orderType, o, couponId).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("订单计算失败");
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
                    calculateOrderCallback(getResponseData());
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    /**
     * Parses a fresh Order from the response and reattaches the product, SKU and quantity, which
     * the response does not carry as objects. It then rebuilds coupons, the address or store, and
     * the payment modes. The delivery type shown afterwards is whichever type the response
     * carries.
     */
    private void calculateOrderCallback(JSONObject data) {
        mOrder = JSON.parseObject(data.toJSONString(), Order.class);
        mOrder.setProduct(mProduct);
        mOrder.setSKU(mSKU);
        mOrder.setSKUNumber(mSKUNumber);

        // A coupon is marked selected only when the server returned a positive id that matches it;
        // the optional description is attached to that coupon.
        int couponGetId = data.getIntValue("coupon");
        String couponDescription = data.getString("coupon_description");
        JSONArray couponJSONArray = data.getJSONArray("coupon_list");
        if (couponJSONArray != null && couponJSONArray.size() != 0) {
            for (int i = 0; i < couponJSONArray.size(); i++) {
                JSONObject couponJSONObject = couponJSONArray.getJSONObject(i);
                Coupon coupon = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);
                mOrder.getCoupons().add(coupon);
                if (couponGetId > 0 && couponGetId == coupon.getCouponGetId()) {
                    if (couponDescription != null) {
                        coupon.setDescription(couponDescription);
                    }
                    coupon.setSelected(true);
                    mOrder.setCoupon(coupon);
                }
            }
        } else {
            // With no coupon list, both the selection and the list are cleared, so
            // renderCouponInfo hides the section.
            mOrder.setCoupon(null);
            mOrder.getCoupons().clear();
        }
        if (mOrder.getOrderType() == 0) {
            // The address is set only when the object is present and non-empty; otherwise the
            // freshly parsed order has whatever contact the parse produced.
            JSONObject addressJSONObject = data.getJSONObject("address_list");
            if (addressJSONObject != null && !addressJSONObject.isEmpty()) {
                UserContact contact = JSON.parseObject(addressJSONObject.toJSONString(), UserContact.class);
                mOrder.setContact(contact);
            }

        } else if (mOrder.getOrderType() == 1) {
            // If building the store from store_id and store_title throws, the store is cleared,
            // and submitOrder will then ask the user to choose one.
            try {
                Store store = new Store();
                store.setId(data.getIntValue("store_id"));
                store.setTitle(data.getString("store_title"));
                mOrder.setStore(store);
            }catch (Exception e){
                e.printStackTrace();
                mOrder.setStore(null);
            }

        }

        // Cleared before refilling so the list holds only the modes from this response.
        mOrder.getPaymentModes().clear();
        JSONArray paymentModeJSONArray = data.getJSONArray("pay_type");
        for (int i = 0; i < paymentModeJSONArray.size(); i++) {
            JSONObject paymentModeJSONObject = paymentModeJSONArray.getJSONObject(i);
            PaymentMode paymentMode = JSON.parseObject(paymentModeJSONObject.toJSONString(), PaymentMode.class);
            mOrder.getPaymentModes().add(paymentMode);
        }
        renderInterface();
    }

    //获取订单详情
    private void getOrderDetail() {
        showLoadingView();
        new GetOrderDetailApi(App.getDefaultUser().getToken(), mOrder.getId()).excute(new JSONCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("获取订单详情失败");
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
                    JSONObject data = getResponseData();
                    mOrder = JSON.parseObject(data.toJSONString(), Order.class);
                    if(mOrder.isCartOrder()){
                        //购物车订单
                        mOrder.getCartItems().clear();
                        JSONArray cartItemsJSONArray = data.getJSONArray("prod_infos");
                        for (int j = 0; j < cartItemsJSONArray.size(); j++) {
                            JSONObject cartItemJSONObject = cartItemsJSONArray.getJSONObject(j);
                            ShoppingCartItem cartItem = JSON.parseObject(cartItemJSONObject.toJSONString(), ShoppingCartItem.class);
                            if (cartItem != null) {
                                mOrder.getCartItems().add(cartItem);
                            }
                        }
                        // A new adapter is needed because the new mOrder owns a different cart
                        // item list than the one the old adapter holds.
                        mOrderDetailShoppingCartListAdapter = new OrderDetailShoppingCartListAdapter(mOrder.getCartItems());
                        mProductListRecyclerView.setAdapter(mOrderDetailShoppingCartListAdapter);
                    }else{
                        // Product and SKU are parsed from the same top-level object, so their
                        // fields are read from a flat response.
                        mOrder.setProduct(JSON.parseObject(data.toJSONString(), Product.class));
                        mOrder.setSKU(JSON.parseObject(data.toJSONString(), ProductSKU.class));
                        mOrder.setSKUNumber(data.getIntValue("prod_nums"));
                    }
                    //优惠券
                    int couponGetId = data.getIntValue("coupon");
                    JSONArray couponJSONArray = data.getJSONArray("coupon_list");
                    if (couponJSONArray != null && couponJSONArray.size() != 0) {
                        for (int i = 0; i < couponJSONArray.size(); i++) {
                            JSONObject couponJSONObject = couponJSONArray.getJSONObject(i);
                            Coupon coupon = JSON.parseObject(couponJSONObject.toJSONString(), Coupon.class);
                            mOrder.getCoupons().add(coupon);
                            // -1 marks no applied coupon; any other id selects the matching
                            // coupon.
                            if (couponGetId != -1 && couponGetId == coupon.getCouponGetId()) {
                                coupon.setSelected(true);
                                mOrder.setCoupon(coupon);
                            }
                        }
                    } else {
                        mOrder.setCoupon(null);
                        mOrder.getCoupons().clear();
                    }
                    //收货地址或门店
                    if (mOrder.getOrderType() == 0) {
                        // The address fields are likewise read from the flat top-level response.
                        UserContact contact = JSON.parseObject(data.toJSONString(), UserContact.class);
                        mOrder.setContact(contact);
                    } else if (mOrder.getOrderType() == 1) {
                        Store store = new Store();
                        store.setId(data.getIntValue("store_id"));
                        store.setTitle(data.getString("store_title"));
                        mOrder.setStore(store);
                    }

                    mOrder.getPaymentModes().clear();
                    JSONArray paymentModeJSONArray = data.getJSONArray("pay_type");
                    for (int i = 0; i < paymentModeJSONArray.size(); i++) {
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

    //提交订单
    private void submitOrder() {
        if(source == ORDER_DETAIL_SOURCE.CART){
            if (contact == null) {
                showTip("请选择地址");
                return ;
            }
            //提交订单
            int couponId = -99;
            if (mCartItems != null && mCartItems.size() > 0) {
                if (coupon == null) {
                    couponId = -1;
                } else {
                    couponId = coupon.getCouponGetId();
                }
            }

            showLoadingView();
            new SubmitCartOrderApi(App.getDefaultUser().getToken(), cartIds,contact!=null?contact.getId():-99,couponId,totalPrice,mRemarkEditText.getText().toString().trim()
                    ).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("订单提交失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if (isSuccessful()) {
                        int orderId = getResponseData().getIntValue("order_id");
                        Bundle bundle = new Bundle();
                        // The cart pay screen receives only the source and the new order id, under
                        // the literal key PARAM_ORDER_ID.
                        bundle.putInt(PARAM_SOURCE,ORDER_DETAIL_SOURCE.CART);
                        bundle.putSerializable("PARAM_ORDER_ID",orderId);
                        openActivity("order/pay",bundle);
                        // Closing here means back navigation from the pay screen skips this draft.
                        OrderDetailActivity.this.finish();
                    }else{
                        showErrorTip(getResponseCode(), getResponseMessage());
                    }
                }
            });
        }else{
            //提交订单
            //检查数据
            if (mOrder.getOrderType() == 0 && mOrder.getContact() == null) {
                showTip("请选择地址");
            } else if (mOrder.getOrderType() == 1 && mOrder.getStore() == null) {
                showTip("请选择门店");
            } else {
                // The remark is stored on mOrder because SubmitOrderApi takes the whole order
                // object.
                mOrder.setRemark(mRemarkEditText.getText().toString().trim());
                showLoadingView();
                new SubmitOrderApi(App.getDefaultUser().getToken(), mOrder).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        showTip("订单提交失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        hideLoadingView();
                        if (isSuccessful()) {
                            int orderId = getResponseData().getIntValue("order_id");
                            // The id is stored so the pay screen receives it inside the serialized
                            // order.
                            mOrder.setId(orderId);
                            openOrderPay();
                        }else{
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Used both after a single-product submission and for state-1 orders in the detail style. It
     * passes the source and the whole order, then finishes, so back navigation from payment skips
     * this screen.
     */
    private void openOrderPay() {
        Log.d(TAG, "openOrderPay: "+mOrder.getId());
        Bundle bundle = new Bundle();
        // 1 and 0 equal the CART and PRODUCT constants.
        bundle.putInt(PARAM_SOURCE,source == ORDER_DETAIL_SOURCE.CART?1:0);
        bundle.putSerializable(PARAM_ORDER, mOrder);
        openActivity("order/pay", bundle);
        finish();
    }

    //确认收货
    private void confirmOrderReceived() {
        // On success it broadcasts OrderConfirmReceivedSuccessEvent for other screens, then
        // reloads the detail so the state label and button reflect the server's new state.
        showLoadingView();
        new ConfirmOrderReceivedApi(App.getDefaultUser().getToken(), mOrder.getId()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("确认收货失败");

            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                if (isSuccessful()) {
                    showTip("已确认收货");
                    //发送成功事件
                    EventBus.getDefault().post(new Event.OrderConfirmReceivedSuccessEvent());
                    getOrderDetail();
                }else{
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }


    /**
     * Passes the order under the literal "PARAM_ORDER" key and stays open. A later
     * OrderEvaluateSucessEvent with this order's id triggers a reload.
     */
    private void openOrderEvaluate() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PARAM_ORDER", mOrder);
        openActivity("order/evaluate", bundle);
    }

    @OnClick({R.id.sureButton, R.id.expressModeRelativeLayout, R.id.storeModeRelativeLayout, R.id.rl_address, R.id.rl_store,R.id.ll_kf})
    public void onClick(View view) {
        switch (view.getId()) {
            // The calculate style submits; the detail style acts on states 1, 6 and 7, the same
            // states for which renderOrderInfo shows the button.
            case R.id.sureButton:
                //按钮按钮点击
                if (mStyle == STYLE_ORDER_CALCULATE) {
                    //提交订单
                    submitOrder();
                } else {
                    switch (mOrder.getOrderState()) {
                        case 1:
                            openOrderPay();
                            break;
                        case 6:
                            confirmOrderReceived();
                            break;
                        case 7:
                            openOrderEvaluate();

                        default:
                            break;
                    }
                }
                break;
            // Mode taps work only in the calculate style. The type is written to mOrder,
            // renderServiceInfo swaps the panel at once, and calculate then reprices with the new
            // type.
            case R.id.expressModeRelativeLayout:
                //快递模式点击
                if (mStyle == STYLE_ORDER_CALCULATE) {
                    mOrder.setOrderType(0);
                    renderServiceInfo();
                    calculate();
                }
                break;
            // Same flow as the express tap, switching to type 1 so the store panel is shown and
            // the store is sent.
            case R.id.storeModeRelativeLayout:
                //到店模式点击
                if (mStyle == STYLE_ORDER_CALCULATE) {
                    mOrder.setOrderType(1);
                    renderServiceInfo();
                    calculate();
                }
                break;
            // Opens the address list, passing the current address when there is one; the choice
            // comes back through onSelectedAddressEvent.
            case R.id.rl_address:
                //地址选择按钮点击
                if (mStyle == STYLE_ORDER_CALCULATE) {
                    if(source == ORDER_DETAIL_SOURCE.CART){
                        if (contact != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PARAM_ADDRESS", contact);
                            openActivity("address/list", bundle);
                        } else {
                            openActivity("address/list");
                        }
                    }else {
                        if (mOrder.getContact() != null) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PARAM_ADDRESS", mOrder.getContact());
                            openActivity("address/list", bundle);
                        } else {
                            openActivity("address/list");
                        }
                    }
                }
                break;
            // In the calculate style it opens the store list with the current store id (0 when
            // none) and the product id, and the choice returns through onSelectedStoreEvent. In
            // the detail style it opens the chosen store's detail, passing the id as a long.
            case R.id.rl_store:
                if (mStyle == STYLE_ORDER_CALCULATE) {
                    //门店选择按钮点击
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_SOURCE", "ORDER");
                    bundle.putInt("ARG_STORE_ID",mOrder.getStore()!=null?mOrder.getStore().getId():0);
                    bundle.putInt("ARG_PROD_ID",mOrder.getProduct().getId());
                    openActivity("store/list", bundle);
                }else{
                    if(mOrder.getStore() != null){
                        //查看门店详情
                        Bundle bundle = new Bundle();
                        bundle.putLong("store_id", mOrder.getStore().getId());
                        openActivity("store/detail", bundle);
                    }
                }
                break;
            case R.id.ll_kf:
                // Posts a chat-opening event with the product's picture, title and subtitle; the
                // detail style adds the order number text. The row is hidden for cart orders in
                // initView.
                if (mStyle == STYLE_ORDER_CALCULATE) {
                    EventBus.getDefault().post(new Event.OpenSobotChatEvent(mOrder.getProduct().getPicUrl(),mOrder.getProduct().getTitle(),mOrder.getProduct().getSubTitle(),""));
                 }else{
                    EventBus.getDefault().post(new Event.OpenSobotChatEvent(mOrder.getProduct().getPicUrl(),mOrder.getProduct().getTitle(),mOrder.getProduct().getSubTitle(),"订单号："+mOrder.getOrderId()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stores the address in the current flow's field and redraws only the service panel. The new
     * address reaches the server on the next calculation or on submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedAddressEvent(Event.SelectedAddressEvent event) {
        if(source == ORDER_DETAIL_SOURCE.CART){
            contact = event.address;
        }else{
            mOrder.setContact(event.address);
        }
        renderServiceInfo();
    }

    /**
     * Converts the selected StoreDetailInfo into a Store, casting its id to int, and redraws the
     * service panel without recalculating.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedStoreEvent(Event.SelectedStoreEvent event) {
        StoreDetailInfo storeDetailInfo = event.storeDetailInfo;
        Store store = new Store();
        store.setId((int) storeDetailInfo.getStoreID());
        store.setTitle(storeDetailInfo.getTitle());
        mOrder.setStore(store);
        renderServiceInfo();
    }

    /**
     * Closes this screen if it is still open when a WeChat payment reports success; a failed
     * payment leaves it open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinPayCompleteEvent(Event.WeiXinPayCompleteEvent event){
        if(event.isSuccess){
            finish();
        }
    }

    /**
     * Alipay and offline payment successes close the screen unconditionally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliPaySuccessEvent(Event.AliPaySuccessEvent event){
        finish();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOfflinePaySuccessEvent(Event.OfflinePaySuccessEvent event){
        finish();
    }
    /**
     * Reloads only when the evaluated order is the one on display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvaluateSucessEvent(Event.OrderEvaluateSucessEvent event){
        if(event.orderId == mOrder.getId()){
            getOrderDetail();
        }
    }


    /**
     * Each row is a checkbox labelled with the coupon's desc and checked from isSelected. The
     * checkbox only mirrors the model, which changes through the touch listener set up in initView
     * and then a notify.
     */
    public class OrderCouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
        public OrderCouponAdapter(List<Coupon> data) {
            super(R.layout.item_order_coupon_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Coupon item) {
            ((CheckBox) viewHolder.getView(R.id.couponCheckBox)).setText(item.getDesc());
            ((CheckBox) viewHolder.getView(R.id.couponCheckBox)).setChecked(item.isSelected());
        }
    }

    /**
     * Cart items of type 1 show a fixed local resource image instead of the item picture. Each row
     * shows title, quantity with spec, price and freight from the item's display getters.
     */
    public class OrderDetailShoppingCartListAdapter extends BaseQuickAdapter<ShoppingCartItem, BaseViewHolder> {
        public OrderDetailShoppingCartListAdapter(List<ShoppingCartItem> data) {
            super(R.layout.item_order_detail_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ShoppingCartItem item) {

            if (item.getType() == 1) {
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI("res://com.quadevo/2130837778");
            } else {
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI(item.getProdPicUrl());
            }
            ((TextView) viewHolder.getView(R.id.productTitleTextView)).setText(item.getProdTitle());
            ((TextView) viewHolder.getView(R.id.productSKUTextView)).setText("数量×" + item.getSkuNumber() + " 规格:" + item.getSkuDesc());
            ((TextView) viewHolder.getView(R.id.priceTextView)).setText(item.getDisplayProductPrice());
            ((TextView) viewHolder.getView(R.id.freightPriceTextView)).setText("快递费：" + item.getDisplayProductFreightPrice());
        }
    }
}

/*
 * Shows a store's orders filtered by one state code, fetched from the order-list API in pages of
 * PER_QUERY_COUNT and drawn by the inner adapter. The fragment owns mStoreOrders and hands that
 * same list to the adapter, so loadData changes it and then notifies the adapter: a refresh clears
 * it and an appended page extends it. Swipe-to-refresh, the adapter's load-more callback, the
 * error view's retry and two EventBus events all lead into loadData. Row buttons carry their Order
 * as the view tag, and the fragment's listeners read it back to call the state-change API or open
 * another screen.
 */
package com.quadevo.UI.Myself;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Api.Order.GetStoreOrderListApi;
import com.quadevo.Api.Order.ModifyOrderStateApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.UserContact;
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

public class StoreOrderListChildFragment extends BaseFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{

    /**
     * Bundle key that newInstance writes the state code under and onCreate reads it back from.
     */
    private static final String ARG_STORE_ORDER_STATE = "ARG_STORE_ORDER_STATE";
    /**
     * Page size sent with each request, which also serves as the threshold for turning load-more
     * off.
     */
    private static final int PER_QUERY_COUNT = 20;
    @BindView(R.id.storeOrderListRecyclerView) RecyclerView mStoreOrderListRecyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * State code sent to the API as the list filter; it stays 0 when the fragment has no
     * arguments.
     */
    private int mStoreOrderState;
    private StoreOrderListAdapter mStoreOrderListAdapter;
    /**
     * The adapter gets this list by reference, so changes made here show only after
     * notifyDataSetChanged.
     */
    private List<Order> mStoreOrders = new ArrayList<>();
    /**
     * Set when the view is bound in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * 新建实例
     */
    public static StoreOrderListChildFragment newInstance(int state) {
        // The state goes into the arguments bundle rather than a field so that the framework can
        // restore it when it recreates the fragment.
        Bundle args = new Bundle();
        args.putInt(ARG_STORE_ORDER_STATE, state);
        StoreOrderListChildFragment fragment = new StoreOrderListChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt yields 0 when the key is absent.
            mStoreOrderState = bundle.getInt(ARG_STORE_ORDER_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_order_list_child, container, false);
        // Views must be bound before initView touches the refresh layout and the RecyclerView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        // The first load starts at index 0 and replaces whatever the list holds.
        loadData(false);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in initView, so the event handlers stop refreshing once the
        // views are gone.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        // Registered on each view creation so the two @Subscribe methods can trigger a reload.
        EventBus.getDefault().register(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStoreOrderListRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter receives the same list instance that loadData fills.
        mStoreOrderListAdapter = new StoreOrderListAdapter(mStoreOrders);
        mStoreOrderListRecyclerView.setAdapter(mStoreOrderListAdapter);
        // The adapter's load-more requests reach onLoadMoreRequested, which appends the next page.
        mStoreOrderListAdapter.setOnLoadMoreListener(this);
        mStoreOrderListAdapter.setSureButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Order that convert attached to this row's control button.
                final Order order = (Order) v.getTag();

                // Product type 1 goes straight to the state-change API. Every other order,
                // including one with no product, opens the admin confirm screen with the whole
                // Order passed as a Serializable.
                if (order.getProduct()!= null && order.getProduct().getType()== 1) {
                    new ModifyOrderStateApi(App.getDefaultUser().getToken(), order.getId()).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showTip("发货失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (isSuccessful()) {
                                showTip("发货成功");
                                // Reloads from index 0 so the row picks up its new state and
                                // button.
                                loadData(false);
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ARG_ORDER", order);
                    getBaseActivity().openActivity("order/confirm/admin", bundle);
                }
            }
        });

        mStoreOrderListAdapter.setQRPayButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay screen receives only the order id and price, not the Order itself.
                Order order = (Order) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putInt("ARGS_ORDER_ID", order.getId());
                bundle.putDouble("ARGS_ORDER_PRICE", order.getOrderPrice());
                getBaseActivity().openActivity("pay/choose_type", bundle);

            }
        });

    }

    private void loadData(final boolean isLoadMore) {
        // Load-more uses the current list size as the offset, so after two full pages of 20 the
        // next request starts at 40.
        int startIndex = isLoadMore ? mStoreOrders.size() : 0;
        new GetStoreOrderListApi(App.getDefaultUser().getToken(),
                mStoreOrderState, startIndex, PER_QUERY_COUNT)
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A null bound view means onDestroyView has already run, so a late
                        // callback is ignored.
                        if (mSwipeRefreshLayout == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        // Both indicators are stopped on error too, so neither spinner keeps
                        // running.
                        mStoreOrderListAdapter.loadMoreComplete();
                        // The retry on the error view reloads from the first page.
                        showErrorView(new BaseActivity.OnRefreshButtonClickListener() {
                            @Override
                            public void onRefreshButtonClick() {
                                loadData(false);
                            }
                        });
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (mSwipeRefreshLayout == null) {
                            return;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mStoreOrderListAdapter.loadMoreComplete();
                        // On an unsuccessful response the indicators stop, but the list and the
                        // load-more setting stay as they were.
                        if (isSuccessful()) {
                            if (!isLoadMore) {
                                // The list is cleared only after a successful response, so a
                                // failed refresh keeps the old rows.
                                mStoreOrders.clear();
                            }

                            JSONArray orderJSONArray = getResponseData().getJSONArray("orders");
                            for (int i = 0; i < orderJSONArray.size(); ++i) {
                                JSONObject orderJSONObject = orderJSONArray.getJSONObject(i);
                                // The same order JSON is parsed twice, once as an Order and once
                                // as a Product, so fields whose names match in both classes fill
                                // both objects.
                                Order order = JSON.parseObject(orderJSONObject.toJSONString(), Order.class);
                                order.setSKUNumber(orderJSONObject.getIntValue("prod_nums"));

                                Product product = JSON.parseObject(orderJSONObject.toJSONString(), Product.class);
                                order.setProduct(product);

                                // The SKU and the contact are built by hand from flat keys of the
                                // order object.
                                ProductSKU SKU = new ProductSKU();
                                SKU.setId(orderJSONObject.getIntValue("sku_id"));
                                SKU.setDesc(orderJSONObject.getString("prod_desc"));
                                order.setSKU(SKU);

                                UserContact userContact = new UserContact();
                                // The contact name is set only for order kind 1. The adapter shows
                                // getUserName for other kinds instead.
                                if (order.getOrderKindType() == 1) {
                                    userContact.setName(orderJSONObject.getString("user_name"));
                                }
                                userContact.setTel(orderJSONObject.getString("phone"));
                                order.setContact(userContact);

                                mStoreOrders.add(order);
                            }

                            // A whole-list notify is used because a refresh may have replaced
                            // every row.
                            mStoreOrderListAdapter.notifyDataSetChanged();

                            // a short page means there is nothing more to load
                            if (orderJSONArray.size() < PER_QUERY_COUNT) {
                                mStoreOrderListAdapter.setEnableLoadMore(false);
                            } else {
                                // A full page turns load-more back on, which matters when a
                                // refresh follows an earlier short page. For example, 20 of 20
                                // keeps it on, while 7 of 20 turns it off.
                                mStoreOrderListAdapter.setEnableLoadMore(true);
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
     * Both events are delivered on the main thread and simply refresh from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirmByAdminSuccessEvent(Event.OrderConfirmByAdminSuccessEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadStoreOrderListEvent(Event.ReloadStoreOrderListEvent event) {
        onRefresh();
    }

    /**
     * Binds one Order per row and then sets the price, order number, phone, status text and the
     * two action buttons. Each button gets the Order as its tag and the listener set from the
     * fragment. For order kind 1 the image, title and remark areas are hidden and the customer,
     * plate, service, parts and time are packed into one text. Other kinds show the product image,
     * title, quantity and spec, plus a remark block.
     */
    public class StoreOrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {

        private View.OnClickListener sureButtonOnClickListener;
        private View.OnClickListener QRPayButtonOnClickListener;
        private View.OnClickListener itemOnClickListener;

        public StoreOrderListAdapter(List<Order> data) {
            super(R.layout.item_store_order_list, data);
        }

        public void setSureButtonOnClickListener(View.OnClickListener sureButtonOnClickListener) {
            this.sureButtonOnClickListener = sureButtonOnClickListener;
        }

        public void setQRPayButtonOnClickListener(View.OnClickListener QRPayButtonOnClickListener) {
            this.QRPayButtonOnClickListener = QRPayButtonOnClickListener;
        }

        public void setItemOnClickListener(View.OnClickListener itemOnClickListener) {
            this.itemOnClickListener = itemOnClickListener;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Order item) {
            // Rows are recycled, so both branches set visibility, text colour and detail-layout
            // height. Dropping any of these from one branch would let values from a previously
            // bound row show through.
            if(item.getOrderKindType()==1) {
                viewHolder.getView(R.id.remarkRelativeLayout).setVisibility(View.GONE);
                viewHolder.getView(R.id.productImageView).setVisibility(View.GONE);
                viewHolder.getView(R.id.productTitleTextView).setVisibility(View.GONE);
                String userName = "客户姓名: " + item.getContact().getName();
                String driverLicense = "车牌号码: " + item.getCarLicense();
                // An empty title or SKU description is shown as a placeholder instead.
                String serviceDesc = "服务项目: " + (item.getProduct().getTitle().isEmpty()?"无":item.getProduct().getTitle());
                String partsDesc = "配件名称: " + (item.getSKU().getDesc().isEmpty()?"无":item.getSKU().getDesc());
                String createDate = "下单时间: " + DateTimeUtil.dateToStringByFormat(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss");
                viewHolder.setText(R.id.productSKUTextView,
                        userName+"\n"+driverLicense+"\n"+serviceDesc+"\n"+partsDesc+"\n"+createDate);
                ((TextView)viewHolder.getView(R.id.productSKUTextView)).setTextColor(Color.parseColor("#595757"));
                RelativeLayout layout = (RelativeLayout)viewHolder.getView(R.id.rl_product_detail);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The height is converted from dp to pixels: 100 dp for this kind and 90 dp in the
                // other branch.
                params.height = Utils.dp2px(StoreOrderListChildFragment.this.getContext(),100);
                layout.setLayoutParams(params);
                viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.GONE);
            }else {
                viewHolder.getView(R.id.remarkRelativeLayout).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.productImageView).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.productTitleTextView).setVisibility(View.VISIBLE);
                ((SimpleDraweeView) viewHolder.getView(R.id.productImageView)).setImageURI(item.getProduct().getPicUrl());
                viewHolder.setText(R.id.productTitleTextView, item.getProduct().getTitle());
                viewHolder.setText(R.id.productSKUTextView, "数量×" + item.getSKUNumber() + " 规格:" + item.getSKU().getDesc());
                ((TextView)viewHolder.getView(R.id.productSKUTextView)).setTextColor(Color.parseColor("#a8a8aa"));
                RelativeLayout layout = (RelativeLayout)viewHolder.getView(R.id.rl_product_detail);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = Utils.dp2px(StoreOrderListChildFragment.this.getContext(),90);
                layout.setLayoutParams(params);
                // The logo shows only for product type 1 and is hidden otherwise, again because
                // rows are reused.
                if(item.getProduct()!=null && item.getProduct().getType()== 1) {
                    viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.VISIBLE);
                }else {
                    viewHolder.getView(R.id.taopeiLogoImageView).setVisibility(View.GONE);
                }
                String userName = "客户姓名: "+item.getUserName();
                // A blank or null plate, a null date, a negative score and a blank review each
                // fall back to a placeholder.
                String driverLicense = "车牌号码: "+((item.getCarLicense()==null || item.getCarLicense().trim().isEmpty())?"暂无":item.getCarLicense());
                String createDate = "下单时间: "+(item.getCreateDate()==null?"暂无":DateTimeUtil.dateToStringByFormat(item.getCreateDate(), "yyyy-MM-dd HH:mm:ss"));
                String userEvaluateScore = "用户评分: "+(item.getStoreStarScore()<0?"暂无":item.getStoreStarScore()+"分");
                String userEvaluateContent = "评价内容: "+((item.getStoreDiscussContent()==null || item.getStoreDiscussContent().trim().isEmpty())?"暂无":item.getStoreDiscussContent());
                viewHolder.setText(R.id.remarkTextView,
                        userName+"\n"+driverLicense+"\n"+createDate+"\n"+userEvaluateScore+"\n"+userEvaluateContent);
            }

            viewHolder.setText(R.id.orderPriceTextView, "￥" + Utils.roundFormat(item.getOrderPrice()));
            viewHolder.setText(R.id.orderNoTextView, "订单号: " + item.getOrderId());
            // A null phone number shows a placeholder.
            viewHolder.setText(R.id.telTextView,
                    "联系电话: " + (item.getContact().getTel()!=null?item.getContact().getTel():"未知"));

            // Status text is chosen in this order. Order type 1 at state 2 or 6 gets a fixed
            // label. State 9 with a non-empty pay-type description gets the admin description, a
            // bar, then that description. Anything else gets the admin description alone. State 9
            // also switches the text colour.
            if (item.getOrderType() == 1 && (item.getOrderState() == 2 ||
                    item.getOrderState() == 6)) {
                viewHolder.setText(R.id.statusDescTextView, "待安装");
            } else if (item.getOrderState() == 9 &&
                    !Order.OrderPayType.getOrderPayTypeDesc(item.getOrderPayType()).isEmpty()) {
                viewHolder.setText(R.id.statusDescTextView,
                        Order.OrderState.getOrderStateDescByAdmin(item, item.getOrderState()) + "|" + Order.OrderPayType.getOrderPayTypeDesc(item.getOrderPayType()));
            } else {
                viewHolder.setText(R.id.statusDescTextView, Order.OrderState.getOrderStateDescByAdmin(item, item.getOrderState()));
            }
            if (item.getOrderState() == 9) {
                ((TextView) viewHolder.getView(R.id.statusDescTextView)).setTextColor(ContextCompat.getColor(StoreOrderListChildFragment.this.getContext(), R.color.order_complete_status));
            } else {
                ((TextView) viewHolder.getView(R.id.statusDescTextView)).setTextColor(ContextCompat.getColor(StoreOrderListChildFragment.this.getContext(), R.color.colorPrimary));
            }



            // The control button title depends on product type and state: type 1 gets a title only
            // at state 2, other products at state 2 or 6. No title means no button.
            String buttonTitle = null;
            if (item.getProduct()!=null&&item.getProduct().getType()== 1) {
                switch (item.getOrderState()) {
                    case 2:
                        buttonTitle = "发货";
                        break;
                }
            } else {
                switch (item.getOrderState()) {
                    case 2:
                    case 6:
                        buttonTitle = "确认订单完成";
                        break;
                }
            }
            // The button appears only for order kind 0, so a kind 1 row never shows it even when a
            // title was chosen. When hidden, its text is also cleared so a recycled row keeps no
            // stale title.
            if (item.getOrderKindType()==0&&buttonTitle != null) {
                ((Button)viewHolder.getView(R.id.orderControlButton)).setText(buttonTitle);
                viewHolder.getView(R.id.orderControlButton).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.orderControlButton).setTag(item);
                viewHolder.getView(R.id.orderControlButton).setOnClickListener(sureButtonOnClickListener);

            } else {
                ((Button)viewHolder.getView(R.id.orderControlButton)).setText("");
                viewHolder.getView(R.id.orderControlButton).setVisibility(View.GONE);
            }



            // The pay button title is set only at state 1, and not when the order is waiting to
            // pay or is kind 1 and refused to pay.
            String QRPayButtonTitle = null;
            switch (item.getOrderState()) {
                case 1:
                    if(!(item.getOrderKindType()==1&&item.isRefuseToPay())&&!item.isWaitToPay())
                        QRPayButtonTitle = "收款";
                    break;
            }

            // Only kind 1 rows show the pay button. For example, a kind 0 order at state 1 gets a
            // title but the button stays hidden.
            if (item.getOrderKindType()==1&&QRPayButtonTitle != null) {

                ((Button)viewHolder.getView(R.id.orderQRPayButton)).setText(QRPayButtonTitle);
                viewHolder.getView(R.id.orderQRPayButton).setVisibility(View.VISIBLE);
                viewHolder.getView(R.id.orderQRPayButton).setTag(item);
                viewHolder.getView(R.id.orderQRPayButton).setOnClickListener(QRPayButtonOnClickListener);
            } else {
                ((Button)viewHolder.getView(R.id.orderQRPayButton)).setText("");
                viewHolder.getView(R.id.orderQRPayButton).setVisibility(View.GONE);
                // When the button is hidden at state 1 because the order is waiting to pay, the
                // status text is overwritten after the earlier status logic, with a waiting label
                // in the primary colour.
                if(item.getOrderState() == 1&&item.isWaitToPay()){
                    viewHolder.setText(R.id.statusDescTextView,"等待车主确认");
                    ((TextView) viewHolder.getView(R.id.statusDescTextView)).setTextColor(
                            ContextCompat.getColor(StoreOrderListChildFragment.this.getContext(), R.color.colorPrimary));
                }
            }


            // The whole row also carries its Order as a tag for the item listener.
            viewHolder.getView(R.id.rootView).setTag(item);
            viewHolder.getView(R.id.rootView).setOnClickListener(itemOnClickListener);
        }
    }
}

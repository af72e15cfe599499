/*
 * Shows one order passed in through the router bundle and lets the user confirm it on a separate
 * screen. onCreate binds views and builds the list through initView, then adds the ARG_STORE_ORDER
 * order to mStoreOrders, the list the adapter holds, so notifyDataSetChanged renders it. The
 * adapter shows a confirm button only for order states 1, 2 and 6, and tags that button with its
 * Order. The listener set in initView reads that tag plus ARG_ORDER_CODE and routes to
 * order/confirm/admin. When an OrderConfirmByAdminSuccessEvent is delivered on the main thread,
 * this screen finishes.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("order/code/search/result")
public class SearchOrderCodeResultActivity extends BaseActivity {
    /**
     * Key of the code string, which is forwarded to the confirmation screen.
     */
    public static final String ARG_ORDER_CODE = "ARG_ORDER_CODE";
    /**
     * Key of the serializable Order shown as the list's row.
     */
    public static final String ARG_STORE_ORDER = "ARG_STORE_ORDER";
    @BindView(R.id.storeOrderListRecyclerView)
    RecyclerView mStoreOrderListRecyclerView;
    private StoreOrderListAdapter mStoreOrderListAdapter;
    /**
     * Shared with the adapter by reference, so rows change by editing this list and then notifying
     * the adapter.
     */
    private List<Order> mStoreOrders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order_code_result);
        // Must run before initView, which uses the bound RecyclerView.
        ButterKnife.bind(this);
        // initView creates the adapter, so it has to come before the notify call below.
        initView();
        if (getRouterBundle() != null) {
            Order order = (Order) getRouterBundle().getSerializable(ARG_STORE_ORDER);
            mStoreOrders.add(order);
            mStoreOrderListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected String toolbarTitle() {
        return "服务码搜索";
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mStoreOrderListRecyclerView.setLayoutManager(linearLayoutManager);
        mStoreOrderListAdapter = new StoreOrderListAdapter(mStoreOrders);
        mStoreOrderListRecyclerView.setAdapter(mStoreOrderListAdapter);
        mStoreOrderListAdapter.setSureButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Falls back to an empty string when there is no router bundle; a bundle without
                // the key makes getString return null instead.
                String orderCode = "";
                if (getRouterBundle() != null) {
                    orderCode = getRouterBundle().getString(ARG_ORDER_CODE);
                }
                // The tag is the Order set on the button in convert, so the click acts on the row
                // it came from.
                Order order = (Order) v.getTag();
                Bundle bundle = new Bundle();
                bundle.putSerializable("ARG_ORDER", order);
                bundle.putSerializable("ARG_ORDER_CODE", orderCode);
                openActivity("order/confirm/admin", bundle);
            }
        });
    }

    /**
     * Closes this result screen once a confirmation success event arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderConfirmByAdminSuccessEvent(Event.OrderConfirmByAdminSuccessEvent orderConfirmByAdminSuccessEvent) {
        finish();
    }

    /**
     * Binds each Order to item_store_order_list; the confirm button's listener comes from outside
     * through the setter and is shared by all rows.
     */
    public class StoreOrderListAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
        private View.OnClickListener sureButtonOnClickListener;

        public StoreOrderListAdapter(List<Order> data) {
            super(R.layout.item_store_order_list, data);
        }

        public void setSureButtonOnClickListener(View.OnClickListener sureButtonOnClickListener) {
            this.sureButtonOnClickListener = sureButtonOnClickListener;
        }

        @Override
        protected void convert(BaseViewHolder helper, Order item) {
            ((SimpleDraweeView) helper.getView(R.id.productImageView)).setImageURI(item.getProduct().getPicUrl());
            helper.setText(R.id.productTitleTextView, item.getProduct().getTitle());
            // For example, SKU number 2 and SKU description "L" render as "数量×2 规格:L".
            helper.setText(R.id.productSKUTextView, "数量×" + item.getSKUNumber() + " 规格:" + item.getSKU().getDesc());
            helper.setText(R.id.orderNoTextView, "订单号: " + item.getOrderId());
            // A null telephone shows the fixed placeholder text instead of the string "null".
            helper.setText(R.id.telTextView, "联系电话: " + (item.getContact().getTel() != null ? item.getContact().getTel() : "未知"));

            // Type 1 orders in state 2 or 6 get a fixed label; every other type and state
            // combination uses the shared state description.
            if (item.getOrderType() == 1 && (item.getOrderState() == 2 || item.getOrderState() == 6)) {
                helper.setText(R.id.statusDescTextView, "待安装");
            } else {
                helper.setText(R.id.statusDescTextView, Order.OrderState.getOrderStateDesc(item.getOrderState()));
            }

            // State 9 gets the completed colour and every other state the primary colour; both
            // branches set it because rows are recycled.
            if (item.getOrderState() == 9) {
                ((TextView) helper.getView(R.id.statusDescTextView)).setTextColor(ContextCompat.getColor(mContext, R.color.order_complete_status));
            } else {
                ((TextView) helper.getView(R.id.statusDescTextView)).setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            }

            String buttonTitle = null;

            // Only states 1, 2 and 6 have an action, so buttonTitle stays null for all others.
            switch (item.getOrderState()) {
                case 1:
                case 2:
                case 6:
                    buttonTitle = "确认订单完成";
                    break;
            }

            if (buttonTitle != null) {
                ((Button) helper.getView(R.id.orderControlButton)).setText(buttonTitle);
                helper.getView(R.id.orderControlButton).setVisibility(View.VISIBLE);
                // Tag and listener are set on every bind so a recycled button always points at the
                // current item.
                helper.getView(R.id.orderControlButton).setTag(item);
                helper.getView(R.id.orderControlButton).setOnClickListener(sureButtonOnClickListener);
            } else {
                ((Button) helper.getView(R.id.orderControlButton)).setText("");
                helper.getView(R.id.orderControlButton).setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Lets the user pick how to pay for one order, then sends that payment through PayOrderApi.
 * onCreate reads the order id and price from the router bundle, initView sets up the list and its
 * tap handler, and loadData fetches the allowed payment modes, which render turns into list rows.
 * A tap records the mode in payType and then pays at once, asks for a password first, or opens the
 * QR scanner. In the scanner case the payment is sent later from onQRScanResultEvent, which reads
 * payType, so a row tap must come before the scan result. Every successful payment posts
 * OrderConfirmByAdminSuccessEvent, then either returns to StoreManageActivity or finishes this
 * screen.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Pay.GetPayTypeListApi;
import com.quadevo.Api.Pay.PayOrderApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.PaymentMode;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.UI.View.KXDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through the route pay/choose_type. Callers put the order id as an int under
 * ARGS_ORDER_ID and the price as a double under ARGS_ORDER_PRICE in the router bundle.
 */
@Router("pay/choose_type")
public class ChoosePayTypeActivity extends BaseActivity {

    /**
     * Keys read in onCreate with getInt and getDouble, so a missing key leaves the value at 0.
     */
    public final static String ARGS_ORDER_ID = "ARGS_ORDER_ID";
    public final static String ARGS_ORDER_PRICE = "ARGS_ORDER_PRICE";

    @BindView(R.id.mainRecyclerView)
    RecyclerView mMainRecyclerView;

    /**
     * The adapter is built over mMainItems itself, so render changes that list in place and then
     * notifies the adapter rather than replacing the list.
     */
    private MenuItemAdapter mMainItemAdapter;
    private List<MenuItem> mMainItems = new ArrayList<>();

    @BindView(R.id.totalPriceTipTextView)
    TextView totalPriceTipTextView;

    /**
     * Both stay 0 when no router bundle arrives. The price is narrowed to float for display and
     * for every PayOrderApi request.
     */
    private int orderId;
    private double price;

    /**
     * Payment modes parsed from the last successful GetPayTypeListApi reply. The list is cleared
     * before each refill, so a retry does not duplicate entries.
     */
    private List<PaymentMode> mPayments = new ArrayList<>();
    /**
     * Mode code of the last tapped row. It has to outlive the tap because onQRScanResultEvent
     * sends it with the scanned code after the scanner returns, and it stays 0 if no row was
     * tapped.
     */
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_choose_pay_type);
        ButterKnife.bind(this);
        // Without a router bundle, orderId and price keep their defaults, and the price label is
        // not shown.
        if (getRouterBundle() != null) {
            orderId = getRouterBundle().getInt(ARGS_ORDER_ID);
            price = getRouterBundle().getDouble(ARGS_ORDER_PRICE);
        }
        // initView must run before loadData, because the reply to loadData reaches render, which
        // calls notifyDataSetChanged on the adapter that initView creates.
        initView();
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "选择支付方式";
    }

    private void initView() {
        // The label appears only for a positive amount. The float cast shortens the printed value,
        // so for example a price of 0.30000000000000004 shows as 0.3.
        if (price > 0) {
            totalPriceTipTextView.setText("待支付金额： ￥" + String.valueOf((float) price));
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMainRecyclerView.setLayoutManager(linearLayoutManager);
        mMainItemAdapter = new MenuItemAdapter(mMainItems);
        mMainRecyclerView.setAdapter(mMainItemAdapter);
        // Rows are matched by the identifier string that render built from PaymentMode.getType().
        // A type code not handled below does nothing when tapped.
        mMainRecyclerView.addOnItemTouchListener(new OnItemClickListener() {

            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, final int position) {
                MenuItem menuItem = mMainItems.get(position);
                // The two scan codes only record payType and open the scanner. The payment itself
                // is sent from onQRScanResultEvent once a code comes back.
                if (menuItem.getIdentifier().equals(String.valueOf(5))) {//扫码支付
                    payType = 5;
                    openActivity("qr/scan");
                } else if (menuItem.getIdentifier().equals(String.valueOf(4))) {//扫码支付
                    payType = 4;
                    openActivity("qr/scan");
                } else if (menuItem.getIdentifier().equals(String.valueOf(9))) {//现金支付
                    payType = 9;
                    // The cash path pays at once with no further input. The loading view shown
                    // here is hidden in both callbacks.
                    showLoadingView();
                    new PayOrderApi(App.getDefaultUser().getToken(), orderId, (float) price, payType).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("支付失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();
                            if (isSuccessful()) {
                                // Tells the user to collect cash from the customer. The first
                                // argument names StoreManageActivity, which is the screen that
                                // backToActivity returns to on the next line.
                                showTip("StoreManageActivity", "已选择现金收款，请引导用户支付");
                                App.getInstance().backToActivity("StoreManageActivity");
                                // Subscribers elsewhere learn of the completed payment through
                                // this event, which each successful path posts.
                                EventBus.getDefault().post(new Event.OrderConfirmByAdminSuccessEvent());
                            } else {
                                showTip(getResponseMessage());
                            }
                        }
                    });
                } else if (menuItem.getIdentifier().equals(String.valueOf(6))) {//密码支付
                    payType = 6;
                    // Nothing is sent until the dialog returns input. This path uses the
                    // PayOrderApi constructor that takes the password string, not the one that
                    // takes payType.
                    new MaterialDialog.Builder(mContext)
                            .title("请输入支付密码")
                            .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                            .input("支付密码", "", new MaterialDialog.InputCallback() {
                                @Override
                                public void onInput(MaterialDialog dialog, CharSequence input) {
                                    String password = input.toString();
                                    // An empty entry sends no request and is reported with the
                                    // cancel tip instead.
                                    if (password != null && !password.isEmpty()) {
                                        showLoadingView();
                                        new PayOrderApi(App.getDefaultUser().getToken(), orderId, (float) price, password).excute(new JSONCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                hideLoadingView();
                                                showTip("支付失败");
                                            }

                                            @Override
                                            public void onResponse(JSONObject response, int id) {
                                                hideLoadingView();
                                                if (isSuccessful()) {
                                                    // Unlike the cash and scan paths, the success tip
                                                    // here is addressed to
                                                    // App.getInstance().lastActivity() rather than to a
                                                    // fixed screen name.
                                                    showTip(App.getInstance().lastActivity(), "支付成功");
                                                    App.getInstance().backToActivity("StoreManageActivity");
                                                    EventBus.getDefault().post(new Event.OrderConfirmByAdminSuccessEvent());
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
                                    // The neutral button only opens the password-reset route, and
                                    // the order is left unpaid.
                                    openActivity("wypay/password/reset");
                                }
                            })
                            .show();
                } else if (menuItem.getIdentifier().equals(String.valueOf(8))) {
                    // Type 8 posts the same event as the other paths, but on success it shows a
                    // tip saying the request was submitted and is awaiting confirmation, then
                    // calls finish() instead of returning to StoreManageActivity.
                    payType = 8;
                    showLoadingView();
                    new PayOrderApi(App.getDefaultUser().getToken(), orderId, (float) price, payType).excute(new JSONCallback() {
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
                                EventBus.getDefault().post(new Event.OrderConfirmByAdminSuccessEvent());
                                finish();
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Requests the modes for this order, with 1 as the second argument. On a network failure an
     * error view is shown whose refresh button calls loadData again, repeating the whole fetch.
     */
    private void loadData() {
        showLoadingView();
        new GetPayTypeListApi(App.getDefaultUser().getToken(), 1, orderId).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("获取支付方式失败");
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
                    mPayments.clear();
                    // Each element of pay_type in the reply data is serialized again and parsed
                    // into a PaymentMode. Results that parse to null are skipped, so three entries
                    // with one null result leave two rows.
                    JSONArray payTypeJSONArray = getResponseData().getJSONArray("pay_type");
                    for (int i = 0; i < payTypeJSONArray.size(); i++) {
                        JSONObject payTypeObject = (JSONObject) payTypeJSONArray.get(i);
                        PaymentMode paymentMode = JSON.parseObject(payTypeObject.toJSONString(), PaymentMode.class);
                        if (paymentMode != null) mPayments.add(paymentMode);
                    }
                    render();
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }

            }
        });
    }

    private void render() {
        mMainItems.clear();
        for (PaymentMode paymentMode : mPayments) {
            mMainItems.add(new MenuItem(String.valueOf(paymentMode.getType()), "res://com.quadevo/" + paymentMode.getIconResourceId(), null, paymentMode.getDesc(), null, false));
        }
        mMainItemAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread with the scanner's result. It pays with the payType recorded by the
     * last row tap plus the scanned string, and shows no loading view around the request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQRScanResultEvent(Event.QRScanResultEvent event) {
        String QR = event.QR;
        new PayOrderApi(App.getDefaultUser().getToken(), orderId, (float) price, payType, QR).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("支付失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    showTip("StoreManageActivity", "支付成功");
                    App.getInstance().backToActivity("StoreManageActivity");
                    EventBus.getDefault().post(new Event.OrderConfirmByAdminSuccessEvent());
                } else {
                    showTip(getResponseMessage());
                }
            }
        });
    }

    /**
     * The dialog is shown first and then filled in through chained setters for the icon, texts and
     * both button listeners.
     */
    private void showDialog(String iconURI, String title, String message, String leftButtonText, String rightButtonText, View.OnClickListener leftButtonClickListener, View.OnClickListener rightButtonClickListener) {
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
}

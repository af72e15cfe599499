/*
 * Final step of creating a store order: it shows a total price, checks it, submits the order and
 * then moves on to payment. The driver, car license and extra info arrive as serialized objects in
 * the router bundle, and the total starts as parts price plus service price. A positive total is
 * sent with the user's token through SubmitScanPayOrderApi. A successful reply gives an order id,
 * which is stored and handed, with the total, to the "pay/choose_type" screen.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Pay.SubmitScanPayOrderApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

@Router("store/order_create/total_price")
public class CreateStoreOrderTotalPriceActivity extends BaseActivity {

    public static final String ARGS_DRIVER = "ARGS_DRIVER";
    public static final String ARGS_MOREINFO = "ARGS_MOREINFO";
    public static final String ARGS_CARLICENSE = "ARGS_CARLICENSE";

    private User mDriver;
    private CarLicense mCarLicense;
    private CreateStoreOrderMoreInfo moreInfo;
    /**
     * Starts at 0 and is sent with each submit. After a successful submit it holds the server's
     * order_id, so a later submit from this screen sends that id.
     */
    private int orderId;

    @BindView(R.id.totalPriceEditText)
    EditText totalPriceEditText;

    @BindView(R.id.submitButton)
    Button submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store_order_total_price);
        ButterKnife.bind(this);

        mDriver = (User) getRouterBundle().getSerializable(ARGS_DRIVER);
        mCarLicense = (CarLicense) getRouterBundle().getSerializable(ARGS_CARLICENSE);
        moreInfo = (CreateStoreOrderMoreInfo) getRouterBundle().getSerializable(ARGS_MOREINFO);

        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "订单信息";
    }

    private void initView() {

        if (moreInfo != null) {

            double partsPrice = moreInfo.getPartsPrice();
            double servicePrice = moreInfo.getServicePrice();

            // For example, parts 30.5 and service 20.0 show "50.5".
            totalPriceEditText.setText(String.valueOf(partsPrice + servicePrice));
        } else {
            totalPriceEditText.setText("0.0");
        }

        // Empties a zero total on focus so a new amount can be typed; non-numeric text is left
        // here and rejected on submit.
        totalPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && totalPriceEditText.getText() != null && !totalPriceEditText.getText().toString().trim().isEmpty()) {
                    try {
                        if (Double.parseDouble(totalPriceEditText.getText().toString().trim()) == 0) {
                            totalPriceEditText.setText("");
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        });
    }

    @OnClick(R.id.submitButton)
    public void onClick() {

        // The checks run in order: empty, then non-numeric (both give the same enter-an-amount
        // tip), then zero or negative. Only a value above 0 reaches the request.
        if (totalPriceEditText.getText() == null || totalPriceEditText.getText().toString().trim().isEmpty()) {
            showTip("请输入总金额");
            return;
        }

        double totalPrice;
        try {
            totalPrice = Double.parseDouble(totalPriceEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            showTip("请输入总金额");
            return;
        }

        if (totalPrice <= 0) {
            showTip("总金额不允许为0元");
            return;
        }

        // The loading view is hidden in both onError and onResponse, so each finished request
        // removes it.
        showLoadingView();
        // The validated total, passed to the payment screen so it shows the amount that was
        // submitted.
        final double finalTotalPrice = totalPrice;
        new SubmitScanPayOrderApi(orderId, App.getDefaultUser().getToken(), mDriver, mCarLicense, moreInfo, totalPrice).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("订单提交失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();

                // If the reply reports failure, the server's message is shown instead of opening
                // payment.
                if (isSuccessful()) {

                    orderId = getResponseData().getIntValue("order_id");

                    Bundle bundle = new Bundle();
                    bundle.putInt("ARGS_ORDER_ID", orderId);
                    bundle.putDouble("ARGS_ORDER_PRICE", finalTotalPrice);
                    openActivity("pay/choose_type", bundle);

                } else {
                    showTip(getResponseMessage());
                }
            }
        });
    }
}

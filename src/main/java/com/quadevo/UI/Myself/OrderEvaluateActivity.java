/*
 * Shows one order's product, SKU and order number and lets the user submit a written review, plus
 * three star ratings when the order type is 1. onCreate binds the views, reads the Order from the
 * router bundle, sets the star titles and then renders the order; renderInterface and onClick both
 * read mOrder, so it has to be set first. On submit the review goes out through EvaluateOrderApi,
 * and on success an OrderEvaluateSucessEvent carrying the order id is posted on EventBus and the
 * screen closes.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Order.EvaluateOrderApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.EvaluateStarView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Router("order/evaluate")
public class OrderEvaluateActivity extends BaseActivity {

    /**
     * Key under which the router bundle carries the Serializable Order to be reviewed.
     */
    public final static String PARAM_ORDER = "PARAM_ORDER";

    @BindView(R.id.orderNoTextView)
    TextView mOrderNoTextView;

    @BindView(R.id.productImageView)
    SimpleDraweeView mProductImageView;

    @BindView(R.id.productTitleTextView)
    TextView mProductTitleTextView;

    @BindView(R.id.productSKUTextView)
    TextView mProductSKUTextView;

    @BindView(R.id.techEvaluateStarView)
    EvaluateStarView mTechEvaluateStarView;
    @BindView(R.id.serviceEvaluateStarView)
    EvaluateStarView mServiceEvaluateStarView;
    @BindView(R.id.envEvaluateStarView)
    EvaluateStarView mEnvEvaluateStarView;
    @BindView(R.id.contentEditText)
    EditText mContentEditText;
    @BindView(R.id.ll_star)
    LinearLayout mStarLinearLayout;
    /**
     * Order under review, read from the router bundle in onCreate; rendering and submitting both
     * depend on it.
     */
    Order mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_evaluate);
        // Binding has to follow setContentView so that the annotated fields resolve against this
        // layout's views.
        ButterKnife.bind(this);
        if (getRouterBundle() != null) {
            mOrder = (Order) getRouterBundle().getSerializable(PARAM_ORDER);
        }
        initView();
        renderInterface();
    }

    @Override
    protected String toolbarTitle() {
        return "评价";
    }

    private void initView() {
        mTechEvaluateStarView.setTitle("技术能力：");
        mServiceEvaluateStarView.setTitle("服务态度：");
        mEnvEvaluateStarView.setTitle("店面环境：");
    }

    private void renderInterface() {
        // The product and SKU rows are filled only when that data exists; otherwise they keep
        // whatever the layout gives them.
        if (mOrder.getProduct() != null) {
            mProductImageView.setImageURI(mOrder.getProduct().getPicUrl());
            mProductTitleTextView.setText(mOrder.getProduct().getTitle());
        }
        if (mOrder.getSKU() != null) {
            // For example, SKU number 2 with description "Red" shows as "数量×2 规格:Red".
            mProductSKUTextView.setText("数量×" + mOrder.getSKUNumber() + " 规格:" + mOrder.getSKU().getDesc());
        }
        mOrderNoTextView.setText("订单号:" + mOrder.getOrderId());
        // Star ratings are only shown for order type 1
        mStarLinearLayout.setVisibility(mOrder.getOrderType() == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.submitButton)
    public void onClick() {
        // The text is trimmed, so input made only of spaces counts as empty and is rejected with a
        // tip before any request is made.
        String content = mContentEditText.getText().toString().trim();
        // All three ranks are read for every order type, but only the type 1 request sends them.
        int techStar = mTechEvaluateStarView.getRank();
        int serviceStar = mServiceEvaluateStarView.getRank();
        int envStar = mEnvEvaluateStarView.getRank();
        if (content == null || content.isEmpty()) {
            showTip("请输入评价内容");
            return;
        }
        // Type 1 uses the constructor that takes the product id and all three ranks; other types
        // use the shorter form without ranks.
        if (mOrder.getOrderType() == 1) {
            // The loading view is shown before the request, and both callbacks hide it, so it
            // clears whether the call fails or answers.
            showLoadingView();
            new EvaluateOrderApi(App.getDefaultUser().getToken(), content, mOrder.getId(), mOrder.getProduct().getId(), techStar, serviceStar, envStar)
                    .excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("提交评价内容失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();
                            // On success the event lets listeners update this order by its id
                            // before the screen closes; on failure the server's code and message
                            // are shown and the user stays here to retry.
                            if (isSuccessful()) {
                                showTip("评价成功");
                                EventBus.getDefault().post(new Event.OrderEvaluateSucessEvent(mOrder.getId()));
                                finish();
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
        } else {
            showLoadingView();
            // Here a missing product is sent as product id 0 rather than dereferenced.
            new EvaluateOrderApi(App.getDefaultUser().getToken(), content, mOrder.getId(), mOrder.getProduct() == null ? 0 : mOrder.getProduct().getId())
                    .excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hideLoadingView();
                            showTip("提交评价内容失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            hideLoadingView();
                            if (isSuccessful()) {
                                showTip("评价成功");
                                EventBus.getDefault().post(new Event.OrderEvaluateSucessEvent(mOrder.getId()));
                                finish();
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
        }
    }
}

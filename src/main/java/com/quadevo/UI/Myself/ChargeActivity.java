/*
 * Shows the user's credit balance screen: a gauge and amounts for remaining versus total credit,
 * above a pull-to-refresh list of per-vehicle credit entries. onCreate binds views, wires the list
 * and header button, starts the credit fetch and separately checks whether a pay password exists,
 * opening the password input page when it does not. The credit response fills mWYCredit and
 * refills mCarCreditInfos, after which render redraws the summary and the adapter redraws the
 * rows. onResume re-renders whatever was last loaded, and pull-to-refresh, the error view's retry
 * button and a ReloadWuYouInfoEvent all re-run the same fetch.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quadevo.Api.WYPay.GetMyWYInfoApi;
import com.quadevo.Api.WYPay.GetWYOrderPaybackInfoApi;
import com.quadevo.Api.WYPay.JudgeIsSetWYPayPasswordApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.WYCarCredit;
import com.quadevo.Models.WYCredit;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the activity router under the name "charge".
 */
@Router("charge")
public class ChargeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    // 提示布局
    @BindView(R.id.rl_tips)
    RelativeLayout tipsRelativeLayout;
    // 提示文本
    @BindView(R.id.tipsTextView)
    TextView tipsTextView;
    // 充值金额进度条
    @BindView(R.id.amountProgressView)
    ChargeAmountProgressView amountProgressView;
    // 充值金额文本
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    // 总金额文本
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;

    /**
     * Its spinner is stopped in both fetch callbacks, so a failed pull does not leave it spinning.
     */
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    // 车辆信用信息列表
    @BindView(R.id.WYOrderListRecyclerView)
    RecyclerView mWYOrderListRecyclerView;
    // 车辆信用信息列表适配器
    private CarCreditInfoListAdapter mCarCreditInfoListAdapter;

    // 无忧信息
    WYCredit mWYCredit;
    // 车辆信用信息
    private List<WYCarCredit> mCarCreditInfos = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_charge);
        // Binding must follow setContentView, because the annotated views are looked up in the
        // layout just inflated, and initView and loadData both use those views.
        ButterKnife.bind(this);
        initView();
        // The credit fetch and the password check are independent requests, and neither waits for
        // the other.
        loadData();
        judgeIsSetWYPayPassword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume mWYCredit is still null, so render does nothing until loadData's
        // response calls it again; later resumes redraw from the cached value.
        render();
    }

    @Override
    protected String toolbarTitle() {
        return "信用修车";
    }

    private void initView() {
        // This activity is the refresh listener, so a pull gesture calls onRefresh and thus
        // loadData.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mWYOrderListRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given the mCarCreditInfos instance itself, and loadData clears and
        // refills that same list instead of replacing it, so the click handler's index lookup and
        // the adapter read the same rows.
        mCarCreditInfoListAdapter = new CarCreditInfoListAdapter(mCarCreditInfos);
        mWYOrderListRecyclerView.setAdapter(mCarCreditInfoListAdapter);
        mWYOrderListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's plate number goes to the order list page under ARG_CARLICENSE.
                WYCarCredit wyCarCredit = mCarCreditInfos.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("ARG_CARLICENSE", wyCarCredit.getCarCard());
                openActivity("wyorder/list", bundle);
            }
        });
        // The toolbar's right button always leads to the pay password reset page, whether or not a
        // password has been set.
        showRightButton("重置支付密码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity("wypay/password/reset");
            }
        });
    }

    /**
     * Draws the summary from mWYCredit and does nothing until the first successful fetch has set
     * it.
     */
    private void render() {
        if (mWYCredit != null) {
            // Credit state 2 is the only value that shows the tips banner, and every other state
            // hides it.
            if (mWYCredit.getCreditState() == 2) {
                tipsRelativeLayout.setVisibility(View.VISIBLE);
            } else {
                tipsRelativeLayout.setVisibility(View.GONE);
            }

            // The gauge receives remaining credit divided by total credit, a fraction where 1
            // draws the full arc; the total is shown cast to a whole number, while the remaining
            // amount is printed as returned.
            amountProgressView.doDraw(mWYCredit.getLeftCarCredit() / mWYCredit.getAllCarCredit());
            amountTextView.setText("￥" + String.valueOf(mWYCredit.getLeftCarCredit()));
            totalAmountTextView.setText("总授信额度￥" + String.valueOf((int) mWYCredit.getAllCarCredit()));
        }
    }

    private void judgeIsSetWYPayPassword() {
        // Failures of this check are ignored, so a network error leaves the user on this screen
        // without being sent to set a password.
        new JudgeIsSetWYPayPasswordApi(App.getDefaultUser().getToken()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    // fastjson's getBooleanValue yields false when the key is missing or null, so
                    // an absent is_set is handled like an unset password.
                    boolean isSetObject = getResponseData().getBooleanValue("is_set");
                    if (!isSetObject) {
                        // 未设置支付密码时进入设置密码页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARGS_STYLE", 2);
                        openActivity("wypay/password/input", bundle);
                    }
                }
            }
        });
    }

    private void loadData() {
        // The loading view is shown on every call, including pull-to-refresh and retries, and both
        // callbacks hide it again.
        showLoadingView();
        // 拉取授信信息
        new GetMyWYInfoApi(App.getDefaultUser().getToken())
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        mSwipeRefreshLayout.setRefreshing(false);
                        showTip("获取授信信息失败!");
                        // The error view's refresh button calls loadData again, repeating the
                        // whole fetch.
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
                        mSwipeRefreshLayout.setRefreshing(false);

                        // On success the whole data object maps to WYCredit, and its nested
                        // detail_list.wuyou_list array maps to one WYCarCredit per element, after
                        // the list is cleared so a refresh replaces rows rather than appending
                        // them.
                        if (isSuccessful()) {

                            // 无忧信息
                            mWYCredit = JSON.parseObject(getResponseData().toString(), WYCredit.class);

                            // 车辆信用信息
                            mCarCreditInfos.clear();
                            JSONArray carCreditInfoJSONArray = getResponseData().getJSONObject("detail_list").getJSONArray("wuyou_list");
                            for (int i = 0; i < carCreditInfoJSONArray.size(); i++) {
                                JSONObject carCreditInfoJSONObject = (JSONObject) carCreditInfoJSONArray.get(i);
                                WYCarCredit carCredit = JSON.parseObject(carCreditInfoJSONObject.toJSONString(), WYCarCredit.class);
                                mCarCreditInfos.add(carCredit);
                            }

                            // Summary and list are redrawn only on this branch.
                            render();
                            mCarCreditInfoListAdapter.notifyDataSetChanged();
                        } else {
                            // A non-successful answer only shows the server message, so the
                            // previously loaded data stays on screen.
                            showTip(getResponseMessage());
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Called by the swipe gesture and by onReloadWuYouInfoEvent; both simply repeat loadData.
        loadData();
    }

    /**
     * Lets a posted ReloadWuYouInfoEvent trigger a refetch, delivered on the main thread where the
     * view updates in loadData run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadWuYouInfoEvent(Event.ReloadWuYouInfoEvent event) {
        onRefresh();
    }

    @OnClick({R.id.wuyouIntroRelativeLayout, R.id.paybackAllRelativeLayout, R.id.chargeAmountRelativeLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wuyouIntroRelativeLayout:
                // The intro dialog has no left button (null text and listener) and a right button
                // "好的" whose listener does nothing.
                showDialog(null, "卡行无忧官方声明", "无忧币是卡行无忧信用支付时的虚拟货币，可用于平台内的商品购买、修车服务等消费支付。1无忧币=1元人民币，无忧币最终解释权归卡行无忧所有。", null, "好的", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                break;
            case R.id.paybackAllRelativeLayout:
            // The pay-back-all and charge-amount areas fall through to the same branch.
            case R.id.chargeAmountRelativeLayout:
                // 拉取所有的还款及付款信息
                GetWYOrderPaybackInfoApi api = new GetWYOrderPaybackInfoApi(App.getDefaultUser().getToken(), 0, "");
                api.excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("获取信息失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("ARG_WYORDER_QUERY_TYPE", 0);
                            bundle.putString("ARG_WYORDER_QUERY_ID", "");
                            bundle.putInt("ARG_STYLE", 0);
                            openActivity("wyorder/detail", bundle);
                        } else {
                            // Answers the server marks as failed show its code and message, while
                            // transport errors reach onError's fixed tip instead.
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds a KXDialog with setCancelable(false), shows it, then fills in icon, title, message,
     * button texts and button listeners through chained setters.
     */
    private void showDialog(String iconURI, String title, String message, String leftButtonText, String rightButtonText, View.OnClickListener leftButtonClickListener, View.OnClickListener rightButtonClickListener) {
        KXDialog dialog = new KXDialog(mContext, R.style.testDialog);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setIconURI(iconURI)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(leftButtonText)
                .setRightButtonText(rightButtonText)
                .addLeftButtonOnClickListener(leftButtonClickListener)
                .addRightButtonOnClickListener(rightButtonClickListener);
    }

    /**
     * Binds each WYCarCredit into an item_car_credit_info_list row, displaying the activity's
     * mCarCreditInfos list.
     */
    public class CarCreditInfoListAdapter extends BaseQuickAdapter<WYCarCredit, BaseViewHolder> {
        public CarCreditInfoListAdapter(List<WYCarCredit> data) {
            super(R.layout.item_car_credit_info_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, WYCarCredit item) {
            ((SimpleDraweeView) viewHolder.getView(R.id.carImageView)).setImageURI(item.getCarDriverCardUrl());
            viewHolder.setText(R.id.carLicenseTextView, item.getCarCard());
            // Amounts pass through Utils.roundFormat and read as remaining over total, for example
            // ￥300/￥1000, followed by the amount to repay and the counts of all, pending and
            // repaid entries.
            viewHolder.setText(R.id.creditInfoTextView, "￥" + Utils.roundFormat(item.getLeftCarCredit()) + "/￥" + Utils.roundFormat(item.getAllCarCredit()));
            viewHolder.setText(R.id.totalMoneyTextView, "还款总额: ￥" + Utils.roundFormat(item.getBePayedCredit()));
            viewHolder.setText(R.id.orderInfoTextView, "全部" + item.getAllCreditCount() + "笔 / 待还款" + item.getBePayedCreditCount() + "笔 / 已还款" + item.getPayedCreditCount() + "笔");
        }
    }
}

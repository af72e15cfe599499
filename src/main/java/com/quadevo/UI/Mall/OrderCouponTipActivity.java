/*
 * Shows a tip telling the user coupons can be found under "我" → "优惠券", with a go button that opens
 * the coupon route and a cancel button.
 */
package com.quadevo.UI.Mall;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;

@Router("coupon/tip")
public class OrderCouponTipActivity extends BaseActivity {
    @BindView(R.id.tipMessageTextView)
    TextView tipMessageTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_coupon_tip);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        tipMessageTextView.setText("可以在\"我\"->\"优惠券\"中查看");
    }
    /**
     * Both buttons finish this screen, so it never stays on the back stack.
     */
    @OnClick({R.id.goButton, R.id.cancelButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goButton:
                // The coupon screen is opened before finishing, so going back from it skips this
                // tip.
                openActivity("my/coupon");
                finish();

                break;
            case R.id.cancelButton:
                finish();
                break;
        }
    }
}

/*
 * Shows the settings screen, whose reset row opens the payment-password reset flow by route.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;

/**
 * 通用设置界面
 */

@Router("wuyou/setting")
public class WYSettingActivity extends BaseActivity {

    @Override
    protected String toolbarTitle() {
        return "设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wysetting);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.resetPwdRelativeLayout)
    public void onClick() {
        openActivity("wypay/password/reset");
    }
}

/*
 * Asks for a phone number and the last six characters of an ID card, then has the server confirm
 * that the payment password may be reset. On success it opens the input screen in RESET style,
 * passing both values on. It stays open underneath that screen.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.WYPay.JudgeCanResetWYPayPasswordApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

/**
 * 重置支付密码界面
 */

@Router("wypay/password/reset")
public class WYPayPasswordResetActivity extends BaseActivity {

    @BindView(R.id.telEditText)
    EditText telEditText;

    @BindView(R.id.identityCardEditText)
    EditText identityCardEditText;

    @Override
    protected String toolbarTitle() {
        return "重置支付密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wypay_password_reset);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.nextButton)
    public void onClick() {
        // Both values are final so the anonymous callback can capture them. Trimming means input
        // made only of spaces counts as empty.
        final String tell = telEditText.getText().toString().trim();
        final String identityCard = identityCardEditText.getText().toString().trim();
        // Only the first missing field is reported, and the server is not called until both are
        // filled.
        if (tell.isEmpty()) {
            showTip("请输入手机号码");
            return;
        }
        if (identityCard.isEmpty()) {
            showTip("请输入身份证后六位");
            return;
        }
        showLoadingView();
        JudgeCanResetWYPayPasswordApi api = new JudgeCanResetWYPayPasswordApi(App.getDefaultUser().getToken(), tell, identityCard);
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("校验失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                if (isSuccessful()) {
                    // These keys are the ones WYPayPasswordInputActivity.onCreate reads. The RESET
                    // style makes that screen ask for the password twice before calling
                    // ModifyWYPayPasswordApi.
                    Bundle bundle = new Bundle();
                    bundle.putInt(WYPayPasswordInputActivity.ARGS_STYLE, WYPayPasswordInputActivity.WYPAY_PASSWORD_INPUT_STYLE.RESET);
                    bundle.putString(WYPayPasswordInputActivity.ARGS_TEL, tell);
                    bundle.putString(WYPayPasswordInputActivity.ARGS_IDENTITYCARD, identityCard);
                    openActivity("wypay/password/input", bundle);
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }
}

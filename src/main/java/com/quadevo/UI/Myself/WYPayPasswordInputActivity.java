/*
 * Collects a payment password in a grid view and either sets it for the first time or resets it,
 * depending on the style read from the router bundle. For the reset and first-time styles, the
 * first completed entry is kept in password and the grid is cleared for a confirmation entry. A
 * matching second entry calls the server, and a mismatch wipes both values so the user starts
 * over. The reset style sends the phone number and ID-card value handed over by
 * WYPayPasswordResetActivity along with the token, while the first-time style sends only the token
 * and the password. onCreate must fill style before render runs, since render picks the titles and
 * the listener's behaviour from it.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.jungly.gridpasswordview.GridPasswordView;
import com.quadevo.Api.WYPay.ModifyWYPayPasswordApi;
import com.quadevo.Api.WYPay.SetInitWYPayPasswordApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

/**
 * 支付密码输入界面
 */

@Router("wypay/password/input")
public class WYPayPasswordInputActivity extends BaseActivity {

    //输入支付密码的样式，输入:INPUT; 重置: RESET; 首次设置: INIT
    public static final String ARGS_STYLE = "ARGS_STYLE";
    /**
     * Bundle key for the phone number; only the RESET branch sends it to the server.
     */
    public static final String ARGS_TEL = "ARGS_TEL";
    public static final String ARGS_IDENTITYCARD = "ARGS_IDENTITYCARD";

    /**
     * Values stored under ARGS_STYLE. Because style is an int field defaulting to 0, a missing key
     * behaves as INPUT.
     */
    public static class WYPAY_PASSWORD_INPUT_STYLE {
        public static final int INPUT = 0;
        public static final int RESET = 1;
        public static final int INIT = 2;
    }

    /**
     * An empty string means no first entry has been taken yet; onInputFinish tests isEmpty to tell
     * the first entry from the confirmation.
     */
    private String password = "";
    private String rePassword = "";
    private int style;
    private String tell;
    private String identityCard;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.passwordView)
    GridPasswordView passwordView;

    @Override
    protected String toolbarTitle() {
        return "设置支付密码";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wypay_password_input);
        ButterKnife.bind(this);
        // With no router bundle, style stays 0 (INPUT), and tell and identityCard stay null.
        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey(ARGS_STYLE)) {
                style = getRouterBundle().getInt(ARGS_STYLE);
            }
            if (getRouterBundle().containsKey(ARGS_TEL)) {
                tell = getRouterBundle().getString(ARGS_TEL);
            }
            if (getRouterBundle().containsKey(ARGS_IDENTITYCARD)) {
                identityCard = getRouterBundle().getString(ARGS_IDENTITYCARD);
            }
        }
        render();
    }

    private void render() {
        // toolbarTitleTextView is not declared in this class, so it comes from BaseActivity. A
        // style outside 0 to 2 matches no case and leaves both titles unchanged.
        switch (style) {
            case WYPAY_PASSWORD_INPUT_STYLE.INPUT: {
                toolbarTitleTextView.setText("输入支付密码");
                titleTextView.setText("请输入支付密码");
                break;
            }
            case WYPAY_PASSWORD_INPUT_STYLE.RESET: {
                toolbarTitleTextView.setText("设置支付密码");
                titleTextView.setText("设置6位支付密码");
                break;
            }
            case WYPAY_PASSWORD_INPUT_STYLE.INIT: {
                toolbarTitleTextView.setText("设置支付密码");
                titleTextView.setText("设置6位支付密码");
                break;
            }
        }
        // The listener is attached once, and every completed entry is routed through the same
        // style switch.
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                switch (style) {
                    case WYPAY_PASSWORD_INPUT_STYLE.INPUT: {
                        break;
                    }
                    case WYPAY_PASSWORD_INPUT_STYLE.RESET: {
                        // Trace: entering 123456 stores it and clears the grid. Entering 123456
                        // again matches and calls the API. Entering 654321 instead resets both
                        // fields, so the next entry counts as a first entry again.
                        if (password.isEmpty()) {
                            password = psw;
                            titleTextView.setText("再次输入支付密码");
                            // Clearing the grid lets the user type the confirmation into the same
                            // view.
                            passwordView.clearPassword();
                        } else {
                            rePassword = psw;
                            if (!password.equals(rePassword)) {
                                showTip("两次输入的密码不一致，请重新输入");
                                titleTextView.setText("设置6位支付密码");
                                passwordView.clearPassword();
                                password = "";
                                rePassword = "";
                            } else {
                                showLoadingView();
                                // psw equals password at this point. tell and identityCard are the
                                // values the reset screen already checked with the server.
                                ModifyWYPayPasswordApi api = new ModifyWYPayPasswordApi(App.getDefaultUser().getToken(), tell, identityCard, psw);
                                api.excute(new JSONCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        // password and rePassword keep their values on failure, so
                                        // a later completed entry is compared with the same first
                                        // entry.
                                        hideLoadingView();
                                        showTip("接口调用失败");
                                    }

                                    @Override
                                    public void onResponse(JSONObject response, int id) {
                                        hideLoadingView();
                                        // isSuccessful, getResponseCode and getResponseMessage
                                        // come from JSONCallback and describe the response just
                                        // received.
                                        if (isSuccessful()) {
                                            // The two-argument showTip names a screen alongside
                                            // the message. The reset path names ChargeActivity and
                                            // AppSettingActivity, while the first-time path names
                                            // only ChargeActivity.
                                            showTip("ChargeActivity", "支付密码设置成功");
                                            showTip("AppSettingActivity", "支付密码设置成功");
                                            // Finishes the activity App reports as last, then this
                                            // one. In the reset flow this screen is opened from
                                            // WYPayPasswordResetActivity, which does not finish
                                            // itself.
                                            App.getInstance().lastActivity().finish();
                                            finish();
                                        } else {
                                            showErrorTip(getResponseCode(), getResponseMessage());
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    }
                    case WYPAY_PASSWORD_INPUT_STYLE.INIT: {
                        if (password.isEmpty()) {
                            password = psw;
                            titleTextView.setText("再次输入支付密码");
                            passwordView.clearPassword();
                        } else {
                            rePassword = psw;
                            if (!password.equals(rePassword)) {
                                showTip("两次输入的密码不一致，请重新输入");
                                titleTextView.setText("设置6位支付密码");
                                passwordView.clearPassword();
                                password = "";
                                rePassword = "";
                            } else {
                                showLoadingView();
                                // First-time setup sends only the token and the new password, with
                                // no phone number or ID-card value.
                                SetInitWYPayPasswordApi setInitWYPayPasswordApi = new SetInitWYPayPasswordApi(App.getDefaultUser().getToken(), psw);
                                setInitWYPayPasswordApi.excute(new JSONCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        hideLoadingView();
                                        showTip("接口调用失败");
                                    }

                                    @Override
                                    public void onResponse(JSONObject response, int id) {
                                        hideLoadingView();
                                        if (isSuccessful()) {
                                            showTip("ChargeActivity", "支付密码设置成功");
                                            finish();
                                        } else {
                                            showErrorTip(getResponseCode(), getResponseMessage());
                                        }
                                    }
                                });
                            }
                        }
                        break;
                    }
                }
            }
        });
    }
}

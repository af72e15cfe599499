/*
 * Collects and confirms a new password, then sends it to ResetPasswordApi together with the phone
 * number and SMS code handed over by the register screen's reset path. onCreate reads tel and
 * smsCode from the router bundle before listeners are attached. A TextWatcher enables the confirm
 * button once both password fields have text. onClick validates locally before making any network
 * call.
 */
package com.quadevo.UI.User;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.User.ResetPasswordApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

@Router("user/password_reset")
public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.newPasswordEditText)
    EditText newPasswordEditText;
    @BindView(R.id.newPasswordTextView)
    TextView newPasswordTextView;
    @BindView(R.id.rePasswordEditText)
    EditText rePasswordEditText;
    @BindView(R.id.rePasswordTextView)
    TextView rePasswordTextView;
    @BindView(R.id.sureButton)
    Button sureButton;

    /**
     * Filled from the router bundle under the keys tel and smsCode, which RegisterActivity writes.
     * They stay null when the keys are absent and are passed as they are to the request.
     */
    private String tel;
    private String smsCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey("tel")) {
                tel = getRouterBundle().getString("tel");
            }
            if (getRouterBundle().containsKey("smsCode")) {
                smsCode = getRouterBundle().getString("smsCode");
            }
        }

        initView();
        buildListeners();
    }

    @Override
    protected String toolbarTitle() {
        return "重置密码";
    }

    private void initView() {

    }

    private void buildListeners() {
        // Shared by both password fields. Each edit re-reads both fields and sets the button and
        // label states from scratch.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newPassword = newPasswordEditText.getText().toString().trim();
                String rePassword = rePasswordEditText.getText().toString().trim();
                if (newPassword != null && newPassword.length() > 0 && rePassword != null && rePassword.length() > 0) {
                    sureButton.setEnabled(true);
                } else {
                    sureButton.setEnabled(false);
                }

                // Labels switch between VISIBLE and INVISIBLE so their layout space stays
                // reserved.
                if (newPassword!= null && newPassword.length() > 0) {
                    newPasswordTextView.setVisibility(View.VISIBLE);
                } else {
                    newPasswordTextView.setVisibility(View.INVISIBLE);
                }
                if (rePassword != null && rePassword.length() > 0) {
                    rePasswordTextView.setVisibility(View.VISIBLE);
                } else {
                    rePasswordTextView.setVisibility(View.INVISIBLE);
                }
            }
        };

        newPasswordEditText.addTextChangedListener(textWatcher);
        rePasswordEditText.addTextChangedListener(textWatcher);
    }


    @OnClick(R.id.sureButton)
    public void onClick() {
        String newPassword = newPasswordEditText.getText().toString().trim();
        String rePassword = rePasswordEditText.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure: empty new password, empty
        // confirmation, either one shorter than 6, then mismatch. Example: abc123 and abc124 pass
        // every length check and fail only on equality.
        if (newPassword == null || "".equals(newPassword)) {
            showTip("请输入新密码!");
            return;
        }
        if (rePassword == null || "".equals(rePassword)) {
            showTip("请输入确认密码!");
            return;
        }
        // Length is measured after trim, so " 12345 " counts as five characters and is rejected.
        if (newPassword.length() < 6) {
            showTip("新密码至少为6位");
            return;
        }
        if (rePassword.length() < 6) {
            showTip("确认密码至少为6位");
            return;
        }
        if (!newPassword.equals(rePassword)) {
            showTip("两次新密码输入不一致");
            return;
        }

        // The loading view is dismissed on both callback paths before any tip is shown.
        showLoadingView();
        new ResetPasswordApi(tel, smsCode, newPassword, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("重置密码失败!");
            }
            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                if (isSuccessful()) {
                    // On success the tip is tagged with LoginActivity, and App is asked to go back
                    // to the activity of that name.
                    showTip("LoginActivity", "重置成功，请重新登录!");
                    App.getInstance().backToActivity("LoginActivity");
                } else {
                    showTip(getResponseMessage());
                }
            }
        }).excute();
    }
}

/*
 * Runs the login screen, which signs in with a phone number and a code of at least six characters
 * and can also request an SMS code, open registration, password reset or the user agreement.
 * Clicks reach onClick, which validates the fields and calls SendSmsCodeApi or
 * LoginWithPasswordApi. Their callbacks hide the loading view and show a tip. A successful login
 * caches the parsed User, posts LoginSuccessEvent and closes the screen. A shared TextWatcher
 * enables the login button and shows the field labels as text is typed. After a code is sent, a
 * Handler-driven countdown keeps the send button disabled.
 */
package com.quadevo.UI.User;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.User.LoginWithPasswordApi;
import com.quadevo.Api.User.SendSmsCodeApi;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录Activity
 */
@Router("user/login")
public class LoginActivity extends BaseActivity {

    /**
     * This screen returns false to BaseActivity's toolbar hook, so no toolbar is requested for it.
     */
    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @BindView(R.id.et_tel) EditText telEditText;
    @BindView(R.id.btn_sendsmscode) Button sendSmsCodeButton;
    @BindView(R.id.et_smscode) EditText smsCodeEditText;
    @BindView(R.id.btn_login) Button loginButton;
    @BindView(R.id.tv_register) TextView registerTextView;
    @BindView(R.id.textView) TextView telTextView;
    @BindView(R.id.tv_smscode) TextView smsCodeTextView;
    @BindView(R.id.checkBox5) CheckBox userProtocolCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        initViews();
        buildListeners();
    }

    /**
     * Takes every click listed here, including textView9 and reset_pwd_textview, which have no
     * bound field. Each case that starts a request shows the loading view, and both callback paths
     * hide it again.
     */
    @OnClick({R.id.btn_sendsmscode, R.id.btn_login, R.id.tv_register, R.id.textView9, R.id.reset_pwd_textview })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendsmscode: {
                String tel = telEditText.getText().toString().trim();
                // The text is already trimmed, so input made only of spaces counts as empty and
                // stops here before any request.
                if (tel == null || "".equals(tel)) {
                    showTip("请输入手机号!");
                    return;
                }

                showLoadingView();
                // On success, focus moves to the code field and the send button is locked for the
                // countdown. A failed response shows the server's message instead of the generic
                // failure tip.
                new SendSmsCodeApi(tel, 2, new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        showTip("验证码发送失败!");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        hideLoadingView();
                        if (isSuccessful()) {
                            showTip("验证码已发送");
                            smsCodeEditText.requestFocus();
                            startCountDown(60);
                        } else {
                            showTip(getResponseMessage());
                        }
                    }
                }).excute();
                break;
            }
            case R.id.btn_login: {
                // Checks run in a fixed order: agreement checkbox, phone, code, then length. For
                // example, an unchecked box with valid fields still stops at the agreement tip.
                if(!userProtocolCheckBox.isChecked()) {
                    showTip("您需要先同意用户协议");
                    return;
                }

                String tel = telEditText.getText().toString().trim();
                final String smsCode = smsCodeEditText.getText().toString().trim();
                if (tel == null || "".equals(tel)) {
                    showTip("请输入手机号!");
                    return;
                }
                if (smsCode == null || "".equals(smsCode)) {
                    showTip("请输入密码!");
                    return;
                }

                // Rejects codes shorter than six characters after trimming. For example, "12345"
                // shows the minimum-length tip and sends nothing.
                if (smsCode.length() < 6) {
                    showTip("密码至少为6位");
                    return;
                }

                showLoadingView();
                new LoginWithPasswordApi(tel, smsCode, new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        showTip("登录失败!");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        hideLoadingView();
                        if (isSuccessful()) {
                            showTip("MainActivity", "登录成功!");
                            // The response data is parsed into a User and stored under
                            // DEFAULT_USER before LoginSuccessEvent is posted with the same
                            // object.
                            User user = JSON.parseObject(getResponseData().toJSONString(), User.class);
                            ACache.get(mContext).put("DEFAULT_USER", user);
                            EventBus.getDefault().post(new Event.LoginSuccessEvent(user));

                            getResponseData().getBooleanValue("create_new");
                            finish();
                        } else {
                            showTip(getResponseMessage());
                        }
                    }
                }).excute();
                break;
            }

            case R.id.tv_register:
                openActivity("user/register");
                break;

            case R.id.reset_pwd_textview:
                Bundle bundle = new Bundle();
                // Reset opens the same route as registration, with SOURCE_RESET stored under
                // ARGS_SOURCE.
                bundle.putInt(RegisterActivity.ARGS_SOURCE, RegisterActivity.SOURCE_RESET);
                openActivity("user/register", bundle);
                break;

            case R.id.textView9:
                Bundle bundle1 = new Bundle();
                bundle1.putString("ARG_URL", "http://api.app.example/protocol");
                bundle1.putString("ARG_TITLE", "用户协议");
                openActivity("web", bundle1);
                break;
            default:
                break;
        }
    }

    private void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBackground), 0);
        StatusBarFontHelper.setStatusBarMode(this, true);

        // Returning "" drops an insertion that equals a single space or reads as a single newline,
        // and returning null keeps the input unchanged. Longer pasted text is compared as a whole,
        // so spaces inside it pass.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        // setFilters replaces each field's whole filter array, so this is the only filter on these
        // two fields.
        telEditText.setFilters(new InputFilter[] { filter });
        smsCodeEditText.setFilters(new InputFilter[] { filter });
    }

    private void buildListeners() {
        // One watcher serves both fields and rereads both on every change, so the result does not
        // depend on which field was edited.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String tel = telEditText.getText().toString().trim();
                String smsCode = smsCodeEditText.getText().toString().trim();
                // Login is enabled only while both trimmed fields are non-empty.
                if ((tel != null && tel.length() > 0) && ((smsCode != null && smsCode.length() > 0))) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
                if (tel != null && tel.length() > 0) {
                    telTextView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE hides the label but keeps its space in the layout.
                    telTextView.setVisibility(View.INVISIBLE);
                }

                if (smsCode != null && smsCode.length() > 0) {
                    smsCodeTextView.setVisibility(View.VISIBLE);
                } else {
                    smsCodeTextView.setVisibility(View.INVISIBLE);
                }
            }
        };
        telEditText.addTextChangedListener(watcher);
        smsCodeEditText.addTextChangedListener(watcher);
    }

    /**
     * Holds the seconds left. The runnable decrements it before displaying, and zero means no
     * countdown is running.
     */
    int countDownSeconds = 0;

    /**
     * The Handler is created with the activity on the main thread, so the runnable can change the
     * button directly.
     */
    Handler countDownHandler = new Handler();
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownSeconds--;
            // With startCountDown(60), the first tick shows 59 and each later tick comes one
            // second apart. At 0, stopCountDown restores the button, about 59 seconds after the
            // code was sent.
            sendSmsCodeButton.setText(countDownSeconds + "秒后重试");
            if (countDownSeconds <= 0) {
                stopCountDown();
            } else {
                countDownHandler.postDelayed(this, 1000);
            }
        }
    };

    private void startCountDown(int seconds) {
        sendSmsCodeButton.setEnabled(false);
        countDownSeconds = seconds;
        // A zero delay runs the first tick on the next pass of the message loop, not inside this
        // call.
        countDownHandler.postDelayed(countDownRunnable, 0);
    }

    private void stopCountDown() {
        countDownHandler.removeCallbacks(countDownRunnable);
        countDownSeconds = 0;
        sendSmsCodeButton.setEnabled(true);
        sendSmsCodeButton.setText(R.string.send_smscode);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick stops the runnable from updating the button after the activity
        // is destroyed.
        countDownHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    /**
     * A RegisterSuccessEvent, which ProfileCompleteActivity posts, arrives on the main thread and
     * closes this login screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccessEvent(Event.RegisterSuccessEvent event) {
        finish();
    }
}

/*
 * Drives a phone-number and SMS-code screen that serves both registration and password reset,
 * chosen by the ARGS_SOURCE int in the router bundle. onCreate reads that source before initViews
 * and the click handler consult it. The reset source hides the user-agreement controls, retitles
 * the toolbar, requests code type 3 instead of 1, and sends Next to user/password_reset rather
 * than user/profile_complete. A shared TextWatcher keeps the Next button and the field labels in
 * step with the two inputs. A Handler-driven countdown locks the send button for a minute after a
 * code is sent.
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

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.User.SendSmsCodeApi;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("user/register")
public class RegisterActivity extends BaseActivity {
    /**
     * Values for ARGS_SOURCE. Only SOURCE_RESET changes behaviour in this class, so SOURCE_LOGIN
     * and SOURCE_REGISTER take identical paths.
     */
    public static int SOURCE_REGISTER = 1;
    public static int SOURCE_LOGIN = 2;
    public static int SOURCE_RESET = 3;
    public static String ARGS_SOURCE = "ARGS_SOURCE";

    @BindView(R.id.et_tel)
    EditText telEditText;
    @BindView(R.id.btn_sendsmscode)
    Button sendSmsCodeButton;
    @BindView(R.id.et_smscode)
    EditText smsCodeEditText;
    @BindView(R.id.btn_next)
    Button nextButton;
    @BindView(R.id.textView)
    TextView telTextView;
    @BindView(R.id.tv_smscode)
    TextView smsCodeTextView;
    @BindView(R.id.checkBox2)
    CheckBox userProtocolCheckBox;
    @BindView(R.id.checkBox)
    TextView userProtocolTextView;
    @BindView(R.id.textView2)
    TextView userProtocolButton;

    /**
     * Stays SOURCE_REGISTER unless the router bundle carries ARGS_SOURCE. It must be set before
     * initViews runs, because that method branches on it only once.
     */
    private int source = SOURCE_REGISTER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Both checks cover a launch without extras or with extras lacking the key; in either case
        // the default source is kept.
        if (getRouterBundle() != null && getRouterBundle().containsKey(ARGS_SOURCE)) {
            source = getRouterBundle().getInt(ARGS_SOURCE);
        }

        // Views are configured before listeners are attached, so the visibility and title changes
        // are in place before any text event can fire.
        initViews();
        buildListeners();
    }

    /**
     * Supplies the register title as the base value; initViews overwrites the toolbar text for the
     * reset source.
     */
    @Override
    protected String toolbarTitle() {
        return "账号注册";
    }

    @OnClick({R.id.btn_sendsmscode, R.id.btn_next, R.id.textView2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sendsmscode:
                String tel = telEditText.getText().toString().trim();
                if (tel == null || "".equals(tel)) {
                    showTip("请输入手机号!");
                    return;
                }

                // The reset source requests code type 3; every other source, SOURCE_LOGIN
                // included, requests type 1.
                int type = 1;   //登录/注册
                if (source == SOURCE_RESET) {
                    type = 3;
                }
                // The loading view is hidden on both the error path and the response path, so
                // every request ends with it dismissed.
                showLoadingView();
                new SendSmsCodeApi(tel, type, new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        showTip("验证码发送失败!");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        hideLoadingView();
                        // Only a successful result moves focus to the code field and starts the
                        // 60-second lock on the send button. Otherwise the callback's message is
                        // shown and the button stays usable.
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
            case R.id.btn_next:
                // The agreement check is skipped in the reset flow because initViews hides the
                // checkbox there; a hidden unchecked box would otherwise block Next.
                if (source != SOURCE_RESET && !userProtocolCheckBox.isChecked()) {
                    showTip("您需要先同意用户协议");
                    return;
                }

                // Both fields are validated again here instead of relying on the TextWatcher,
                // which only updates the Next button after a text change.
                String tel1 = telEditText.getText().toString().trim();
                String smsCode = smsCodeEditText.getText().toString().trim();

                if (tel1 == null || "".equals(tel1)) {
                    showTip("请输入手机号!");
                    return;
                }
                if (smsCode == null || "".equals(smsCode)) {
                    showTip("请输入验证码!");
                    return;
                }

                // The keys tel and smsCode match what ResetPasswordActivity reads from its router
                // bundle. The code is only passed along here; it is not verified at this step.
                if (source == SOURCE_RESET) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tel", tel1);
                    bundle.putString("smsCode", smsCode);
                    openActivity("user/password_reset", bundle);
                } else {
                    // The register path also tags the bundle with source=register for the
                    // profile-completion route.
                    Bundle bundle = new Bundle();
                    bundle.putString("source", "register");
                    bundle.putString("tel", tel1);
                    bundle.putString("smsCode", smsCode);
                    openActivity("user/profile_complete", bundle);
                }
                break;
            case R.id.textView2:
                Bundle bundle1 = new Bundle();
                bundle1.putString("ARG_URL", "http://api.app.example/protocol");
                bundle1.putString("ARG_TITLE", "用户协议");
                openActivity("web", bundle1);
                break;
        }
    }

    private void initViews() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        // Returning an empty string discards an insertion and returning null keeps it. An
        // insertion equal to a lone space or newline is therefore dropped, and everything else
        // passes unchanged.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces the field's whole filter array, so any layout-defined filter such as
        // a maxLength is replaced by this one.
        telEditText.setFilters(new InputFilter[]{inputFilter});
        smsCodeEditText.setFilters(new InputFilter[]{inputFilter});

        // Hiding the agreement views for reset pairs with the onClick check that waives the
        // agreement for that source.
        if (source == SOURCE_RESET) {
            userProtocolButton.setVisibility(View.GONE);
            userProtocolTextView.setVisibility(View.GONE);
            userProtocolCheckBox.setVisibility(View.GONE);
            toolbarTitleTextView.setText("忘记密码");
        } else {
            userProtocolButton.setVisibility(View.VISIBLE);
            userProtocolTextView.setVisibility(View.VISIBLE);
            userProtocolCheckBox.setVisibility(View.VISIBLE);
            toolbarTitleTextView.setText("账号注册");
        }
    }

    private void buildListeners() {
        // One watcher instance is attached to both fields. It ignores which field changed and
        // re-reads both on every edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tel = telEditText.getText().toString().trim();
                String smsCode = smsCodeEditText.getText().toString().trim();
                // Example: tel "123" with an empty code leaves Next disabled and shows only the
                // phone label.
                if (tel != null && tel.length() > 0 && smsCode != null && smsCode.length() > 0) {
                    nextButton.setEnabled(true);
                } else {
                    nextButton.setEnabled(false);
                }

                if (tel != null && tel.length() > 0) {
                    telTextView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the label's space reserved, so the layout
                    // does not shift as text appears and disappears.
                    telTextView.setVisibility(View.INVISIBLE);
                }
                if (smsCode != null && smsCode.length() > 0) {
                    smsCodeTextView.setVisibility(View.VISIBLE);
                } else {
                    smsCodeTextView.setVisibility(View.INVISIBLE);
                }
            }
        };
        telEditText.addTextChangedListener(textWatcher);
        smsCodeEditText.addTextChangedListener(textWatcher);
    }

    /**
     * Finishes this screen on the main thread when a RegisterSuccessEvent is delivered, so it does
     * not stay behind the later registration steps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccessEvent(Event.RegisterSuccessEvent event) {
        finish();
    }

    /**
     * Countdown state shared by startCountDown, the runnable and stopCountDown. All three run on
     * the thread that created the Handler, which is the thread that constructs the activity.
     */
    int countDownSeconds = 0;
    Handler countDownHandler = new Handler();
    /**
     * Each tick decrements before it displays. Starting from 60, the first tick shows 59 and later
     * ticks follow one second apart. When the count reaches 0, stopCountDown restores the button
     * label.
     */
    Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownSeconds--;
            sendSmsCodeButton.setText(countDownSeconds + "秒后重试");
            if (countDownSeconds <= 0) {
                stopCountDown();
            } else {
                countDownHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * The button is disabled first so no second request can start during the countdown. The zero
     * delay makes the first label change happen on the next pass of the message loop.
     */
    private void startCountDown(int seconds) {
        sendSmsCodeButton.setEnabled(false);
        countDownSeconds = seconds;
        countDownHandler.postDelayed(countDownRunnable, 0);
    }
    private void stopCountDown() {
        // Removing pending callbacks ensures no queued tick runs after the reset and overwrites
        // the restored label.
        countDownHandler.removeCallbacks(countDownRunnable);
        countDownSeconds = 0;
        sendSmsCodeButton.setEnabled(true);
        sendSmsCodeButton.setText(R.string.send_smscode);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so the runnable does not touch the button after the activity
        // is destroyed.
        countDownHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

}

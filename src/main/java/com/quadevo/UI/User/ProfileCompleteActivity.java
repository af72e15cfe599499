/*
 * Collects a name, a password and an optional invitation code, then submits them in one of two
 * modes chosen by the router bundle's source value. For register, it uses the tel and smsCode from
 * the bundle and calls RegisterWithSmsCodeApi, then caches the User parsed from the response. For
 * login, it uses the User from the bundle and calls ModifyUserInfoApi with that user's token, then
 * renames the cached user. On success, both modes store the user under DEFAULT_USER, post
 * RegisterSuccessEvent, which LoginActivity answers by closing, and finish. onCreate must fill the
 * mode fields before onClick reads them.
 */
package com.quadevo.UI.User;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.User.ModifyUserInfoApi;
import com.quadevo.Api.User.RegisterWithSmsCodeApi;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善个人信息Activity
 */
@Router("user/profile_complete")
public class ProfileCompleteActivity extends BaseActivity {

    @Override
    protected String toolbarTitle() {
        return "完善资料";
    }

    @BindView(R.id.et_name) EditText nameEditText;
    @BindView(R.id.pwdEditText) EditText pwdEditText;
    @BindView(R.id.et_invitationcode) EditText invitationCodeEditText;
    @BindView(R.id.btn_submit) Button submitButton;
    @BindView(R.id.textView) TextView nameTextView;
    @BindView(R.id.tv_invitationcode) TextView invitationCodeTextView;

    /**
     * tel and smsCode are set only for source "register" and user only for "login". The fields of
     * the other mode stay null.
     */
    private String tel;
    private String smsCode;
    private String source;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_complete);
        ButterKnife.bind(this);

        // Any source value other than "register" or "login" leaves all mode fields null, and
        // submit then does nothing after validation.
        source = getRouterBundle().getString("source");
        if (source.equals("register")) {
            tel = getRouterBundle().getString("tel");
            smsCode = getRouterBundle().getString("smsCode");
        } else if (source.equals("login")) {
            user = (User)getRouterBundle().getSerializable("user");
        }

        initViews();
        buildListeners();
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // The name and invitation code are final because the callbacks below read them. The
        // invitation code may be empty and is sent as it is.
        final String username = nameEditText.getText().toString().trim();
        String password = pwdEditText.getText().toString().trim();
        final String invitationCode = invitationCodeEditText.getText().toString().trim();
        if (username == null || "".equals(username)) {
            showTip("请输入姓名!");
            return;
        }
        if (password == null || "".equals(password)) {
            showTip("请输入密码!");
            return;
        }
        // The length is checked after trimming. For example, "abc12" fails with the minimum-length
        // tip.
        if (password.length() < 6) {
            showTip("密码为至少为6位");
            return;
        }

        if (source.equals("register")) {
            showLoadingView();
            new RegisterWithSmsCodeApi(tel, smsCode, username, password, invitationCode, new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("注册失败!");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if (isSuccessful()) {
                        showTip("MainActivity", "注册成功，将自动登录!");
                        User user = JSON.parseObject(getResponseData().toJSONString(), User.class);
                        ACache.get(mContext).put("DEFAULT_USER", user);
                        EventBus.getDefault().post(new Event.RegisterSuccessEvent(user));
                        finish();
                    } else {
                        showTip(getResponseMessage());
                    }
                }
            }).excute();
        } else if (source.equals("login")) {
            showLoadingView();
            // In this mode the password is validated above but the request passes null in its
            // place. Only the name and invitation code are sent with the token.
            new ModifyUserInfoApi(user.getToken(), username, null, invitationCode, new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("完善资料失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if(isSuccessful()) {
                        showTip("MainActivity", "完善资料成功");

                        // The response body is not parsed here. The bundle's User is renamed
                        // locally and cached again under DEFAULT_USER.
                        user.setName(username);
                        ACache.get(mContext).put("DEFAULT_USER", user);
                        // This mode also posts RegisterSuccessEvent rather than LoginSuccessEvent,
                        // so LoginActivity's subscriber closes it as well.
                        EventBus.getDefault().post(new Event.RegisterSuccessEvent(user));

                        finish();
                    } else {
                        showTip(getResponseMessage());
                    }
                }
            }).excute();
        }
    }

    private void initViews() {
        // The status bar uses colorPrimary with the helper flag false, unlike the colorBackground
        // and true pairing in LoginActivity.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        // Only the name and invitation code fields get the filter. pwdEditText keeps spaces, and
        // only its ends are trimmed on submit.
        nameEditText.setFilters(new InputFilter[] { filter });
        invitationCodeEditText.setFilters(new InputFilter[] { filter });

        showKeyboard();
    }

    private void buildListeners() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit depends on the name alone. The password field has no watcher, so an empty
                // password is caught in onClick instead.
                String username = nameEditText.getText().toString().trim();
                if (username != null && username.length() > 0) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
                if (username != null && username.length() > 0) {
                    nameTextView.setVisibility(View.VISIBLE);
                } else {
                    nameTextView.setVisibility(View.INVISIBLE);
                }

                // The invitation code label follows its own field and does not affect the submit
                // button, because the code is optional.
                String invitationCode = invitationCodeEditText.getText().toString().trim();
                if (invitationCode != null && invitationCode.length() > 0) {
                    invitationCodeTextView.setVisibility(View.VISIBLE);
                } else {
                    invitationCodeTextView.setVisibility(View.INVISIBLE);
                }
            }
        };
        nameEditText.addTextChangedListener(watcher);
        invitationCodeEditText.addTextChangedListener(watcher);
    }

}

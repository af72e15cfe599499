/*
 * Changes the login password using three fields: old, new and confirmation. A single text watcher
 * shared by all three enables saving only while each trimmed field is non-empty. onClick checks
 * again, in a fixed order, before sending the old and new passwords with the user's token. Only
 * the new and confirmation values are compared locally, and the confirmation is never sent.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.User.ModifyPasswordApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

/*
 * @description 修改密码
 *
 * */
@Router("user/password_modify")
public class passwordModifyActivity extends BaseActivity {

    @BindView(R.id.newPasswordEditText)
    EditText mNewPasswordEditText;
    @BindView(R.id.oldPasswordEditText)
    EditText mOldPasswordEditText;
    @BindView(R.id.saveButton)
    Button mSaveButton;
    @BindView(R.id.rePasswordEditText)
    EditText mRePasswordEditText;

    @Override
    protected String toolbarTitle() {
        return "修改密码";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);
        setContentView(R.layout.activity_password_modify);
        ButterKnife.bind(this);

        initView();
    }

    @OnClick({R.id.saveButton})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.saveButton: {
                //获取密码信息
                String oldPassword = mOldPasswordEditText.getText().toString().trim();
                String newPassword = mNewPasswordEditText.getText().toString().trim();
                String rePassword = mRePasswordEditText.getText().toString().trim();
                // All emptiness checks run before any length check. Trace: old is "12345" and new
                // is empty, so "new password empty" is reported even though old is also too short.
                if (oldPassword == null || "".equals(oldPassword)) {
                    showTip("原密码不能为空");
                    return;
                } else if (newPassword == null || "".equals(newPassword)) {
                    showTip("新密码不能为空");
                    return;
                } else if (rePassword == null || "".equals(rePassword)) {
                    showTip("确认密码不能为空");
                    return;
                }
                // The minimum is 6 characters after trimming. Trace: " 12345 " trims to "12345",
                // length 5, so it is rejected.
                if (oldPassword.length() < 6) {
                    showTip("原密码至少为6位");
                    return;
                } else if (newPassword.length() < 6) {
                    showTip("新密码至少为6位");
                    return;
                } else if (rePassword.length() < 6) {
                    showTip("确认密码至少为6位");
                    return;
                }
                // The match is checked last, so a mismatch is reported only once every field is
                // filled and long enough.
                if (!newPassword.equals(rePassword)) {
                    showTip("两次新密码输入不一致");
                    return;
                }
                //密码提交
                ModifyPasswordApi api = new ModifyPasswordApi(App.getDefaultUser().getToken(), oldPassword, newPassword, new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("密码修改失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            // The two-argument showTip names UserInfoActivity alongside the
                            // message.
                            showTip("UserInfoActivity", "密码修改成功");
                            finish();
                        } else {
                            // Shows the server's message, so the old-password check is reported
                            // from the server's side.
                            showTip(getResponseMessage());
                        }
                    }
                });
                api.excute();
                break;
            }
        }
    }

    //初始化视图
    private void initView() {
        // The watcher ignores which field changed and re-reads all three each time.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldPassword = mOldPasswordEditText.getText().toString().trim();
                String newPassword = mNewPasswordEditText.getText().toString().trim();
                String rePassword = mRePasswordEditText.getText().toString().trim();
                if (oldPassword != null && oldPassword.length() > 0
                        && newPassword != null && newPassword.length() > 0
                        && rePassword != null && rePassword.length() > 0) {

                    mSaveButton.setEnabled(true);
                } else {
                    mSaveButton.setEnabled(false);
                }
            }
        };

        // The same watcher instance is registered on all three fields, so a change to any of them
        // recomputes the button state.
        mOldPasswordEditText.addTextChangedListener(watcher);
        mNewPasswordEditText.addTextChangedListener(watcher);
        mRePasswordEditText.addTextChangedListener(watcher);
    }
}

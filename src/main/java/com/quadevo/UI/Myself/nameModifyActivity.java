/*
 * Lets the user change their display name. A text watcher enables the save button only while the
 * trimmed name is non-empty. Saving sends the new name with the current avatar URL. On success it
 * updates the cached user, stores it under DEFAULT_USER in ACache and posts a ModifyUserInfoEvent
 * before closing.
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
import com.quadevo.Api.User.ModifyUserInfoApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.ACache;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*
 * @description 修改姓名
 *
 * */
@Router("user/name_modify")
public class nameModifyActivity extends BaseActivity {

    @BindView(R.id.nameEditText)
    EditText mNameEditText;
    @BindView(R.id.saveButton)
    Button mSaveButton;

    @Override
    protected String toolbarTitle() {
        return "修改姓名";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView; the order is kept as it stands.
        showBottomSpaceBar(true);

        setContentView(R.layout.activity_name_modify);
        ButterKnife.bind(this);

        initView();
    }

    //初始化视图
    private void initView() {
        // One watcher re-reads the whole field after each change, so the button state always
        // reflects the current text.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = mNameEditText.getText().toString().trim();
                // Trimming means a name of only spaces leaves the button disabled.
                if (name != null && name.length() > 0) {

                    mSaveButton.setEnabled(true);
                } else {
                    mSaveButton.setEnabled(false);
                }
            }
        };
        mNameEditText.addTextChangedListener(watcher);
        // The current name is filled in after the watcher is attached, so the watcher runs once
        // and enables the button for a non-empty saved name.
        mNameEditText.setText(App.getDefaultUser().getName());
    }

    @OnClick({R.id.saveButton})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.saveButton: {
                final User user = App.getDefaultUser();
                if (user == null) {
                    showTip("获取用户信息失败");
                    return;
                }
                final String name = mNameEditText.getText().toString().trim();
                // Checked again here because onClick can be reached independently of the watcher's
                // button state.
                if (name == null || name.isEmpty()) {
                    showTip("请输入新姓名");
                    return;
                }
                // Passing the existing avatar URL means only the name changes. Unlike the
                // payment-password calls, the callback goes in the constructor and no loading view
                // is shown.
                ModifyUserInfoApi api = new ModifyUserInfoApi(user.getToken(), name, user.getAvatarUrl(), new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("修改姓名失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            showTip("UserInfoActivity", "修改成功");
                            //更新缓存
                            App.getDefaultUser().setName(name);
                            ACache.get(mContext).put("DEFAULT_USER", user);
                            // Subscribers to ModifyUserInfoEvent receive the updated default user
                            // and can refresh their display.
                            EventBus.getDefault().post(new Event.ModifyUserInfoEvent(App.getDefaultUser()));
                            finish();
                        } else {
                            showTip(getResponseMessage());
                        }
                    }
                });
                api.excute();
                break;
            }
        }
    }
}

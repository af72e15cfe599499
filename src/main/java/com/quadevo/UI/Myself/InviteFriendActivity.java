/*
 * Lets a user invite a friend by phone number and share a download link. A TextWatcher keeps the
 * invite button enabled only while the number field holds non-blank text. Tapping invite sends the
 * number with the user's token through InviteFriendApi. On success the field is emptied, the
 * button disabled, the keyboard hidden and a popup shown; the popup's copy button puts a download
 * link on the clipboard and hides the popup again. Failures the server reports go to showErrorTip
 * with the reply's code and message.
 */
package com.quadevo.UI.Myself;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.User.InviteFriendApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

@Router("invite_friend")
public class InviteFriendActivity extends BaseActivity {

    @BindView(R.id.telEditText)
    EditText mTelEditText;
    @BindView(R.id.inviteButton)
    Button mInviteButton;
    @BindView(R.id.popupRelativeLayout)
    RelativeLayout mPopupRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);

        setContentView(R.layout.activity_invite_friend);
        ButterKnife.bind(this);


        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "邀请好友";
    }

    @OnClick({R.id.inviteButton, R.id.copyButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.inviteButton:
                // Blank text is rejected here with a tip. The watcher only reacts to edits, so it
                // does not set the button's state before the first change.
                String tel = mTelEditText.getText().toString().trim();

                if (tel == null || tel.isEmpty()) {
                    showTip("请输入朋友手机号码");
                } else {
                    // onError covers a failed request; onResponse still has to check isSuccessful
                    // for the server's own result.
                    new InviteFriendApi(App.getDefaultUser().getToken(), tel).excute(new
                                                                                             JSONCallback() {
                                                                                                 @Override
                                                                                                 public void onError(Call call, Exception e, int id) {
                                                                                                     showTip("邀请提交失败");
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onResponse(JSONObject response, int id) {
                                                                                                     if (isSuccessful()) {
                                                                                                         mTelEditText.clearFocus();
                                                                                                         // Clearing the text also fires the watcher, which
                                                                                                         // disables the button, and the setEnabled(false)
                                                                                                         // that follows gives the same result.
                                                                                                         mTelEditText.setText("");
                                                                                                         mInviteButton.setEnabled(false);
                                                                                                         mPopupRelativeLayout.setVisibility(View.VISIBLE);
                                                                                                         // bringToFront raises the popup above its sibling
                                                                                                         // views so the form does not cover it.
                                                                                                         mPopupRelativeLayout.bringToFront();
                                                                                                         hideKeyboard();
                                                                                                     } else {
                                                                                                         showErrorTip(getResponseCode(), getResponseMessage());
                                                                                                     }
                                                                                                 }
                                                                                             });
                }
                break;

            case R.id.copyButton:
                // Copies a fixed download link and closes the popup. The invite button stays
                // disabled until a new number is typed.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("http://www.app-download.example/app/download");
                mPopupRelativeLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so typing "  " keeps the button disabled.
                String tel = mTelEditText.getText().toString().trim();

                if (tel == null || tel.length() <= 0) {
                    mInviteButton.setEnabled(false);
                } else {
                    mInviteButton.setEnabled(true);
                }
            }
        };
        mTelEditText.addTextChangedListener(watcher);
    }
}

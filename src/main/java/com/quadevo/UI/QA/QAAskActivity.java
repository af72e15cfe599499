/*
 * Screen for posting a new question, with a title field and a content field. A toolbar button
 * checks both and sends them, together with the default user, through QaCommitQuestion. The
 * loading view is shown at the start of each submit and hidden on every way out: empty input,
 * network error, success or server error. The screen closes only on success.
 */
package com.quadevo.UI.QA;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.QA.QaCommitQuestion;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import okhttp3.Call;

/** 问答：提问Activity
 */
@Router("qa/ask")
public class QAAskActivity extends BaseActivity {
    @Override
    public boolean isFullScreen() {
        return false;
    }

    @BindView(R.id.scrollText)
    ScrollView scrollView;

    @BindView(R.id.inputText)
    EditText editText;

    @BindView(R.id.titleEditText)
    EditText titleEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_ask);
        // Must run after setContentView so the bound views exist, and before initView, which uses
        // them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "提问";
    }

    private void initView(){
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorPrimary), 0);

        showRightButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingView();

                // Input is trimmed, so a title of only spaces counts as empty. The title is
                // checked first, so when both fields are empty only the title tip appears.
                String title = titleEditText.getText().toString().trim();
                String content = editText.getText().toString().trim();
                if(title.length() == 0) {
                    showTip("请输入标题");
                    hideLoadingView();
                }else if(content.length() == 0){
                    showTip("请输入内容");
                    hideLoadingView();
                }else {
                    new QaCommitQuestion(App.getDefaultUser(), title, content).excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            hideLoadingView();
                            showTip("提交失败");
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject, int i) {
                            if(isSuccessful()){
                                hideLoadingView();
                                finish();
                            }else {
                                hideLoadingView();
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
                }
            }
        });

        // Touching anywhere in the scroll area focuses the content field and passes the event on
        // to it, so a tap below short text still places the cursor. Returning false lets the
        // ScrollView go on handling the touch for scrolling.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                editText.requestFocus();
                editText.onTouchEvent(motionEvent);
                return false;
            }
        });
    }
}

/*
 * Posts a reply to a question or to one of its answers. The router bundle supplies the question
 * under qa_re_ask and optionally an answer under qa_re_ans; their ids become toAsk and toAns,
 * which the toolbar submit button sends with the trimmed text and the selected mask id in a
 * QaAnswer request. The mask picker reloads on every resume and is hidden when App.isNotNormal()
 * returns false.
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
import com.quadevo.Api.QA.QaAnswer;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.QADetailInfo;
import com.quadevo.Models.QAItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.QA.QAMask.QAMaskSelectedView;

import okhttp3.Call;

@Router("qa/reply")
public class QAReplyActivity extends BaseActivity
{
    @BindView(R.id.scrollText) ScrollView scrollView;
    @BindView(R.id.inputText) EditText editText;
    @BindView(R.id.maskSelView) QAMaskSelectedView maskView;

    /**
     * Target of the reply: the answer's id when one was passed, otherwise the question's own id.
     */
    private long toAns;
    private long toAsk;

    @Override
    public boolean isFullScreen()
    {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qa_reply);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs on every resume, not only when the screen is first shown.
        this.maskView.loadData();
    }

    @Override
    protected String toolbarTitle()
    {
        return "评论";
    }

    private void initView()
    {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);

        Bundle b = getRouterBundle();
        QADetailInfo ans = (QADetailInfo) b.getSerializable("qa_re_ans");
        QAItem ask = (QAItem) b.getSerializable("qa_re_ask");
        if (!App.isNotNormal()) {
            this.maskView.setVisibility(View.GONE);
        }
        this.toAsk = ask.getId();
        if (ans != null) {
            this.toAns = ans.getID();
        } else {
            // Without an answer the reply targets the question itself: replying to question 42
            // sends 42 as both toAsk and toAns.
            this.toAns = this.toAsk;
        }

        this.showRightButton("提交", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showLoadingView();
                String content = editText.getText().toString().trim();
                QaAnswer request = new QaAnswer(App.getDefaultUser(), toAsk, toAns, content, maskView.getSelectMaskID());
                request.excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        hideLoadingView();
                        showTip("提交失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id)
                    {
                        // The loading view is hidden on every outcome; only success closes the
                        // screen.
                        if (isSuccessful()) {
                            hideLoadingView();
                            finish();
                        } else {
                            hideLoadingView();
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
            }
        });
        this.scrollView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touches anywhere in the scroll area focus the input and are forwarded to it;
                // returning false lets the scroll view still handle them.
                editText.requestFocus();
                editText.onTouchEvent(event);
                return false;
            }
        });
    }
}

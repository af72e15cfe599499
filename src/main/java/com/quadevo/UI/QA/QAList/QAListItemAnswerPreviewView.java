/*
 * Shows up to two answer preview lines under a question in the list. Each line with no text is
 * hidden, and the whole view is hidden when both are absent. The view starts hidden until
 * setAnswers is called with at least one line.
 */
package com.quadevo.UI.QA.QAList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;

public class QAListItemAnswerPreviewView extends BaseRelativeLayout {

    private TextView ans1;
    private TextView ans2;

    /**
     * Record which previews were non-null on the last setAnswers call.
     */
    private boolean hasAns1;
    private boolean hasAns2;

    public QAListItemAnswerPreviewView(Context context) {
        super(context);
    }

    public QAListItemAnswerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QAListItemAnswerPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.qa_list_item_preview_ans_layout;
    }

    @Override
    protected void getComponents(Context context) {
        ans1 = (TextView) findViewById(R.id.ans1);
        ans2 = (TextView) findViewById(R.id.ans2);

        hasAns1 = false;
        hasAns2 = false;

        setVisibility(View.GONE);
    }

    /**
     * Null means the answer is absent. For example, setAnswers(text, null) shows only the first
     * line and keeps the view visible.
     */
    public void setAnswers(String answer1, String answer2) {
        hasAns1 = answer1 != null;
        hasAns2 = answer2 != null;

        if(hasAns1 || hasAns2) {
            if(hasAns1) {
                ans1.setText(answer1);
                ans1.setVisibility(View.VISIBLE);
            } else {
                ans1.setVisibility(View.GONE);
            }
            if(hasAns2) {
                ans2.setText(answer2);
                ans2.setVisibility(View.VISIBLE);
            } else {
                ans2.setVisibility(View.GONE);
            }

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

}

/*
 * A list footer that shows a status text with a bottom line and two side lines around the text.
 * The list view toggles these parts through hide and hideMiddleLine as the list's length and
 * load-more state change.
 */
package com.quadevo.UI.View.ListViewWithLoadAndUpdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;

public class LoadMoreLayout extends BaseRelativeLayout {

    /**
     * Views looked up by id in getComponents; every public method here uses them.
     */
    private TextView contentText;
    private String lastContentStr;
    private View leftLine;
    private View rightLine;
    private View bottomLine;

    public LoadMoreLayout(Context context) {
        super(context);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.load_more_layout;
    }

    @Override
    protected void getComponents(Context context) {
        contentText = (TextView) findViewById(R.id.contentTextView);
        leftLine = findViewById(R.id.left_line);
        bottomLine = findViewById(R.id.bottom_line);
        rightLine = findViewById(R.id.right_line);
        // Resets the remembered text so the next setContentText call is compared against it.
        lastContentStr = "";
    }

    /**
     * A null text is ignored, and a text equal to the last one set is skipped, so scroll callbacks
     * can call this on every frame.
     */
    public void setContentText(String contentStr){
        if (contentStr != null && !contentStr.equals(lastContentStr)) {
            lastContentStr = contentStr;
            contentText.setText(contentStr);

        }

    }

    /**
     * Hiding removes all four parts. Showing restores only the text and bottom line, leaving the
     * side lines to hideMiddleLine.
     */
    public void hide(boolean isHide){
        if (isHide) {
            contentText.setVisibility(View.GONE);
            leftLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public void hideMiddleLine(boolean isHide) {
        if (isHide) {
            leftLine.setVisibility(View.GONE);
            rightLine.setVisibility(View.GONE);

        } else {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
        }

    }
}

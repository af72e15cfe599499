/*
 * Shows a counter as "index/max" text in a single TextView. Each setter stores its value and then
 * redraws the text through updateView, which also pulls index down to max.
 */
package com.quadevo.UI.View.NetworkImageIndicatorView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;

public class IndicatorInfoView extends BaseRelativeLayout {

    private TextView infoText;
    private int max;
    private int index;

    public IndicatorInfoView(Context context) {
        super(context);
    }

    public IndicatorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.indicator_info_layout;
    }

    @Override
    protected void getComponents(Context context) {
        // Both counters are reset here. updateView needs infoText, so neither setter may be called
        // before this lookup has run.
        infoText = (TextView)findViewById(R.id.infoTextView);
        max = 0;
        index = 0;
    }

    private void updateView() {
        // Only the upper bound is clamped, and the change is written back to index. For example,
        // with index 7, setMax(5) changes index to 5 and shows "5/5". Negative values pass through
        // unchanged.
        if (index > max) {
            index = max;
        }
        infoText.setText(index + "/" + max);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        updateView();
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
        updateView();
    }
}

/*
 * Shows the store's worker count, the first worker's details and a more button that reports the
 * current info to an OnMoreWorkerClickListener. loadInfo hides the whole view when the count is 0
 * and shows the more button only when there is more than one worker.
 */
package com.quadevo.UI.Store.StoreDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreWorkerList.StoreWorkerItemLayout;

public class StoreDetailWorkerRelativeLayout extends BaseRelativeLayout{

    public interface OnMoreWorkerClickListener {
        void onMoreWorkerClick(StoreDetailInfo info);
    }

    private TextView workerCountText;
    private StoreWorkerItemLayout worker;
    private LinearLayout moreLayout;

    public void setOnMoreWorkerClickListener(OnMoreWorkerClickListener onMoreWorkerClickListener) {
        this.onMoreWorkerClickListener = onMoreWorkerClickListener;
    }

    /**
     * Optional; when null, taps on the more button do nothing.
     */
    private OnMoreWorkerClickListener onMoreWorkerClickListener ;

    public StoreDetailWorkerRelativeLayout(Context context) {
        super(context);
    }

    public StoreDetailWorkerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreDetailWorkerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayout() {
        return R.layout.store_detail_worker_layout;
    }

    @Override
    protected void getComponents(Context context) {
        // Hidden outside the layout editor until loadInfo runs.
        if(!isInEditMode()){
            this.setVisibility(GONE);
        }

        workerCountText = (TextView) findViewById(R.id.workerCountTextView);
        moreLayout = (LinearLayout) findViewById(R.id.moreWorkerLayout);
        worker = (StoreWorkerItemLayout) findViewById(R.id.workerLayout);

    }
    /**
     * Set by loadInfo and handed to the listener on a more tap; null if tapped before any load.
     */
    private StoreDetailInfo info;
    @Override
    protected void setListener() {
        super.setListener();
        if(isInEditMode()){}

        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onMoreWorkerClickListener!=null){
                    onMoreWorkerClickListener.onMoreWorkerClick(info);
                }
            }
        });
    }
    public void loadInfo(StoreDetailInfo info) {
        setVisibility(VISIBLE);

        this.info = info;

        // e.g. a count of 1 loads the first worker and hides the more button, 3 also shows the
        // more button, and 0 hides this entire view.
        int workerCount = info.getWorkerCount();
        workerCountText.setText(""+workerCount);

        if (workerCount > 0) {
            worker.loadInfo(info.getFirstWorkerUnit());
            if(workerCount>1){
                moreLayout.setVisibility(VISIBLE);
            }else{
                moreLayout.setVisibility(GONE);
            }
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // Match the "more" button height to the worker item
        worker.measure(0,0);
        // measure(0,0) uses UNSPECIFIED specs, so h is the worker item's natural height, applied
        // even when the view has been hidden.
        int h = worker.getMeasuredHeight();

        android.view.ViewGroup.LayoutParams p = moreLayout.getLayoutParams();
        p.height = h;
        moreLayout.setLayoutParams(p);
    }
}

/*
 * Fills the store header with view and purchase counts, a pause banner, the image indicator and a
 * list of service rows. It stays hidden until loadInfo runs. One StoreDetailServiceItemView per
 * row is kept in viewList, in the order the rows were added to storeServicesLayout, and these rows
 * are reused on later loads instead of rebuilding the list.
 */
package com.quadevo.UI.Store.StoreDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.UI.View.NetworkImageIndicatorView.NetworkImageIndicatorView;

import java.util.ArrayList;

public class StoreDetailTitleRelativeLayout extends BaseRelativeLayout{

    private TextView viewCountText;
    private TextView purchaseCountText;
    private RelativeLayout pauseServiceLayout;
    private NetworkImageIndicatorView indicator;

    private StoreDetailInfo info;
    /**
     * Rows added to storeServicesLayout so far; the list never shrinks, and surplus rows are only
     * hidden.
     */
    private ArrayList<StoreDetailServiceItemView> viewList;
    private LinearLayout storeServicesLayout;

    public StoreDetailTitleRelativeLayout(Context context) {
        super(context);
    }

    public StoreDetailTitleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreDetailTitleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayout() {
        return R.layout.store_detail_title_layout;
    }

    @Override
    protected void getComponents(Context context) {
        if(!isInEditMode()){
            this.setVisibility(GONE);
        }
        viewCountText = (TextView)findViewById(R.id.viewCountTextView);
        purchaseCountText = (TextView)findViewById(R.id.serviceCountTextView);
        pauseServiceLayout = (RelativeLayout)findViewById(R.id.pauseServiceLayout);

        indicator = (NetworkImageIndicatorView) findViewById(R.id.image_indicator_view);

        storeServicesLayout = (LinearLayout) findViewById(R.id.storeServiceListLayout);

        viewList = new ArrayList<>();
    }

    /**
     * Current laid-out height of the indicator; 0 before the first layout pass.
     */
    public int getImageHeight(){
        return indicator.getHeight();
    }

    public void loadInfo(StoreDetailInfo info) {
        setVisibility(VISIBLE);
        this.info = info;

        // Counts are concatenated into strings because setText with an int would treat it as a
        // resource id.
        viewCountText.setText(""+info.getViewsCount());
        purchaseCountText.setText(""+info.getPurchaseCount());

        // Status 0 hides the pause banner; any other value shows it.
        if(info.getStatue()==0){
            pauseServiceLayout.setVisibility(GONE);
        }else{
            pauseServiceLayout.setVisibility(VISIBLE);
        }

        indicator.setupLayoutByImageUrl(info.getImageUrl());
        indicator.show();

        String[] arr = info.getServicesString();

        int len = arr != null ? arr.length : 0;
        // A null service array leaves every existing row as it was.
        if (arr != null) {
            // Reuse existing item views, hiding surplus ones or adding new ones as needed
            if(viewList.size()>=len){
                // With 5 rows and 3 services, rows 3 and 4 are hidden and rows 0 to 2 get new
                // titles and are shown.
                for(int n=len;n<viewList.size();n++){
                    viewList.get(n).setVisibility(GONE);
                }
                for(int n=0;n<len;n++){
                    viewList.get(n).setTitle(arr[n]);
                    viewList.get(n).setVisibility(VISIBLE);
                }
            }else{
                // More services than rows: e.g. with 2 rows and 4 services, rows 0 and 1 are
                // retitled and shown, and two new rows are created, added to the layout and
                // recorded in viewList.
                int index = 0;
                for (String str : arr) {
                    if (index<viewList.size()) {
                        StoreDetailServiceItemView item = viewList.get(index);
                        item.setTitle(str);
                        item.setVisibility(VISIBLE);
                    } else {
                        StoreDetailServiceItemView item = StoreDetailServiceItemView.getNewItem(getContext(),str);
                        storeServicesLayout.addView(item);
                        viewList.add(item);
                    }
                    index++;
                }
            }
        }
    }
}

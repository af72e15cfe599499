/*
 * A single service row holding one title text, created in code through getNewItem or inflated from
 * XML.
 */
package com.quadevo.UI.Store.StoreDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;

public class StoreDetailServiceItemView extends BaseRelativeLayout{

    private TextView titleTextView;

    /**
     * Builds a row and sets its title at once; the title layout uses it when it needs more service
     * rows than it already has.
     */
    public static StoreDetailServiceItemView getNewItem(Context context, String title){
        StoreDetailServiceItemView ret = new StoreDetailServiceItemView(context);
        ret.setTitle(title);
        return ret;
    }

    public StoreDetailServiceItemView(Context context) {
        super(context);
    }

    public StoreDetailServiceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreDetailServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs titleTextView, which getComponents assigns.
     */
    public void setTitle(String title){
        this.titleTextView.setText(title);
    }


    @Override
    protected int getLayout() {
        return R.layout.store_service_item_layout;
    }

    @Override
    protected void getComponents(Context context) {
        this.titleTextView = (TextView) findViewById(R.id.titleTextView);
    }
}

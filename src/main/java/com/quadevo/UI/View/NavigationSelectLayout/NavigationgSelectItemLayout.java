/*
 * One row in the navigation chooser. It stores the package info and store given in setInfo, shows
 * the app's label, and passes both values to the registered listener when the row is tapped.
 */
package com.quadevo.UI.View.NavigationSelectLayout;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;

public class NavigationgSelectItemLayout extends BaseRelativeLayout {

    private TextView titleTextView;
    private PackageInfo info;
    private StoreDetailInfo storeInfo;
    private OnNavigationClickListener listener;

    public NavigationgSelectItemLayout(Context context) {
        super(context);
    }

    public NavigationgSelectItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationgSelectItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reads the label through PackageManager and writes titleTextView, so getComponents must
     * already have run. A label equal to one fixed string is swapped for another display name
     * before the prefix is added.
     */
    public void setInfo(PackageInfo info,StoreDetailInfo storeInfo) {
        this.info = info;
        this.storeInfo = storeInfo;
        PackageManager packageManager = getContext().getPackageManager();
        String applicationName = (String) packageManager.getApplicationLabel(info.applicationInfo);
        if (applicationName.equals("地图")) {
            applicationName = "谷歌地图";
        }
        titleTextView.setText("使用" + applicationName);
    }

    public void setClickListener(OnNavigationClickListener l) {
        this.listener = l;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The listener is set on the whole row. With no listener set, taps do nothing, and a tap
        // before setInfo sends null values.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNavigationItemClick(info,storeInfo);
                }
            }
        });
    }

    /**
     * Implemented by NavigationSelectLayout, which hides itself and launches the chosen app.
     */
    public interface OnNavigationClickListener {
        void onNavigationItemClick(PackageInfo info, StoreDetailInfo storeInfo);
    }

    @Override
    protected int getLayout() {
        return R.layout.navigation_select_item_layout;
    }

    @Override
    protected void getComponents(Context context) {
        titleTextView = (TextView) findViewById(R.id.titleTextView);
    }
}

/*
 * Overlay that lists, as one row each, the installed apps whose packages appear in mapPackages for
 * a given store. It starts hidden, and tapping the overlay hides it. Picking a row hides the
 * overlay and builds a package-specific intent from the store's coordinates, title and city, then
 * starts that activity. showSelection returns false and leaves visibility alone when the store is
 * null or no listed package is installed.
 */
package com.quadevo.UI.View.NavigationSelectLayout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.Utils.Utils;

import java.net.URISyntaxException;
import java.util.ArrayList;

public class NavigationSelectLayout extends BaseRelativeLayout implements NavigationgSelectItemLayout.OnNavigationClickListener {

    private LinearLayout listLayout;

    /**
     * The order matters, because getMapIndex returns the position here and onNavigationItemClick
     * picks the URI format by that position.
     */
    public static final String[] mapPackages = {"com.autonavi.minimap", "com.baidu.BaiduMap"};

    public NavigationSelectLayout(Context context) {
        super(context);
    }

    public NavigationSelectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean showSelection(StoreDetailInfo info) {
        if (info != null) {
            ArrayList<PackageInfo> pks = Utils.getAviliblePackages(getContext(), mapPackages);
            if (pks.size() > 0) {
                // Old rows are removed first, so repeated calls never stack duplicates.
                listLayout.removeAllViews();
                for (PackageInfo packageInfo:pks) {
                    NavigationgSelectItemLayout item = new NavigationgSelectItemLayout(getContext());
                    item.setInfo(packageInfo, info);
                    item.setClickListener(this);
                    listLayout.addView(item);
                }
                setVisibility(VISIBLE);
                return true;
            }
        }
        return false;
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The click listener covers the whole overlay, so a tap outside a row dismisses it.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.navigation_select_layout;
    }

    @Override
    protected void getComponents(Context context) {
        listLayout = (LinearLayout) findViewById(R.id.listLayout);
        // Starts hidden; only showSelection makes it visible.
        setVisibility(GONE);
    }

    @Override
    public void onNavigationItemClick(PackageInfo info,StoreDetailInfo storeInfo) {
        setVisibility(GONE);
        if (info != null) {
            String packageName = info.packageName;
            int index = getMapIndex(info);
            // Index 0 builds a URI with raw latitude and longitude. A URISyntaxException from
            // Intent.getIntent is printed, and nothing is launched.
            if (index == 0) {
                try {
                    Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=示例应用&poiname=我的目的地&lat=" + storeInfo.getLa() + "&lon=" + storeInfo.getLo() + "&dev=0");
                    getContext().startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (index == 1) {
                try {
                    // Title and city name are Uri.encode'd because they may hold separators. The
                    // trailing #Intent;...;end part is Android's intent-URI form, naming the
                    // scheme and target package.
                    Intent intent = Intent.getIntent("intent://map/direction?destination=latlng:" +storeInfo.getLa()+","+storeInfo.getLo()+ "|name:"+Uri.encode(storeInfo.getTitle()) +        // 终点
                            "&mode=driving&region=" + Uri.encode(storeInfo.getCityName()) + "&src=示例应用"+Uri.encode(storeInfo.getTitle())+"#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                    getContext().startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (index == 2) {
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+storeInfo.getLa()+","+storeInfo.getLo()+", + Sydney +Australia");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                getContext().startActivity(mapIntent);
            }
        }

    }

    /**
     * Linear search of mapPackages; it returns -1 for null or an unlisted package, so no launch
     * branch runs.
     */
    private int getMapIndex(PackageInfo info){
        if (info != null) {
            String pName = info.packageName;
            String[] packages = NavigationSelectLayout.mapPackages;
            for (int i=0;i<packages.length;i++) {
                if (pName.equals(packages[i])) {
                    return i;
                }
            }
        }
        return -1;
    }
}

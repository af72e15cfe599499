/*
 * Shows stores near the map centre as markers. Location fixes set the user's position dot and the
 * myLa and myLo values used for store distances. Every centre change reported by the map view runs
 * findStore, which clears markers and queries stores around the new centre. latestCenter lets only
 * the newest query add markers. Tapping a marker shows its store in selectItem, and tapping that
 * card opens the store's detail route.
 */
package com.quadevo.UI.Store;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Store.GetStoreListByLocApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.StoreListItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Service.LocationService;
import com.quadevo.UI.Store.StoreList.StoreListItemView;
import com.quadevo.UI.Store.StoreMap.StoreMapRelativeLayout;
import com.quadevo.Utils.ImagesUtils;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import okhttp3.Call;

/**
 * Route opened by the store list's right navigation area.
 */
@Router("store/list/map")
public class StoreListMapActivity extends BaseActivity {

    @BindView(R.id.storeMapRelativeLayout)
    StoreMapRelativeLayout mMapView;
    @BindView(R.id.selectItemView)
    StoreListItemView selectItem;

    private LocationService locService;
    /**
     * Last received user position, used to compute each store's distance; 0 until the first fix.
     */
    private double myLa;
    private double myLo;
    /**
     * One marker icon, built in onCreate and shared by every marker.
     */
    private BitmapDescriptor bitmap;
    /**
     * Centre of the latest nearby-store request; null once the activity is destroyed.
     */
    private LatLng latestCenter;

    private MyLocationListener myListener = new MyLocationListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list_map);
        ButterKnife.bind(this);

        Bitmap image = ImagesUtils.getBaiduPointBitmap(
                this,
                "店",
                23.0f,
                1.5f,
                12.0f,
                0xFF4C6DDA,
                Color.WHITE
        );

        bitmap = BitmapDescriptorFactory.fromBitmap(image);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops and detaches from the shared location service, and clears latestCenter so any late
        // store response fails the centre check and is dropped.
        locService.stop();
        locService.unregisterListener(myListener);
        latestCenter = null;
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when null or when the map view is not bound.
            if (location == null || mMapView == null)
                return;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mMapView.setMyLocationData(locData);

            myLa = location.getLatitude();
            myLo = location.getLongitude();
            mMapView.onFirstLocation(location.getLatitude(), location.getLongitude());
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    private void findStore(final LatLng pos) {
        // Markers from the previous centre are cleared right away, before the new results arrive.
        latestCenter = pos;
        mMapView.clearAllMarks();

        new GetStoreListByLocApi(App.getDefaultUser(), pos.latitude, pos.longitude)
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("获取信息失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        // This is a reference comparison: after centre A then B, A's late response
                        // compares A with B and is discarded.
                        if (pos != latestCenter) {
                            return;
                        }
                        if (isSuccessful()) {
                            JSONObject data = response.getJSONObject("data");
                            if (null != data) {
                                JSONArray arr = data.getJSONArray("store_list");
                                for (int m = 0; m < arr.size(); m++) {
                                    StoreListItem info = StoreListItem
                                            .buildInstanceByJSON(arr.getJSONObject(m))
                                            .calculateDistance(myLa, myLo);

                                    Bundle b = new Bundle();
                                    // The store travels with its marker under "store_info" and is
                                    // read back in onMarkClicked.
                                    b.putSerializable("store_info", info);
                                    mMapView.addPoint(new LatLng(info.getStoreLa(), info.getStoreLo()), bitmap, b);
                                }
                            }
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    @Override
    protected String toolbarTitle() {
        return "门店";
    }

    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        selectItem.setVisibility(View.GONE);

        mMapView.setMapActionListener(new StoreMapRelativeLayout.MapActionListener() {
            @Override
            public boolean onMarkClicked(Marker marker) {
                StoreListItem info = (StoreListItem) marker.getExtraInfo().getSerializable("store_info");
                selectItem.setInfo(info);
                selectItem.setVisibility(View.VISIBLE);
                // Returning true reports the marker click as handled by this listener.
                return true;
            }

            @Override
            public void onMapCenterLocationChanged(LatLng latLng) {
                findStore(latLng);
            }

            @Override
            public void onMapClicked(LatLng latLng) {
                // Tapping the map or moving it hides the store card.
                selectItem.setVisibility(View.GONE);
            }

            @Override
            public void onMapMoving() {
                selectItem.setVisibility(View.GONE);
            }
        });

        selectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoreListItem info = selectItem.getInfo();
                Bundle bundle = new Bundle();
                // The id of the store currently shown in the card is sent to the detail route.
                bundle.putSerializable("store_id", info.getStoreID());
                openActivity("store/detail", bundle);
            }
        });

        // The listener is registered before start so the first fix reaches it.
        locService = App.getInstance().locationService;
        locService.registerListener(myListener);
        locService.start();
    }
}

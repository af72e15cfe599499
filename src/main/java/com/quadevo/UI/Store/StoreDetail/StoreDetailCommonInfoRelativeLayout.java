/*
 * Shows a store's address, distance, opening hours, title, up to three mark images and a phone
 * button, then fetches the store's cameras and lists them. The view hides itself when its
 * components are found and becomes visible only when loadInfo runs with a logged-in user that has
 * a token. loadInfo stores the info that the phone and address click handlers pass to the
 * ActionsListener. It also starts a camera request whose callback refills mCameras and refreshes
 * the adapter. Tapping a camera row passes that camera's URL to the listener.
 */
package com.quadevo.UI.Store.StoreDetail;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quadevo.Api.Store.GetStoreCameraListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.Camera;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.Models.StoreMarkUnit;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.SimpleDraweeViewWithAdjustWidth;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class StoreDetailCommonInfoRelativeLayout extends BaseRelativeLayout{

    /**
     * Callbacks for the phone panel, the address area and camera rows; each call is skipped while
     * no listener is set.
     */
    public interface ActionsListener {
        void onTelClick(String telNo);
        void onAddressClick(StoreDetailInfo info);
        void openCameraActivity(String url);
    }

    private LinearLayout infoPanel;
    private LinearLayout markPanel;
    private TextView addressText;
    private RelativeLayout addressLayout;
    private RelativeLayout phoneLayout;

    private TextView titleText;
    private TextView distanceText;
    private TextView openTimeText;
    private SimpleDraweeViewWithAdjustWidth markImageView1;
    private SimpleDraweeViewWithAdjustWidth markImageView2;
    private SimpleDraweeViewWithAdjustWidth markImageView3;
    private ImageView phoneImageView;
    private RecyclerView cameraRecyclerView;
    /**
     * Cameras from the latest response; the adapter is built on this list and the row click
     * handler reads it by position.
     */
    private List<Camera> mCameras = new ArrayList<>();
    private CameraListAdapter mCameraListAdapter;

    private ActionsListener actionsListener;
    public void setActionsListener(ActionsListener actionsListener){
        this.actionsListener = actionsListener;
    }

    public StoreDetailCommonInfoRelativeLayout(Context context) {
        super(context);
    }

    public StoreDetailCommonInfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreDetailCommonInfoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayout() {
        return R.layout.store_detail_common_info_layout;
    }

    @Override
    protected void getComponents(Context context) {
        // Outside the layout editor the panel starts hidden until loadInfo shows it; in the editor
        // it stays visible for preview.
        if(!isInEditMode()){
            this.setVisibility(GONE);
        }
        infoPanel = (LinearLayout) findViewById(R.id.infoPanel);
        markPanel = (LinearLayout) findViewById(R.id.markPanel);
        addressLayout = (RelativeLayout) findViewById(R.id.bottomLayout);
        phoneLayout = (RelativeLayout) findViewById(R.id.phonePanel);

        phoneImageView = (ImageView) findViewById(R.id.phoneImageView);

        addressText = (TextView) findViewById(R.id.addressTextView);
        distanceText = (TextView) findViewById(R.id.distanceValue);
        openTimeText = (TextView) findViewById(R.id.openTimeValue);

        titleText = (TextView) findViewById(R.id.titleTextView);
        markImageView1= (SimpleDraweeViewWithAdjustWidth) findViewById(R.id.markImageView1);
        markImageView2= (SimpleDraweeViewWithAdjustWidth) findViewById(R.id.markImageView2);
        markImageView3= (SimpleDraweeViewWithAdjustWidth) findViewById(R.id.markImageView3);

        cameraRecyclerView = (RecyclerView)findViewById(R.id.cameraRecyclerView);
    }

    @Override
    protected void setListener() {
        super.setListener();

        phoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the info stored by loadInfo; the tel is forwarded even when it is null or
                // empty, so the listener must handle that case.
                String tel = info.getTel();
                if(actionsListener!=null){
                    actionsListener.onTelClick(tel);
                }
            }
        });

        addressLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionsListener!=null){
                    actionsListener.onAddressClick(info);
                }
            }
        });

        cameraRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mCameras, the list the adapter was given, so row n opens the
                // URL of the n-th camera.
                Camera camera = mCameras.get(position);
                if(camera!=null&&actionsListener!=null){
                    actionsListener.openCameraActivity(camera.getUrl());
                }
            }
        });
    }

    /**
     * A null or empty URL hides the image view instead of loading anything, so an absent mark
     * takes no space.
     */
    private void setMark(SimpleDraweeViewWithAdjustWidth views,String url){
        if(url!=null&&url.length()>0){
            views.setImageURI(url);
            views.setVisibility(VISIBLE);
        }else{
            views.setVisibility(GONE);
        }
    }



    private StoreDetailInfo info = null;
    public void loadInfo(StoreDetailInfo info) {
        // Without a default user and token the panel stays hidden, and no fields or camera request
        // are touched, since the request needs the token.
        if (App.getDefaultUser() == null || App.getDefaultUser().getToken() == null) return;
        setVisibility(VISIBLE);
        this.info = info;
        this.addressText.setText(info.getAddress());
        double dis = info.getCurrentDistance();
        // Only positive distances are shown; e.g. 2.345 formats as 2.3km, and 0 or a negative
        // value hides the text.
        if(dis>0){
            this.distanceText.setText(String.format(Locale.CHINA,"%03.1fkm",dis));
            this.distanceText.setVisibility(VISIBLE);
        }else{
            this.distanceText.setVisibility(GONE);
        }

        this.openTimeText.setText(info.getWorkTime());
        this.titleText.setText(info.getTitle());

        StoreMarkUnit[] marks = info.getMarks();
        // All three views are cleared first so marks from an earlier load do not linger when fewer
        // marks arrive, and marks past the third are ignored. An empty array still shows the panel
        // with all three images hidden.
        if(marks!=null){
            setMark(markImageView1,null);
            setMark(markImageView2,null);
            setMark(markImageView3,null);
            int index = 0;
            for(StoreMarkUnit m:marks){
                String url = m.getPicUrl();
                if(index==0){
                    setMark(markImageView1,url);
                }else if(index==1){
                    setMark(markImageView2,url);
                }
                else if(index==2){
                    setMark(markImageView3,url);
                }
                index++;
            }
            markPanel.setVisibility(VISIBLE);
        }else{
            markPanel.setVisibility(GONE);
        }

        String tel = info.getTel();
        // The phone icon is tinted with the primary colour when a number exists and with the
        // unselected tab colour otherwise; the panel stays clickable either way.
        if(tel!=null&&tel.length()>0){
            phoneImageView.setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary));
        }else{
            phoneImageView.setColorFilter(ContextCompat.getColor(getContext(),R.color.tab_unselected));
        }

        // measure(0,0) passes UNSPECIFIED specs, giving infoPanel's natural height, which is
        // copied to the phone panel so both are the same height.
        infoPanel.measure(0,0);
        int h = infoPanel.getMeasuredHeight();
        android.view.ViewGroup.LayoutParams p = phoneLayout.getLayoutParams();
        p.height = h;
        phoneLayout.setLayoutParams(p);

        // The layout manager and adapter are created once, on the first load, and reused on later
        // loads.
        if(mCameraListAdapter==null){
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            cameraRecyclerView.setLayoutManager(linearLayoutManager);
            mCameraListAdapter = new CameraListAdapter(mCameras);
            cameraRecyclerView.setAdapter(mCameraListAdapter);
        }
        // Hidden before each request so cameras from a previous load are not shown while the new
        // list is pending or after a failed request.
        cameraRecyclerView.setVisibility(GONE);

        GetStoreCameraListApi api = new GetStoreCameraListApi(App.getDefaultUser().getToken(),info.getStoreID());
        // onError does nothing, so a failed request leaves the camera list hidden.
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // On an unsuccessful response the list is left as it was and stays hidden.
                if(!isSuccessful())return;

                // Cleared before parsing so each response replaces the previous cameras rather
                // than appending to them; null entries and entries that fail to parse are skipped.
                mCameras.clear();
                boolean isAllowViewCamera = getResponseData().getBoolean("is_admin");

                if (getResponseData().containsKey("camera_list")) {
                    JSONArray cameraJSONArray = getResponseData().getJSONArray("camera_list");
                    for (int i = 0; i < cameraJSONArray.size(); i++) {
                        JSONObject cameraJSONObject = cameraJSONArray.getJSONObject(i);
                        if (cameraJSONObject == null) continue;
                        Camera camera = JSON.parseObject(cameraJSONObject.toJSONString(), Camera.class);
                        if (camera == null) continue;
                        mCameras.add(camera);
                    }
                }
                // Notified even when camera_list is absent, so the adapter reflects the now empty
                // list.
                mCameraListAdapter.notifyDataSetChanged();
                // Cameras are only shown to admins
                if(isAllowViewCamera&&mCameras.size()>0){
                    cameraRecyclerView.setVisibility(VISIBLE);
                }
            }
        });
    }

        /**
         * Binds each Camera's name into an item_camera_list row.
         */
        public class CameraListAdapter extends BaseQuickAdapter<Camera, BaseViewHolder> {
            public CameraListAdapter(List<Camera> data) {
                super(R.layout.item_camera_list, data);
            }

            @Override
            protected void convert(BaseViewHolder viewHolder, Camera item) {
                viewHolder.setText(R.id.cameraTextView,item.getName());
            }
        }
    }

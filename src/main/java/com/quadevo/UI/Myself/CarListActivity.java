/*
 * Lists the user's cars, showing a driving-license picture and a name in each row. It fetches them
 * with the same license-list request that the plate list uses. Tapping a row opens the car detail
 * screen with that car in the bundle. mCars is shared by the adapter, the row click listener and
 * the load callback, which refills it in place.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Car.GetCarLicenseListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.CarLicense;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

@Router("car/list")
public class CarListActivity extends BaseActivity {
    @BindView(R.id.carListRecyclerView)
    RecyclerView mCarListRecyclerView;

    private CarAdapter mCarAdapter;
    /**
     * The adapter holds this same list, so the click position indexes into it directly.
     */
    private List<CarLicense> mCars = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_car_list);
        ButterKnife.bind(this);

        initView();
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "我的车辆";
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCarListRecyclerView.setLayoutManager(linearLayoutManager);
        mCarAdapter = new CarAdapter(mCars);
        mCarListRecyclerView.setAdapter(mCarAdapter);
        // The tap position indexes mCars. This is valid only because the adapter shows that list
        // unchanged and in order.
        mCarListRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                CarLicense car = mCars.get(position);
                Bundle bundle = new Bundle();
                // The "ARG_CAR" key matches the one the detail screen reads. That screen needs the
                // car's name to fetch its full data.
                bundle.putSerializable("ARG_CAR", car);
                openActivity("car/detail", bundle);
            }
        });
    }

    private void loadData() {
        showLoadingView();
        new GetCarLicenseListApi(App.getDefaultUser().getToken()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("获取车牌列表失败");
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // The loading view is hidden before the result is checked, so it goes away on both
                // success and failure codes.
                hideLoadingView();
                if (isSuccessful()) {
                    // Clearing first keeps a retry from appending a second copy of every car.
                    mCars.clear();
                    // Each "driver_list" entry is re-serialized and parsed into a CarLicense, in
                    // server order.
                    JSONArray licenseJSONArray = getResponseData().getJSONArray("driver_list");
                    for (int i = 0; i < licenseJSONArray.size(); i++) {
                        JSONObject licenseJSONObject = licenseJSONArray.getJSONObject(i);
                        CarLicense license = JSON.parseObject(licenseJSONObject.toJSONString(), CarLicense.class);
                        mCars.add(license);
                    }
                    // One notify after the full rebuild keeps the rows in step with mCars.
                    mCarAdapter.notifyDataSetChanged();
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    public class CarAdapter extends BaseQuickAdapter<CarLicense, BaseViewHolder> {
        public CarAdapter(List<CarLicense> data) {
            super(R.layout.item_car_list, data);
        }


        @Override
        protected void convert(BaseViewHolder viewHolder, CarLicense item) {
            SimpleDraweeView carImageView = (SimpleDraweeView) viewHolder.getView(R.id.carImageView);
            // The row picture is the driving-license URL, not the first entry of the car's image
            // list.
            carImageView.setImageURI(item.getDrivingLicenseUrl());

            viewHolder.setText(R.id.licenseNameTextView, item.getName());
        }
    }
}

/*
 * Lists the user's license plates by name. The adapter is built over mLicenses, and loadData
 * fetches the plate list, refills that same list in place, and tells the adapter to redraw. A
 * loading view covers the request. On failure, an error view's refresh button repeats the whole
 * load.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

@Router("car/license/list")
public class CarLicenseListActivity extends BaseActivity {

    @BindView(R.id.licenseListRecyclerView)
    RecyclerView mLicenseListRecyclerView;

    private CarLicenseAdapter mLicenseAdapter;
    /**
     * The adapter is given this exact list, so updates must change its contents rather than assign
     * a new list.
     */
    private List<CarLicense> mLicenses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_license_list);
        ButterKnife.bind(this);

        initView();
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "我的车牌";
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLicenseListRecyclerView.setLayoutManager(linearLayoutManager);
        mLicenseAdapter = new CarLicenseAdapter(mLicenses);
        mLicenseListRecyclerView.setAdapter(mLicenseAdapter);
    }

    private void loadData() {
        showLoadingView();
        new GetCarLicenseListApi(App.getDefaultUser().getToken()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The loading view is hidden in both callbacks so it never stays up after the
                // request ends.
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
                hideLoadingView();
                if (isSuccessful()) {
                    // Clearing first keeps a retry or a repeated load from appending duplicates.
                    mLicenses.clear();
                    // Each entry of "driver_list" is turned back into a JSON string and parsed
                    // into a CarLicense. An empty array leaves the list empty.
                    JSONArray licenseJSONArray = getResponseData().getJSONArray("driver_list");
                    for (int i = 0; i < licenseJSONArray.size(); i++) {
                        JSONObject licenseJSONObject = licenseJSONArray.getJSONObject(i);
                        CarLicense license = JSON.parseObject(licenseJSONObject.toJSONString(), CarLicense.class);
                        mLicenses.add(license);
                    }
                    // The adapter is notified once, after the whole list is rebuilt.
                    mLicenseAdapter.notifyDataSetChanged();
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    public class CarLicenseAdapter extends BaseQuickAdapter<CarLicense, BaseViewHolder> {

        public CarLicenseAdapter(List<CarLicense> data) {
            super(R.layout.item_car_license, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, CarLicense item) {
            // Each row shows only the plate name.
            viewHolder.setText(R.id.licenseNameTextView, item.getName());
        }

    }
}

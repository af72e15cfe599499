/*
 * Shows one car's details, starting from the car passed in the router bundle. It sizes the image
 * areas from the screen width, then fetches fresh data by the car's name and fills in up to four
 * images and the repair-order count. Tapping the repair-record label opens the car's order list
 * when the count is nonzero. Tapping an image opens a viewer with that image's URL. mCar and
 * carOrderCount are written by loadData and read by render and both click handlers.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Car.GetCarInfoApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.CarLicense;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;

import okhttp3.Call;

@Router("car/detail")
public class CarDetailActivity extends BaseActivity {

    public static final String ARG_CAR = "ARG_CAR";
    @BindView(R.id.licenseImageView)
    SimpleDraweeView licenseImageView;
    @BindView(R.id.carImageView1)
    SimpleDraweeView carImageView1;
    @BindView(R.id.carImageView2)
    SimpleDraweeView carImageView2;
    @BindView(R.id.carImageView3)
    SimpleDraweeView carImageView3;
    @BindView(R.id.fixRecordNumberTextView)
    TextView fixRecordNumberTextView;
    @BindView(R.id.carImageLinearLayout)
    LinearLayout carImageLinearLayout;

    /**
     * Starts as the car from the bundle and is replaced by the server's copy once a successful
     * response arrives.
     */
    private CarLicense mCar;
    /**
     * Stays 0 until a successful response, so a tap on the record label before that shows the
     * no-record tip.
     */
    private int carOrderCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_car_detail);
        ButterKnife.bind(this);

        // initView and loadData both read mCar, so it has to be taken from the bundle before they
        // run.
        if (getRouterBundle() != null && getRouterBundle().containsKey(ARG_CAR)) {
            mCar = (CarLicense) getRouterBundle().getSerializable(ARG_CAR);
        }

        initView();
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "我的车辆";
    }

    private void initView() {
        toolbarTitleTextView.setText(mCar.getName());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) licenseImageView.getLayoutParams();
        // The height is the screen width minus the converted 20.0F value, plus 20. For example,
        // with a width of 1080 and a converted value of 60, this gives 1080 - 60 + 20 = 1040.
        params.height = Utils.getScreenWidth() - Utils.dp2px(mContext, 20.0F) + (int) 20;
        licenseImageView.setLayoutParams(params);

        RelativeLayout.LayoutParams carImageLinearLayoutParams = (RelativeLayout.LayoutParams) carImageLinearLayout.getLayoutParams();
        // The row of three car images gets a third of the width left after the converted 40.0F,
        // plus 20, using integer division. For example, (1080 - 120) / 3 + 20 = 340.
        carImageLinearLayoutParams.height = (Utils.getScreenWidth() - Utils.dp2px(mContext, 40.0F)) / 3 + (int) 20;
        carImageLinearLayout.setLayoutParams(carImageLinearLayoutParams);
    }

    private void loadData() {
        new GetCarInfoApi(App.getDefaultUser().getToken(), mCar.getName()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("获取车辆详情失败");
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        // The retry repeats the whole request, including the same name lookup.
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    // Overwrites mCar, so later image taps and the order-list link use the
                    // server's URLs and name.
                    mCar = JSON.parseObject(getResponseData().toJSONString(), CarLicense.class);
                    // fastjson's getIntValue yields 0 when "order_cnt" is absent, which makes the
                    // record tap show the no-record tip.
                    carOrderCount = getResponseData().getIntValue("order_cnt");
                    render();
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    private void render() {
        fixRecordNumberTextView.setText(String.valueOf(carOrderCount));

        // Image 0 fills the license view and images 1 to 3 fill the car views. Each image is
        // guarded by the list size, so a two-image list fills only the license view and the first
        // car view.
        if (mCar.getImages() != null && mCar.getImages().size() > 0) {
            licenseImageView.setImageURI(mCar.getImages().get(0));
        }
        if (mCar.getImages() != null && mCar.getImages().size() > 1) {
            carImageView1.setImageURI(mCar.getImages().get(1));
        }
        if (mCar.getImages() != null && mCar.getImages().size() > 2) {
            carImageView2.setImageURI(mCar.getImages().get(2));
        }
        if (mCar.getImages() != null && mCar.getImages().size() > 3) {
            carImageView3.setImageURI(mCar.getImages().get(3));
        }
    }

    @OnClick(R.id.fixRecordTextView)
    public void onClick() {
        if (carOrderCount == 0) {
            showTip("车辆无维修记录");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("ARG_CARLICENSE", mCar.getName());
            openActivity("car/orders", bundle);
        }
    }

    @OnClick({R.id.licenseImageView, R.id.carImageView1, R.id.carImageView2, R.id.carImageView3})
    public void onClick(View view) {
        ArrayList<String> imageUrls = new ArrayList<>();

        // Each view maps to its own URL field on the car, not to the images list that render uses.
        // The viewer therefore always gets at most one URL.
        switch (view.getId()) {
            case R.id.licenseImageView:
                if (mCar.getDrivingLicenseUrl() != null && !mCar.getDrivingLicenseUrl().isEmpty()) {
                    imageUrls.add(mCar.getDrivingLicenseUrl());
                }
                break;
            case R.id.carImageView1:
                if (mCar.getCarFrontImageUrl() != null && !mCar.getCarFrontImageUrl().isEmpty()) {
                    imageUrls.add(mCar.getCarFrontImageUrl());
                }
                break;
            case R.id.carImageView2:
                if (mCar.getCarBackImageUrl() != null && !mCar.getCarBackImageUrl().isEmpty()) {
                    imageUrls.add(mCar.getCarBackImageUrl());
                }
                break;
            case R.id.carImageView3:
                if (mCar.getCarSideImageUrl() != null && !mCar.getCarSideImageUrl().isEmpty()) {
                    imageUrls.add(mCar.getCarSideImageUrl());
                }
                break;
        }
        // When the chosen URL is null or empty, nothing opens.
        if (imageUrls.size() == 0) return;
        Bundle bundle = new Bundle();
        bundle.putSerializable("qa_images", imageUrls);
        // Index 0 selects the only entry in the list.
        bundle.putInt("qa_img_select", 0);
        openActivity("imageList/withUrlList", bundle);
    }

}

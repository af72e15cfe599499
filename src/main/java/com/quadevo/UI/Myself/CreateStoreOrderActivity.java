/*
 * Collects a driver's name and phone, a plate number, a driving-licence image and one parts item
 * and one service item with prices, then submits them as a scan-pay order and routes to the
 * payment-type screen with the order id and total. Editing the plate field, or leaving it, queries
 * car info with the admin token. A hit fills and locks the name and phone fields and reuses the
 * first stored image; when the lookup finds nothing, or fails, those fields are unlocked and the
 * upload button is shown. Licence images come from the gallery or camera, go through a routed
 * cropping screen into a fixed crop_image.jpg on external storage, and are uploaded; the returned
 * URL becomes mCarLicenseImageUrl, which the viewer needs. Parts and service prices are summed
 * into the total as they change, and search results arriving as events fill the parts or service
 * name field.
 */
package com.quadevo.UI.Myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Car.GetCarInfoByAdminTokenApi;
import com.quadevo.Api.Pay.SubmitScanPayOrderApi;
import com.quadevo.Api.UploadFileApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.FileUtils;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;
import com.quadevo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers the activity with the activity router under store/order/create, so it can be opened by
 * that route string.
 */
@Router("store/order/create")
public class CreateStoreOrderActivity extends BaseActivity {

    /**
     * Order matters: the dialog handler treats index 0 as the gallery picker and index 1 as the
     * camera.
     */
    private final String[] DIALOG_ITEMS = {"选择本地图片", "拍照"};

    @BindView(R.id.userNameEditText)
    EditText userNameEditText;

    @BindView(R.id.userTelEditText)
    EditText userTelEditText;

    @BindView(R.id.carLicenseEditText)
    EditText carLicenseEditText;

    @BindView(R.id.drivingLicenseImageView)
    SimpleDraweeView drivingLicenseImageView;

    @BindView(R.id.uploadButton)
    Button uploadButton;

    @BindView(R.id.drivingLicensePicNameTextView)
    TextView drivingLicensePicNameTextView;

    @BindView(R.id.partsNameEditText)
    EditText partsNameEditText;

    @BindView(R.id.partsPriceEditText)
    EditText partsPriceEditText;

    @BindView(R.id.serviceNameEditText)
    EditText serviceNameEditText;

    @BindView(R.id.servicePriceEditText)
    EditText servicePriceEditText;

    @BindView(R.id.submitButton)
    Button submitButton;

    @BindView(R.id.totalPriceEditText)
    EditText totalPriceEditText;

    /**
     * Set by startCropImage to the crop output file and read by the crop-result branch of
     * onActivityResult to find the file to upload; set back to null once that upload has started.
     */
    private Uri imageUri;
    /**
     * Output location handed to the cut-image screen by startPhotoZoom; setImageToView uploads
     * from it, or from the same crop_image.jpg path when it is null.
     */
    private Uri cropImageUri;
    /**
     * These two codes must stay distinct from 0 to 3 below, because onActivityResult tests them
     * first and sends every other code to its switch.
     */
    private static int REQUEST_CODE_TAKE_PHOTO = 4;
    private static int REQUEST_CODE_CROP_IMAGE = 5;
    /**
     * Gallery picks on API 19 and above use this code and older ones use IMAGE_REQUEST_CODE; both
     * results go to startPhotoZoom.
     */
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * Name of the file on the external storage root that the camera writes to; the camera result
     * rebuilds the same path to read it back.
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Created on submit if still null, so data already on it is kept and only name and phone are
     * overwritten from the form.
     */
    private User mDriver;
    /**
     * Either created on submit or replaced wholesale by the record parsed from a successful plate
     * lookup.
     */
    private CarLicense mCarLicense;
    /**
     * URL of the uploaded or looked-up licence image; submission copies it onto mCarLicense, and
     * the image viewer opens only when it is non-empty.
     */
    private String mCarLicenseImageUrl;
    /**
     * Rebuilt on each submit from the parts and service fields.
     */
    private CreateStoreOrderMoreInfo moreInfo;
    /**
     * Sent as -1 with the first submission and replaced only when a response carries an order_id
     * above zero; a missing key reads as 0 through getIntValue and keeps -1.
     */
    private int orderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // the inflated layout; initView then relies on those bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_store_order);
        ButterKnife.bind(this);

        // Colours the status bar with the primary colour at alpha 0 and turns off the dark-font
        // status-bar mode.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);

        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "用户信息";
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @OnClick({R.id.submitButton, R.id.uploadButton, R.id.drivingLicenseImageView, R.id.partsNameButton, R.id.serviceNameButton})
    public void onClick(View view) {
        // One handler serves the five views listed in @OnClick, switching on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.submitButton:
                if (mDriver == null) {
                    mDriver = new User();
                }
                // Form text is trimmed before it is stored, so a field holding only spaces fails
                // the emptiness checks below.
                mDriver.setName(userNameEditText.getText().toString().trim());
                mDriver.setTel(userTelEditText.getText().toString().trim());

                if (mCarLicense == null) {
                    mCarLicense = new CarLicense();
                }
                mCarLicense.setName(carLicenseEditText.getText().toString().trim());
                // An empty local URL is skipped so it does not overwrite a URL mCarLicense already
                // holds.
                if (mCarLicenseImageUrl != null && !mCarLicenseImageUrl.isEmpty()) {
                    mCarLicense.setDrivingLicenseUrl(mCarLicenseImageUrl);
                }

                // Checks run in a fixed order, phone before name, and stop at the first failure,
                // so only one tip is shown per tap.
                if(mDriver == null || mDriver.getTel() == null || mDriver.getTel().isEmpty()){
                    showTip("请输入用户手机号");
                    return;
                }

                if(mDriver == null || mDriver.getName() == null || mDriver.getName().isEmpty()){
                    showTip("请输入用户姓名");
                    return;
                }

                if(mCarLicense == null || mCarLicense.getName() == null || mCarLicense.getName().isEmpty()){
                    showTip("请输入车牌号");
                    return;
                }

                // This reads mCarLicense rather than mCarLicenseImageUrl, so a licence URL already
                // on the car record also satisfies the check.
                if(mCarLicense == null || mCarLicense.getDrivingLicenseUrl() == null || mCarLicense.getDrivingLicenseUrl().isEmpty()){
                    showTip("请上传行驶证");
                    return;
                }

                // These checks only test that text is present; conversion to numbers happens
                // afterwards through parsePrice.
                if(partsNameEditText.getText() == null || partsNameEditText.getText().toString().trim().isEmpty()){
                    showTip("请输入配件名称");
                    return;
                }

                if(partsPriceEditText.getText() == null || partsPriceEditText.getText().toString().trim().isEmpty()){
                    showTip("请输入配件费");
                    return;
                }

                if(serviceNameEditText.getText() == null || serviceNameEditText.getText().toString().trim().isEmpty()){
                    showTip("请输入服务项目");
                    return;
                }

                if(servicePriceEditText.getText() == null || servicePriceEditText.getText().toString().trim().isEmpty()){
                    showTip("请输入服务费");
                    return;
                }

                if(totalPriceEditText.getText() == null || totalPriceEditText.getText().toString().trim().isEmpty()){
                    showTip("请输入总金额");
                    return;
                }

                moreInfo = new CreateStoreOrderMoreInfo();
                moreInfo.setPartsName(partsNameEditText.getText().toString().trim());
                // Prices are read straight from the EditText by the static parsePrice of
                // CreateStoreOrderMoreInfoActivity.
                moreInfo.setPartsPrice(CreateStoreOrderMoreInfoActivity.parsePrice(partsPriceEditText));
                moreInfo.setServiceName(serviceNameEditText.getText().toString().trim());
                moreInfo.setServicePrice(CreateStoreOrderMoreInfoActivity.parsePrice(servicePriceEditText));
                // The total is taken from its own field rather than re-summed here, so what is
                // submitted is whatever that field holds; it is final so the callback below can
                // pass it on.
                final double totalPrice = CreateStoreOrderMoreInfoActivity.parsePrice(totalPriceEditText);
                // Blocks zero or negative totals even though every field is filled, e.g. parts 0
                // and service 0 give a total of 0 and stop here.
                if(totalPrice <= 0){
                    showTip("总金额不允许为0元");
                    return;
                }

                // The loading view shown here is hidden in both the error and the response
                // callback.
                showLoadingView();
                new SubmitScanPayOrderApi(orderId,
                        App.getDefaultUser().getToken(),
                        mDriver,
                        mCarLicense,
                        moreInfo,
                        totalPrice
                ).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoadingView();
                        showTip("订单提交失败");
                    }

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                        hideLoadingView();
                        if(isSuccessful()){
                            // The returned order id is kept for the payment screen; it is also
                            // what a later resubmission from this instance would send.
                            int orderIdFromApi = getResponseData().getIntValue("order_id");
                            if(orderIdFromApi > 0) {
                                orderId = orderIdFromApi;
                            }

                            // The payment-type screen receives the order id and the same total
                            // that was submitted; finish() then removes this form from the back
                            // stack.
                            Bundle bundle = new Bundle();
                            bundle.putInt("ARGS_ORDER_ID", orderId);
                            bundle.putDouble("ARGS_ORDER_PRICE", totalPrice);
                            openActivity("pay/choose_type", bundle);

                            finish();
                        }else{
                            // On a failed response the server's message is shown and the form
                            // stays filled so the user can retry.
                            showTip(getResponseMessage());
                        }
                    }
                });

                break;
            case R.id.uploadButton:
                // 上传车辆驾驶证
                new AlertDialog.Builder(mContext)
                        .setTitle("设置头像")
                        .setCancelable(true)
                        .setItems(DIALOG_ITEMS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        //相册
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        // Separate request codes by API level let onActivityResult
                                        // tell which picker answered, though both lead to the same
                                        // cropping step.
                                        if (Build.VERSION.SDK_INT >= 19) {
                                            startActivityForResult(intent, SELECT_PIC_KITKAT);
                                        } else {
                                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                                        }
                                        break;
                                    case 1:
                                        //拍照
                                        Intent intentFromCapture = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 判断存储卡是否可以用，可用进行存储
                                        if (FileUtils.hasSdcard()) {
                                            // The output extra is added only when storage is
                                            // available; the camera result branch checks storage
                                            // again and shows a tip instead of cropping when it is
                                            // missing.
                                            intentFromCapture.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    Uri.fromFile(new File(Environment
                                                            .getExternalStorageDirectory(),
                                                            IMAGE_FILE_NAME)));
                                        }
                                        startActivityForResult(intentFromCapture,
                                                CAMERA_REQUEST_CODE);
                                        break;
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.drivingLicenseImageView:
                // 查看行驶证原图
                if (mCarLicenseImageUrl == null || mCarLicenseImageUrl.isEmpty())
                    break;

                // The viewer receives a one-item URL list with item 0 selected.
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(mCarLicenseImageUrl);
                Bundle bundle = new Bundle();
                bundle.putSerializable("qa_images", imageUrls);
                bundle.putInt("qa_img_select", 0);
                openActivity("imageList/withUrlList", bundle);

                break;
            case R.id.partsNameButton:
                // Search type 3 means parts and 4 means services, seeded with the field's current
                // text; the chosen result comes back through onSearchResultEvent, where identifier
                // 3 selects the parts field.
                bundle = new Bundle();
                bundle.putInt("ARGS_TYPE", 3);
                bundle.putString("ARGS_INITTEXT", partsNameEditText.getText().toString().trim());
                openActivity("search", bundle);
                break;
            case R.id.serviceNameButton:
                bundle = new Bundle();
                bundle.putInt("ARGS_TYPE", 4);
                bundle.putString("ARGS_INITTEXT", serviceNameEditText.getText().toString().trim());
                openActivity("search", bundle);
                break;
        }
    }

    private void initView() {

        // Losing focus and every text change both call detectCarInfo, so a lookup request goes out
        // on each keystroke and once more when the user leaves the field.
        carLicenseEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    detectCarInfo();
                }
            }
        });

        TextWatcher carLicenseWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                detectCarInfo();
            }
        };
        carLicenseEditText.addTextChangedListener(carLicenseWatcher);

        // On focus, a total that parses to 0 is cleared, so the user does not have to delete a
        // zero written by calculateTotalPrice before typing.
        totalPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(totalPriceEditText.getText() != null && !totalPriceEditText.getText().toString().trim().isEmpty()){
                        double value = CreateStoreOrderMoreInfoActivity.parsePrice(totalPriceEditText);
                        if(value == 0) {
                            totalPriceEditText.setText("");
                        }
                    }
                }
            }
        });

        // Same clearing rule as the total field; losing focus also recomputes the total.
        partsPriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(partsPriceEditText.getText() != null && !partsPriceEditText.getText().toString().trim().isEmpty()){
                        double value = CreateStoreOrderMoreInfoActivity.parsePrice(partsPriceEditText);
                        if(value == 0) {
                            partsPriceEditText.setText("");
                        }
                    }
                }else{
                    calculateTotalPrice();
                }
            }
        });

        servicePriceEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(servicePriceEditText.getText() != null && !servicePriceEditText.getText().toString().trim().isEmpty()) {
                        double value = CreateStoreOrderMoreInfoActivity.parsePrice(servicePriceEditText);
                        if (value == 0) {
                            servicePriceEditText.setText("");
                        }
                    }
                }else{
                    calculateTotalPrice();
                }
            }
        });

        // One watcher is shared by both price fields, so any edit to either rewrites the total
        // field and replaces a total the user typed by hand.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        };
        partsPriceEditText.addTextChangedListener(watcher);
        servicePriceEditText.addTextChangedListener(watcher);
    }

    // 计算总价格
    private void calculateTotalPrice(){
        // Sums the two prices and casts to float before formatting, e.g. parts 12.5 and service 30
        // give 42.5 passed to roundFormat; the total field has no watcher, so writing it triggers
        // no further recalculation.
        double partsPrice = CreateStoreOrderMoreInfoActivity.parsePrice(partsPriceEditText);
        double servicePrice = CreateStoreOrderMoreInfoActivity.parsePrice(servicePriceEditText);
        totalPriceEditText.setText(Utils.roundFormat((float)(partsPrice + servicePrice)));
    }

    // 根据车牌号获取用户身份信息
    private void detectCarInfo(){
        String carLicense = carLicenseEditText.getText().toString().trim();

        // An empty plate returns the form to manual entry: upload visible and name and phone
        // editable.
        if(carLicense == null || carLicense.isEmpty()){
            uploadButton.setVisibility(View.VISIBLE);

            userNameEditText.setEnabled(true);
            userTelEditText.setEnabled(true);
            return;
        }

        // Looks the plate up with the default user's token; each call starts a new request, so
        // several can be in flight while the user types.
        new GetCarInfoByAdminTokenApi(App.getDefaultUser().getToken(), carLicense)
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves the form in manual-entry mode.
                        uploadButton.setVisibility(View.VISIBLE);
                        userNameEditText.setEnabled(true);
                        userTelEditText.setEnabled(true);
                    }

                    @Override
                    public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                        if(isSuccessful()){
                            // Both the is_found flag and a non-null car_info object are needed
                            // before the record is used.
                            boolean isFound = getResponseData().getBooleanValue("is_found");
                            JSONObject carInfo = getResponseData().getJSONObject("car_info");

                            if(isFound && carInfo != null){
                                // The car_info object is serialized and parsed back into a
                                // CarLicense, replacing any earlier mCarLicense.
                                mCarLicense = JSON.parseObject(carInfo.toJSONString(), CarLicense.class);

                                // 填充车辆信息
                                if(mCarLicense != null && mCarLicense.getDriverUserName() != null && !mCarLicense.getDriverUserName().isEmpty()){
                                    // Name and phone are filled and locked only when the record
                                    // carries a non-empty value for them.
                                    userNameEditText.setText(mCarLicense.getDriverUserName());
                                    userNameEditText.setEnabled(false);
                                }

                                if(mCarLicense != null && mCarLicense.getDriverUserTel() != null && !mCarLicense.getDriverUserTel().isEmpty()){
                                    userTelEditText.setText(mCarLicense.getDriverUserTel());
                                    userTelEditText.setEnabled(false);
                                }

                                // The first stored image becomes the licence image, and the upload
                                // button is hidden but keeps its layout space; a record with no
                                // images keeps upload visible.
                                if(mCarLicense != null && mCarLicense.getImages() != null && mCarLicense.getImages().size() > 0){
                                    drivingLicensePicNameTextView.setText(mCarLicense.getImages().get(0));
                                    drivingLicenseImageView.setImageURI(mCarLicense.getImages().get(0));
                                    mCarLicenseImageUrl = mCarLicense.getImages().get(0);
                                    uploadButton.setVisibility(View.INVISIBLE);
                                }else{
                                    uploadButton.setVisibility(View.VISIBLE);
                                }
                            }else{
                                // A negative lookup re-enables the fields a previous hit may have
                                // locked; an unsuccessful response changes nothing.
                                uploadButton.setVisibility(View.VISIBLE);
                                userNameEditText.setEnabled(true);
                                userTelEditText.setEnabled(true);
                            }
                        }
                    }
                });
    }

    /**
     * Delivered on the main thread, since the handler writes to EditTexts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResultEvent(Event.SearchResultEvent event){
        // ASCII spaces and full-width commas both become ASCII commas, e.g. "A B，C" becomes
        // "A,B,C"; identifier 3 fills the parts field and any other value fills the service field.
        String searchResult = event.searchResult.replace(" ", ",").replace("，", ",");
        if(event.identifier == 3){
            partsNameEditText.setText(searchResult);
        }else{
            serviceNameEditText.setText(searchResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // The superclass handler runs before this activity's own request codes are checked.
        super.onActivityResult(requestCode, resultCode, data);

        // A successful take-photo result goes to the crop intent, which answers with
        // REQUEST_CODE_CROP_IMAGE.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                startCropImage(imageUri);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // 裁剪完成，开始上传图片
            File file = new File(imageUri.getPath());

            showLoadingView();
            new UploadFileApi(file, "driver_card.png", new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("上传图片失败");
                }

                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                    hideLoadingView();
                    if(isSuccessful()){
                        // The upload response holds the URL under data.url.m; the label shows its
                        // last path segment, e.g. "a/b/x.png" shows "x.png", and a URL without a
                        // slash is shown whole.
                        JSONObject urlJSONObject = getResponseData().getJSONObject("url");
                        if(urlJSONObject != null){
                            String url = urlJSONObject.getString("m");
                            if(url.contains("/")) {
                                String[] components = url.split("/");
                                String filename = components[components.length - 1];

                                drivingLicensePicNameTextView.setText(filename);
                            }else{
                                drivingLicensePicNameTextView.setText(url);
                            }
                            mCarLicenseImageUrl = url;
                            drivingLicenseImageView.setImageURI(mCarLicenseImageUrl);
                        }else{
                            showTip("上传图片失败");
                        }
                    }else{
                        showTip(getResponseMessage());
                    }
                }
            }).excute();

            // Cleared after the asynchronous upload starts; the File object was already built from
            // it.
            imageUri = null;
        } else {
            // Cancelled results are ignored for every code handled by this switch.
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case SELECT_PIC_KITKAT:
                        // 4.4以上版本 选择图片回调
                        startPhotoZoom(data.getData());
                        break;
                    case IMAGE_REQUEST_CODE:
                        // Android 4.4 以前选择图片
                        startPhotoZoom(data.getData());
                        break;
                    // The camera wrote to IMAGE_FILE_NAME on external storage, so the same path is
                    // rebuilt to hand to the cropper.
                    case CAMERA_REQUEST_CODE:
                        if (FileUtils.hasSdcard()) {
                            File tempFile = new File(
                                    Environment.getExternalStorageDirectory(),
                                    IMAGE_FILE_NAME);
                            startPhotoZoom(Uri.fromFile(tempFile));
                        } else {
                            showTip("未找到存储卡，无法存储照片！");
                        }

                        break;
                    // The cut-image screen has written its output, so setImageToView uploads it.
                    case RESULT_REQUEST_CODE:
                        setImageToView();
                        break;
                }
            }
        }
    }

    /**
     * Starts the platform crop action for a square 1:1 crop scaled to 800 by 800, writing a JPEG
     * to crop_image.jpg instead of returning bitmap data; the result comes back as
     * REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        File cropFile = new File(Environment.getExternalStorageDirectory() + "/crop_image.jpg"); //用来存放裁剪后的图片
        imageUri = Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // A null uri, such as a picker result with no data, is only logged and nothing opens.
        if (uri == null) {
            System.out.println("the uri is not exist");
            return;
        } else {
            Log.d(TAG, "startPhotoZoom: " + uri);

            Bundle bundle = new Bundle();
            // On API 19 and above the picked URI is resolved to a file path with Utils.getPath and
            // wrapped again as a file URI; older URIs are passed unchanged.
            if (Build.VERSION.SDK_INT >= 19) {
                String url = Utils.getPath(this, uri);
                uri = Uri.fromFile(new File(url));
                bundle.putParcelable("ARG_CUT_IMAGE_URI", uri);
            } else {
                bundle.putParcelable("ARG_CUT_IMAGE_URI", uri);
            }
            // The same crop_image.jpg path as startCropImage, so each new crop overwrites the
            // previous one.
            File cropFile = new File(Environment.getExternalStorageDirectory() + "/crop_image.jpg"); //用来存放裁剪后的图片
            cropImageUri = Uri.fromFile(cropFile);

            bundle.putParcelable("ARG_OUT_URI", cropImageUri);

            // The routed cut-image screen gets its input and output URIs inside a bundle stored
            // under the PARAMS extra and answers with RESULT_REQUEST_CODE.
            Intent intent = Routers.resolve(mContext, "KAXING://cut/image");
            intent.putExtra("PARAMS", bundle);

            startActivityForResult(intent, RESULT_REQUEST_CODE);
        }
    }

    /**
     * 保存裁剪之后的图片数据
     *
     */
    private void setImageToView() {
        // Uploads from cropImageUri when set, otherwise from the fixed crop_image.jpg path; the
        // response is handled like the crop branch of onActivityResult.
        File file = cropImageUri != null ? new File(cropImageUri.getPath())
                : new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");

        // 裁剪完成，开始上传图片
        showLoadingView();
        new UploadFileApi(file, "driver_card.png", new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("上传图片失败");
            }

            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                hideLoadingView();
                if(isSuccessful()){
                    JSONObject urlJSONObject = getResponseData().getJSONObject("url");
                    if(urlJSONObject != null){
                        String url = urlJSONObject.getString("m");
                        if(url.contains("/")) {
                            String[] components = url.split("/");
                            String filename = components[components.length - 1];

                            drivingLicensePicNameTextView.setText(filename);
                        }else{
                            drivingLicensePicNameTextView.setText(url);
                        }
                        mCarLicenseImageUrl = url;
                        drivingLicenseImageView.setImageURI(mCarLicenseImageUrl);
                    }else{
                        showTip("上传图片失败");
                    }
                }else{
                    showTip(getResponseMessage());
                }
            }
        }).excute();

        // Clears imageUri even though this path reads cropImageUri, which keeps its value.
        imageUri = null;
    }

}

/*
 * Lets an admin mark an order as complete by entering a service code and a plate number, and
 * attach a driving-license record first if the plate has none. The first press of submit looks up
 * license records for the plate; if any exist, the first is kept in mCarLicense, otherwise the
 * license row is shown so the user can upload a photo. The photo goes from the picker or camera
 * through startPhotoZoom to a crop screen. setImageToView then uploads the file, and addCarLicense
 * registers the returned URL against the order and fills mCarLicense. Once mCarLicense is set,
 * pressing submit goes to submit(), which asks for payment confirmation when the order state is 1,
 * then calls ConfirmOrderByAdminApi, posts an event and finishes.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Api.Car.AddCarLicenseApi;
import com.quadevo.Api.Car.GetCarLicenseListApi;
import com.quadevo.Api.Order.ConfirmOrderByAdminApi;
import com.quadevo.Api.UploadFileApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.Order;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.Utils.FileUtils;
import com.quadevo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：管理员确认完成
 */
@Router("order/confirm/admin")
public class OrderConfirmByAdminActivity extends BaseActivity {

    /**
     * Keys read from the router bundle in onCreate: ARG_ORDER carries a serializable Order, and
     * ARG_ORDER_CODE pre-fills the service code field.
     */
    public static final String ARG_ORDER_CODE = "ARG_ORDER_CODE";
    public static final String ARG_ORDER = "ARG_ORDER";

    @BindView(R.id.orderCodeEditText)
    EditText mOrderCodeEditText;
    @BindView(R.id.carLicenseEditText)
    EditText mCarLicenseEditText;
    @BindView(R.id.drivingLicensePicNameTextView)
    TextView mDrivingLicensePicNameTextView;
    /**
     * Row holding the license picture controls; every outcome of the plate lookup in
     * loadCarLicense sets it to visible.
     */
    @BindView(R.id.rl_driving_license)
    RelativeLayout mDrivingLicenseRelativeLayout;
    @BindView(R.id.submitButton)
    Button mSubmitButton;
    @BindView(R.id.drivingLicenseImageView)
    SimpleDraweeView mDrivingLicenseImageView;

    private String mOrderCode;
    /**
     * Supplies the order id sent by addCarLicense and the order state checked in submit.
     */
    private Order mOrder;
    /**
     * Null until the plate lookup or addCarLicense fills it; whether it is set decides if the
     * submit button looks up a license or confirms the order.
     */
    private CarLicense mCarLicense;

    /*拍照*/
    private static final int CAMERA_REQUEST_CODE = 1;
    /*图库选取*/
    private static final int IMAGE_REQUEST_CODE = 0;
    /*选择图片*/
    private static final int SELECT_PIC_KITKAT = 3;
    /*调用照相机返回图片文件*/
    private static int REQUEST_CODE_TAKE_PHOTO = 4;
    /*裁取上传的图片*/
    private static int REQUEST_CODE_CROP_IMAGE = 5;
    /*用于保存调用相机拍照后所生成的文件*/
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";
    /*结果码*/
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Set by startCropImage to the crop output file, read when the REQUEST_CODE_CROP_IMAGE result
     * returns, and reset to null once the upload has started.
     */
    private Uri imageUri;
    /**
     * Set by startPhotoZoom to the crop_image.jpg output of the cut screen; setImageToView uploads
     * that file.
     */
    private Uri cropImageUri;

    /**
     * Index 0 opens the local picker and index 1 the camera, matching the which values handled in
     * the upload dialog.
     */
    private final String[] DIALOG_ITEMS = {"选择本地图片", "拍照"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm_by_admin);
        ButterKnife.bind(this);
        // Opened without router parameters, mOrder and mOrderCode stay null.
        if (getRouterBundle() != null) {
            mOrder = (Order) getRouterBundle().getSerializable(ARG_ORDER);
            mOrderCode = getRouterBundle().getString(ARG_ORDER_CODE);
        }
        // Called after the bundle is read so the pre-filled service code passes through the
        // watcher attached here.
        initView();
    }

    @Override
    protected String toolbarTitle() {
        return "订单确认完成";
    }

    private void initView() {
        // One watcher shared by both fields enables submit only when both trimmed texts are
        // non-empty; for example, a plate of "  " trims to "" and keeps the button disabled.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String orderCode = mOrderCodeEditText.getText().toString().trim();
                String carLicense = mCarLicenseEditText.getText().toString().trim();
                if (orderCode.isEmpty() || carLicense.isEmpty()) {
                    mSubmitButton.setEnabled(false);
                } else {
                    mSubmitButton.setEnabled(true);
                }
            }
        };
        mOrderCodeEditText.addTextChangedListener(watcher);
        mCarLicenseEditText.addTextChangedListener(watcher);

        if (mOrderCode != null && !mOrderCode.isEmpty()) {
            // setText fires afterTextChanged, so with the plate still empty the button stays
            // disabled.
            mOrderCodeEditText.setText(mOrderCode);
        }
    }

    @OnClick({R.id.submitButton, R.id.drivingLicenseImageView, R.id.uploadButton})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                loadCarLicense();
                break;
            case R.id.uploadButton: {
                // The plate is required before picking a photo because addCarLicense later sends
                // it together with the uploaded URL.
                String carLicense = mCarLicenseEditText.getText().toString().trim();
                if (carLicense.isEmpty()) {
                    showTip("请填写车牌号");
                    return;
                }
                new AlertDialog.Builder(mContext)
                        .setTitle("设置头像")
                        .setCancelable(true)
                        .setItems(DIALOG_ITEMS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        // Both request codes end in
                                        // startPhotoZoom(data.getData()); the split only tags the
                                        // result by platform level.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                            startActivityForResult(intent, SELECT_PIC_KITKAT);
                                        } else {
                                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                                        }
                                    }
                                    break;
                                    case 1: {
                                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 判断存储卡是否可以用，可用进行存储
                                        if (FileUtils.hasSdcard()) {
                                            // The camera writes the full photo to faceImage.jpg in
                                            // the external storage root, the same path the
                                            // CAMERA_REQUEST_CODE branch reads back.
                                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                                    .fromFile(new File(Environment.getExternalStorageDirectory(),
                                                            IMAGE_FILE_NAME)));
                                        }
                                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                                    }
                                    break;
                                    default:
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
            }
            break;
            case R.id.drivingLicenseImageView: {
                // The viewer opens only once a license with a picture URL is known, and receives a
                // one-element list with index 0 selected.
                if (mCarLicense != null && mCarLicense.getDrivingLicenseUrl() != null) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(mCarLicense.getDrivingLicenseUrl());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("qa_images", imageUrls);
                    bundle.putInt("qa_img_select", 0);
                    openActivity("imageList/withUrlList", bundle);
                }
            }
            break;
        }
    }

    private void showDialog(String iconURI, String title, String message,
                            String leftButtonText, String rightButtonText,
                            View.OnClickListener leftButtonClickListener,
                            View.OnClickListener rightButtonClickListener) {
        // The dialog is shown before its texts and listeners are set through the chained setters.
        final KXDialog dialog = new KXDialog(mContext, R.style.testDialog);
        dialog.show();
        dialog.setIconURI(iconURI)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(leftButtonText)
                .setRightButtonText(rightButtonText)
                .addLeftButtonOnClickListener(leftButtonClickListener)
                .addRightButtonOnClickListener(rightButtonClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The take-photo and crop codes are matched before resultCode is looked at; all other
        // codes are handled only when the result is not RESULT_CANCELED.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                startCropImage(imageUri);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            // imageUri here is the crop output file that startCropImage assigned.
            File file = new File(imageUri.getPath());
            showLoadingView();
            new UploadFileApi(file, "driver_card.png", new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("上传图片失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if (isSuccessful()) {
                        // The upload response carries an object under "url" whose "m" entry is the
                        // file URL passed to addCarLicense.
                        JSONObject urlJSONObject = getResponseData().getJSONObject("url");

                        if (urlJSONObject != null) {
                            String url = urlJSONObject.getString("m");
                            // Only the last path segment is shown; for example, "a/b/x.png" splits
                            // into three parts and displays "x.png".
                            if (url.contains("/")) {
                                String[] components = url.split("/");
                                String filename = components[components.length - 1];
                                mDrivingLicensePicNameTextView.setText(filename);
                            } else {
                                mDrivingLicensePicNameTextView.setText(url);
                            }
                            addCarLicense(url);
                        } else {
                            showTip("上传图片失败");
                        }
                    } else {
                        showTip(getResponseMessage());
                    }
                }
            }).excute();
            imageUri = null;
        } else {
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    // 当选择拍照时调用
                    case CAMERA_REQUEST_CODE:
                        // Reads back the file the camera wrote through EXTRA_OUTPUT, then sends it
                        // to the cut screen.
                        if (FileUtils.hasSdcard()) {
                            File tempFile = new File(
                                    Environment.getExternalStorageDirectory(),
                                    IMAGE_FILE_NAME);
                            startPhotoZoom(Uri.fromFile(tempFile));
                        } else {
                            showTip("未找到存储卡，无法存储照片！");
                        }
                        break;
                    // 当选择从本地获取图片时
                    case IMAGE_REQUEST_CODE:
                        startPhotoZoom(data.getData());
                        break;
                    // 调用剪裁后调用
                    case RESULT_REQUEST_CODE:
                        setImageToView();
                        break;
                    case SELECT_PIC_KITKAT:
                        startPhotoZoom(data.getData());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends the token, the uploaded URL, the trimmed plate and the order id. On success the
     * returned data is parsed into mCarLicense and its picture is shown, so the next press of
     * submit confirms directly. No loading view is shown for this request.
     */
    private void addCarLicense(String drivingLicenseUrl) {
        String carLicense = mCarLicenseEditText.getText().toString().trim();
        new AddCarLicenseApi(App.getDefaultUser().getToken(), drivingLicenseUrl,
                carLicense, mOrder.getId())
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("上传行驶证失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            if (getResponseData() != null) {
                                mCarLicense = JSON.parseObject(getResponseData().toJSONString(), CarLicense.class);
                                if (mCarLicense != null) {
                                    mDrivingLicenseImageView.setImageURI(mCarLicense.getDrivingLicenseUrl());
                                }
                            }
                        } else {
                            showErrorTip(getResponseCode(), getResponseMessage());
                        }
                    }
                });
    }

    /**
     * Starts the system crop action with a 1:1 frame scaled to 800x800, asking for JPEG output
     * written to crop_image.jpg rather than returned as data; the result arrives under
     * REQUEST_CODE_CROP_IMAGE.
     */
    private void startCropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        /* 裁剪框的比例，1：1 */
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        /* 裁剪后图片长高设置 */
        intent.putExtra("scale", true);
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        /* 获取uri */
        File dir = new File(Environment.getExternalStorageDirectory() + "/crop_image.jpg");
        // Reassigning imageUri to the output file makes the crop branch upload the cropped image,
        // not the source photo.
        imageUri = Uri.fromFile(dir);
        /* 图片输出地址 */
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); /* 不识别人脸 */
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * First press: with no license known, queries records for the typed plate. The license row
     * becomes visible whether the query fails, finds nothing or succeeds, so the user can upload
     * if needed.
     */
    private void loadCarLicense() {
        if (mCarLicense != null) {
            submit();
        } else {
            String carLicense = mCarLicenseEditText.getText().toString().trim();
            if (carLicense.isEmpty()) {
                showTip("请填写车牌号");
            } else {
                showLoadingView();
                new GetCarLicenseListApi(App.getDefaultUser().getToken(), carLicense)
                        .excute(new JSONCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                hideLoadingView();
                                showTip("请上传行驶证");
                                mDrivingLicenseRelativeLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onResponse(JSONObject response, int id) {
                                hideLoadingView();
                                mDrivingLicenseRelativeLayout.setVisibility(View.VISIBLE);
                                if (isSuccessful()) {
                                    // Records come in a "driver_list" array; only the first entry
                                    // is used when several match.
                                    JSONArray carLicenseJSONArray = getResponseData().getJSONArray("driver_list");
                                    if (carLicenseJSONArray == null || carLicenseJSONArray.size() <= 0) {
                                        showTip("请上传行驶证");
                                    } else {
                                        JSONObject carLicenseJSONObject = carLicenseJSONArray.getJSONObject(0);
                                        mCarLicense = JSON.parseObject(carLicenseJSONObject.toJSONString(), CarLicense.class);
                                        mDrivingLicenseImageView.setImageURI(mCarLicense.getDrivingLicenseUrl());
                                    }
                                } else {
                                    if (getResponseCode() == 522) {
                                        showTip("请上传行驶证");
                                    } else {
                                        showTip("请上传行驶证");
                                    }
                                }
                            }
                        });
                // The button text changes as soon as the request is started, before any response;
                // the next press with mCarLicense set confirms the order.
                mSubmitButton.setText("订单确认完成");
                hideKeyboard();
            }
        }
    }

    /**
     * Checks the service code first, then the plate, and shows a tip for the first empty one.
     */
    private void submit() {
        String orderCode = mOrderCodeEditText.getText().toString().trim();
        String carLicense = mCarLicenseEditText.getText().toString().trim();
        if (orderCode.isEmpty()) {
            showTip("请填写服务码");
        } else if (carLicense.isEmpty()) {
            showTip("请填写车牌号");
        } else {
            // Order state 1 shows a dialog asking the admin to confirm payment at the store; only
            // its right button goes on to submitOrder.
            if (mOrder.getOrderState() == 1) {
                showDialog(null, null,
                        "订单未支付，请确认已到店支付",
                        "取消", "支付确认",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                submitOrder();
                            }
                        }
                );
            } else {
                submitOrder();
            }
        }
    }

    /**
     * Checks the fields again because it may run later from the payment dialog. It sends the id of
     * mCarLicense, which is set on every path that reaches here.
     */
    private void submitOrder() {
        String orderCode = mOrderCodeEditText.getText().toString().trim();
        String carLicense = mCarLicenseEditText.getText().toString().trim();
        if (orderCode.isEmpty()) {
            showTip("请填写服务码");
        } else if (carLicense.isEmpty()) {
            showTip("请填写车牌号");
        } else {
            new ConfirmOrderByAdminApi(App.getDefaultUser().getToken(), orderCode, mCarLicense.getId())
                    .excute(new JSONCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showTip("确认订单失败");
                        }

                        @Override
                        public void onResponse(JSONObject response, int id) {
                            if (isSuccessful()) {
                                showTip("确认订单成功");
                                // Posts the success event for any subscribers before closing this
                                // screen.
                                EventBus.getDefault().post(new Event.OrderConfirmByAdminSuccessEvent());
                                finish();
                            } else {
                                showErrorTip(getResponseCode(), getResponseMessage());
                            }
                        }
                    });
        }
    }

    /**
     * 功能：从本地或者拍照获取到的图片进行裁剪
     */
    public void startPhotoZoom(Uri uri) {
        // A null URI is only logged and no crop screen is started.
        if (uri == null) {
            System.out.println("the uri is not exist");
        } else {
            Log.d(TAG, "startPhotoZoom: " + uri);
            Bundle bundle = new Bundle();
            // On KitKat and later the picked URI is resolved to a file path with Utils.getPath and
            // passed on as a file URI; earlier levels pass it unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                String path = Utils.getPath(this, uri);
                Uri fileUri = Uri.fromFile(new File(path));
                bundle.putParcelable("ARG_CUT_IMAGE_URI", fileUri);
            } else {
                bundle.putParcelable("ARG_CUT_IMAGE_URI", uri);
            }
            /* 获取uri */
            File dir = new File(Environment.getExternalStorageDirectory() + "/crop_image.jpg");
            // Same crop_image.jpg path that startCropImage uses; setImageToView reads it back.
            cropImageUri = Uri.fromFile(dir);
            bundle.putParcelable("ARG_OUT_URI", cropImageUri);
            /* 取得相片后返回本画面 */
            Intent intent1 = Routers.resolve(mContext, "KAXING://cut/image");
            intent1.putExtra("PARAMS", bundle);
            startActivityForResult(intent1, RESULT_REQUEST_CODE);
        }
    }

    /**
     * 功能：上传剪裁后的图片
     */
    private void setImageToView() {
        // Falls back to the fixed crop_image.jpg path when cropImageUri is null.
        File file = cropImageUri != null ? new File(cropImageUri.getPath())
                : new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");
        showLoadingView();
        new UploadFileApi(file, "driver_card.png", new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("上传图片失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                if (isSuccessful()) {
                    // Same response handling as the crop branch of onActivityResult: the last path
                    // segment is shown, then the URL is registered with addCarLicense.
                    JSONObject urlJSONObject = getResponseData().getJSONObject("url");

                    if (urlJSONObject != null) {
                        String url = urlJSONObject.getString("m");
                        if (url.contains("/")) {
                            String[] components = url.split("/");
                            String filename = components[components.length - 1];
                            mDrivingLicensePicNameTextView.setText(filename);
                        } else {
                            mDrivingLicensePicNameTextView.setText(url);
                        }
                        addCarLicense(url);
                    } else {
                        showTip("上传图片失败");
                    }
                } else {
                    showTip(getResponseMessage());
                }
            }
        }).excute();
        imageUri = null;
    }
}

/*
 * Shows the signed-in user's profile as a three-row menu (avatar, name, password) and runs the
 * avatar change flow. Tapping the avatar row offers either picking a local image or taking a
 * photo. The result comes back through onActivityResult, which sends the image to a routed
 * cropping screen. When that screen returns, the cropped file is uploaded, and any URL the server
 * returns is saved through the user-info API. The field cropImageUri carries the crop output path
 * from the crop launch to the upload and is cleared once each upload has been issued. A saved
 * avatar updates the cached user, rebuilds the rows and posts a ModifyUserInfoEvent. The name and
 * password rows open other routed screens.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Api.UploadFileApi;
import com.quadevo.Api.User.ModifyUserInfoApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.FileUtils;
import com.quadevo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router(value = "user/info")
public class UserInfoActivity extends BaseActivity {
    /**
     * Labels for the avatar dialog: "choose local image" and "take photo". Their indexes 0 and 1
     * are the cases handled in the dialog's click listener.
     */
    private final String[] DIALOG_ITEMS = {"选择本地图片", "拍照"};

    @BindView(R.id.mainRecyclerView)
    RecyclerView mMainRecyclerView;
    private MenuItemAdapter mMainItemAdapter;
    /**
     * The same list instance is handed to the adapter, so refreshes change it in place and then
     * notify. A click position indexes straight into it.
     */
    private List<MenuItem> mMainItems = new ArrayList<>();

    /**
     * Each request code chooses a branch in onActivityResult. Codes 0 to 3 are handled by the
     * switch in its final else branch.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    // 相册
    private static final int IMAGE_REQUEST_CODE = 0;
    // 剪切后
    private static final int RESULT_REQUEST_CODE = 2;

    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * These two are not final, so they cannot be switch case labels; onActivityResult therefore
     * tests them with if statements before the switch.
     */
    private static int REQUEST_CODE_LOAD_IMAGE = 4;
    private static int REQUEST_CODE_CROP_IMAGE = 5;

    /**
     * Set to the crop output file by startPhotoZoom and startCropImage, and read by the upload
     * code. When it is null, the upload falls back to the same crop_image.jpg path in external
     * storage.
     */
    private Uri cropImageUri;

    /**
     * The camera writes its photo to this file at the external storage root, and the
     * CAMERA_REQUEST_CODE branch reads the same path back.
     */
    private static final String IMAGE_FILE_NAME = "faceImage.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);

        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        // initView must run first: refreshUserInfoWithNewUser calls notifyDataSetChanged on
        // mMainItemAdapter, which stays null until initView creates it.
        initView();
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "个人中心";
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMainRecyclerView.setLayoutManager(linearLayoutManager);
        mMainItemAdapter = new MenuItemAdapter(mMainItems);
        mMainRecyclerView.setAdapter(mMainItemAdapter);

        mMainRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                MenuItem menuItem = mMainItems.get(position);
                // The row identifier picks the action. An unknown identifier falls to default and
                // does nothing.
                switch (menuItem.getIdentifier()) {
                    case "avatar": {
                        new AlertDialog.Builder(mContext).setTitle("设置头像").setCancelable(true).setItems(DIALOG_ITEMS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                switch (i) {
                                    case 0: {

                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

                                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                                        intent.setType("image/*");

                                        // On API 19 and above the result returns as
                                        // SELECT_PIC_KITKAT, otherwise as IMAGE_REQUEST_CODE. Both
                                        // lead to startPhotoZoom with the returned URI.
                                        if (Build.VERSION.SDK_INT >= 19) {
                                            startActivityForResult(intent, SELECT_PIC_KITKAT);
                                        } else {
                                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                                        }

                                    }
                                    break;
                                    case 1: {
                                        // 激活相机
                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 判断存储卡是否可用，存储照片文件
                                        if (FileUtils.hasSdcard()) {
                                            // Without an sdcard, the camera is launched with no
                                            // EXTRA_OUTPUT, and the result branch later shows a
                                            // "no storage card" tip instead of cropping.
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                                                    IMAGE_FILE_NAME)));
                                        }
                                        startActivityForResult(intent, CAMERA_REQUEST_CODE);
                                    }
                                    break;
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).show();
                    }
                    break;
                    case "name": {
                        openActivity("user/name_modify");
                    }
                    break;
                    case "password": {
                        openActivity("user/password_modify");
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    private void loadData() {
        User defaultUser = App.getDefaultUser();
        refreshUserInfoWithNewUser(defaultUser);
    }

    private void refreshUserInfoWithNewUser(User newUser) {
        if (newUser != null) {
            // Default avatar resource URI, used when the user's avatar URL is null or empty.
            String avatarUrl = "res://com.quadevo/2130837828";
            if (newUser.getAvatarUrl() != null && !("".equals(newUser.getAvatarUrl()))) {
                avatarUrl = newUser.getAvatarUrl();
            }
            // Clearing first keeps repeated refreshes from duplicating rows. Rows are always
            // rebuilt in the order avatar, name, password, and a null user leaves the list
            // untouched.
            mMainItems.clear();
            mMainItems.add(new MenuItem("avatar", null, avatarUrl, "修改头像", null, false));
            // The name row shows the user's current name as its value text.
            mMainItems.add(new MenuItem("name", null, null, "修改姓名", newUser.getName(), false));
            mMainItems.add(new MenuItem("password", null, null, "修改密码", null, false));
            mMainItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Delivered on the main thread because it rebuilds the adapter's rows. It then shows a
     * "modified successfully" tip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyUserInfoEvent(Event.ModifyUserInfoEvent event) {
        refreshUserInfoWithNewUser(event.newUser);
        showTip("修改成功");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode + "|" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);

        // The load-image and crop codes are tested before the generic switch. The crop branch
        // uploads whatever file the crop wrote, whatever the result code.
        if (requestCode == REQUEST_CODE_LOAD_IMAGE) {
            if (resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                Log.d(TAG, "onActivityResult[selectedImage]: " + selectedImage);

                startCropImage(selectedImage);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE) {
            Log.d(TAG, "onActivityResult[cropImage]: " + cropImageUri);
            // Uses the crop output path, or the default crop_image.jpg path if the field has
            // already been cleared.
            File file = cropImageUri != null ? new File(cropImageUri.getPath())
                    : new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");

            // The loading view is hidden in both the error and the response callbacks.
            showLoadingView();

            new UploadFileApi(file, "avatar.png", new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();

                    showTip("上传图片失败");
                }
                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                    hideLoadingView();

                    // Expects response data shaped as url.m. If the url object is missing, an
                    // upload-failed tip is shown instead of saving.
                    if (isSuccessful()) {
                        com.alibaba.fastjson.JSONObject urlJSONObject = getResponseData().getJSONObject("url");
                        if (urlJSONObject != null) {
                            final String url = urlJSONObject.getString("m");
                            modifyUserAvatar(url);
                        } else {
                            showTip("上传图片失败");
                        }
                    } else {
                        showTip(getResponseMessage());
                    }
                }
            }).excute();

            // Cleared right after the upload call is issued, so a later upload falls back to the
            // default path unless a new crop sets the field.
            cropImageUri = null;
        } else {
            // Cancelled results are ignored here, while any other result code continues. Example:
            // the camera returns code 1 with RESULT_OK, so the photo file's URI goes to
            // startPhotoZoom.
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case IMAGE_REQUEST_CODE:
                        startPhotoZoom(data.getData());
                        break;
                    case SELECT_PIC_KITKAT:
                        startPhotoZoom(data.getData());
                        break;
                    case RESULT_REQUEST_CODE:
                        setImageToView();
                        break;
                    case CAMERA_REQUEST_CODE:
                        if (FileUtils.hasSdcard()) {
                            File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                            startPhotoZoom(Uri.fromFile(tempFile));
                        } else {
                            showTip("未找到存储卡，无法存储照片！");
                        }

                        break;
                }
            }
        }
    }

    /**
     * Passes the source and output URIs in a Bundle under "PARAMS" to the routed cut/image screen.
     * That screen is started with RESULT_REQUEST_CODE, so its return calls setImageToView. A null
     * URI is only printed and nothing is launched.
     */
    public void startPhotoZoom(Uri uri) {
        if (uri == null) {
            System.out.println("the uri is not exist");
        } else {
            Log.d(TAG, "startPhotoZoom: " + uri);
            // 定制
            Bundle bundle = new Bundle();

            if (Build.VERSION.SDK_INT >= 19) {
                // 判断系统版本做相应的修改
                String newUri = Utils.getPath(this,uri);
                uri  = Uri.fromFile(new File(newUri));
                bundle.putParcelable("ARG_CUT_IMAGE_URI",uri);
            } else {
                bundle.putParcelable("ARG_CUT_IMAGE_URI", uri);
            }

            // The crop output always goes to crop_image.jpg at the external storage root,
            // replacing the previous crop.
            File file = new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");

            cropImageUri = Uri.fromFile(file);

            bundle.putParcelable("ARG_OUT_URI",cropImageUri);

            Intent intent = Routers.resolve(mContext, "KAXING://cut/image");
            intent.putExtra("PARAMS", bundle);
            startActivityForResult(intent, RESULT_REQUEST_CODE);
        }
    }
    /**
     * Same upload-and-save sequence as the crop branch of onActivityResult, reached when the
     * routed crop screen returns.
     */
    private void setImageToView() {
        Log.d(TAG, "onActivityResult[cropImage]: " + cropImageUri);
        File file = cropImageUri != null ? new File(cropImageUri.getPath())
                : new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");

        showLoadingView();

        new UploadFileApi(file, "avatar.png", new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();

                showTip("上传图片失败");
            }
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                hideLoadingView();

                if (isSuccessful()) {
                    com.alibaba.fastjson.JSONObject urlJSONObject = getResponseData().getJSONObject("url");
                    if (urlJSONObject != null) {
                        final String url = urlJSONObject.getString("m");
                        modifyUserAvatar(url);
                    } else {
                        showTip("上传图片失败");
                    }
                } else {
                    showTip(getResponseMessage());
                }
            }
        }).excute();

        cropImageUri = null;
    }


    /**
     * Launches the system crop action with a 1:1 aspect ratio, scaled to 800 by 800 and written as
     * JPEG to crop_image.jpg. Because return-data is false, the image is read from the file rather
     * than the result intent. The result arrives as REQUEST_CODE_CROP_IMAGE.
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

        File file = new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");

        cropImageUri = Uri.fromFile(file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        intent.putExtra("return-data", false);

        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Sends the user's token, current name and the new URL. On success it stores the user in
     * ACache under "DEFAULT_USER", rebuilds the rows and posts the event with the updated user. On
     * failure only a tip is shown.
     */
    private void modifyUserAvatar(final String url) {
        final User defaultUser = App.getDefaultUser();

        new ModifyUserInfoApi(defaultUser.getToken(), defaultUser.getName(), url, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("修改头像失败");
            }
            @Override
            public void onResponse(com.alibaba.fastjson.JSONObject response, int id) {
                if (isSuccessful()) {
                    showTip("头像修改成功");
                    App.getDefaultUser().setAvatarUrl(url);
                    ACache.get(mContext).put("DEFAULT_USER", defaultUser);

                    refreshUserInfoWithNewUser(defaultUser);

                    EventBus.getDefault().post(new Event.ModifyUserInfoEvent(App.getDefaultUser()));
                } else {
                    showTip(getResponseMessage());
                }
            }
        }).excute();
    }
}

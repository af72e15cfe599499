/*
 * Creates a new mask from a name and an uploaded avatar. Tapping the icon area checks the name
 * against the masks passed in under qa_mask_list and opens the gallery; onActivityResult resolves
 * the chosen image to a file path, uploads it and keeps the returned URL in iconUrl. The toolbar
 * button runs commit, which checks the name again, requires iconUrl and sends QaNewMask, closing
 * the screen on success. The name check therefore runs both before picking and before submitting.
 */
package com.quadevo.UI.QA;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.QA.QaNewMask;
import com.quadevo.Api.UploadFileApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Const.Const;
import com.quadevo.Models.QAMaskItem;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

@Router("qa/mask")
public class QAMaskActivity extends BaseActivity
{
    @BindView(R.id.maskIconLayout) RelativeLayout maskButtonLayout;
    @BindView(R.id.maskNameText) EditText editText;
    @BindView(R.id.subImageView) SimpleDraweeView icon;

    /**
     * Existing masks from the router bundle, used only to reject duplicate names.
     */
    private ArrayList<QAMaskItem> list;
    /**
     * Set only by a successful upload; commit refuses to submit while it is null or empty.
     */
    private String iconUrl;
    /**
     * Captured when the picker opens and used in the upload file name, so later edits to the text
     * do not change that name.
     */
    private String maskName;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qa_mask);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public boolean isFullScreen()
    {
        return false;
    }


    @Override
    protected String toolbarTitle()
    {
        return "新建马甲";
    }

    private void initView()
    {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
        this.showRightButton("新建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });

        this.list = (ArrayList<QAMaskItem>)getRouterBundle().getSerializable("qa_mask_list");

        this.maskButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or duplicate name stops here, before the gallery opens.
                maskName = editText.getText().toString().trim();
                if (maskName.length() == 0) {
                    showTip("请输入马甲名称");
                    return;
                }
                // The comparison is exact and case-sensitive on the trimmed text: typing 'abc '
                // matches an existing 'abc'.
                for (int i = 0; i < list.size(); ++i) {
                    String itemName = list.get(i).getUserName();
                    if (maskName.equals(itemName)) {
                        showTip("马甲姓名已经重复");
                        return;
                    }
                }

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(i, Const.QaKey.QS_RESULT_LOAD_IMAGE);
            }
        });
    }

    private void commit()
    {
        // The text is read again because it may have changed since the image was picked.
        String name = editText.getText().toString().trim();

        if (name.length() == 0) {
            showTip("请输入马甲名称");
            return;
        }
        for (int i = 0; i < list.size(); ++i) {
            if (name.equals(list.get(i).getUserName())) {
                showTip("马甲姓名已经重复");
                return;
            }
        }
        if (this.iconUrl == null || this.iconUrl.length() == 0) {
            showTip("请选择头像");
            return;
        }

        User u = App.getDefaultUser();
        QaNewMask request = new QaNewMask(u, name, iconUrl);
        request.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                showTip("修改头像失败");
            }

            @Override
            public void onResponse(JSONObject response, int id)
            {
                if (isSuccessful()) {
                    // Only success closes the screen; a failure leaves it open with the entered
                    // name and chosen icon.
                    QAMaskActivity.this.finish();
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Const.QaKey.QS_RESULT_LOAD_IMAGE) {
            // A cancelled pick or a missing intent shows the same tip as a path that could not be
            // resolved.
            if (resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                // The content URI is resolved to a file path through the MediaStore DATA column;
                // the cursor is closed whether or not a row was found.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                String picturePath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex >= 0) {
                            picturePath = cursor.getString(columnIndex);
                        }
                    }
                    cursor.close();
                }
                if (picturePath == null) {
                    showTip("获取图片失败");
                    return;
                }
                Log.d(TAG, "onActivityResult: " + picturePath);

                File file = new File(picturePath);
                showLoadingView();
                // For maskName 'abc' the uploaded file is named 'maskabc.png'. Both callbacks hide
                // the loading view.
                UploadFileApi api = new UploadFileApi(file, "mask" + this.maskName + ".png", new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        hideLoadingView();
                        showTip("上传图片失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id)
                    {
                        hideLoadingView();
                        if (isSuccessful()) {
                            // The stored URL is the 'm' entry of the response's url object; it is
                            // shown in the icon and kept for commit.
                            JSONObject urlJSONObject = getResponseData().getJSONObject("url");
                            if (urlJSONObject != null) {
                                String url = urlJSONObject.getString("m");
                                icon.setImageURI(url);
                                iconUrl = url;
                            } else {
                                showTip("上传图片失败");
                            }
                        } else {
                            showTip(getResponseMessage());
                        }
                    }
                });
                api.excute();
            } else {
                showTip("获取图片失败");
            }
        }
    }
}

/*
 * Lets the user create, edit or delete a product with a name, description, stock, price, freight
 * price, fitting car model, contact phone, parts type and up to three images. A Product and a
 * default phone arrive in the router bundle; with a product the screen is in edit mode with update
 * and delete controls, and without one it is in add mode with a publish button. Each text field is
 * edited on a separate "modify" screen, which answers with a ModifyResultEvent that
 * onModifyResultEvent writes into mProduct before render refreshes the views. Images are picked or
 * shot, cropped, uploaded, and the returned URL is appended to mImageURLs, which the horizontal
 * image list displays. submit sends mProduct and mImageURLs with type 0 to add, 1 to update and 2
 * to delete.
 */
package com.quadevo.UI.TaoPei;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Api.TaoPei.ModifyTaoPeiProductApi;
import com.quadevo.Api.UploadFileApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Product;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.FileUtils;
import com.quadevo.Utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("taopei/edit")
public class TaoPeiEditActivity extends BaseActivity {

    /**
     * Router-bundle key for a serialized Product; its presence puts the screen in edit mode.
     */
    public static final String ARGS_PRODUCT = "ARGS_PRODUCT";
    /**
     * Router-bundle key for the phone used whenever the product has no phone of its own.
     */
    public static final String ARGS_DEFAULT_TEL = "ARGS_DEFAULT_TEL";

    @BindView(R.id.partsNameTextView)
    TextView partsNameTextView;
    @BindView(R.id.partsImagesRecyclerView)
    RecyclerView partsImagesRecyclerView;
    @BindView(R.id.partsTypeSpinner)
    Spinner partsTypeSpinner;
    @BindView(R.id.partsDescTextView)
    TextView partsDescTextView;
    @BindView(R.id.stockSubTitleTextView)
    TextView stockSubTitleTextView;
    @BindView(R.id.priceSubTitleTextView)
    TextView priceSubTitleTextView;
    @BindView(R.id.fitCarModelSubTitleTextView)
    TextView fitCarModelSubTitleTextView;
    @BindView(R.id.telSubTitleTextView)
    TextView telSubTitleTextView;
    @BindView(R.id.controlRelativeLayout)
    RelativeLayout controlRelativeLayout;
    @BindView(R.id.freightPriceSubTitleTextView)
    TextView freightPriceSubTitleTextView;

    /**
     * Built in initView over mImageURLs, so mImageURLs must already hold its final list object by
     * then.
     */
    private TaoPeiPartsImageAdapter mPartsImageAdapter;
    /**
     * Stays null in add mode until the first spinner selection or modify event creates it lazily.
     */
    private Product mProduct;

    private static final String IMAGE_FILE_NAME = "Image.jpg";
    /**
     * Request codes for startActivityForResult; onActivityResult tells the pickers, camera, crop
     * and cut screens apart by them.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    /**
     * These two are not final, so they cannot be switch case labels; onActivityResult tests them
     * in an if-chain before its switch.
     */
    private static int REQUEST_CODE_TAKE_PHOTO = 4;
    private static int REQUEST_CODE_CROP_IMAGE = 5;
    /**
     * Item order matters: onButtonClick treats index 0 as the gallery picker and index 1 as the
     * camera.
     */
    private final String[] DIALOG_ITEMS = {"选择本地图片","拍照"};
    /**
     * Set by startCropImage to the crop output file and read when the REQUEST_CODE_CROP_IMAGE
     * result arrives.
     */
    private Uri imageUri;
    /**
     * Output file of the in-app cut screen, read by setImageToView to find the image to upload.
     */
    private Uri cropImageUri;
    /**
     * An empty string or null counts as having no default phone in every check below.
     */
    private String defaultTel = "";

    /**
     * Starts empty for add mode; onCreate replaces it with the product's own list in edit mode.
     */
    private ArrayList<String> mImageURLs = new ArrayList<>();

    @Override
    protected String toolbarTitle() {
        return "淘配商品";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bottom space bar, layout and view binding must be set up before initView touches any
        // bound view.
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_tao_pei_edit);
        ButterKnife.bind(this);

        // With no router bundle the screen opens in add mode with no default phone.
        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey(ARGS_PRODUCT)) {
                mProduct = (Product) getRouterBundle().getSerializable(ARGS_PRODUCT);
                // Replaces the list before initView builds the adapter, so the edit screen shows
                // the product's existing images.
                mImageURLs = (ArrayList<String>) mProduct.getImageUrls();
            }
            if (getRouterBundle().containsKey(ARGS_DEFAULT_TEL)) {
                defaultTel = getRouterBundle().getString(ARGS_DEFAULT_TEL);
            }

            // Fills a missing phone from the default so render shows it and submit's phone check
            // passes without an edit.
            if (mProduct != null) {
                if (mProduct.getStoreTel() == null || mProduct.getStoreTel().isEmpty()) {
                    if (defaultTel != null && !defaultTel.isEmpty()) {
                        mProduct.setStoreTel(defaultTel);
                    }
                }
            }
        }

        // initView must run first: it creates the adapter and the spinner listener that render's
        // setSelection relies on.
        initView();
        render();
    }

    private void initView() {
        // Edit mode shows the update and delete controls; add mode hides them and shows a publish
        // button in the toolbar instead.
        if (mProduct != null) {
            toolbarTitleTextView.setText("编辑淘配商品");
            controlRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleTextView.setText("添加淘配商品");
            controlRelativeLayout.setVisibility(View.GONE);

            showRightButton("发布", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 makes submit send an add request.
                    submit(0);
                }
            });
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        partsImagesRecyclerView.setLayoutManager(linearLayoutManager);
        mPartsImageAdapter = new TaoPeiPartsImageAdapter(mImageURLs);
        partsImagesRecyclerView.setAdapter(mPartsImageAdapter);
        // Tapping an image opens the full-screen viewer with the whole URL list and the index that
        // was tapped.
        partsImagesRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 打开大图浏览器
                Bundle bundle = new Bundle();
                bundle.putSerializable("qa_images", mImageURLs);
                bundle.putInt("qa_img_select", position);
                openActivity("imageList/withUrlList", bundle);
            }
        });
        // A long press asks before removing; nothing changes if the user cancels.
        mPartsImageAdapter.setOnItemLongClickLister(new TaoPeiPartsImageAdapter.OnItemLongClickLitener() {
            @Override
            public void onItemLongClick(View view, int position) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(TaoPeiEditActivity.this);
                builder.setTitle("是否删除图片？");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by the position reported at the time of the long press, then
                        // redraws the whole list.
                        mImageURLs.remove(position);
                        mPartsImageAdapter.notifyDataSetChanged();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        });

        // Spinner entries come from a string-array resource; their positions are mapped to
        // parts-type codes below and back again in render.
        String[] partsType = getResources().getStringArray(R.array.parts_type);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_partstype_spinner, partsType);
        adapter.setDropDownViewResource(R.layout.item_partstype_dropdown);
        partsTypeSpinner.setAdapter(adapter);
        // 添加事件Spinner事件监听
        partsTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android reports the spinner's initial selection, so in add mode this normally
                // creates mProduct as soon as the screen appears, filling the default phone the
                // same way onCreate does.
                if (mProduct == null) {
                    mProduct = new Product();
                    if (mProduct.getStoreTel() == null || mProduct.getStoreTel().isEmpty()) {
                        if (defaultTel != null && !defaultTel.isEmpty()) {
                            mProduct.setStoreTel(defaultTel);
                        }
                    }
                }

                // 99 表示未选择配件类型
                int partsType;
                // Position 0 stores the 99 sentinel, and positions 1 and 2 store codes 0 and 1;
                // for example, choosing the third entry stores partsType 1.
                switch (position) {
                    case 0: partsType = 99;
                        break;
                    case 1: partsType = 0;
                        break;
                    case 2: partsType = 1;
                        break;
                    default: partsType = 99;
                        break;
                }

                mProduct.setPartsType(partsType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * type is 0 for add, 1 for update and 2 for delete, matching the toolbar publish button,
     * submitButton and the delete dialog.
     */
    private void submit(final int type) {
        // Delete skips validation and sends whatever mProduct holds; add and update stop at the
        // first failed check and show only its tip.
        if (type != 2) {
            if (mProduct == null) {
                showTip("请输入商品信息");
                return;
            }

            if (mProduct.getTitle() == null || mProduct.getTitle().toString().trim().isEmpty()) {
                showTip("请输入配件名称");
                return;
            }

            // Zero or negative stock is rejected, so a product that was never given a stock count
            // cannot be saved.
            if (mProduct.getStockCount() <= 0) {
                showTip("请输入库存数量");
                return;
            }

            // The same zero-or-below rule applies to price; the freight price is not checked at
            // all.
            if (mProduct.getPrice() <= 0) {
                showTip("请输入商品单价");
                return;
            }

            if (mProduct.getFitCarModel() == null || mProduct.getFitCarModel().toString().trim().isEmpty()) {
                showTip("请输入适用车型");
                return;
            }

            // 99 is the spinner's "no type chosen" sentinel written by the selection listener.
            if (mProduct.getPartsType() == 99) {
                showTip("请选择配件类型");
                return;
            }

            if (mProduct.getStoreTel() == null || mProduct.getStoreTel().toString().trim().isEmpty()) {
                showTip("请输入联系电话");
                return;
            }

            // At least one uploaded image URL is required; the upper limit of three is enforced
            // when adding images.
            if (mImageURLs.size() <= 0) {
                showTip("请添加配件图");
                return;
            }

            Log.d(TAG, "submit: " + mImageURLs);
        }

        // The loading view is hidden again in both callbacks, so it clears on success, server
        // error or network failure.
        showLoadingView();
        // The request is authorised with the default user's token and carries the current image
        // list alongside the product.
        new ModifyTaoPeiProductApi(type, App.getDefaultUser().getToken(), mProduct, mImageURLs, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();

                // Each request type has its own failure tip; an unknown type shows none.
                switch (type) {
                    case 0: showTip("添加商品失败"); break;
                    case 1: showTip("更新商品信息失败"); break;
                    case 2: showTip("删除商品失败"); break;
                    default: break;
                }
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                // A response can arrive yet still report failure, in which case the server's code
                // and message are shown and the screen stays open.
                if (isSuccessful()) {
                    switch (type) {
                        // Add and update close this screen; delete instead returns to the activity
                        // registered as TaoPeiListActivity, since the edited product no longer
                        // exists.
                        case 0: Toast.makeText(TaoPeiEditActivity.this, "添加商品成功", Toast.LENGTH_SHORT).show(); finish(); break;
                        case 1: Toast.makeText(TaoPeiEditActivity.this, "更新商品信息成功", Toast.LENGTH_SHORT).show();finish(); break;
                        case 2: Toast.makeText(TaoPeiEditActivity.this, "删除商品成功", Toast.LENGTH_SHORT).show(); App.getInstance().backToActivity("TaoPeiListActivity"); break;
                        default: break;
                    }
                } else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                }
            }
        }).excute();
    }

    /**
     * Copies mProduct into the views; it runs once at start and again after every modify event, so
     * views always reflect mProduct.
     */
    private void render() {
        if (mProduct != null) {
            partsNameTextView.setText(mProduct.getTitle() != null ? mProduct.getTitle().toString().trim(): "");
            partsDescTextView.setText(mProduct.getDesc() != null ? mProduct.getDesc().toString().trim() : "");
            stockSubTitleTextView.setText(String.valueOf(mProduct.getStockCount()));
            // String.valueOf on the float price adds a decimal, so 12 is shown as "￥12.0" and 12.5
            // as "￥12.5".
            priceSubTitleTextView.setText("￥" + String.valueOf(mProduct.getPrice()));
            fitCarModelSubTitleTextView.setText(mProduct.getFitCarModel() != null ? mProduct.getFitCarModel().toString().trim() : "");
            // A null phone falls back to defaultTel, but an empty one is shown as empty.
            telSubTitleTextView.setText(mProduct.getStoreTel() != null ? mProduct.getStoreTel().toString().trim() : defaultTel);
            freightPriceSubTitleTextView.setText("￥" + String.valueOf(mProduct.getFreightPrice()));

            int position;
            // Inverse of the spinner listener's mapping: code 0 selects position 1, code 1 selects
            // position 2, and 99 or any other code selects position 0.
            switch (mProduct.getPartsType()) {
                case 0: position = 1;
                    break;
                case 1: position = 2;
                    break;
                default: position = 0;
                    break;
            }
            partsTypeSpinner.setSelection(position);
        } else {
            // In add mode only the default phone can be shown, as there is no product yet.
            if (defaultTel != null) {
                telSubTitleTextView.setText(defaultTel);
            }
        }

    }

    /**
     * Every field row opens the same modify screen; the identifier sent here comes back in
     * ModifyResultEvent and picks the field to set, from 1 for the name to 7 for the freight
     * price.
     */
    @OnClick(value = {R.id.freightPriceMainRelativeLayout, R.id.partsNameMainRelativeLayout, R.id.partsDescMainRelativeLayout, R.id.stockMainRelativeLayout, R.id.priceMainRelativeLayout, R.id.fitCarModelMainRelativeLayout, R.id.telMainRelativeLayout})
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.freightPriceMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 7);
                bundle.putString("ARGS_TITLE", "单件商品快递费(元)");
                // Zero or negative numbers are sent as an empty string so the editor starts blank;
                // a freight price of 8.5 is sent as "8.5".
                bundle.putString("ARGS_VALUE", ((mProduct != null) && (mProduct.getFreightPrice() > 0) ? String.valueOf(mProduct.getFreightPrice()) : ""));
                break;
            case R.id.partsNameMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 1);
                bundle.putString("ARGS_TITLE", "配件名称");
                bundle.putString("ARGS_VALUE", (mProduct != null) && (mProduct.getTitle() != null) ? mProduct.getTitle() : "");
                break;
            case R.id.partsDescMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 2);
                bundle.putString("ARGS_TITLE", "配件描述");
                bundle.putString("ARGS_VALUE", (mProduct != null) && (mProduct.getDesc() != null) ? mProduct.getDesc() : "");
                break;
            case R.id.stockMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 3);
                bundle.putString("ARGS_TITLE", "库存数量");
                bundle.putString("ARGS_VALUE", (mProduct != null) && (mProduct.getStockCount() > 0) ? String.valueOf(mProduct.getStockCount()) : "");
                break;
            case R.id.priceMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 4);
                bundle.putString("ARGS_TITLE", "商品单价(元)");
                bundle.putString("ARGS_VALUE", ((mProduct != null) && (mProduct.getPrice() > 0) ? String.valueOf(mProduct.getPrice()) : ""));
                break;
            case R.id.fitCarModelMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 5);
                bundle.putString("ARGS_TITLE", "适用车型");
                bundle.putString("ARGS_VALUE", ((mProduct != null) && (mProduct.getFitCarModel() != null) ? mProduct.getFitCarModel() : ""));
                break;
            case R.id.telMainRelativeLayout:
                bundle.putInt("ARGS_IDENTIFIER", 6);
                bundle.putString("ARGS_TITLE", "联系电话");
                // Like render, the phone falls back to defaultTel when the product has none.
                bundle.putString("ARGS_VALUE", ((mProduct != null) && (mProduct.getStoreTel() != null) ? mProduct.getStoreTel() : defaultTel));
                break;
            default:
                break;
        }

        openActivity("modify", bundle);
    }

    @OnClick(value = {R.id.addPartsImageRelativeLayout, R.id.deleteButton, R.id.submitButton})
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.submitButton:
                // Type 1 sends an update; the button is only visible in edit mode.
                submit(1);
                break;
            case R.id.deleteButton:
                // The dialog cannot be dismissed by tapping outside, so the user must choose
                // delete or cancel.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("是否删除该商品？");
                builder.setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submit(2);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setCancelable(false);
                builder.show();
                break;
            case R.id.addPartsImageRelativeLayout:
                // 判断数量
                if (mImageURLs.size() >= 3) {
                    showTip("最多允许添加3张图片");
                    return;
                }

                new AlertDialog.Builder(mContext)
                        .setTitle("添加商品图片")
                        .setCancelable(true)
                        .setItems(DIALOG_ITEMS, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                                        intent.setType("image/*");
                                        // Both request codes lead to startPhotoZoom with the
                                        // chosen Uri; only the code differs by platform version.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                                            startActivityForResult(intent, SELECT_PIC_KITKAT);
                                        }else{
                                            startActivityForResult(intent, IMAGE_REQUEST_CODE);
                                        }
                                    }
                                    break;
                                    case 1: {
                                        //用于保存调用相机拍照后所生成的文件
                                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        //跳转到调用系统相机
                                        if (FileUtils.hasSdcard()) {
                                            // The camera writes its full-size photo to this fixed
                                            // external-storage file, and the CAMERA_REQUEST_CODE
                                            // result reads the same path back.
                                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                                        }
                                        startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int n) {
                        dialog.dismiss();
                    }

                }).show();

                break;
        }
    }

    /**
     * EventBus delivers the modify screen's result on the main thread, so views can be updated
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  
    public void onModifyResultEvent(Event.ModifyResultEvent event){
        // A value may be the first thing entered in add mode, so the product is created here if
        // needed, with the default phone.
        if (mProduct == null) {
            mProduct = new Product();
            if (mProduct.getStoreTel() == null || mProduct.getStoreTel().isEmpty()) {
                if (defaultTel != null && !defaultTel.isEmpty()) {
                    mProduct.setStoreTel(defaultTel);
                }
            }
        }

        // Identifiers match the ones onClick sends: 1 name, 2 description, 3 stock, 4 price, 5 car
        // model, 6 phone, 7 freight price.
        switch (event.identifier) {
            case 1:
                mProduct.setTitle(event.value);
                break;
            case 2:
                mProduct.setDesc(event.value);
                break;
            case 3:
                // A value that is not a number leaves the field as it was.
                try {
                    mProduct.setStockCount(Integer.parseInt(event.value));
                } catch (NumberFormatException ignored) {
                }
                break;
            case 4:
                try {
                    // "12.5" sets the price to 12.5; text that fails to parse leaves the previous
                    // price in place.
                    mProduct.setPrice(Float.parseFloat(event.value));
                } catch (NumberFormatException ignored) {
                }
                break;
            case 5:
                mProduct.setFitCarModel(event.value);
                break;
            case 6:
                mProduct.setStoreTel(event.value);
                break;
            case 7:
                try {
                    mProduct.setFreightPrice(Float.parseFloat(event.value));
                } catch (NumberFormatException ignored) {
                }
                break;
            default:
                break;
        }

        // Re-renders all views so the edited field shows at once.
        render();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two non-constant codes are checked first; every other code goes to the switch below.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            //判断返回码，是否拍照成功
            if (resultCode == RESULT_OK){
                // A successful photo goes to the system crop screen; a cancelled one is dropped.
                startCropImage(imageUri);
            }
        } else if (requestCode == REQUEST_CODE_CROP_IMAGE){
            // Uploads the file startCropImage stored in imageUri, building the File before
            // imageUri is cleared.
            File file = new File(imageUri.getPath());
            // 上传图片
            showLoadingView();
            new UploadFileApi(file, "parts_image.png", new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("上传图片失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if (isSuccessful()) {
                        // On success the upload's data holds a "url" object, whose "m" entry is
                        // appended to the image list.
                        JSONObject urlJSONObject = getResponseData().getJSONObject("url");

                        if (urlJSONObject != null) {
                            final String url = urlJSONObject.getString("m");
                            mImageURLs.add(url);
                            mPartsImageAdapter.notifyDataSetChanged();
                        } else {
                            showTip("上传图片失败");
                        }
                    } else {
                        showTip(getResponseMessage());
                    }
                }
            }).excute();
            // Cleared right after the request starts; the upload already holds its File, so it is
            // unaffected.
            imageUri = null;
        } else {
            // Cancelled pickers, camera and cut screen are ignored, so no upload starts.
            if (resultCode != RESULT_CANCELED) {
                switch (requestCode) {
                    case IMAGE_REQUEST_CODE:
                        // Gallery results from either request code go through the in-app cut
                        // screen.
                        startPhotoZoom(data.getData());
                        break;
                    case SELECT_PIC_KITKAT:
                        startPhotoZoom(data.getData());
                        break;
                    case CAMERA_REQUEST_CODE:
                        // Reads back the file the capture intent was told to write; without a card
                        // there is no file to crop.
                        if (FileUtils.hasSdcard()) {
                            File tempFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
                            startPhotoZoom(Uri.fromFile(tempFile));
                        } else {
                            showTip("未找到存储卡，无法存储照片！");
                        }
                        break;
                    case RESULT_REQUEST_CODE:
                        // The cut screen has written its output to cropImageUri, which is uploaded
                        // next.
                        setImageToView();
                        break;
                    default:
                        break;
                }
            }
        }
    }
    /**
     *  裁剪图片方法实现
     * @param uri
     */
    private void startCropImage(Uri uri) {
        // Sends the image to the system crop action asking for a square 800 by 800 JPEG written to
        // a file, not a bitmap in the result.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);

        // outputX,outputY 是剪切图片的宽高
        intent.putExtra("outputX", 800);
        intent.putExtra("outputY", 800);
        // Uses the same external-storage path as startPhotoZoom, so both flows overwrite one crop
        // file.
        File cropFile = new File(Environment.getExternalStorageDirectory() + "/crop_image.jpg");
        imageUri = Uri.fromFile(cropFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }
    /**
     * 裁剪图片方法实现
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // A null Uri only logs and starts nothing, so no upload follows.
        if (uri == null){
            System.out.println("the uri is not exist");
        }else {
            Log.d(TAG, "startPhotoZoom: " + uri);

            Bundle bundle = new Bundle();
            // From KitKat on, the picked Uri is turned into a file path by Utils.getPath and sent
            // to the cut screen as a file Uri.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                String realPath = Utils.getPath(this, uri);
                Uri rightUri = Uri.fromFile(new File(realPath));
                bundle.putParcelable("ARG_CUT_IMAGE_URI", rightUri);
            } else {
                bundle.putParcelable("ARG_CUT_IMAGE_URI", uri);
            }

            // The cut screen is told to write its result here, and setImageToView reads this Uri
            // back.
            File cropFile = new File(Environment.getExternalStorageDirectory() + "/crop_image.jpg");
            cropImageUri = Uri.fromFile(cropFile);
            bundle.putParcelable("ARG_OUT_URI", cropImageUri);

            // Resolves the in-app cut screen by route; its result comes back under
            // RESULT_REQUEST_CODE.
            Intent intent = Routers.resolve(mContext, "KAXING://cut/image");
            intent.putExtra("PARAMS", bundle);

            startActivityForResult(intent, RESULT_REQUEST_CODE);
        }

    }

    /**
     * 上传裁剪之后的图片
     */
    private void setImageToView() {
            // Falls back to the fixed crop path when cropImageUri is null; both point to the same
            // file.
            File file = cropImageUri != null ? new File(cropImageUri.getPath())
                    : new File(Environment.getExternalStorageDirectory()+"/crop_image.jpg");
            // 上传图片
            showLoadingView();
            // The same upload-and-append steps as the crop branch of onActivityResult, ending in a
            // list redraw.
            new UploadFileApi(file, "parts_image.png", new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hideLoadingView();
                    showTip("上传图片失败");
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    hideLoadingView();
                    if (isSuccessful()) {
                        JSONObject urlJSONObject = getResponseData().getJSONObject("url");

                        if (urlJSONObject != null) {
                            final String url = urlJSONObject.getString("m");
                            mImageURLs.add(url);
                            mPartsImageAdapter.notifyDataSetChanged();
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

    /**
     * Shows each image URL in a drawee view and forwards long presses to the activity's listener
     * for deletion.
     */
    public static class TaoPeiPartsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public interface OnItemLongClickLitener
        {
            void onItemLongClick(View view, int position);
        }

        /**
         * Must be set before any long press, since convert calls it without a null check; initView
         * sets it right after construction.
         */
        private OnItemLongClickLitener onItemLongClickLister;

        public void setOnItemLongClickLister(OnItemLongClickLitener onItemLongClickLister)
        {
            this.onItemLongClickLister = onItemLongClickLister;
        }

        public TaoPeiPartsImageAdapter(List<String> data) {
            super(R.layout.item_taopei_parts_image, data);
        }

        @Override
        protected void convert(final BaseViewHolder viewHolder, String item) {

            // Attached on every bind and reads the layout position only when pressed, so a
            // recycled holder reports its current index.
            viewHolder.getView(R.id.imageView).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onItemLongClickLister.onItemLongClick(v, viewHolder.getLayoutPosition());
                    // Returning true consumes the long press, so the release does not also count
                    // as a tap that opens the viewer.
                    return true;
                }
            });

            ((SimpleDraweeView)viewHolder.getView(R.id.imageView)).setImageURI(item);
        }
    }
}

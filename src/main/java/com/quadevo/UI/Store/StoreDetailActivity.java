/*
 * Shows one store's details for the store id in the router bundle and reloads them from the server
 * on every resume. A successful load fills the title, common info, worker and info sub-views and
 * the preview of up to three products. It then shows the select bar only when the source is
 * "ORDER". The select button posts a SelectedStoreEvent carrying the loaded info and closes the
 * screen. The taopei entry requires login and a one-time agreement before opening the taopei list.
 * While the page scrolls, a mask over the title fades in.
 */
package com.quadevo.UI.Store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.Store.GetStoreDetailApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Product;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreDetail.StoreDetailCommonInfoRelativeLayout;
import com.quadevo.UI.Store.StoreDetail.StoreDetailInfoRelativeLayout;
import com.quadevo.UI.Store.StoreDetail.StoreDetailTitleRelativeLayout;
import com.quadevo.UI.Store.StoreDetail.StoreDetailWorkerRelativeLayout;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.UI.View.NavigationSelectLayout.NavigationSelectLayout;
import com.quadevo.UI.View.ScrollViewWithScrollListener;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.Utils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Router("store/detail")
public class StoreDetailActivity extends BaseActivity {

    /**
     * Full opacity, the alpha the title mask reaches once the page has scrolled past the header
     * image.
     */
    public static final float TITLE_ALPHA = 1.0F;

    /**
     * Status bar height, used both as an offset and as the length of the scroll band over which
     * the mask fades in.
     */
    private int titleHeight;

    @BindView(R.id.titleRelativeLayout)
    StoreDetailTitleRelativeLayout titleView;
    @BindView(R.id.commonInfoRelativeLayout)
    StoreDetailCommonInfoRelativeLayout commonView;
    @BindView(R.id.workerRelativeLayout)
    StoreDetailWorkerRelativeLayout workerView;
    @BindView(R.id.infoRelativeLayout)
    StoreDetailInfoRelativeLayout infoView;
    @BindView(R.id.backLayout)
    RelativeLayout back;
    @BindView(R.id.rl_select)
    RelativeLayout selectRelativeLayout;
    @BindView(R.id.mapSelectView)
    NavigationSelectLayout mapSelectView;
    @BindView(R.id.titleViewSpace)
    View titleMask;
    @BindView(R.id.contentScrollView)
    ScrollViewWithScrollListener scrollView;
    @BindView(R.id.noTaopeiProductTextView)
    TextView noTaopeiProductTextView;
    @BindView(R.id.productImageView3)
    SimpleDraweeView productImageView3;
    @BindView(R.id.productImageView2)
    SimpleDraweeView productImageView2;
    @BindView(R.id.productImageView1)
    SimpleDraweeView productImageView1;
    @BindView(R.id.taopeiProductsRelativeLayout)
    RelativeLayout taopeiProductsRelativeLayout;


    /**
     * Holds only the store id until a successful load fills it. Every sub-view and the select
     * event read this same object.
     */
    private StoreDetailInfo info;

    /**
     * "ORDER" switches the screen into picking mode: the select bar appears and address clicks no
     * longer open navigation.
     */
    private String mSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_store_detail);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    private void initView() {
        // Requires a router bundle; a missing "store_id" reads as 0 through getLong's default.
        Bundle args = getRouterBundle();

        mSource = args.getString("SOURCE");

        // Hidden until loadData knows the source, so the select button cannot be pressed before
        // info is loaded.
        selectRelativeLayout.setVisibility(View.GONE);

        long storeID = args.getLong("store_id");
        info = new StoreDetailInfo(storeID);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commonView.setActionsListener(new StoreDetailCommonInfoRelativeLayout.ActionsListener() {

            @Override
            public void onTelClick(String tel) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                if(tel != null && tel.length() > 0) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + tel);
                    intent.setData(data);
                    startActivity(intent);
                }
            }

            @Override
            public void onAddressClick(StoreDetailInfo info) {
                // Navigation is offered only outside the ORDER flow. showSelection returning false
                // shows an error tip instead.
                if(mSource == null || !mSource.equals("ORDER") ){
                    if(mapSelectView.showSelection(info) == false) {
                        showErrorTip(0, "没有发现导航软件");
                    }
                }
            }

            @Override
            public void openCameraActivity(String cid) {
                Bundle bundle = new Bundle();
                // The camera id is passed unchanged as the web page address.
                bundle.putString("ARG_URL", cid);
                bundle.putString("ARG_TITLE", "直播监控");
                openActivity("web", bundle);
            }
        });

        workerView.setOnMoreWorkerClickListener(new StoreDetailWorkerRelativeLayout.OnMoreWorkerClickListener() {
            @Override
            public void onMoreWorkerClick(StoreDetailInfo info) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("store_detail", info);
                openActivity("store/workers/list", bundle);
            }
        });

        titleHeight = Utils.getStatusHeight(this);
        titleMask.setVisibility(View.INVISIBLE);

        scrollView.setOnScrollListener(new ScrollViewWithScrollListener.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
                // Worked example with a 600 px image and a 60 px status bar: transparencyHeight is
                // 540 and displayHeight is 480. Below 480 the mask stays hidden. At 510 its alpha
                // is (510 - 480) / 60 = 0.5. From 540 on it is fully opaque.
                int transparencyHeight = titleView.getImageHeight() - titleHeight;
                int displayHeight = transparencyHeight - titleHeight;
                if(scrollY < displayHeight) {
                    titleMask.setVisibility(View.INVISIBLE);
                }
                else {
                    titleMask.setVisibility(View.VISIBLE);
                    if(scrollY < transparencyHeight) {
                        float alpha = (scrollY - displayHeight);
                        titleMask.setAlpha((float)TITLE_ALPHA * alpha / (float)titleHeight);
                    }
                    else {
                        titleMask.setAlpha(TITLE_ALPHA);
                    }
                }
            }
        });
    }


    private void renderTaopeiView() {
        // Fills at most three image slots from the loaded products; slots without a product stay
        // INVISIBLE so the filled ones keep their places.
        Product[] products = info.getTaopeiProducts();
        switch (products.length) {
            case 0:
                noTaopeiProductTextView.setVisibility(View.VISIBLE);
                taopeiProductsRelativeLayout.setVisibility(View.GONE);
                break;

            // Default has no break and falls into case 3, so more than three products show only
            // the first three.
            default:
            case 3:
                noTaopeiProductTextView.setVisibility(View.GONE);
                taopeiProductsRelativeLayout.setVisibility(View.VISIBLE);
                productImageView1.setVisibility(View.VISIBLE);
                productImageView2.setVisibility(View.VISIBLE);
                productImageView3.setVisibility(View.VISIBLE);
                productImageView1.setImageURI(products[0].getPicUrl());
                productImageView2.setImageURI(products[1].getPicUrl());
                productImageView3.setImageURI(products[2].getPicUrl());
                break;

            case 2:
                noTaopeiProductTextView.setVisibility(View.GONE);
                taopeiProductsRelativeLayout.setVisibility(View.VISIBLE);
                productImageView1.setVisibility(View.VISIBLE);
                productImageView2.setVisibility(View.VISIBLE);
                productImageView3.setVisibility(View.INVISIBLE);
                productImageView1.setImageURI(products[0].getPicUrl());
                productImageView2.setImageURI(products[1].getPicUrl());
                break;

            case 1:
                noTaopeiProductTextView.setVisibility(View.GONE);
                taopeiProductsRelativeLayout.setVisibility(View.VISIBLE);
                productImageView1.setVisibility(View.VISIBLE);
                productImageView2.setVisibility(View.INVISIBLE);
                productImageView3.setVisibility(View.INVISIBLE);
                productImageView1.setImageURI(products[0].getPicUrl());
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the page after returning from login, the worker list
        // or the taopei list.
        loadData();
    }

    public void loadData() {
        GetStoreDetailApi api = new GetStoreDetailApi(App.getDefaultUser(), info.getStoreID());
        // A network error shows a retry view that calls loadData again. A failed server result
        // shows the server's code and message, then closes the screen after 1000 ms.
        api.excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("网络获取信息错误");
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if(isSuccessful()) {
                    // Must come before the loadInfo calls and renderTaopeiView, which all read the
                    // fields it fills.
                    info.analysisWithJson(response);
                    titleView.loadInfo(info);
                    commonView.loadInfo(info);
                    workerView.loadInfo(info);
                    infoView.loadInfo(info);
                    renderTaopeiView();
                    // Recomputed on every successful load, so the bar is visible only when the
                    // source is exactly "ORDER".
                    if(mSource != null){
                        if(mSource.equals("ORDER")){
                            selectRelativeLayout.setVisibility(View.VISIBLE);
                        }else {
                            selectRelativeLayout.setVisibility(View.GONE);
                        }
                    }else {
                        selectRelativeLayout.setVisibility(View.GONE);
                    }
                }
                else {
                    showErrorTip(getResponseCode(), getResponseMessage());
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
        });
    }


    @OnClick({R.id.selectButton, R.id.taopeiRelativeLayout})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.selectButton:
                // The event carries the loaded info, so pressing select before a successful load
                // would send a store with only its id set.
                EventBus.getDefault().post(new Event.SelectedStoreEvent(info));
                finish();
                break;

            case R.id.taopeiRelativeLayout: {
                // Logged-out users go to login instead; onResume then reloads the page when they
                // come back.
                if(!App.isLogin()) {
                    openActivity("user/login");
                    return;
                }

                // Cancel stores nothing, so the statement is shown again on each tap until the
                // user agrees. Agreeing opens the list and saves "Y", and later taps skip the
                // dialog.
                String isShowToaoeiTip = ACache.get(mContext).getAsString("IS_SHOWED_TAOPEITIP");
                if (isShowToaoeiTip == null || !isShowToaoeiTip.equals("Y")) {
                    showDialog(null, "卡行无忧官方声明", "\"淘配超市\"旨在帮助门店解决库存积压问题，供卡行无忧会员免费使用，其中的配件商品和服务均属于门店自己经营行为，若发生关于商品问题的纠纷，请买卖双方自行协商解决。", "取消", "同意", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openTaopeiList();
                            ACache.get(mContext).put("IS_SHOWED_TAOPEITIP", "Y");
                        }
                    });
                }
                else {
                    openTaopeiList();
                }
                break;
            }
        }
    }

    private void openTaopeiList() {
        Bundle args = new Bundle();
        // Type 1 and the serialized store tell the taopei list which store to show.
        args.putInt("ARGS_TYPE", 1);
        args.putSerializable("ARGS_STORE", info);
        openActivity("taopei/list", args);
    }

    private void showDialog(String URI, String title, String message, String negativeText, String positiveText, View.OnClickListener negativeLis, View.OnClickListener positiveLis ) {
        KXDialog dialog = new KXDialog(mContext,R.style.testDialog);
        // Back presses and outside taps cannot dismiss the dialog, so the user has to answer with
        // one of its buttons.
        dialog.setCancelable(false);
        dialog.show();
        // Chained setters fill the dialog after show(); callers here pass a null icon URI.
        dialog.setIconURI(URI)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(negativeText)
                .setRightButtonText(positiveText)
                .addLeftButtonOnClickListener(negativeLis)
                .addRightButtonOnClickListener(positiveLis);
    }
}

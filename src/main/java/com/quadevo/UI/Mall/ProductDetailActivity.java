/*
 * Shows one product's detail page and lets the user buy it, add it to the cart, favorite it or
 * open related pages. Every onResume re-fetches the product and the cart count. loadData parses
 * the reply into mProduct, the SKU, image, review and related-product lists, then calls
 * renderInterface, which fills the views and switches layouts by the source passed in the router
 * bundle. Until that first reply arrives mProduct is null, so most click handlers rely on the load
 * having finished. A SKU panel is animated in and out. A tag on its main layout records whether
 * confirming buys or adds to cart, and sure() acts on that tag and then resets the selection.
 */
package com.quadevo.UI.Mall;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mzule.activityrouter.annotation.Router;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Product.FavoriteProductApi;
import com.quadevo.Api.Product.GetProductDetailApi;
import com.quadevo.Api.ShoppingCart.AddNormalProductToShoppingCartApi;
import com.quadevo.Api.ShoppingCart.GetShoppingCartCountApi;
import com.quadevo.Api.Store.GetStoreDetailApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductDiscuss;
import com.quadevo.Models.ProductSKU;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreDetail.StoreDetailCommonInfoRelativeLayout;
import com.quadevo.UI.View.CycleViewPager;
import com.quadevo.UI.View.Info;
import com.quadevo.UI.View.NavigationSelectLayout.NavigationSelectLayout;
import com.quadevo.UI.View.ScrollViewWithScrollListener;
import com.quadevo.UI.View.TagCloudView;
import com.quadevo.Utils.DateTimeUtil;
import com.quadevo.Utils.ImagesUtils;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under "product/detail". The related-product and review click handlers open this same
 * route with a product_id, so detail pages can stack on top of each other.
 */
@Router("product/detail")
public class ProductDetailActivity extends BaseActivity {
    /**
     * Bundle key for the source value. source is compared only with SOURCE_ADMIN and
     * SOURCE_TAOPEI, so any other value, SOURCE_USER included, gets the ordinary user layout and
     * buy flow.
     */
    public static final String PARAM_SOURCE = "PARAM_SOURCE";
    public static final int SOURCE_USER = 0;
    public static final int SOURCE_ADMIN = 1;
    public static final int SOURCE_TAOPEI = 2;
    /**
     * Read once in onCreate and sent to GetProductDetailApi on every reload.
     */
    private int productId;
    /**
     * Set only by a successful loadStoreInfoData. It stays null outside SOURCE_TAOPEI, which keeps
     * the store panel hidden and makes the phone-number click do nothing.
     */
    private StoreDetailInfo storeInfo;

    @BindView(R.id.contentScrollView)
    ScrollViewWithScrollListener scrollView;
    @BindView(R.id.titleMask)
    View titleMask;
    @BindView(R.id.imageCycleViewPager)
    CycleViewPager mImageCycleViewPager;
    @BindView(R.id.titleTextView)
    TextView mTitleTextView;
    @BindView(R.id.subTitleTextView)
    TextView mSubTitleTextView;
    @BindView(R.id.priceTextView)
    TextView mPriceTextView;
    /**
     * Shows the product description. renderWebView consumes all touches on it.
     */
    @BindView(R.id.descWebView)
    WebView mDescWebView;
    // 用户评价
    @BindView(R.id.discussRecyclerView)
    RecyclerView mDiscussRecyclerView;
    // 相关商品
    @BindView(R.id.productRecyclerView)
    RecyclerView mRelatedProductRecyclerView;

    @BindView(R.id.favoriteImageView)
    ImageView mFavoriteImageView;
    @BindView(R.id.favoriteTextView)
    TextView mFavoriteTextView;
    // 底部按钮
    @BindView(R.id.buyLinearLayout)
    LinearLayout mBuyLinearLayout;
    @BindView(R.id.buyButton)
    Button mBuyButton;
    @BindView(R.id.addShoppingCartButton)
    Button mAddShoppingCartButton;
    @BindView(R.id.shoppingCartRelativeLayout)
    RelativeLayout shoppingCartRelativeLayout;
    // TagCloudView
    @BindView(R.id.SKUTagCloudView)
    TagCloudView mSKUTagCloudView;
    // Product Image
    @BindView(R.id.productImageView)
    SimpleDraweeView mProductImageView;
    @BindView(R.id.SKUPriceTextView)
    TextView mSKUPriceTextView;
    @BindView(R.id.selectedSKUNameTextView)
    TextView mSelectedSKUNameTextView;
    @BindView(R.id.minusButton)
    TextView mMinusButton;
    @BindView(R.id.plusButton)
    TextView mPlusButton;
    @BindView(R.id.numberTextView)
    TextView mNumberTextView;

    /**
     * Root of the SKU selection overlay. It is VISIBLE only between showSKUView and the end of
     * hideSKUView's animation chain.
     */
    @BindView(R.id.SKURootRelativeLayout)
    RelativeLayout mSKURootRelativeLayout;
    /**
     * Dimmed backdrop whose alpha is animated to 0.5 on show and 0 on hide.
     */
    @BindView(R.id.SKUBackgroundView)
    View mSKUBackgroundView;
    /**
     * Panel scaled on Y between 0 and 1. Its tag, "BUY", "ADD_SHOPPING_CART" or null, tells sure()
     * what to do on confirm.
     */
    @BindView(R.id.SKUMainRelativeLayout)
    RelativeLayout mSKUMainRelativeLayout;
    @BindView(R.id.ll_option)
    LinearLayout mOptionLinearLayout;
    @BindView(R.id.ll_coupon)
    LinearLayout couponLinearLayout;
    @BindView(R.id.ll_discusslist)
    LinearLayout mDiscussLinearLayout;
    @BindView(R.id.ll_productlist)
    LinearLayout mRelatedProductLinearLayout;

    // 店铺信息
    @BindView(R.id.commonInfoRelativeLayout)
    StoreDetailCommonInfoRelativeLayout storeCommonInfoView;
    @BindView(R.id.storeTelTextView)
    TextView storeTelTextView;
    // 页面元素
    @BindView(R.id.taopeiBuyLinearLayout)
    LinearLayout taopeiBuyLinearLayout;
    @BindView(R.id.taopeiBuyButton)
    Button taopeiBuyButton;
    @BindView(R.id.taopeiEditButton)
    Button taopeiEditButton;
    @BindView(R.id.descTextView)
    TextView descTextView;
    @BindView(R.id.tv_sku_tag_title)
    TextView tvSkuTagTitle;

    @BindView(R.id.divider_productlist2)
    View dividerProductlist2;
    @BindView(R.id.divider_discusslist)
    View dividerDiscusslist;
    @BindView(R.id.divider_productlist)
    View dividerProductlist;
    @BindView(R.id.divider_option)
    View dividerOption;
    @BindView(R.id.divider_coupon)
    View dividerCoupon;

    @BindView(R.id.storeInfoRelativeLayout)
    RelativeLayout storeInfoRelativeLayout;
    @BindView(R.id.badgeTextView1)
    TextView badgeTextView;
    @BindView(R.id.taopeiLogoImageView)
    ImageView taopeiLogoImageView;
    @BindView(R.id.mapSelectView)
    NavigationSelectLayout mapSelectView;

    /**
     * Taken from PARAM_SOURCE in onCreate. It decides the buy label, the visible rows, whether
     * related products are parsed and whether store info is fetched.
     */
    private int source;

    /**
     * The adapters are built on these same list objects. loadData clears and refills them in place
     * and then notifies, and the item click listeners index them by position.
     */
    private List<Product> mRelatedProducts = new ArrayList<>();
    /**
     * Filled from base.discuss.data in loadData, with null entries skipped.
     */
    private List<ProductDiscuss> mDiscusses = new ArrayList<>();
    private ProductAdapter mRelatedProductAdapter;
    private DiscussAdapter mDiscussAdapter;

    /**
     * Null until the first successful detail reply, then replaced by a freshly parsed object on
     * each reload.
     */
    private Product mProduct;
    /**
     * Quantity for the SKU panel. Minus only lowers it while it is above 1 and sure() resets it to
     * 1, so it never drops below 1. Plus has no upper limit.
     */
    private int selectedSKUNumber = 1;
    /**
     * Null means none chosen. renderProductSKUs then falls back to the first SKU, and sure()
     * clears it after each confirm.
     */
    private ProductSKU selectedSKU;

    private int titleHeight;
    public final static float TITLE_ALPHA = 0.9f;

    /**
     * ButterKnife.bind must run before initView and addListener, because both touch bound views.
     * The router bundle supplies product_id and the source before any view is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_product_detail);
        ButterKnife.bind(this);

        productId = getRouterBundle().getInt("product_id");
        source = getRouterBundle().getInt(PARAM_SOURCE);

        initView();
        addListener();
    }

    /**
     * Reloading on every resume means that coming back from login, editing or ordering refreshes
     * the favorite state, the content and the cart badge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
        loadCartCountData();
    }

    /**
     * The badge is hidden first and shown again only when a successful reply reports a count above
     * 0. A failed request or a count of 0 leaves it hidden, and logged-out users never see it.
     */
    private void loadCartCountData() {
        if (!App.isLogin()) {
            badgeTextView.setVisibility(View.GONE);
        } else {
            badgeTextView.setVisibility(View.GONE); // 隐藏掉角标
            new GetShoppingCartCountApi(App.getDefaultUser().getToken()).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        int count = getResponseJsonObject().getIntValue("cart_count");
                        if (count > 0){
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText(String.valueOf(count));
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    /**
     * Sets the status bar color and font mode, then prepares the pager, both lists and the
     * admin-dependent buy label and option row before any data exists.
     */
    private void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorBackground), 0);
        StatusBarFontHelper.setStatusBarMode(this, false);
        initImageIndicateView();
        initRelatedProductRecyclerView();
        initDiscussesRecyclerView();
        initBuyButton();
        initOptionView(); // 规格选择栏，管理员不显示
    }

    /**
     * 初始化图片指示器
     */
    private void initImageIndicateView() {
        mImageCycleViewPager.setIndicators(
                ImagesUtils.getPoionBitmap(this, 7.5f, Color.WHITE),
                ImagesUtils.getPoionBitmap(this, 6.5f, Integer.MAX_VALUE));
    }


    /**
     * 不同身份显示不同的购买按钮文字
     */
    private void initBuyButton() {
        // Admins get a different label, and the buyButton branch in onClick sends them straight to
        // "order/admin" instead of the SKU panel.
        if (source == SOURCE_ADMIN) {
            mBuyButton.setText("帮用户下单");
        } else {
            mBuyButton.setText("现在购买");
        }
    }

    /**
     * Hides the option row for admins. renderInterface applies the same rule again once data
     * arrives.
     */
    private void initOptionView(){
        if (source == SOURCE_ADMIN){
            mOptionLinearLayout.setVisibility(View.GONE);
        }else{
            mOptionLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void addListener() {

        // position indexes mProduct.getSKUs() directly. This works because renderProductSKUs
        // builds the tag list in the same order, one tag per SKU. Only SKUs with status 0 can be
        // selected; taps on any other status are ignored.
        mSKUTagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                ProductSKU SKU = mProduct.getSKUs().get(position);
                if (SKU.getStatus() == 0) {
                    selectedSKU = SKU;
                    renderProductSKUs();
                }
            }
        });
    }

    /**
     * Called from loadData only after mProduct is set. It switches the layout by source, then
     * renders price, images, description, favorite state and SKUs, with SKUs last because that
     * step depends on selectedSKU.
     */
    private void renderInterface() {
        mTitleTextView.setText(mProduct.getTitle());
        // A null or empty subtitle collapses its view rather than leaving a blank line.
        if (mProduct.getSubTitle() != null && !mProduct.getSubTitle().isEmpty()) {
            mSubTitleTextView.setText(mProduct.getSubTitle());
            mSubTitleTextView.setVisibility(View.VISIBLE);
        } else {
            mSubTitleTextView.setText("");
            mSubTitleTextView.setVisibility(View.GONE);
        }
        if (this.source == SOURCE_TAOPEI) {
            descTextView.setVisibility(View.VISIBLE);
            // Because ?: binds looser than +, partsType 1 shows only the first literal. Any other
            // partsType shows the second literal followed by the stock count and fit model. For
            // example, a stock of 5 puts "5" between the stock and unit words.
            descTextView.setText(mProduct.getPartsType() == 1 ? "副厂件" : "原厂件 库存" + mProduct.getStockCount() + "件 适用于" + mProduct.getFitCarModel());
            mOptionLinearLayout.setVisibility(View.GONE);
            dividerOption.setVisibility(View.GONE);
            couponLinearLayout.setVisibility(View.GONE);
            dividerCoupon.setVisibility(View.GONE);
            mBuyLinearLayout.setVisibility(View.GONE);
            shoppingCartRelativeLayout.setVisibility(View.GONE);
            tvSkuTagTitle.setVisibility(View.GONE);
            mSKUTagCloudView.setVisibility(View.GONE);
            // A product from the user's own store shows the edit button in place of the phone
            // number and buy row.
            if (mProduct != null && mProduct.isMyStoreProduct()){
                storeTelTextView.setVisibility(View.GONE);
                taopeiBuyLinearLayout.setVisibility(View.GONE);
                taopeiEditButton.setVisibility(View.VISIBLE);
            }else{
                storeTelTextView.setVisibility(View.VISIBLE);
                taopeiBuyLinearLayout.setVisibility(View.VISIBLE);
                taopeiEditButton.setVisibility(View.GONE);
            }
        } else {
            descTextView.setVisibility(View.GONE);
            // Repeats initOptionView's rule, because the SOURCE_TAOPEI branch could otherwise
            // leave the option row hidden.
            mOptionLinearLayout.setVisibility(source == SOURCE_ADMIN ? View.GONE : View.VISIBLE);
            dividerOption.setVisibility(View.VISIBLE);
            couponLinearLayout.setVisibility(View.VISIBLE);
            dividerCoupon.setVisibility(View.VISIBLE);
            mBuyLinearLayout.setVisibility(View.VISIBLE);
            shoppingCartRelativeLayout.setVisibility(View.VISIBLE);
            taopeiBuyLinearLayout.setVisibility(View.GONE);
            taopeiEditButton.setVisibility(View.GONE);
            tvSkuTagTitle.setVisibility(View.VISIBLE);
            mSKUTagCloudView.setVisibility(View.VISIBLE);
        }
        // The price is set for every source, before the sub-renders run.
        mPriceTextView.setText(mProduct.getDisplayPrice());
        renderHeadImages();
        renderWebView();
        renderFavorite();
        renderProductSKUs();
    }

    /**
     * The store panel appears only for SOURCE_TAOPEI once storeInfo has loaded; in every other
     * case it is hidden. Each call installs a new listener on the common info view.
     */
    private void renderStoreInfoView(){
        if (this.source == SOURCE_TAOPEI && storeInfo != null){
            storeInfoRelativeLayout.setVisibility(View.VISIBLE);
            // A null phone number is shown as an empty string after the label.
            storeTelTextView.setText("联系电话：" + (storeInfo.getTel() == null ? "" : storeInfo.getTel()));
            this.storeCommonInfoView.setActionsListener(new StoreDetailCommonInfoRelativeLayout.ActionsListener() {
                @Override
                public void onTelClick(String tel) {
                    // Only a non-empty number opens the dialer. ACTION_DIAL pre-fills the number
                    // without placing the call.
                    if (tel != null && tel.length() > 0) {
                        //用intent启动拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + tel);
                        intent.setData(data);
                        startActivity(intent);
                    }
                }

                @Override
                public void onAddressClick(StoreDetailInfo info) {
                    // showSelection returning false means no navigation choice could be offered,
                    // so an error tip is shown instead.
                    if (!mapSelectView.showSelection(info)) {
                        showErrorTip(0, "没有发现导航软件");
                    }
                }

                @Override
                public void openCameraActivity(String url) {
                    // Opens the "web" route with the given URL and a fixed title.
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_URL", url);
                    bundle.putString("ARG_TITLE", "直播监控");
                    openActivity("web", bundle);
                }
            });
        }else{
            storeInfoRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps each image URL in an Info with an empty first argument for the cycle pager, and sets
     * the click handling and logo visibility.
     */
    private void renderHeadImages() {
        List<Info> infoList = new ArrayList<>();
        for (String url : mProduct.getImageUrls()) {
            infoList.add(new Info("", url));
        }
        mImageCycleViewPager.setData(infoList, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(Info info, int position, View imageView) {
                // In cycle mode the reported position is shifted down by one, so a reported 1 maps
                // to image index 0. Otherwise it is used as is.
                position = mImageCycleViewPager.isCycle() ? position - 1 : position;
                String url = mProduct.getImageUrls().get(position);
                Bundle bundle = new Bundle();
                // The cast requires getImageUrls() to return an ArrayList. The full list plus the
                // selected index go to the image viewer route.
                bundle.putSerializable("qa_images", (ArrayList<String>) mProduct.getImageUrls());
                bundle.putInt("qa_img_select", position);
                openActivity("imageList/withUrlList", bundle);
            }
        });
        // Turns off the pager's wheel setting.
        mImageCycleViewPager.setWheel(false);
        // The logo shows only for SOURCE_TAOPEI when at least one image exists.
        taopeiLogoImageView.setVisibility(this.source != SOURCE_TAOPEI || infoList.size() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Configures the description WebView and loads the description, choosing plain-text or HTML
     * handling by product type.
     */
    private void renderWebView() {
        mDescWebView.setWebViewClient(new WebViewClient());
        WebSettings mWebSettings = mDescWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 设置内容
        if (mProduct.getType() == 1) {
            String html = mProduct.getDesc().replaceAll("\n", "<br/>");
            mDescWebView.loadData("<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\" user-scalable=\"no\"></head><body><span style=\"font-size:14px;\">"
                    + html + "</span></body></html>", "text/html; charset=UTF-8", null);
        } else {
            mDescWebView.loadData(mProduct.getDesc(), "text/html; charset=UTF-8", null);
        }
        // Returning true consumes every touch, so the WebView's own scrolling, zooming and link
        // handling never run.
        mDescWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; //消费掉触摸事件，不向下传送
            }
        });
    }

    /**
     * Shows the filled icon only when a user is logged in and the product is flagged favorite. A
     * logged-out user always sees the empty state.
     */
    private void renderFavorite() {
        if (App.isLogin() && mProduct.isFavorite()) {
            mFavoriteImageView.setImageResource(R.drawable.favorite);
            mFavoriteTextView.setText("已收藏");
        } else {
            mFavoriteImageView.setImageResource(R.drawable.unfavorite);
            mFavoriteTextView.setText("收藏");
        }
    }

    /**
     * Called after data loads, after SKU taps, after quantity changes and at the end of
     * hideSKUView. It keeps the panel's image, quantity, name, price and tag colors in step with
     * selectedSKU and selectedSKUNumber.
     */
    private void renderProductSKUs() {
        // Defaults to the first SKU whatever its status. selectedSKU stays null only when the
        // product has no SKUs, and sureButton's null check then applies.
        if (selectedSKU == null && mProduct.getSKUs().size() > 0) {
            selectedSKU = mProduct.getSKUs().get(0);
        }
        mProductImageView.setImageURI(mProduct.getPicUrl());
        mNumberTextView.setText(String.valueOf(selectedSKUNumber));
        if (selectedSKU != null) {
            mSelectedSKUNameTextView.setText(selectedSKU.getDesc());
            mSKUPriceTextView.setText(selectedSKU.getDisplayProdPrice());
        } else {
            mSelectedSKUNameTextView.setText("请选择 规格");
            mSKUPriceTextView.setText(mProduct.getDisplayPrice());
        }

        // The minus button looks available only above 1, matching the guard in onClick. At
        // quantity 1 it shows the not-available color.
        if (selectedSKUNumber > 1) {
            mMinusButton.setBackgroundColor(getResources().getColor(R.color.tag_available));
        } else {
            mMinusButton.setBackgroundColor(getResources().getColor(R.color.tag_not_available));
        }

        // Three parallel lists, one entry per SKU in getSKUs() order. The color lists hold color
        // resource ids, not resolved colors.
        List<String> skuTags = new ArrayList<String>();
        List<Integer> skuTagTextColors = new ArrayList<Integer>();
        List<Integer> skuTagBackgroundColors = new ArrayList<Integer>();

        for (ProductSKU SKU : mProduct.getSKUs()) {
            skuTags.add(SKU.getDesc());
            // Status 0 means selectable, and it is highlighted when its id matches selectedSKU.
            // Any other status gets the not-available background.
            if (SKU.getStatus() == 0) {
                if (selectedSKU != null && SKU.getId() == selectedSKU.getId()) {
                    skuTagBackgroundColors.add(R.color.tag_selected);
                    skuTagTextColors.add(R.color.tag_selected_text);
                } else {
                    skuTagBackgroundColors.add(R.color.tag_available);
                    skuTagTextColors.add(R.color.tag_text);
                }
            } else {
                skuTagBackgroundColors.add(R.color.tag_not_available);
                skuTagTextColors.add(R.color.tag_text);
            }
        }
        mSKUTagCloudView.setTags(skuTags, skuTagTextColors, skuTagBackgroundColors);
    }

    private void initRelatedProductRecyclerView() {
        // Two-column vertical staggered grid for related products.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRelatedProductRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRelatedProductAdapter = new ProductAdapter(mRelatedProducts);
        mRelatedProductRecyclerView.setAdapter(mRelatedProductAdapter);
        // Opens another detail page for the tapped product, reading it from mRelatedProducts by
        // the same position the adapter shows.
        mRelatedProductRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Product product = mRelatedProducts.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("product_id", product.getId());
                openActivity("product/detail", bundle);
            }
        });
    }

    private void initDiscussesRecyclerView() {
        // Vertical list for user reviews.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDiscussRecyclerView.setLayoutManager(linearLayoutManager);
        mDiscussAdapter = new DiscussAdapter(mDiscusses);
        mDiscussRecyclerView.setAdapter(mDiscussAdapter);
        // Tapping a review opens the detail page of the review's own product id.
        mDiscussRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductDiscuss discuss = mDiscusses.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("product_id", discuss.getProductId());
                openActivity("product/detail", bundle);
            }
        });
    }

    /**
     * Fetches detail for productId with the current user. On failure it shows a tip and an error
     * view whose refresh button calls loadData again.
     */
    private void loadData() {
        new GetProductDetailApi(App.getDefaultUser(), productId, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("获取商品信息失败");
                showErrorView(new OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    // Everything about the product itself comes from the "base" object. Related
                    // products come from the top-level "prod_list".
                    JSONObject productJSONObject = response.getJSONObject("base");
                    mProduct = JSON.parseObject(productJSONObject.toJSONString(), Product.class);

                    // Whatever SKUs the bean parse produced are dropped and rebuilt from "prices"
                    // in array order. That order is the one the tag cloud and tag clicks rely on.
                    mProduct.getSKUs().clear();
                    JSONArray SKUJSONArray = productJSONObject.getJSONArray("prices");
                    for (int i = 0; i < SKUJSONArray.size(); i++) {
                        JSONObject SKUJSONObject = SKUJSONArray.getJSONObject(i);
                        ProductSKU SKU = JSON.parseObject(SKUJSONObject.toJSONString(), ProductSKU.class);
                        mProduct.getSKUs().add(SKU);
                    }

                    JSONArray imageJSONArray = productJSONObject.getJSONArray("imgs");
                    for (int i = 0; i < imageJSONArray.size(); i++) {
                        JSONObject imageJSONObject = imageJSONArray.getJSONObject(i);
                        String imageUrl = imageJSONObject.getString("pic_url");
                        // Only non-empty pic_url values are appended, so the image count can be
                        // lower than the "imgs" array length.
                        if (imageUrl != null && !imageUrl.isEmpty()) {
                            mProduct.getImageUrls().add(imageUrl);
                        }
                    }

                    mDiscusses.clear();
                    JSONObject discussJSONObject = productJSONObject.getJSONObject("discuss");
                    JSONArray discussJSONArray = discussJSONObject.getJSONArray("data");
                    for (int i = 0; i < discussJSONArray.size(); i++) {
                        JSONObject discussItemJSONObject = discussJSONArray.getJSONObject(i);
                        ProductDiscuss discuss = JSON.parseObject(discussItemJSONObject.toJSONString(), ProductDiscuss.class);
                        if (discuss != null) {
                            mDiscusses.add(discuss);
                        }
                    }

                    // The review section collapses when there are no reviews.
                    mDiscussLinearLayout.setVisibility(mDiscusses.size() > 0 ? View.VISIBLE : View.GONE);
                    mDiscussAdapter.notifyDataSetChanged();

                    // SOURCE_TAOPEI skips related products entirely, so their list and section
                    // keep whatever state they already had.
                    if (source != SOURCE_TAOPEI) {
                        mRelatedProducts.clear();
                        JSONArray relatedProductJSONArray = response.getJSONArray("prod_list");
                        for (int i = 0; i < relatedProductJSONArray.size(); i++) {
                            JSONObject productJSONObject_tmp = (JSONObject) relatedProductJSONArray.get(i);
                            Product product = JSON.parseObject(productJSONObject_tmp.toJSONString(), Product.class);
                            mRelatedProducts.add(product);
                        }

                        mRelatedProductLinearLayout.setVisibility(mRelatedProducts.size() > 0 ? View.VISIBLE : View.GONE);
                        mRelatedProductAdapter.notifyDataSetChanged();
                    }
                    // renderInterface runs before store info. For SOURCE_TAOPEI the store panel is
                    // filled later by loadStoreInfoData; for other sources renderStoreInfoView
                    // just hides it.
                    renderInterface();
                    if (source == SOURCE_TAOPEI){
                        loadStoreInfoData();
                    }else{
                        renderStoreInfoView();
                    }
                } else {
                    showTip(getResponseMessage());
                }
            }
        }).excute();
    }

    /**
     * 加载店铺信息
     */
    private void loadStoreInfoData(){
        // Without a product there is no store id, so the panel is rendered hidden and no request
        // is made.
        if (mProduct == null){
            renderStoreInfoView();
            return;
        }
        new GetStoreDetailApi(App.getDefaultUser(), mProduct.getStoreId())
                .excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error closes the page after 1000 ms, so a SOURCE_TAOPEI page
                        // never stays open without its store info.
                        showTip("网络获取信息错误");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            // storeInfo is built from the product's store id and filled from the
                            // whole reply, then handed to the common info view before the panel is
                            // rendered.
                            storeInfo = new StoreDetailInfo(mProduct.getStoreId());
                            storeInfo.analysisWithJson(response);

                            storeCommonInfoView.loadInfo(storeInfo);
                            renderStoreInfoView();
                        } else {
                            // A failed reply shows its code and message and closes the page after
                            // the same 1000 ms delay.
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

    @OnClick({R.id.rl_sku, R.id.plusButton, R.id.minusButton, R.id.sureButton, R.id.ll_kf,
            R.id.buyButton, R.id.addShoppingCartButton, R.id.storeTelTextView, R.id.favoriteLinearLayout, R.id.storeInfoRelativeLayout,
            R.id.ll_option, R.id.ll_coupon, R.id.floatBackRelativeLayout, R.id.shoppingCartRelativeLayout,
            R.id.taopeiBuyButton, R.id.taopeiEditButton})
    public void onClick(View view) {
        // Handlers that read mProduct, apart from the favorite case, assume loadData has already
        // succeeded.
        switch (view.getId()) {
            case R.id.rl_sku:
                // Closes the panel without confirming. hideSKUView clears the tag, so nothing is
                // bought or added.
                hideSKUView();
                break;
            case R.id.plusButton:
                selectedSKUNumber++;
                // There is no upper bound; the display refreshes after each step.
                renderProductSKUs();
                break;
            case R.id.minusButton:
                if (selectedSKUNumber > 1) {
                    selectedSKUNumber--;
                    renderProductSKUs();
                }
                break;
            case R.id.sureButton:
                // Checked before sure(), because both the order bundle and the cart call need a
                // SKU.
                if (selectedSKU == null) {
                    showTip("请选择规格");
                    break;
                }
                sure();
                break;
            case R.id.ll_kf:
                // Posts a chat event built from the product's picture, title and subtitle, plus an
                // empty string.
                EventBus.getDefault().post(new Event.OpenSobotChatEvent(mProduct.getPicUrl(), mProduct.getTitle(), mProduct.getSubTitle(), ""));
                break;
            case R.id.buyButton:
            case R.id.taopeiBuyButton:
                // Logged-out users are sent to login. Admins skip the SKU panel and go to the
                // admin order page with the whole product. Everyone else opens the panel tagged
                // "BUY".
                if (!App.isLogin()) {
                    openActivity("user/login");
                } else {
                    if (source == SOURCE_ADMIN) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("PARAM_PRODUCT", mProduct);
                        openActivity("order/admin", bundle);
                    } else {
                        mSKUMainRelativeLayout.setTag("BUY");
                        showSKUView();
                    }
                }
                break;
            case R.id.addShoppingCartButton:
                if (!App.isLogin()) {
                    openActivity("user/login");
                } else {
                    // The panel tag makes the shared confirm button add to the cart instead of
                    // ordering.
                    mSKUMainRelativeLayout.setTag("ADD_SHOPPING_CART");
                    showSKUView();
                }
                break;
            case R.id.taopeiEditButton:{
                // 编辑商品页面
                Bundle bundle = new Bundle();
                // Passes the whole product to the edit route.
                bundle.putSerializable("ARGS_PRODUCT", mProduct);
                openActivity("taopei/edit", bundle);
                break;
            }
            case R.id.storeTelTextView:
                // The same non-empty check as the store listener's onTelClick, but it reads
                // storeInfo, so the tap does nothing before the store info loads.
                if (storeInfo != null && storeInfo.getTel() != null && storeInfo.getTel().length() > 0) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + storeInfo.getTel());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.favoriteLinearLayout:
                // Guards against taps before the product loads. The current flag decides whether
                // to add or remove.
                if (mProduct == null) {
                    break;
                }
                if (mProduct.isFavorite()) {
                    unfavorite();
                } else {
                    favotite();
                }
                break;
            case R.id.storeInfoRelativeLayout:
                Bundle bundle2 = new Bundle();
                // The store id is passed as a long.
                bundle2.putLong("store_id", mProduct.getStoreId());
                openActivity("store/detail", bundle2);
                break;
            case R.id.ll_option:
                // 商品规格
                mSKUMainRelativeLayout.setTag("BUY");
                showSKUView();
                break;
            case R.id.ll_coupon:
                // 用户优惠
                Bundle bundle3 = new Bundle();
                // Passes the whole product to the coupon list route.
                bundle3.putSerializable("PARAM_PRODUCT", mProduct);
                openActivity("coupon/list", bundle3);
                break;
            case R.id.floatBackRelativeLayout:
                // 浮动返回按钮
                finish();
                break;
            case R.id.shoppingCartRelativeLayout: {
                // 购物车
                if (App.isLogin()) {
                    openActivity("shopping_cart");
                } else {
                    openActivity("user/login");
                }
                break;
            }
        }
    }

    /**
     * The panel tag decides the action. A null tag does nothing except close and reset. The order
     * bundle and the cart request both capture selectedSKU and selectedSKUNumber before they are
     * reset below.
     */
    private void sure(){
        if (mSKUMainRelativeLayout.getTag() != null) {
            if (mSKUMainRelativeLayout.getTag().equals("BUY")) {
                Bundle bundle = new Bundle();
                // The order detail page gets style 1 together with the product, SKU and quantity.
                bundle.putInt("PARAM_STYLE", 1);
                bundle.putSerializable("PARAM_PRODUCT", mProduct);
                bundle.putSerializable("PARAM_SKU", selectedSKU);
                bundle.putInt("PARAM_SKU_NUMBER", selectedSKUNumber);
                openActivity("order/detail", bundle);
            } else if (mSKUMainRelativeLayout.getTag().equals("ADD_SHOPPING_CART")) {
                new AddNormalProductToShoppingCartApi(
                        App.getDefaultUser().getToken(),
                        mProduct,
                        selectedSKU,
                        selectedSKUNumber).excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showTip("加入购物车失败");
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful()) {
                            showTip("已经添加至购物车");
                            // A successful add refreshes the cart badge.
                            loadCartCountData();
                        } else {
                            showTip(getResponseMessage());
                        }
                    }
                });
            }
        }
        // Closing clears the tag, then the selection resets to none and quantity 1. When
        // hideSKUView's animations end, renderProductSKUs picks the first SKU again.
        hideSKUView();
        selectedSKU = null;
        selectedSKUNumber = 1;
    }

    /**
     * Returns early when not logged in, after detectIsLogin has shown its dialog. It also returns
     * early when the product is already a favorite. A flag of 1 asks to favorite, and the local
     * flag and icon change only after a successful reply.
     */
    private void favotite() {
        if (!detectIsLogin()) {
            return;
        }

        if (mProduct.isFavorite()) {
            return;
        }
        new FavoriteProductApi(
                App.getDefaultUser().getToken(),
                mProduct.getId(),
                1).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("收藏失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    showTip("已成功收藏");
                    mProduct.setFavorite(true);
                    renderFavorite();
                } else {
                    showTip(getResponseMessage());
                }
            }
        });
    }

    /**
     * Mirror of favotite: a flag of 0 removes the favorite, and the local flag is cleared only on
     * success.
     */
    private void unfavorite() {
        if (!detectIsLogin()) {
            return;
        }

        if (!mProduct.isFavorite()) {
            return;
        }
        new FavoriteProductApi(
                App.getDefaultUser().getToken(),
                mProduct.getId(),
                0).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("取消收藏失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    showTip("已成功取消收藏");
                    mProduct.setFavorite(false);
                    renderFavorite();
                } else {
                    showTip(getResponseMessage());
                }
            }
        });
    }

    /**
     * Returns false at once when logged out, without waiting for the dialog. The dialog can't be
     * dismissed by tapping outside, and its positive button opens login.
     */
    private boolean detectIsLogin() {
        if (!App.isLogin()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("请先登录，再继续此操作");
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openActivity("user/login");
                }
            });
            builder.setCancelable(false);
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Each related-product cell shows title, display price, sell count followed by a fixed suffix,
     * and the cover image.
     */
    public class ProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        public ProductAdapter(List<Product> data) {
            super(R.layout.item_related_product, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Product item) {
            viewHolder.setText(R.id.titleTextView, item.getTitle());
            viewHolder.setText(R.id.priceTextView, item.getDisplayPrice());
            viewHolder.setText(R.id.sellCountTextView, item.getSellCount() + "人付款");
            SimpleDraweeView productImageView = viewHolder.getView(R.id.hotProductImageView);
            productImageView.setImageURI(item.getPicUrl());
        }
    }

    /**
     * Each review row shows user name, content, creation date formatted as yyyy-MM-dd, and avatar.
     */
    public class DiscussAdapter extends BaseQuickAdapter<ProductDiscuss, BaseViewHolder> {

        public DiscussAdapter(List<ProductDiscuss> data) {
            super(R.layout.item_discuss_product_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ProductDiscuss item) {
            viewHolder.setText(R.id.userNameTextView, item.getUserName());
            viewHolder.setText(R.id.contentTextView, item.getDiscussContent());
            viewHolder.setText(R.id.dateTextView, DateTimeUtil.dateToStringByFormat(item.getDiscussCreateDate(), "yyyy-MM-dd"));
            SimpleDraweeView avatarImageView = viewHolder.getView(R.id.avatarImageView);
            avatarImageView.setImageURI(item.getUserAvatarUrl());
        }
    }

    /**
     * Makes the overlay visible, then over 300 ms fades the backdrop to alpha 0.5 and scales the
     * panel's Y to 1. Both start from whatever value they currently have.
     */
    private void showSKUView() {
        mSKURootRelativeLayout.setVisibility(View.VISIBLE);

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mSKUBackgroundView, "alpha", 0.5f);
        alphaAnimator.setDuration(300);
        alphaAnimator.start();

        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mSKUMainRelativeLayout, "scaleY",1.0f);
        animator3.setDuration(300);
        animator3.start();

        // Only after the panel finishes scaling does the product image grow back to full height,
        // over 100 ms.
        animator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(mProductImageView, "scaleY",1.0f);
                animator1.setDuration(100);
                animator1.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Reverses showSKUView in the opposite order. The tag is cleared immediately, and the image
     * shrinks over 100 ms.
     */
    private void hideSKUView() {
        mSKUMainRelativeLayout.setTag(null);

        ObjectAnimator animator = ObjectAnimator.ofFloat(mProductImageView, "scaleY", 0.0f);
        animator.setDuration(100);
        animator.start();

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

                // After the image shrinks, the backdrop fades out and the panel collapses over 300
                // ms, in parallel.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mSKUBackgroundView, "alpha", 0.0f);
                alphaAnimator.setDuration(300);
                alphaAnimator.start();

                ObjectAnimator mainAnimator = ObjectAnimator.ofFloat(mSKUMainRelativeLayout, "scaleY", 0.0f);
                mainAnimator.setDuration(300);
                mainAnimator.start();

                mainAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding the root and re-rendering SKUs wait for the collapse to finish,
                        // so the overlay stays visible for the whole animation.
                        mSKURootRelativeLayout.setVisibility(View.GONE);
                        renderProductSKUs();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }
}

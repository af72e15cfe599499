/*
 * Builds the mall home screen from one first-page request: a carousel of head ads, four fixed card
 * ad slots, a horizontal category strip, a two-column grid of recommended products and a list of
 * hot reviews. The parsed lists are fields that also serve as the adapters' backing data, so every
 * reload clears and refills them in place and then notifies the adapters. Loading runs on resume
 * and when tab 0 is selected or reselected through EventBus; it also refreshes the cart and
 * unread-message badges and checks for unchecked orders, offering a dialog that confirms them.
 * Taps on items, ads and nav buttons open screens through route strings on the base activity, with
 * a login prompt where the user must be signed in.
 */
package com.quadevo.UI.Mall;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Api.Coupon.HasCouponApi;
import com.quadevo.Api.Order.ConfirmUncheckOrdersApi;
import com.quadevo.Api.Order.GetUncheckOrderListApi;
import com.quadevo.Api.Product.GetMallFirstPageDataApi;
import com.quadevo.Api.ShoppingCart.GetShoppingCartCountApi;
import com.quadevo.Api.User.GetUnreadMessageCountApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.Models.Ad;
import com.quadevo.Models.Order;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductDiscuss;
import com.quadevo.Models.Tag;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Myself.OrderListFragment;
import com.quadevo.UI.View.CycleViewPager;
import com.quadevo.UI.View.Info;
import com.quadevo.UI.View.KXDialog;
import com.quadevo.UI.View.SearchNavigationBar;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.ImagesUtils;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;
import com.quadevo.Utils.Utils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallFragment extends BaseFragment {
    @BindView(R.id.hotDiscussRecyclerView)
    RecyclerView hotDiscussRecyclerView;
    @BindView(R.id.adImageViewLong)
    SimpleDraweeView adImageViewLong;
    @BindView(R.id.adImageViewVertical)
    SimpleDraweeView adImageViewVertical;
    @BindView(R.id.adImageSmall1)
    SimpleDraweeView adImageSmall1;
    @BindView(R.id.adImageSmall2)
    SimpleDraweeView adImageSmall2;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.navBar)
    SearchNavigationBar mNavBar;
    @BindView(R.id.imageCycleViewPager)
    CycleViewPager mImageCycleViewPager;
    @BindView(R.id.fab_kefu)
    ImageView mKeFuFloatingActionButton;
    @BindView(R.id.ProductCategoriesRecyclerView)
    RecyclerView mProductCategoriesRecyclerView;
    @BindView(R.id.hotProductRecyclerView)
    RecyclerView mHotProductRecyclerView;
    @BindView(R.id.badgeTextView)
    TextView badgeTextView;
    @BindView(R.id.messageBadgeTextView)
    TextView messageBadgeTextView;
    @BindView(R.id.ll_coupon)
    LinearLayout couponLinearLayout;
    /**
     * Carousel ads in server order; the carousel click handler indexes straight into this list, so
     * it must stay aligned with the Info list handed to the pager in renderHeadAds.
     */
    private List<Ad> mHeadAds = new ArrayList<>();
    /**
     * Card ads are not shown by position: makeAdImageView looks each one up by its seq value, 1 to
     * 4.
     */
    private List<Ad> mCardAds = new ArrayList<>();
    private HotProductAdapter mHotProductAdapter;
    /**
     * This is the same List object passed to mHotProductAdapter, so clearing and refilling it
     * changes what the adapter shows, and click positions map directly onto it.
     */
    private List<Product> mHotProducts = new ArrayList<>();
    private HotDiscussAdapter mHotDiscussAdapter;
    /**
     * Set to the hosting activity in initView, so it is null until onCreateView has run; dialogs,
     * dp conversion and the cache all read it.
     */
    Context mContext;

    /**
     * Shared with mProductCategoriesAdapter in the same way as mHotProducts; the category click
     * listener reads it by adapter position.
     */
    private List<Tag> mProductCategories = new ArrayList<>();
    private ProductCategoryAdapter mProductCategoriesAdapter;
    /**
     * Besides backing the review adapter, its size sets the review list's pixel height after each
     * load.
     */
    private List<ProductDiscuss> mHotDiscusses = new ArrayList<>();

    /**
     * The listener is set on the instance itself; the arguments Bundle stays empty and carries
     * nothing.
     */
    public static MallFragment newInstance(BaseFragment.OnFragmentActionListener listener) {
        Bundle args = new Bundle();
        MallFragment fragment = new MallFragment();
        fragment.setOnFragmentActionListener(listener);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        // Binding must come before initView and showCoupon, because both use the @BindView fields.
        ButterKnife.bind(this, view);

        initView(view);
        // Runs once per view creation, whereas loadData and the order check run on every resume.
        showCoupon();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to the foreground re-fetches the page, the badges and the unchecked orders.
        loadData();
        getUncheckOrderList();
    }

    public void onDestroyView() {
        super.onDestroyView();

        // Balances the register call in initView so a destroyed view stops receiving tab, login
        // and register events that would touch unbound views.
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        mContext = this.getActivity();
        // Registering here, paired with the unregister in onDestroyView, gives one registration
        // per created view.
        EventBus.getDefault().register(this);

        // 滚动越界回弹效果
        OverScrollDecoratorHelper.setUpOverScroll(mScrollView);

        // 广告轮播控件
        initImageIndicateView();

        // 产品分类列表
        initProductCategoriesRecyclerView();
        // Category taps open the product list with query_type 2 and the tag id as keywords, the
        // same bundle the product_list_by_tag ad link builds.
        mProductCategoriesRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Tag tag = mProductCategories.get(position);

                Bundle bundle = new Bundle();
                bundle.putInt("query_type", 2);
                bundle.putString("keywords", String.valueOf(tag.getId()));
                bundle.putInt("PARAM_SOURCE", 0);
                getBaseActivity().openActivity("product/list", bundle);
            }
        });

        // 热点产品列表
        initHotProductsRecyclerView();
        // Grid taps open the tapped product's detail screen by its id.
        mHotProductRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Product product = mHotProducts.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("product_id", product.getId());
                getBaseActivity().openActivity("product/detail", bundle);
            }
        });

        // 点评列表
        initHotDiscussesRecyclerView();
        // A review tap opens the reviewed product's detail screen, using the review's product id
        // rather than anything about the review itself.
        hotDiscussRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductDiscuss discuss = mHotDiscusses.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("product_id", discuss.getProductId());
                getBaseActivity().openActivity("product/detail", bundle);
            }
        });
        // 消息按钮
        mNavBar.setRightAreaOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    getBaseActivity().openActivity("message/list");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("");
                    builder.setMessage("登录后才能查看，是否登录");
                    builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getBaseActivity().openActivity("user/login");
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
            }
        });

        // 购物车按钮
        mNavBar.setRightArea2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.isLogin()) {
                    getBaseActivity().openActivity("shopping_cart");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("");
                    builder.setMessage("登录后才能查看，是否登录");
                    builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getBaseActivity().openActivity("user/login");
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
            }
        });

        // While search is open the customer-service button is hidden; closing search brings it
        // back and clears the typed text and the cancel control so the next search starts empty.
        mNavBar.setViewShowListener(new SearchNavigationBar.SearchNavigationActionListener() {
            @Override
            public void OnSearchViewShown() {
                // 搜索模式开启
                mKeFuFloatingActionButton.setVisibility(View.GONE);

            }

            @Override
            public void OnSearchViewHidden() {
                mKeFuFloatingActionButton.setVisibility(View.VISIBLE);
                mNavBar.setSearchText("");
                mNavBar.isShowCancel(false);
            }

            @Override
            public void OnCancelInput() {
                hideSoftInput();
            }

            // query_type 1 is the free-text search mode, matching the product_list_by_search ad
            // link.
            @Override
            public void OnSearch(String keywords) {
                Bundle bundle = new Bundle();
                bundle.putInt("query_type", 1);
                bundle.putString("keywords", keywords);
                bundle.putInt("PARAM_SOURCE", 0);
                getBaseActivity().openActivity("product/list", bundle);
            }
        });
    }

    /**
     * Four independent requests start together, and nothing orders their callbacks; this method is
     * also what the error view's refresh button calls.
     */
    private void loadData() {
        loadMallFirstPageData();
        loadCartCountData();
        loadUnreadMessageCountData();
        // The argument 2 is passed unchanged to the nav bar's recommended-keyword loader.
        mNavBar.loadRecommendSearchKeywordsData(2);
    }

    /**
     * The badge is hidden first in both branches and only shown again for a count above zero, so a
     * stale number disappears while a request is in flight and stays hidden if it fails or returns
     * zero.
     */
    private void loadCartCountData() {
        if (!App.isLogin()) {
            badgeTextView.setVisibility(View.GONE);
        } else {
            badgeTextView.setVisibility(View.GONE);
            GetShoppingCartCountApi api = new GetShoppingCartCountApi(App.getDefaultUser().getToken());
            api.excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        // The cart count is read from getResponseJsonObject, while the message
                        // count reads getResponseData, so the two APIs place their numbers at
                        // different levels of the response.
                        int count = getResponseJsonObject().getIntValue("cart_count");
                        if (count > 0) {
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText(String.valueOf(count));
                        }
                    }
                }
            });

        }
    }

    private void loadUnreadMessageCountData() {
        if (!App.isLogin()) {
            messageBadgeTextView.setVisibility(View.GONE);
        } else {
            messageBadgeTextView.setVisibility(View.GONE);
            GetUnreadMessageCountApi api = new GetUnreadMessageCountApi(App.getDefaultUser().getToken());
            api.excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        // For example, a count of 0 leaves the badge hidden from the earlier step,
                        // and 7 shows "7".
                        int count = getResponseData().getIntValue("count");
                        if (count > 0) {
                            messageBadgeTextView.setVisibility(View.VISIBLE);
                            messageBadgeTextView.setText(String.valueOf(count));
                        }
                    }
                }
            });

        }
    }

    /**
     * showLoading is paired with hideLoading in both the error and the response callback.
     */
    private void loadMallFirstPageData() {
        showLoading();
        GetMallFirstPageDataApi api = new GetMallFirstPageDataApi(App.getDefaultUser(), new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showTip("获取信息失败!");
                hideLoading();

                // The refresh button reruns loadData, so all four loads repeat, not only this one.
                showErrorView(new BaseActivity.OnRefreshButtonClickListener() {
                    @Override
                    public void onRefreshButtonClick() {
                        loadData();
                    }
                });
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // On success the five sections are parsed in a fixed order, each by clearing its
                // list and refilling it so repeated loads replace rather than append.
                if (isSuccessful()) {

                    // 解析轮播广告数据
                    mHeadAds.clear();
                    JSONArray headAdsJSONArray = response.getJSONArray("head_ads");
                    for (int i = 0; i < headAdsJSONArray.size(); i++) {
                        JSONObject headAdJSONObject = (JSONObject) headAdsJSONArray.get(i);
                        // Each element is serialized back to a string and parsed again by fastjson
                        // into the model class.
                        Ad headAd = JSON.parseObject(headAdJSONObject.toJSONString(), Ad.class);
                        mHeadAds.add(headAd);
                    }
                    renderHeadAds();

                    // 分类列表数据
                    mProductCategories.clear();
                    JSONArray categoriesJSONArray = response.getJSONArray("tags");
                    for (int i = 0; i < categoriesJSONArray.size(); i++) {
                        JSONObject categoryJSONObject = (JSONObject) categoriesJSONArray.get(i);
                        Tag tag = JSON.parseObject(categoryJSONObject.toJSONString(), Tag.class);
                        mProductCategories.add(tag);
                    }
                    mProductCategoriesAdapter.notifyDataSetChanged();

                    // 解析卡片广告数据
                    mCardAds.clear();
                    // The card ads arrive under the key "ads1" and are placed by renderCardAds.
                    JSONArray cardAdsJSONArray = response.getJSONArray("ads1");
                    for (int i = 0; i < cardAdsJSONArray.size(); i++) {
                        JSONObject cardAdJSONObject = (JSONObject) cardAdsJSONArray.get(i);
                        Ad cardAd = JSON.parseObject(cardAdJSONObject.toJSONString(), Ad.class);
                        mCardAds.add(cardAd);
                    }
                    renderCardAds();

                    // 解析推荐商品列表数据
                    mHotProducts.clear();
                    JSONArray hotProductsJSONArray = response.getJSONArray("prods");
                    for (int i = 0; i < hotProductsJSONArray.size(); i++) {
                        JSONObject hotProductJSONObject = (JSONObject) hotProductsJSONArray.get(i);
                        Product hotProduct = JSON.parseObject(hotProductJSONObject.toJSONString(), Product.class);
                        mHotProducts.add(hotProduct);
                    }
                    mHotProductAdapter.notifyDataSetChanged();

                    // 解析热点点评列表数据
                    mHotDiscusses.clear();
                    JSONArray hotDiscussesJSONArray = response.getJSONArray("discusses");
                    for (int i = 0; i < hotDiscussesJSONArray.size(); i++) {
                        JSONObject hotDiscussJSONObject = (JSONObject) hotDiscussesJSONArray.get(i);
                        ProductDiscuss hotDiscuss = JSON.parseObject(hotDiscussJSONObject.toJSONString(), ProductDiscuss.class);
                        mHotDiscusses.add(hotDiscuss);
                    }
                    // The review list does not scroll vertically, so its height is set by hand to
                    // the item count times 120dp; three reviews give 360dp, converted to pixels by
                    // dp2px.
                    ViewGroup.LayoutParams hotDiscussesLayoutParams = hotDiscussRecyclerView.getLayoutParams();
                    hotDiscussesLayoutParams.height = mHotDiscusses.size() * Utils.dp2px(mContext, 120);
                    mHotDiscussAdapter.notifyDataSetChanged();

                    // getIntValue yields 0 when "coup_ons" is absent, which hides the coupon
                    // entry.
                    int couponCount = response.getIntValue("coup_ons");
                    couponLinearLayout.setVisibility(couponCount > 0 ? View.VISIBLE : View.GONE);

                } else {
                    // On a non-success reply the message is shown and the lists keep whatever the
                    // last successful load put in them.
                    showTip(getResponseMessage());
                }

                // Reached after both the success and failure branches of a received response.
                hideLoading();

            }
        });

        // This API takes its callback in the constructor and is started with a no-argument excute,
        // unlike the other requests here.
        api.excute();
    }

    /**
     * A fresh Info list is built on every load, carrying an empty first value and the ad picture
     * URL, one entry per head ad in the same order.
     */
    private void renderHeadAds() {
        List<Info> infoList = new ArrayList<>();
        for (Ad headAd : mHeadAds) {
            infoList.add(new Info("", headAd.getPicUrl()));
        }

        mImageCycleViewPager.setData(infoList, new CycleViewPager.ImageCycleViewListener() {
            @Override
            public void onImageClick(Info info, int position, View imageView) {

                // When the pager cycles, its click position runs one ahead of the list index: with
                // ads A, B and C, position 1 maps to index 0, which is A; without cycling the
                // position is used as is.
                int adIndex = mImageCycleViewPager.isCycle() ? position - 1 : position;
                Ad headAd = mHeadAds.get(adIndex);
                openAd(headAd);
            }
        });

        // With zero or one ad, setWheel(false) is applied; with more ads the setting is left as it
        // was.
        if (mHeadAds.size() <= 1) {
            mImageCycleViewPager.setWheel(false);
        }
    }

    /**
     * The slot-to-seq mapping is fixed: long banner 1, vertical card 2, first small card 3, second
     * small card 4.
     */
    private void renderCardAds() {
        makeAdImageView(adImageViewLong, 1);
        makeAdImageView(adImageViewVertical, 2);
        makeAdImageView(adImageSmall1, 3);
        makeAdImageView(adImageSmall2, 4);
    }

    /**
     * The first ad whose seq matches wins and later duplicates are ignored; if none matches, the
     * view keeps whatever image and click listener it had before.
     */
    private void makeAdImageView(SimpleDraweeView imageView, int cardAdSeq) {
        Ad cardAd = null;
        for (Ad ad : mCardAds) {
            if (ad.getSeq() == cardAdSeq) {
                cardAd = ad;
                break;
            }
        }

        if (cardAd != null) {
            imageView.setImageURI(cardAd.getPicUrl());
            // Storing the ad as the view's tag lets the click listener read the ad bound at click
            // time instead of capturing a local.
            imageView.setTag(cardAd);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Ad ad = (Ad) view.getTag();
                    openAd(ad);
                }
            });
        }
    }

    private void openAd(Ad ad) {
        String url = ad.getJumpUrl();
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                URL httpURL = new URL(url);
                Map<String, String> params = Utils.splitUrl(httpURL);
                boolean needLogin = false;
                // Only a need_login value of 1 marks the link as needing a signed-in user; any
                // other number or an absent key leaves it false.
                if (params != null && params.containsKey("need_login")) {
                    if (Integer.parseInt(params.get("need_login")) == 1) {
                        needLogin = true;
                    } else {
                        needLogin = false;
                    }
                }
                // A logged-out user is sent to login and the ad is not reopened afterwards.
                if (needLogin && !App.isLogin()) {
                    getBaseActivity().openActivity("user/login");
                } else {
                    if (needLogin) {
                        String separator = "?";
                        if (url.contains("?")) {
                            separator = "&";
                        }
                        url = url + separator + "token=" + App.getDefaultUser().getToken();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_URL", url);
                    getBaseActivity().openActivity("web", bundle);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }


        } else if (url.startsWith("jump://")) {
            url = url.replaceFirst("jump://", "http://");
            try {

                URL httpURL = new URL(url);
                String name = httpURL.getHost();
                Map<String, String> params = Utils.splitUrl(httpURL);

                // The host names one of six targets; a host that matches none of them falls
                // through and nothing opens.
                if (name != null && name.equals("product_detail")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("product_id", Integer.parseInt(params.get("id")));
                    getBaseActivity().openActivity("product/detail", bundle);
                } else if (name != null && name.equals("product_list_by_tag")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("query_type", 2);
                    bundle.putString("keywords", params.get("tag_id"));
                    bundle.putInt("PARAM_SOURCE", 0);
                    getBaseActivity().openActivity("product/list", bundle);
                } else if (name != null && name.equals("product_list_by_search")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("query_type", 1);
                    bundle.putString("keywords", params.get("keywords"));
                    bundle.putInt("PARAM_SOURCE", 0);
                    getBaseActivity().openActivity("product/list", bundle);
                } else if (name != null && name.equals("store_detail")) {
                    Bundle bundle = new Bundle();
                    // The store id is parsed as an int and stored widened to a long under
                    // "store_id".
                    bundle.putLong("store_id", Integer.parseInt(params.get("store_id")));
                    getBaseActivity().openActivity("store/detail", bundle);
                } else if (name != null && name.equals("coupon_list")) {
                    if (params != null && params.containsKey("coupon")) {
                        // The coupon value is split on underscores and empty pieces are dropped:
                        // "a__b_" yields ["a", "b"], which becomes the list screen's filter.
                        String[] couponFilters = params.get("coupon").split("_");
                        ArrayList<String> coupons = new ArrayList<>();
                        for (String couponFilter : couponFilters) {
                            if (couponFilter != null && couponFilter.length() > 0) {
                                coupons.add(couponFilter);
                            }
                        }
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("PARAM_FILTER", coupons);
                        getBaseActivity().openActivity("coupon/list", bundle);
                    } else {
                        getBaseActivity().openActivity("coupon/list");
                    }

                } else if (name != null && name.equals("taopei")) {
                    // The taopei market needs login before either the disclaimer or the list is
                    // shown.
                    if (!App.isLogin()) {
                        getBaseActivity().openActivity("user/login");
                    } else {
                        // The disclaimer is shown until the user agrees once; the cached flag "Y"
                        // then skips it on later visits.
                        String isShowedTaopeiTip = ACache.get(mContext).getAsString("IS_SHOWED_TAOPEITIP");
                        if (isShowedTaopeiTip != null && isShowedTaopeiTip.equals("Y")) {
                            getBaseActivity().openActivity("taopei/list", null);
                        } else {
                            showDialog(null, "示例平台官方声明", "\"淘配超市\"旨在帮助门店解决库存积压问题，" +
                                            "供示例平台会员免费使用，" +
                                            "其中的配件商品和服务均属于门店自己经营行为，" +
                                            "若发生关于商品问题的纠纷，请买卖双方自行协商解决。",
                                    "取消", "同意", new View.OnClickListener() {
                                        // Cancel leaves the flag unset, so the disclaimer appears
                                        // again on the next tap.
                                        @Override
                                        public void onClick(View view) {

                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            getBaseActivity().openActivity("taopei/list", null);
                                            // The flag is written only on agree, right after the
                                            // list is opened.
                                            ACache.get(mContext).put("IS_SHOWED_TAOPEITIP", "Y");
                                        }
                                    });


                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two indicator bitmaps of radius 7.5 and 6.5 are made, the first in white; both are handed to
     * the carousel along with a 3000 ms slide delay.
     */
    private void initImageIndicateView() {
        mImageCycleViewPager.setIndicators(ImagesUtils.getPoionBitmap(getContext(), 7.5f, Color.WHITE), ImagesUtils.getPoionBitmap(getContext(), 6.5f, Integer.MAX_VALUE));
        //时间间隔
        mImageCycleViewPager.setDelay(3000);
    }

    private void initProductCategoriesRecyclerView() {
        // Vertical scrolling is turned off so the outer ScrollView owns vertical gestures; the
        // strip still scrolls horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mProductCategoriesRecyclerView.setLayoutManager(linearLayoutManager);
        mProductCategoriesAdapter = new ProductCategoryAdapter(mProductCategories);
        mProductCategoriesRecyclerView.setAdapter(mProductCategoriesAdapter);
    }

    public boolean isSupportExitWithBack() {
        return true;
    }

    private void initHotProductsRecyclerView() {
        // A two-column staggered grid with vertical scrolling disabled, for the same reason as the
        // category strip.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        mHotProductRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mHotProductAdapter = new HotProductAdapter(mHotProducts);
        mHotProductRecyclerView.setAdapter(mHotProductAdapter);
    }

    private void initHotDiscussesRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotDiscussRecyclerView.setLayoutManager(linearLayoutManager);
        mHotDiscussAdapter = new HotDiscussAdapter(mHotDiscusses);
        hotDiscussRecyclerView.setAdapter(mHotDiscussAdapter);
    }

    /**
     * One handler serves three ButterKnife-bound views, switched on the view id.
     */
    @OnClick({R.id.ll_coupon, R.id.ll_allproducts, R.id.fab_kefu})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fab_kefu:
                // The customer-service button opens nothing itself; it posts an event for
                // whichever subscriber handles chat.
                EventBus.getDefault().post(new Event.OpenSobotChatEvent());
                break;
            case R.id.ll_coupon:
                if (App.isLogin()) {
                    getBaseActivity().openActivity("coupon/list");
                } else {
                    // Same non-cancellable login prompt as the nav buttons, with wording about
                    // claiming coupons.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("");
                    builder.setMessage("登录后才能领取，是否登录？");
                    builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getBaseActivity().openActivity("user/login");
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
                break;

            // query_type 3 with empty keywords lists all products, next to the 1 for search and 2
            // for tag used elsewhere in this fragment.
            case R.id.ll_allproducts:
                Bundle bundle = new Bundle();
                bundle.putInt("query_type", 3);
                bundle.putString("keywords", "");
                bundle.putInt("PARAM_SOURCE", 0);
                getBaseActivity().openActivity("product/list", bundle);
                break;
        }

    }

    /**
     * Inner, non-static adapter so convert can reach mContext for dp conversion.
     */
    public class ProductCategoryAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

        public ProductCategoryAdapter(List<Tag> data) {
            super(R.layout.item_product_categories_mall, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Tag item) {
            // Each cell is one fifth of the screen wide and that plus 20dp tall, so on a 1080px
            // screen a cell is 216px wide and five fill the width before the strip scrolls.
            viewHolder.getView(R.id.root_view).setLayoutParams(new ViewGroup.LayoutParams(Utils.getScreenWidth() / 5,
                    Utils.getScreenWidth() / 5 + Utils.dp2px(mContext, 20)));
            viewHolder.setText(R.id.textView, item.getName());
            SimpleDraweeView imageView = (SimpleDraweeView) viewHolder.getView(R.id.imageView);
            imageView.setImageURI(item.getIconUrl());
        }
    }

    public class HotProductAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        public HotProductAdapter(List<Product> data) {
            super(R.layout.item_hot_product_mall, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, Product item) {
            viewHolder.setText(R.id.titleTextView, item.getTitle());
            viewHolder.setText(R.id.priceTextView, item.getDisplayPrice());
            // The sell count is shown with the suffix "人付款".
            viewHolder.setText(R.id.sellCountTextView, item.getSellCount() + "人付款");

            SimpleDraweeView imageView = viewHolder.getView(R.id.hotProductImageView);
            imageView.setImageURI(item.getPicUrl());
        }
    }

    /**
     * Each row's height comes from item_hot_discuss_mall; the 120dp used to size the list in
     * loadMallFirstPageData has to match it.
     */
    public class HotDiscussAdapter extends BaseQuickAdapter<ProductDiscuss, BaseViewHolder> {

        public HotDiscussAdapter(List<ProductDiscuss> data) {
            super(R.layout.item_hot_discuss_mall, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, ProductDiscuss item) {
            viewHolder.setText(R.id.titleTextView, item.getProductTitle());
            viewHolder.setText(R.id.userNameTextView, item.getUserName());
            viewHolder.setText(R.id.contentTextView, item.getDiscussContent());

            SimpleDraweeView hotDiscussImageView = (SimpleDraweeView) viewHolder.getView(R.id.hotDiscussImageView);
            hotDiscussImageView.setImageURI(item.getProductPicUrl());


            SimpleDraweeView avatarImageView = (SimpleDraweeView) viewHolder.getView(R.id.avatarImageView);
            avatarImageView.setImageURI(item.getUserAvatarUrl());
        }
    }

    /**
     * Position 0 is this tab; selecting it restores the primary status bar colour and sets the
     * status bar font mode before reloading everything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(Event.TabSelectedEvent event) {
        if (event.position == 0) {
            StatusBarUtil.setColor(getActivity(), getResources().getColor(R.color.colorPrimary), 0);
            StatusBarFontHelper.setStatusBarMode(getActivity(), false);

            // 刷新商城首页
            loadData();
            getUncheckOrderList();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabReSelectedEvent(Event.TabReSelectedEvent event) {
        if (event.position == 0) {
            // Reselecting tab 0 scrolls back to the top and then reloads, the same as a fresh
            // selection.
            mScrollView.fullScroll(View.FOCUS_UP);

            // 刷新商城首页
            loadData();
            getUncheckOrderList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(Event.LoginSuccessEvent event) {
        getUncheckOrderList();
    }

    /**
     * Asks the server only when logged in and the cached flag is missing or "false"; once "true"
     * is stored, it never asks again.
     */
    public void showCoupon() {
        if (App.isLogin()) {
            String temp = ACache.get(getContext()).getAsString("HAS_COUPON");
            if (temp == null || temp.equals("false")) {
                HasCouponApi api = new HasCouponApi();

                api.excute(new JSONCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) {
                        if (isSuccessful() && response.containsKey("data")) {
                            JSONObject data = response.getJSONObject("data");
                            if (data.containsKey("can_get_coupon")) {
                                // A value of 1 stores "true" and opens the coupon list; any other
                                // value stores "false", so the check repeats on the next view
                                // creation.
                                if (data.getIntValue("can_get_coupon") == 1) {
                                    ACache.get(getContext()).put("HAS_COUPON", "true");
                                    // A no-argument Handler posts to the current thread's looper,
                                    // so the zero-delay post opens the coupon list after this
                                    // callback returns.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            getBaseActivity().openActivity("coupon/list");
                                        }
                                    }, 0);
                                } else {
                                    ACache.get(getContext()).put("HAS_COUPON", "false");
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Registration resets the coupon flag to "false" so showCoupon queries the server even if a
     * previous account had cached "true".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccessEvent(Event.RegisterSuccessEvent event) {
        getUncheckOrderList();

        ACache.get(getContext()).put("HAS_COUPON", "false");
        showCoupon();
    }

    /**
     * Collects the "order_id" strings from the response and, when there is at least one, shows a
     * dialog with their count; both buttons confirm every listed order, and only the right button
     * also navigates.
     */
    public void getUncheckOrderList() {
        if (App.isLogin()) {
            GetUncheckOrderListApi api = new GetUncheckOrderListApi(App.getDefaultUser().getToken());
            api.excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        if (getResponseData() != null) {
                            final List<String> orders = new ArrayList<>();
                            // The code does not check for a missing "order_list" here; it relies
                            // on getResponseData being non-null from the check above.
                            JSONArray orderJSONArray = getResponseData().getJSONArray("order_list");

                            for (int i = 0; i < orderJSONArray.size(); i++) {
                                JSONObject orderJSONObject = orderJSONArray.getJSONObject(i);
                                orders.add(orderJSONObject.getString("order_id"));
                            }

                            final int count = orders.size();
                            if (count != 0) {
                                showDialog(null, null,  "有" + count + "条未处理的订单", "忽略", "现在处理", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        confirmOrders(orders);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        confirmOrders(orders);

                                        // With exactly one order the detail screen opens using the
                                        // numeric "id" field, a different key from the "order_id"
                                        // strings sent for confirmation; with more, the order list
                                        // is pushed through the parent fragment, which must be a
                                        // BaseFragment.
                                        if (count == 1) {
                                            Order order = new Order();
                                            // getResponseData is read again at click time rather
                                            // than captured when the dialog was built.
                                            int orderId = getResponseData().getJSONArray("order_list").getJSONObject(0).getIntValue("id");
                                            order.setId(orderId);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("PARAM_STYLE", 0);
                                            bundle.putSerializable("PARAM_ORDER", order);
                                            getBaseActivity().openActivity("order/detail", bundle);
                                        } else {
                                            ((BaseFragment) getParentFragment()).start(OrderListFragment.newInstance(0));
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * An empty list sends no request, and the confirmation reply and any error are ignored.
     */
    private void confirmOrders(List<String> orders) {
        if (orders.size() != 0) {
            ConfirmUncheckOrdersApi api = new ConfirmUncheckOrdersApi(App.getDefaultUser().getToken(), orders);
            api.excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(JSONObject response, int id) {
                }
            });
        }
    }

    /**
     * The dialog is shown before its content is set through the chained setters;
     * setCancelable(false) stops back presses and outside taps from dismissing it, and callers may
     * pass null for the icon and title.
     */
    private void showDialog(String iconURI, String title, String message, String leftButtonText, String rightButtonText, View.OnClickListener leftButtonClickListener, View.OnClickListener rightButtonClickListener) {
        final KXDialog dialog = new KXDialog(mContext, R.style.testDialog);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setIconURI(iconURI)
                .setTitle(title)
                .setMessage(message)
                .setLeftButtonText(leftButtonText)
                .setRightButtonText(rightButtonText)
                .addLeftButtonOnClickListener(leftButtonClickListener)
                .addRightButtonOnClickListener(rightButtonClickListener);
    }
}

/*
 * Shows a web page inside the app for the "web" route, reading the URL and an optional toolbar
 * title from the router bundle. The WebView is set up with JavaScript, zoom, no caching, DOM
 * storage, file access and geolocation, and every link is kept inside the same view. The toolbar
 * title follows the page title when that title is meaningful. Page scripts call back through the
 * "AppBridge" object: jump routes to native screens from a JSON command, and close finishes the
 * activity. Both post their work to the UI thread. Back presses step through the WebView history
 * before leaving the screen.
 */
package com.quadevo.UI.Main;

import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;

import java.util.ArrayList;

@Router(value = {"web"})
public class WebViewActivity extends BaseActivity {
    // Router bundle key for the page to load; other screens, and jump itself, pass the URL under
    // this key.
    public static final String ARG_URL = "ARG_URL";
    // Optional router bundle key; when it is absent a fixed default title is shown.
    public static final String ARG_TITLE = "ARG_TITLE";

    @BindView(R.id.webview)
    WebView mWebview;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        // Without a router bundle, url stays null, the title is untouched and initView loads
        // nothing.
        if (getRouterBundle() != null) {
            url = getRouterBundle().getString(ARG_URL);

            if (getRouterBundle().containsKey(ARG_TITLE)) {
                toolbarTitleTextView.setText(getRouterBundle().getString(ARG_TITLE));
            } else {
                toolbarTitleTextView.setText("卡行无忧");
            }
        }

        Log.d(TAG, "URL: " + url);

        // Must run after ButterKnife.bind so mWebview exists, and after url is read so the initial
        // load can use it.
        initView();
    }

    @Override
    protected void backHandler() {
        // Back walks the page history first, so leaving the activity only happens once the WebView
        // has no earlier page.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.backHandler();
        }
    }

    private void initView() {
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                String[] arr = view.getUrl().split("://");

                // A title equal to the full URL or the scheme-less URL is treated as no title at
                // all.
                if (title.equals(view.getUrl()) || title.equals(arr[arr.length - 1])) {
                    title = "";
                }

                // An empty title leaves the current toolbar text, whether from the router bundle
                // or the default.
                if (title != null && !title.isEmpty()) {
                    toolbarTitleTextView.setText(title);
                }
            }
        };

        mWebview.setWebChromeClient(webChromeClient);

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "Load URL: " + url);
                view.loadUrl(url);
                return true;
            }
        });

        WebSettings mWebSettings = mWebview.getSettings();

        mWebSettings.setJavaScriptEnabled(true);

        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // Always fetches from the network and never serves cached responses.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        // The app's private cache directory is used as the storage path for the app cache.
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);
        mWebSettings.setAllowFileAccess(true);

        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        // Exposes this activity's @JavascriptInterface methods, jump and close, to page scripts as
        // window.AppBridge.
        mWebview.addJavascriptInterface(this, "AppBridge");

        if (url != null) {
            mWebview.loadUrl(url);
        }
    }

    @JavascriptInterface
    public void jump(final String json) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: " + json);
                JSONObject obj = JSON.parseObject(json);

                if (obj != null) {
                    String name = obj.getString("name");
                    JSONObject data = obj.getJSONObject("data");

                    if (name != null && name.equals("web") && data != null && data.getString("url") != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(WebViewActivity.ARG_URL, data.getString("url"));
                        openActivity("web", bundle);
                    } else if (name != null && name.equals("product_detail") && data != null) {
                        Bundle bundle = new Bundle();
                        // fastjson's getIntValue gives 0 when "id" is absent, so a missing id
                        // still opens the detail screen with 0.
                        bundle.putInt("product_id", data.getIntValue("id"));
                        openActivity("product/detail", bundle);
                    } else if (name != null && name.equals("product_list_by_tag") && data != null) {
                        Bundle bundle = new Bundle();
                        // query_type 2 means the keywords hold a tag id; the search branch below
                        // uses 1 with free text.
                        bundle.putInt("query_type", 2);
                        bundle.putString("keywords", data.getString("tag_id"));
                        bundle.putInt("PARAM_SOURCE", 0);
                        openActivity("product/list", bundle);
                    } else if (name != null && name.equals("product_list_by_search") && data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("query_type", 1);
                        bundle.putString("keywords", data.getString("keywords"));
                        bundle.putInt("PARAM_SOURCE", 0);
                        openActivity("product/list", bundle);
                    } else if (name != null && name.equals("store_detail") && data != null) {
                        Bundle bundle = new Bundle();
                        // The id is read as an int and widened to long for the bundle.
                        bundle.putLong("store_id", data.getIntValue("store_id"));
                        openActivity("store/detail", bundle);
                    } else if (name != null && name.equals("coupon_list")) {
                        // Null and empty entries are dropped; CouponListActivity only filters by
                        // this list when it is non-empty, otherwise it shows the normal paged
                        // list.
                        if (data != null && data.containsKey("coupon")) {
                            JSONArray couponFilterJSONArray = data.getJSONArray("coupon");
                            ArrayList<String> coupons = new ArrayList<>();

                            for (int i = 0; i < couponFilterJSONArray.size(); i++) {
                                String couponFilter = couponFilterJSONArray.getString(i);
                                if (couponFilter != null && couponFilter.length() > 0) {
                                    coupons.add(couponFilter);
                                }
                            }

                            Bundle bundle = new Bundle();
                            bundle.putStringArrayList("PARAM_FILTER", coupons);
                            openActivity("coupon/list", bundle);
                        } else {
                            openActivity("coupon/list");
                        }
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void close() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    // Loads immediately, so it may only be called after onCreate has bound mWebview.
    public void setUrl(String url) {
        this.url = url;
        mWebview.loadUrl(url);
    }
}

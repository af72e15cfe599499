/*
 * Renders a store's HTML description in a WebView that is shown read-only. The view hides itself
 * when its components are found, and loadInfo makes it visible, keeps the info and renders the
 * description.
 */
package com.quadevo.UI.Store.StoreDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;

public class StoreDetailInfoRelativeLayout extends BaseRelativeLayout {

    private WebView mDescWebView;
    private StoreDetailInfo info;


    public StoreDetailInfoRelativeLayout(Context context) {
        super(context);
    }

    public StoreDetailInfoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreDetailInfoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected int getLayout() {
        return R.layout.store_detail_info_layout;
    }

    @Override
    protected void getComponents(Context context) {
        // Hidden outside the layout editor until loadInfo supplies content.
        if(!isInEditMode()){
            this.setVisibility(GONE);
        }

        mDescWebView = (WebView) findViewById(R.id.descWebView);

    }

    /**
     * info must not be null; its description is read right away by renderWebView.
     */
    public void loadInfo(StoreDetailInfo info) {
        setVisibility(VISIBLE);
        this.info = info;
        renderWebView();
    }
    private void renderWebView() {
        // Settings are reapplied on each load; a plain WebViewClient keeps navigation inside this
        // WebView instead of handing links to another app.
        mDescWebView.setWebViewClient(new WebViewClient());

        WebSettings mWebSettings = mDescWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setBuiltInZoomControls(false);
        // The description is loaded without the cache, and the wide viewport with overview mode
        // scales the page to fit the view's width.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // SINGLE_COLUMN lays content out in one column as wide as the view.
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Loading with a base URL passes the HTML as-is, so it is not parsed as a URL.
        mDescWebView.loadDataWithBaseURL(null, info.getDescription(), "text/html", "UTF-8", null);

        // Consume all touches so the description cannot be interacted with
        mDescWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

}

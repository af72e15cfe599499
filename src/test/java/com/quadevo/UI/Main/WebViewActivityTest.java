/*
 * Tests WebViewActivity as the help screen opens it. The toolbar shows the title passed in the
 * bundle, the URL is loaded, and the activity itself is registered as the "AppBridge" script
 * interface. Back steps through the browser's history first and finishes the screen only once no
 * page is left. The bridge's jump calls, made from a separate thread as page script would make
 * them, open app screens by name with their data in the PARAMS bundle, and close finishes the
 * screen.
 */
package com.quadevo.UI.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.UI.Mall.CouponListActivity;
import com.quadevo.UI.Mall.ProductDetailActivity;
import com.quadevo.UI.ScreenTest;

import org.junit.Test;

public class WebViewActivityTest extends ScreenTest {

    private static final String HELP = "http://api.carservice.example/help";

    /** Opened as the Myself tab's "help" row opens it. */
    private WebViewActivity openHelp() {
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.ARG_URL, HELP);
        bundle.putString(WebViewActivity.ARG_TITLE, "帮助中心");
        return open("web", bundle);
    }

    /** The page's script calls the bridge from the browser's own thread. */
    private static void fromPage(Runnable call) throws InterruptedException {
        // The call runs on a fresh thread that is joined before returning, so the bridge method is
        // made off the main thread and has finished before the test checks what it started.
        Thread js = new Thread(call);
        js.start();
        js.join();
        waitUntil(() -> true);
    }

    @Test
    public void thePageIsShownUnderItsTitleAndBackGoesThroughItsHistory() {
        WebViewActivity web = openHelp();
        WebView view = web.findViewById(R.id.webview);
        assertEquals("帮助中心", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(HELP, shadowOf(view).getLastLoadedUrl());
        assertSame(web, shadowOf(view).getJavascriptInterface("AppBridge"));

        // a link on the page: the app loads it, the browser records both pages
        shadowOf(view).pushEntryToHistory(HELP);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, HELP + "/faq");
        assertEquals(HELP + "/faq", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(HELP + "/faq");
        // With two history entries, the first back goes to HELP and leaves the screen open; the
        // second has nothing left to go back to and finishes it.
        click(web, R.id.backButton);
        assertFalse(web.isFinishing());
        assertEquals(HELP, view.getOriginalUrl());
        click(web, R.id.backButton);
        assertTrue(web.isFinishing());
    }

    @Test
    public void theScriptBridgeOpensAppScreensAndCloses() throws Exception {
        WebViewActivity web = openHelp();
        fromPage(() -> web.jump("{\"name\":\"product_detail\",\"data\":{\"id\":3}}"));
        Intent product = shadowOf(web).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(3, product.getBundleExtra("PARAMS").getInt("product_id"));

        // The coupon ids are "1" and an empty string, and the filter holds one id, so the empty
        // entry does not reach CouponListActivity.
        fromPage(() -> web.jump("{\"name\":\"coupon_list\",\"data\":{\"coupon\":[\"1\",\"\"]}}"));
        Intent coupons = shadowOf(web).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals(1, coupons.getBundleExtra("PARAMS").getStringArrayList("PARAM_FILTER").size());

        // A jump named "web" starts another WebViewActivity with the given URL, which is then
        // checked on the new screen rather than on the first one.
        fromPage(() -> web.jump("{\"name\":\"web\",\"data\":{\"url\":\"" + HELP + "/more\"}}"));
        WebViewActivity more = next(web);
        assertEquals(HELP + "/more", shadowOf((WebView) more.findViewById(R.id.webview)).getLastLoadedUrl());

        fromPage(more::close);
        assertTrue(more.isFinishing());
    }
}

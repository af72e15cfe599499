/*
 * Checks the product detail screen against the stub server. It covers the product text, images,
 * reviews, related products, the SKU panel used to buy or add to the cart, favourites, coupons,
 * the customer-service event, and the store views shown for source 2. detail() opens the screen
 * with a product id and a source, then waits for the title to be filled, which marks the product
 * as loaded. The source and the login decide which bottom bar and buttons appear. The test
 * instance registers on EventBus only around the customer-service click, and chat keeps the event
 * it received.
 */
package com.quadevo.UI.Mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.quadevo.Const.Const;
import com.quadevo.Event.Event;
import com.quadevo.Models.Product;
import com.quadevo.Models.ProductSKU;
import com.quadevo.R;
import com.quadevo.UI.PictureListViewActivity;
import com.quadevo.UI.ShoppingCart.ShoppingCartActivity;
import com.quadevo.UI.Store.StoreDetailActivity;
import com.quadevo.UI.TaoPei.TaoPeiEditActivity;
import com.quadevo.UI.User.LoginActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class ProductDetailActivityTest extends MallScreens {

    /**
     * Set by the subscriber below. It stays null unless the test registered on the default
     * EventBus before the event was posted.
     */
    private Event.OpenSobotChatEvent chat;

    @Subscribe
    public void onOpenSobotChatEvent(Event.OpenSobotChatEvent event) {
        chat = event;
    }

    /** The product screen as the lists open it, once the product has loaded. */
    ProductDetailActivity detail(int productId, int source) {
        Bundle bundle = new Bundle();
        bundle.putInt("product_id", productId);
        bundle.putInt("PARAM_SOURCE", source);
        ProductDetailActivity screen = open("product/detail", bundle);
        // An empty title means the product has not loaded, so each test reads views only after
        // this wait.
        waitUntil(() -> text(screen, R.id.titleTextView).length() > 0);
        return screen;
    }

    static String text(ProductDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as not shown.
     */
    static boolean shown(ProductDetailActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsTheProductItsImagesReviewsAndRelatedProducts() {
        // Product 1 is reached through the list screen, using query type 3 with no keywords, so
        // the bundle the list sends is exercised as well.
        ProductListActivity products = open("product/list", ProductListActivityTest.query(3, "", 0));
        tap(ProductListActivityTest.rows(products), 0);
        ProductDetailActivity screen = next(products);
        waitUntil(() -> text(screen, R.id.titleTextView).length() > 0);
        assertEquals("机油保养套餐", text(screen, R.id.titleTextView));
        assertEquals("含机油、机滤及工时", text(screen, R.id.subTitleTextView));
        assertEquals("￥299.0", text(screen, R.id.priceTextView));
        assertEquals("5W-30 4L", text(screen, R.id.selectedSKUNameTextView));
        // The description HTML is loaded into the WebView as data, so the check reads
        // Robolectric's record of the last data loaded.
        assertEquals("<p>全合成机油 + 原厂机滤，到店施工。</p>",
                shadowOf((WebView) screen.findViewById(R.id.descWebView)).getLastLoadData().data);
        RecyclerView reviews = screen.findViewById(R.id.discussRecyclerView);
        assertEquals(1, reviews.getAdapter().getItemCount());
        // Product 1 has no related-product section, while product 4 below has one that is visible.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_productlist).getVisibility());

        // The cycle view's first child is a ViewPager whose children are pages. Only the page
        // whose left edge equals the pager's scroll offset, the one on screen, is clicked. With
        // scrollX 0, that is the page at left 0, which matches the selected index 0 checked below.
        ViewPager pager = (ViewPager) ((ViewGroup) screen.findViewById(R.id.imageCycleViewPager)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        // Both product images go to the picture screen together with the selected index.
        Bundle images = nextBundle(screen, PictureListViewActivity.class);
        assertEquals(2, ((ArrayList<?>) images.getSerializable("qa_images")).size());
        assertEquals(0, images.getInt("qa_img_select"));

        // Product 4 opened with source 0 has related products, and its first one is product 2.
        ProductDetailActivity tyre = detail(4, 0);
        RecyclerView related = tyre.findViewById(R.id.productRecyclerView);
        assertEquals(View.VISIBLE, tyre.findViewById(R.id.ll_productlist).getVisibility());
        tap(related, 0);
        assertEquals(2, nextBundle(tyre, ProductDetailActivity.class).getInt("product_id"));
    }

    @Test
    public void chooseAnAvailableSkuAndQuantityThenBuy() {
        login(USER_TEL);
        ProductDetailActivity screen = detail(4, 0);
        click(screen.findViewById(R.id.buyButton));
        // Gives the SKU panel 500 ms before it is checked and used.
        later(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.SKURootRelativeLayout).getVisibility());
        ViewGroup tags = screen.findViewById(R.id.SKUTagCloudView);
        // The second tag selects the 205/55R16 SKU, which appears as id 401 in the order bundle.
        click(tags.getChildAt(1));
        assertEquals("205/55R16", text(screen, R.id.selectedSKUNameTextView));
        // Starting from 1, plus, plus and minus give 1 → 2 → 3 → 2.
        click(screen.findViewById(R.id.plusButton));
        click(screen.findViewById(R.id.plusButton));
        click(screen.findViewById(R.id.minusButton));
        assertEquals("2", text(screen, R.id.numberTextView));

        // Confirm starts the order screen with style 1, the product, the chosen SKU and the
        // quantity. The panel is gone by the 1000 ms check.
        click(screen.findViewById(R.id.sureButton));
        Bundle order = nextBundle(screen, OrderDetailActivity.class);
        assertEquals(1, order.getInt("PARAM_STYLE"));
        assertEquals(4, ((Product) order.getSerializable("PARAM_PRODUCT")).getId());
        assertEquals(401, ((ProductSKU) order.getSerializable("PARAM_SKU")).getId());
        assertEquals(2, order.getInt("PARAM_SKU_NUMBER"));
        later(1000);
        assertEquals(View.GONE, screen.findViewById(R.id.SKURootRelativeLayout).getVisibility());
    }

    @Test
    public void productWithoutSkusCannotBeBought() {
        login(USER_TEL);
        // Product 25 has no SKUs, so the name line shows the 请选择 prompt. Confirm then gives a tip
        // and starts no screen.
        ProductDetailActivity screen = detail(25, 0);
        assertEquals("请选择 规格", text(screen, R.id.selectedSKUNameTextView));
        click(screen.findViewById(R.id.buyButton));
        later(500);
        click(screen.findViewById(R.id.sureButton));
        assertEquals("请选择规格", tipOf(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void buyingAndAddingToTheCartAskForTheLoginFirst() {
        // When logged out, buy, add to cart and the cart entry each open LoginActivity, and the
        // SKU panel stays gone.
        ProductDetailActivity screen = detail(4, 0);
        click(screen.findViewById(R.id.buyButton));
        nextBundle(screen, LoginActivity.class);
        click(screen.findViewById(R.id.addShoppingCartButton));
        nextBundle(screen, LoginActivity.class);
        click(screen.findViewById(R.id.shoppingCartRelativeLayout));
        nextBundle(screen, LoginActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.SKURootRelativeLayout).getVisibility());
    }

    @Test
    public void addToTheCartUpdatesTheBadgeAndTheCartOpens() {
        login(USER_TEL);
        // For product 2 with a user logged in, the badge starts at 3. After one add, confirmed
        // without changing the panel, it reads 4.
        ProductDetailActivity screen = detail(2, 0);
        TextView badge = screen.findViewById(R.id.badgeTextView1);
        waitUntil(() -> "3".equals(badge.getText().toString()));
        click(screen.findViewById(R.id.addShoppingCartButton));
        later(500);
        click(screen.findViewById(R.id.sureButton));
        waitUntil(() -> "4".equals(badge.getText().toString()));
        assertEquals("已经添加至购物车", tipOf(screen));
        click(screen.findViewById(R.id.shoppingCartRelativeLayout));
        nextBundle(screen, ShoppingCartActivity.class);
    }

    @Test
    public void favouriteAndUnfavourite() {
        login(USER_TEL);
        ProductDetailActivity screen = detail(2, 0);
        // Each click toggles the favourite, flips the label and gives its own tip, so two clicks
        // end where they began.
        assertEquals("收藏", text(screen, R.id.favoriteTextView));
        click(screen.findViewById(R.id.favoriteLinearLayout));
        waitUntil(() -> "已收藏".equals(text(screen, R.id.favoriteTextView)));
        assertEquals("已成功收藏", tipOf(screen));
        click(screen.findViewById(R.id.favoriteLinearLayout));
        waitUntil(() -> "收藏".equals(text(screen, R.id.favoriteTextView)));
        assertEquals("已成功取消收藏", tipOf(screen));
    }

    @Test
    public void favouriteWhenLoggedOutOffersTheLogin() {
        ProductDetailActivity screen = detail(2, 0);
        click(screen.findViewById(R.id.favoriteLinearLayout));
        // When logged out, the favourite click shows a support AlertDialog. Its positive button
        // opens LoginActivity.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先登录，再继续此操作", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        nextBundle(screen, LoginActivity.class);
    }

    @Test
    public void couponsAndCustomerServiceOfTheProduct() {
        // Registered only for this test so chat receives the event. Unregistering before the
        // asserts keeps this instance off the bus afterwards.
        EventBus.getDefault().register(this);
        ProductDetailActivity screen = detail(1, 0);
        click(screen.findViewById(R.id.ll_coupon));
        assertEquals(1, ((Product) nextBundle(screen, CouponListActivity.class).getSerializable("PARAM_PRODUCT")).getId());
        click(screen.findViewById(R.id.ll_kf));
        EventBus.getDefault().unregister(this);
        assertEquals("机油保养套餐", chat.title);
        assertEquals("含机油、机滤及工时", chat.subTitle);
        // The picture URL is the product's image path with Const.BASE_URL in front.
        assertEquals(Const.BASE_URL + "/files/prod1.png", chat.picUrl);
    }

    @Test
    public void adminOrdersForAUser() {
        // With staff and source 1, buy reads 帮用户下单 and the ll_option row is hidden. Buy then opens
        // OrderByAdminActivity with the product.
        login(STAFF_TEL);
        ProductDetailActivity screen = detail(1, 1);
        assertEquals("帮用户下单", ((Button) screen.findViewById(R.id.buyButton)).getText().toString());
        assertFalse(shown(screen, R.id.ll_option));
        click(screen.findViewById(R.id.buyButton));
        assertEquals(1, ((Product) nextBundle(screen, OrderByAdminActivity.class).getSerializable("PARAM_PRODUCT")).getId());
    }

    @Test
    public void taopeiPartShowsItsStoreToDialAndOpen() {
        login(USER_TEL);
        // For a user, source 2 on product 7 fills the description, store info and phone, and hides
        // the normal buy bar and the edit button.
        ProductDetailActivity screen = detail(7, 2);
        assertEquals("原厂件 库存5件 适用于大众 朗逸 2015款", text(screen, R.id.descTextView));
        waitUntil(() -> shown(screen, R.id.storeInfoRelativeLayout));
        assertEquals("联系电话：010-88880001", text(screen, R.id.storeTelTextView));
        assertEquals(false, shown(screen, R.id.buyLinearLayout));
        assertEquals(false, shown(screen, R.id.taopeiEditButton));

        // Tapping the phone opens the dialer with a tel: URI made from the number that follows
        // 联系电话：.
        click(screen.findViewById(R.id.storeTelTextView));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88880001", dial.getDataString());
        click(screen.findViewById(R.id.storeInfoRelativeLayout));
        // store_id is put as a long, so it is read with getLong; getInt would give the default
        // value.
        assertEquals(1L, nextBundle(screen, StoreDetailActivity.class).getLong("store_id"));
        // The source 2 buy button opens the same SKU panel that buy opens.
        click(screen.findViewById(R.id.taopeiBuyButton));
        later(500);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.SKURootRelativeLayout).getVisibility());
    }

    @Test
    public void taopeiStoreAddressOffersTheInstalledMapApps() {
        login(USER_TEL);
        ProductDetailActivity screen = detail(7, 2);
        waitUntil(() -> shown(screen, R.id.storeInfoRelativeLayout));
        // With no map app installed, the address row only shows a tip. Once one package is
        // installed, the same click shows the map chooser.
        click(screen.findViewById(R.id.bottomLayout));
        assertEquals("没有发现导航软件", tipOf(screen));

        // The PackageInfo gets an ApplicationInfo with the same package name before it is added to
        // Robolectric's package manager.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        baidu.applicationInfo = new ApplicationInfo();
        baidu.applicationInfo.packageName = baidu.packageName;
        shadowOf(screen.getPackageManager()).installPackage(baidu);
        click(screen.findViewById(R.id.bottomLayout));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapSelectView).getVisibility());
    }

    @Test
    public void ownTaopeiPartIsEdited() {
        // Staff opening product 7 with source 2 see the edit button instead of the buy row. The
        // product is passed to the edit screen as ARGS_PRODUCT.
        login(STAFF_TEL);
        ProductDetailActivity screen = detail(7, 2);
        waitUntil(() -> shown(screen, R.id.taopeiEditButton));
        assertEquals(false, shown(screen, R.id.taopeiBuyLinearLayout));
        click(screen.findViewById(R.id.taopeiEditButton));
        assertEquals(7, ((Product) nextBundle(screen, TaoPeiEditActivity.class).getSerializable("ARGS_PRODUCT")).getId());
    }
}

/*
 * Tests the favourites list. After product 7 is favourited through the API, the Myself menu's
 * second item opens three favourites. Tapping an ordinary one passes only product_id, while
 * product 7's row also passes PARAM_SOURCE 2. With the server stopped, the screen shows a tip and
 * its error layout.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quadevo.Api.Product.FavoriteProductApi;
import com.quadevo.R;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Mall.MallScreens;
import com.quadevo.UI.Mall.ProductDetailActivity;

import org.junit.Test;

public class MyFavoriteActivityTest extends MallScreens {

    @Test
    public void myFavouritesFromTheMyselfTabAndOpeningOne() {
        String token = login(USER_TEL).getToken();
        // Making product 7 a favourite first is what makes it the third row.
        call(new FavoriteProductApi(token, 7, 1));

        MainActivity main = mainTab(3);
        RecyclerView menu = main.findViewById(R.id.menuRecyclerView);
        waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        tap(menu, 1);
        MyFavoriteActivity screen = next(main);
        RecyclerView list = screen.findViewById(R.id.productListRecyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        tap(list, 1);
        Bundle tyre = nextBundle(screen, ProductDetailActivity.class);
        assertEquals(4, tyre.getInt("product_id"));
        // The row at 1 opens product 4 with no source key, unlike the row at 2.
        assertFalse(tyre.containsKey("PARAM_SOURCE"));
        tap(list, 2);
        Bundle part7 = nextBundle(screen, ProductDetailActivity.class);
        assertEquals(7, part7.getInt("product_id"));
        assertEquals(2, part7.getInt("PARAM_SOURCE"));
    }

    @Test
    public void unreachableServerShowsTheTip() {
        login(USER_TEL);
        // Stopping the server before the screen opens makes its first load fail.
        server.stop();
        MyFavoriteActivity screen = open("product/favorite", null);
        waitUntil(() -> tipOf(screen) != null);
        assertEquals("获取收藏列表失败!", tipOf(screen));
        assertEquals(View.VISIBLE, screen.errorRelativeLayout.getVisibility());
    }
}

package com.quadevo.UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Pay.PayOrderApi;
import com.quadevo.Api.Pay.SubmitScanPayOrderApi;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;
import com.quadevo.UI.Main.MainActivity;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.User;

import org.robolectric.Robolectric;

/** ScreenTest with what the TaoPei, wallet and car screen tests add. */
public abstract class TaoPeiWalletScreenTest extends ScreenTest {

    /** The router bundle of the screen the activity started last, which must be of that class. */
    public static Bundle params(Activity from, Class<? extends Activity> screen) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started.getBundleExtra(BaseActivity.ROUTER_BUNDLE_PARAMS);
    }

    /** Waits until the activity has started another screen. */
    public static void waitForNext(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    /** Starts the app, shows the Myself tab, taps the row of its menu with that title and opens the screen. */
    protected <T extends Activity> T tapMyselfMenu(String title, Class<T> screen) {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class).getIntent());
        click(((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(3));
        RecyclerView menu = main.findViewById(R.id.menuRecyclerView);
        MenuItemAdapter rows = (MenuItemAdapter) menu.getAdapter();
        waitUntil(() -> rows.getData().stream().anyMatch(row -> row.getTitle().equals(title)));
        for (int i = 0; i < rows.getItemCount(); i++) {
            if (rows.getData().get(i).getTitle().equals(title)) {
                tap(menu, i);
            }
        }
        // the Mall tab may have opened screens of its own meanwhile
        Intent started;
        do {
            started = shadowOf(main).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(screen.getName()));
        return open(started);
    }

    /**
     * Gives the user n more orders of his car 京A12345 paid with his wallet: made by the store
     * (scan-pay order) and paid there with his pay password. Leaves the user logged in.
     */
    protected void walletOrders(int n) {
        User owner = login(USER_TEL);
        String staff = login(STAFF_TEL).getToken();
        CarLicense car = new CarLicense();
        car.setName("京A12345");
        car.setDrivingLicenseUrl("http://localhost/files/license1.png");
        for (int i = 0; i < n; i++) {
            JSONObject made = call(new SubmitScanPayOrderApi(0, staff, owner, car, null, 10));
            call(new PayOrderApi(staff, made.getJSONObject("data").getIntValue("order_id"), 10, "666666"));
        }
        login(USER_TEL);
    }
}

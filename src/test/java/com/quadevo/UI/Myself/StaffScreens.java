package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quadevo.Api.Pay.SubmitScanPayOrderApi;
import com.quadevo.Application.App;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.UI.Main.MainScreen;
import com.quadevo.UI.View.SearchActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;

/** What the store-staff screen tests share: the staff's way into the screens, typing, and test data. */
public abstract class StaffScreens extends MainScreen {

    /** Logs in as store staff, starts the app and opens 门店管理 from the Myself tab's menu. */
    protected StoreManageActivity storeManage() {
        login(STAFF_TEL);
        launch();
        tab(3);
        tapMenu(main, R.id.menuRecyclerView, "门店管理");
        return open(started(StoreManageActivity.class));
    }

    protected StoreOrderListActivity openStoreOrders() {
        StoreManageActivity menu = storeManage();
        tapMenu(menu, R.id.mainRecyclerView, "门店订单");
        return next(menu);
    }

    /** The list of the tab on show, once it holds count rows. */
    public static RecyclerView storeOrders(StoreOrderListActivity list, int count) {
        Fragment tabs = list.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                RecyclerView rv = (RecyclerView) f.getView().findViewById(R.id.storeOrderListRecyclerView);
                waitUntil(() -> rv.getAdapter().getItemCount() == count);
                return rv;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** The row at position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Taps the menu row with the given title. */
    public static void tapMenu(Activity activity, int listId, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((MenuItem) items.get(i)).getTitle())) {
                row(list, i);
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }

    /**
     * Uploads a licence photo the way the user gives one: 上传 → 拍照, the camera's picture, the
     * cut/image screen's 完成, and the screen uploads the cropped file.
     */
    protected void takeLicencePhoto(Activity screen) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.uploadButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = started(screen);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "faceImage.jpg"))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cutIntent = started(screen);
        Activity cut = open(cutIntent);
        click(cut, R.id.toolbar_right_area);
        shadowOf(screen).receiveResult(cutIntent, shadowOf(cut).getResultCode(), null);
        waitUntil(() -> text(screen, R.id.drivingLicensePicNameTextView).endsWith("driver_card.png"));
    }

    /** Opens the keyword picker from its button, picks the hot keywords at the positions and confirms. */
    protected void pick(Activity form, int button, int type, int... hot) {
        click(form, button);
        Intent intent = started(form);
        assertEquals(type, intent.getBundleExtra("PARAMS").getInt("ARGS_TYPE"));
        SearchActivity search = open(intent);
        ViewGroup tags = (ViewGroup) search.findViewById(R.id.hotKeywordsTagCloudView);
        waitUntil(() -> tags.getChildCount() > 0);
        for (int position : hot) {
            click(tags.getChildAt(position));
        }
        click(search, R.id.cancelRightRelativeLayout);
        assertTrue(search.isFinishing());
    }

    /** A scan-pay order for 张三's car, sent the way CreateStoreOrderActivity sends it; its id. */
    protected static int scanPayOrder(double total) {
        User driver = new User();
        driver.setTel(USER_TEL);
        driver.setName("张三");
        CarLicense car = new CarLicense();
        car.setName("京A12345");
        car.setDrivingLicenseUrl("http://localhost/files/license1.png");
        CreateStoreOrderMoreInfo info = new CreateStoreOrderMoreInfo();
        info.setPartsName("刹车片");
        info.setServiceName("更换刹车片");
        final int[] id = {0};
        new SubmitScanPayOrderApi(-1, App.getDefaultUser().getToken(), driver, car, info, total).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(JSONObject response, int i) {
                id[0] = getResponseData().getIntValue("order_id");
            }
        });
        waitUntil(() -> id[0] > 0);
        return id[0];
    }

    /** The intent of the screen the activity started last. */
    public static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    /** The next screen the activity starts, once an answer has made it start one. */
    public static Intent awaitStarted(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return started(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

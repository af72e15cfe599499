package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Application.App;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Pay.SubmitScanPayOrderApi;
import com.quadevo.Models.CarLicense;
import com.quadevo.Models.CreateStoreOrderMoreInfo;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.UI.View.SearchActivity;
import com.quadevo.UI.View.TagCloudView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/** What the store-staff screen tests share: opening the screens a screen started, taps and typing. */
public abstract class StaffScreens extends ServerTest {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Destroys the screens a test opened, so none of them hears the next test's events. */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) {
                opened.get(i).destroy();
            }
        }
        opened.clear();
    }

    /** Logs in as store staff and opens 门店管理 by its path, as the Myself tab's menu row does. */
    protected StoreManageActivity storeManage() {
        login(STAFF_TEL);
        return open(route("store/manage", null));
    }

    protected StoreOrderListActivity openStoreOrders() {
        StoreManageActivity menu = storeManage();
        tapMenu(menu, R.id.mainRecyclerView, "门店订单");
        return open(next(menu));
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

    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Uploads a licence photo the way the user gives one: 上传 → 拍照, the camera's picture, the
     * cut/image screen's 完成, and the screen uploads the cropped file.
     */
    public static void takeLicencePhoto(Activity screen) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.uploadButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent camera = next(screen);
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "faceImage.jpg"))) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        Intent cutIntent = next(screen);
        Activity cut = open(cutIntent);
        click(cut, R.id.toolbar_right_area);
        shadowOf(screen).receiveResult(cutIntent, shadowOf(cut).getResultCode(), null);
        waitUntil(() -> text(screen, R.id.drivingLicensePicNameTextView).endsWith("driver_card.png"));
    }

    /** Opens the keyword picker from its button, picks the hot keywords at the positions and confirms. */
    public static void pick(Activity form, int button, int type, int... hot) {
        click(form, button);
        Intent intent = next(form);
        assertEquals(type, intent.getBundleExtra("PARAMS").getInt("ARGS_TYPE"));
        SearchActivity search = open(intent);
        ViewGroup tags = (TagCloudView) search.findViewById(R.id.hotKeywordsTagCloudView);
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

    /** The intent BaseActivity.openActivity starts for a path. */
    public static Intent route(String path, Bundle params) {
        Intent intent = Routers.resolve(App.getInstance(), "KAXING://" + path);
        intent.putExtra("PARAMS", params);
        return intent;
    }

    /** Builds the activity from an intent a screen started, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            opened.add(controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    /** The next screen the activity opens, once an answer has made it open one. */
    public static Intent awaitNext(Activity activity) {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return next(activity);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row at position with a real touch, the way BRVAH's OnItemClickListener hears it. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position + " is not shown", row);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Taps the menu row with the given title. */
    public static void tapMenu(Activity activity, int listId, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        List<?> items = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(((MenuItem) items.get(i)).getTitle())) {
                tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no menu row " + title);
    }
}

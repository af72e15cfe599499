package com.quadevo.UI.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.Main.WebViewActivity;
import com.quadevo.UI.TaoPei.TaoPeiListActivity;
import com.quadevo.UI.User.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class StoreDetailActivityTest extends ServerTest {

    /** Opens a store's detail the way the app does (App.openActivity with store_id and SOURCE). */
    static StoreDetailActivity open(long storeId, String source) {
        Bundle bundle = new Bundle();
        bundle.putLong("store_id", storeId);
        bundle.putString("SOURCE", source);
        App.getInstance().openActivity("store/detail", bundle);
        Intent intent = shadowOf(App.getInstance()).getNextStartedActivity();
        StoreDetailActivity activity = Robolectric.buildActivity(StoreDetailActivity.class, intent).setup().get();
        waitUntil(() -> activity.findViewById(R.id.titleRelativeLayout).getVisibility() == View.VISIBLE
                || tipOf(activity) != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoreAndDialsItsNumber() {
        login(USER_TEL);
        StoreDetailActivity activity = open(1, null);

        View common = activity.findViewById(R.id.commonInfoRelativeLayout);
        assertEquals("快修车服务中心(朝阳店)", text(common, R.id.titleTextView));
        assertEquals("北京市朝阳区东三环中路10号", text(common, R.id.addressTextView));
        assertEquals("09:00-18:00", text(common, R.id.openTimeValue));
        assertEquals("2", text(activity.findViewById(R.id.workerRelativeLayout), R.id.workerCountTextView));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.storeServiceListLayout)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.pauseServiceLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.productImageView1).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.productImageView2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_select).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cameraRecyclerView).getVisibility());

        activity.findViewById(R.id.phonePanel).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88880001", dial.getDataString());
    }

    @Test
    public void itsStaffSeeTheCamerasAndOpenOneAsAWebPage() {
        login(STAFF_TEL);
        StoreDetailActivity activity = open(1, null);
        RecyclerView cameras = activity.findViewById(R.id.cameraRecyclerView);
        waitUntil(() -> cameras.getVisibility() == View.VISIBLE && cameras.getChildCount() == 1);
        assertEquals("维修车间", text(cameras.getChildAt(0), R.id.cameraTextView));

        tap(cameras, cameras.getChildAt(0));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://localhost:" + server.getPort() + "/files/camera1.html",
                web.getBundleExtra("PARAMS").getString("ARG_URL"));
    }

    @Test
    public void theAddressOffersTheInstalledNavigationApps() {
        login(USER_TEL);
        StoreDetailActivity activity = open(1, null);
        View address = activity.findViewById(R.id.bottomLayout);
        address.performClick();
        assertEquals("没有发现导航软件", tipOf(activity));

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        amap.applicationInfo.nonLocalizedLabel = "高德地图";
        shadowOf(activity.getPackageManager()).installPackage(amap);
        address.performClick();
        ViewGroup apps = activity.findViewById(R.id.listLayout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mapSelectView).getVisibility());
        assertEquals("使用高德地图", text(apps.getChildAt(0), R.id.titleTextView));

        apps.getChildAt(0).performClick();
        String uri = shadowOf(activity).getNextStartedActivity().toUri(0);
        assertTrue(uri, uri.startsWith("androidamap://navi?") && uri.contains("lat=39.914&lon=116.461"));
        assertEquals(View.GONE, activity.findViewById(R.id.mapSelectView).getVisibility());
    }

    @Test
    public void moreWorkersOpensTheWorkerList() {
        StoreDetailActivity activity = open(1, null);
        activity.findViewById(R.id.moreWorkerLayout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();

        WorkerListActivity workers = Robolectric.buildActivity(WorkerListActivity.class, next).setup().get();
        ListView list = workers.findViewById(R.id.workerList);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("赵师傅", text(row, R.id.nameTextView));
        assertEquals("钣金喷漆", text(row, R.id.skillTextView));
    }

    @Test
    public void taopeiNeedsALoginAndShowsTheDisclaimerOnce() {
        StoreDetailActivity activity = open(1, null);
        View taopei = activity.findViewById(R.id.taopeiRelativeLayout);
        taopei.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        login(USER_TEL);
        taopei.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaoPeiListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getBundleExtra("PARAMS").getInt("ARGS_TYPE"));

        ShadowDialog.reset();
        ShadowLooper.idleMainLooper();
        taopei.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(TaoPeiListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoreThatFailsToLoadShowsWhyAndCloses() {
        StoreDetailActivity activity = open(999, null);
        assertEquals("门店不存在", tipOf(activity));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }

    /** A tap (down and up) on a row of a RecyclerView, whose item listener is a touch listener. */
    static void tap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

package com.quadevo.UI;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;
import com.quadevo.ServerTest;
import com.quadevo.UI.View.QRScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * Base of the screen tests: opens a screen by its router path with the intent
 * BaseActivity.openActivity builds (or from the intent a screen started), and taps views and list
 * rows, running the main looper after each tap as it runs between real taps.
 */
public abstract class ScreenTest extends ServerTest {

    public static Intent intent(String path, Bundle params) {
        Intent intent = Routers.resolve(App.getInstance(), "KAXING://" + path);
        if (params != null) {
            intent.putExtra(BaseActivity.ROUTER_BUNDLE_PARAMS, params);
        }
        return intent;
    }

    protected static <T extends Activity> T open(String path, Bundle params) {
        return open(intent(path, params));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent started) {
        try {
            Class<T> cls = (Class<T>) Class.forName(started.getComponent().getClassName());
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the activity started last. */
    protected static <T extends Activity> T next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** Taps a list row with a real touch (BRVAH's OnItemClickListener listens to touches). */
    public static void tapRow(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A row tap a while after the last one (two taps in a short time make a double tap), once the
     * list has been laid out with that row in sight.
     */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tapRow(list, position);
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Grants the camera and creates the scanner's preview surface, as Android does once the screen
     * shows; returns the camera the scanner opened, or null.
     */
    protected static Camera startPreview(QRScanActivity scan) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SurfaceView preview = scan.findViewById(R.id.previewSurfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Field camera = QRScanActivity.class.getDeclaredField("mCamera");
        camera.setAccessible(true);
        return (Camera) camera.get(scan);
    }

    /**
     * Shows the scanner, through a back camera mounted as in a phone held upright, one preview frame
     * (NV21) holding code as a QR code; returns the camera.
     */
    protected static Camera scan(QRScanActivity scan, String code) throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera camera = startPreview(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 255;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        return camera;
    }
}

/*
 * Opens a camera preview on a surface and decodes its frames with ZXing, one frame at a time. On
 * the first successful read it hands the text back through an EventBus QRScanResultEvent and
 * closes. Surface creation asks for the camera permission and, once it is granted, opens the back
 * camera, or camera 0 when none faces back, with continuous focus where supported. A frame with no
 * code requests one more frame. A successful read, a failed open and the surface going away all
 * release the camera through the same null-checked method.
 */
package com.quadevo.UI.View;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.github.mzule.activityrouter.annotation.Router;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Interface.PermissionListener;
import com.quadevo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 功能：用后置相机扫描用户的付款码（二维码或条形码），读到的第一个码以 QRScanResultEvent 返回并关闭。
 * 相机随预览界面打开，界面销毁或读到码时释放。
 */
@Router("qr/scan")
public class QRScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private int mOrientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        ((SurfaceView) findViewById(R.id.previewSurfaceView)).getHolder().addCallback(this);
    }

    @Override
    protected String toolbarTitle() {
        return "扫描付款码";
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // Runs on every surface creation, so a surface that comes back after surfaceDestroyed
        // released the camera opens it again.
        requestRuntimePermission(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                openCamera(holder);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                // On refusal the camera stays closed and the preview stays blank.
                showTip("请允许使用相机后再扫码");
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Keeps a second grant callback from opening the camera again while it is already open.
        if (mCamera != null) {
            return;
        }
        if (Camera.getNumberOfCameras() == 0) {
            showTip("没有找到相机，无法扫码");
            return;
        }
        // 优先用后置相机，没有时用第一个相机
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        // Reads the chosen camera's info again because, when no back camera was found, the loop
        // left info holding the last camera's data rather than camera 0's.
        Camera.getCameraInfo(id, info);
        try {
            mCamera = Camera.open(id);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mPreviewSize = parameters.getPreviewSize();
            // Kept for onPreviewFrame, which rotates frames whenever this value is 90 or 270
            // degrees.
            mOrientation = info.orientation;
            mCamera.setDisplayOrientation(mOrientation);
            mCamera.setPreviewDisplay(holder);
            // 一次只取一帧，读不出码再取下一帧，主线程上不会积压待解码的帧
            mCamera.setOneShotPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            // Frees a camera that opened but then failed to configure, leaving mCamera null so a
            // later open can try again.
            releaseCamera();
            showTip("无法打开相机");
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 每一帧为 NV21，前 width*height 字节即亮度。竖屏时先把亮度按屏幕方向转正，横放的条形码才能读出；
     * 二维码任意方向都能读出。
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        int width = mPreviewSize.width;
        int height = mPreviewSize.height;
        byte[] luminance = data;
        if (mOrientation % 180 != 0) {
            luminance = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Rotates the image 90 degrees clockwise: source pixel (x, y) lands in row x,
                    // column height-1-y of the new image, whose rows are height long. In a 640x480
                    // preview, pixel (0, 0) moves to index 479, the end of the first row.
                    luminance[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            width = mPreviewSize.height;
            height = mPreviewSize.width;
        }
        String code;
        try {
            code = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)))).getText();
        } catch (NotFoundException e) {
            // No code was found in this frame, so one more frame is requested and decoding tries
            // again.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        // The camera is released before the result is posted and the activity finishes, so the
        // camera stops delivering frames.
        releaseCamera();
        EventBus.getDefault().post(new Event.QRScanResultEvent(code));
        finish();
    }
}

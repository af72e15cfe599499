/*
 * Shows one picture downloaded from a URL inside a zoomable image view, with a loading overlay on
 * top. setUrlImage downloads and decodes the image on a new background thread. It then posts the
 * bitmap to the handler, which puts it in the view and hides the overlay on the thread that
 * created this layout. lastURL skips repeated requests for the same address.
 */
package com.quadevo.UI.View.PictureListView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;
import com.quadevo.UI.View.ZoomImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class OnePictureViewLayout extends BaseRelativeLayout {

    private ZoomImageView zoomImageView;
    private RelativeLayout loadingView;

    private String lastURL;

    /**
     * The handler is created during field initialisation, so it is bound to the Looper of the
     * thread that builds the view. Results are posted back to that thread.
     */
    private Handler handler = new Handler();

    public OnePictureViewLayout(Context context) {
        super(context);
    }

    public OnePictureViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnePictureViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.one_picture_layout;
    }

    @Override
    protected void getComponents(Context context) {
        zoomImageView = (ZoomImageView)findViewById(R.id.zoomImageView);
        loadingView = (RelativeLayout)findViewById(R.id.loadingLayout);

        // Starting from an empty string means the first call with any other URL triggers a load.
        lastURL = "";
    }

    public void setUrlImage(String url) {
        // equals is called on url, so url must not be null. Calling again with the same URL does
        // nothing, even if the earlier load failed.
        if (!url.equals(lastURL)) {
            // The URL is recorded before the download starts. A later failure therefore does not
            // clear it.
            lastURL = url;

            try {
                // A malformed address is caught below, before any thread starts, and the overlay
                // stays visible.
                final URL picUrl = new URL(url);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            InputStream in = picUrl.openStream();
                            Bitmap pngBM;
                            try {
                                // decodeStream returns null when the bytes cannot be decoded as an
                                // image. In that case the view gets a null bitmap and the overlay
                                // is still hidden.
                                pngBM = BitmapFactory.decodeStream(in);
                            } finally {
                                // The stream is closed whether or not decoding throws.
                                in.close();
                            }
                            final Bitmap finalPngBM = pngBM;
                            // The views are only touched inside the posted runnable, never on the
                            // download thread.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    zoomImageView.setImageBitmap(finalPngBM);
                                    loadingView.setVisibility(View.GONE);
                                }
                            });
                        } catch (IOException e) {
                            // After a network or read error nothing is posted, so the loading
                            // overlay stays on screen.
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Loads an image through a Fresco controller that records the image's width-to-height ratio once
 * the final image arrives, then asks for a new layout. Measuring keeps the height the parent
 * settles on and derives the width from that ratio. Until an image has loaded, the ratio is 0 and
 * the view measures like a plain SimpleDraweeView.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Keeps the height the layout gives it and sets its width from the loaded image's aspect ratio,
 * e.g. a 200x100 image in a 30px high view is shown 60px wide (within a wrap_content width).
 */
public class SimpleDraweeViewWithAdjustWidth extends SimpleDraweeView {

    /**
     * Width divided by height of the last final image. It keeps the previous picture's value until
     * the next picture finishes loading.
     */
    private float imageRatio = 0;

    public SimpleDraweeViewWithAdjustWidth(Context context) {
        super(context);
    }

    public SimpleDraweeViewWithAdjustWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeViewWithAdjustWidth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageURI(Uri uri, Object callerContext) {
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A zero height would divide by zero, so such images leave the ratio
                        // unchanged.
                        if (imageInfo != null && imageInfo.getHeight() > 0) {
                            imageRatio = (float) imageInfo.getWidth() / imageInfo.getHeight();
                            requestLayout();
                        }
                    }
                })
                .build());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (imageRatio > 0) {
            int height = getMeasuredHeight();
            // resolveSize still honours the width spec: an exact width wins over the ratio, and an
            // at-most limit of 50px caps a wanted 60px at 50px.
            setMeasuredDimension(resolveSize((int) (height * imageRatio), widthMeasureSpec), height);
        }
    }
}

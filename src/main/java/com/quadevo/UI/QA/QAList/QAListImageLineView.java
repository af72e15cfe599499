/*
 * Shows up to three pictures in one row and reports which one was tapped, by its id. getLayout and
 * getComponents supply the layout and bind the frames and images, and the row starts hidden.
 * setImageInstance or setImageUrls then shows only the slots that have a URL, and the whole row
 * stays hidden if none do. Clicks are reported only after setOnPictureViewClickedListener has
 * attached the image handlers.
 */
package com.quadevo.UI.QA.QAList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.QAImage;
import com.quadevo.R;

public class QAListImageLineView extends BaseRelativeLayout implements View.OnClickListener {
    private SimpleDraweeView image1;
    private SimpleDraweeView image2;
    private SimpleDraweeView image3;

    private RelativeLayout frame1;
    private RelativeLayout frame2;
    private RelativeLayout frame3;

    /**
     * Record which of the three slots received a non-null URL on the last setImageUrls call.
     */
    private boolean hasImg1;
    private boolean hasImg2;
    private boolean hasImg3;

    /**
     * Picture ids reported on click, one per slot. They are 0 until set by setIDs or
     * setImageInstance.
     */
    private long id1;
    private long id2;
    private long id3;

    private onPictureViewClickedListener onPictureViewClickedListener;

    public QAListImageLineView(Context context) {
        super(context);
    }

    public QAListImageLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QAListImageLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.qa_list_image_line_layout;
    }

    /**
     * Binds the three frames and images, resets the flags and ids, and hides the row until a URL
     * arrives.
     */
    @Override
    protected void getComponents(Context context) {
        frame1 = (RelativeLayout) findViewById(R.id.frame1);
        frame2 = (RelativeLayout) findViewById(R.id.frame2);
        frame3 = (RelativeLayout) findViewById(R.id.frame3);

        image1 = (SimpleDraweeView) findViewById(R.id.imageView1);
        image2 = (SimpleDraweeView) findViewById(R.id.imageView2);
        image3 = (SimpleDraweeView) findViewById(R.id.imageView3);

        hasImg1 = false;
        hasImg2 = false;
        hasImg3 = false;

        id1 = 0;
        id2 = 0;
        id3 = 0;

        setVisibility(View.GONE);
    }

    /**
     * Sets the click ids directly, for callers that pass plain URLs to setImageUrls.
     */
    public void setIDs(long id1, long id2, long id3) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    /**
     * This is the only place click handlers are put on the images, so taps are not reported unless
     * it has been called.
     */
    public void setOnPictureViewClickedListener(onPictureViewClickedListener onPictureViewClickedListener) {
        this.onPictureViewClickedListener = onPictureViewClickedListener;

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
    }

    /**
     * A null picture leaves its URL null, which hides that slot, and the slot keeps whatever id it
     * held before.
     */
    public void setImageInstance(QAImage img1, QAImage img2, QAImage img3) {
        String u1 = null;
        String u2 = null;
        String u3 = null;

        if(img1 != null) {
            u1 = img1.getUrl();
            id1 = img1.getId();
        }
        if(img2 != null) {
            u2 = img2.getUrl();
            id2 = img2.getId();
        }
        if(img3 != null) {
            u3 = img3.getUrl();
            id3 = img3.getId();
        }

        setImageUrls(u1, u2, u3);
    }

    /**
     * Visibility follows the URLs alone. Each non-null URL shows its frame, each null one hides
     * it, and if all three are null the row itself is hidden.
     */
    public void setImageUrls(String url1, String url2, String url3) {
        hasImg1 = url1 != null;
        hasImg2 = url2 != null;
        hasImg3 = url3 != null;

        if(hasImg1 || hasImg2 || hasImg3) {
            if(hasImg1) {
                frame1.setVisibility(View.VISIBLE);
                image1.setImageURI(url1);
            } else {
                frame1.setVisibility(View.GONE);
            }
            if(hasImg2) {
                frame2.setVisibility(View.VISIBLE);
                image2.setImageURI(url2);
            } else {
                frame2.setVisibility(View.GONE);
            }
            if(hasImg3) {
                frame3.setVisibility(View.VISIBLE);
                image3.setImageURI(url3);
            } else {
                frame3.setVisibility(View.GONE);
            }

            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped image back to its slot's id; taps on any other view are ignored.
     */
    @Override
    public void onClick(View v) {
        if(v == image1) {
            if(onPictureViewClickedListener != null) onPictureViewClickedListener.onPictureViewClicked(id1);
        } else if(v == image2) {
            if(onPictureViewClickedListener != null) onPictureViewClickedListener.onPictureViewClicked(id2);
        } else if(v == image3) {
            if(onPictureViewClickedListener != null) onPictureViewClickedListener.onPictureViewClicked(id3);
        }
    }

    public interface onPictureViewClickedListener {
        void onPictureViewClicked(long id);
    }

}

/*
 * Shows a horizontally paged set of pictures, one per url, with a counter in the bottom-right
 * corner that gives the current page as a 1-based index over the total. setupLayoutByImageUrl
 * stores the urls, installs a fresh adapter and sets the counter's total. show then rewinds to the
 * first page and sets the counter and its visibility. The page-change listener keeps the counter
 * in step as the user swipes. Calling show before any setup gives an empty pager with the counter
 * hidden.
 */
package com.quadevo.UI.View.NetworkImageIndicatorView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Utils.Utils;

/**
 * Swipeable pictures loaded from urls, with an "index/max" IndicatorInfoView in the bottom right.
 */
public class NetworkImageIndicatorView extends RelativeLayout {

    private ViewPager viewPager;
    private IndicatorInfoView indicatorInfoView;
    /**
     * Starts empty so that, before any urls are set, the adapter reports zero pages and show hides
     * the counter.
     */
    private String[] urls = new String[0];

    public NetworkImageIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public NetworkImageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NetworkImageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager positions are 0-based while the counter is 1-based, so page 0 of 5
                // reads as 1 of 5.
                indicatorInfoView.setIndex(position + 1);
            }
        });

        indicatorInfoView = new IndicatorInfoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(ALIGN_PARENT_RIGHT);
        int margin = Utils.dp2px(context, 10);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorInfoView, params);
    }

    /**
     * A null array shows no pictures.
     */
    public void setupLayoutByImageUrl(String[] urls) {
        this.urls = urls != null ? urls : new String[0];
        // Setting a new adapter makes the pager drop the pages it already built and rebuild them
        // from the new array.
        viewPager.setAdapter(new ImagePagerAdapter());
        indicatorInfoView.setMax(this.urls.length);
    }

    /**
     * Shows the view at its first picture.
     */
    public void show() {
        // ViewPager reports onPageSelected only when the page actually changes, so on a pager
        // already at page 0 the listener would not run; the counter is therefore set directly
        // below.
        viewPager.setCurrentItem(0, false);
        indicatorInfoView.setIndex(urls.length > 0 ? 1 : 0);
        indicatorInfoView.setVisibility(urls.length > 0 ? VISIBLE : GONE);
        setVisibility(VISIBLE);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the image view that instantiateItem returned, so an
            // identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new image view is built for each page, and destroyItem removes it again when the
            // pager discards that page.
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setImageURI(urls[position]);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Runs an image banner on a ViewPager, with a row of page dots at the bottom. setData builds the
 * adapter and the dots and starts the timer. A Handler runnable advances one page every delay
 * milliseconds while both isWheel and isCycle hold. Dragging stops the timer. When scrolling
 * settles, fixEdgePage jumps off the repeated edge pages and the timer restarts. Attaching to a
 * window restarts the timer and detaching stops it. All page-to-item mapping goes through
 * getItemIndex, which the adapter, the dots and the click report share.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of pictures that turns the page by itself every delay ms while the wheel is on.
 * With more than one item it cycles: page 0 repeats the last item and page n+1 the first, so a
 * page position is one past the item index (isCycle()). Page dots sit at the bottom centre.
 */
public class CycleViewPager extends FrameLayout {

    /**
     * Receives the tapped item, its page position (item index plus one while cycling) and the
     * tapped view.
     */
    public interface ImageCycleViewListener {
        void onImageClick(Info info, int position, View imageView);
    }

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<Info> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private Bitmap selectedIndicator;
    private Bitmap unselectedIndicator;

    /**
     * True only when there are at least two items; it switches on the two extra edge pages and the
     * timer.
     */
    private boolean isCycle = false;
    private boolean isWheel = true;
    private int delay = 3000;

    /**
     * Posts to the looper of the thread that built the view, so the timer runs there.
     */
    private Handler handler = new Handler();
    private Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            if (isWheel && isCycle) {
                // Jumping from page n+1 back to 1 before adding one keeps the next target inside
                // the n+2 pages.
                fixEdgePage();
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                // Reposts itself, so exactly one chain runs as long as startWheel always clears
                // the old post first.
                handler.postDelayed(this, delay);
            }
        }
    };

    public CycleViewPager(Context context) {
        super(context);
        initView(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dots 8dp above the banner's bottom edge.
        params.bottomMargin = Utils.dp2px(context, 8);
        addView(indicatorLayout, params);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 手动拖动时暂停轮播，停下后从边上的重复页跳回对应的真实页
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(wheelRunnable);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    fixEdgePage();
                    startWheel();
                }
            }
        });
    }

    public void setData(List<Info> infos, ImageCycleViewListener listener) {
        this.infos = infos;
        this.listener = listener;
        // The list is kept as given, not copied. Changing it later without calling setData again
        // puts it out of step with the adapter.
        isCycle = infos.size() > 1;
        viewPager.setAdapter(new CyclePagerAdapter());
        // Page 1 is the first real item when cycling; page 0 is the copy of the last.
        viewPager.setCurrentItem(isCycle ? 1 : 0, false);
        buildIndicators();
        startWheel();
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        startWheel();
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setIndicators(Bitmap selected, Bitmap unselected) {
        selectedIndicator = selected;
        unselectedIndicator = unselected;
        buildIndicators();
    }

    private void startWheel() {
        // Removing first ensures repeated calls (setData, setWheel, attach, scroll idle) never
        // leave two timer chains running.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel && isCycle) {
            handler.postDelayed(wheelRunnable, delay);
        }
    }

    /**
     * Page 0 shows the last item and page n+1 the first; jump to the real page without scrolling.
     */
    private void fixEdgePage() {
        if (!isCycle) {
            return;
        }
        int current = viewPager.getCurrentItem();
        if (current == 0) {
            // With 3 items, page 0 copies item 2, whose real page is 3, which equals infos.size().
            viewPager.setCurrentItem(infos.size(), false);
        } else if (current == infos.size() + 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private int getItemIndex(int page) {
        int size = infos.size();
        // With 3 items while cycling: page 0 gives (0-1+3)%3 = 2, page 1 gives 0, and page 4 gives
        // (4-1+3)%3 = 0.
        return isCycle ? (page - 1 + size) % size : page;
    }

    private void buildIndicators() {
        indicatorLayout.removeAllViews();
        int size = infos.size();
        // A single item gets no visible dots.
        indicatorLayout.setVisibility(size > 1 ? VISIBLE : GONE);
        int margin = Utils.dp2px(getContext(), 3);
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, params);
        }
        updateIndicators();
    }

    private void updateIndicators() {
        if (infos.isEmpty()) {
            return;
        }
        // The selected dot follows the real item, so edge page 0 lights the last dot.
        int selected = getItemIndex(viewPager.getCurrentItem());
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            ((ImageView) indicatorLayout.getChildAt(i))
                    .setImageBitmap(i == selected ? selectedIndicator : unselectedIndicator);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWheel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so the posted runnable does not keep running after the view has left the
        // window.
        handler.removeCallbacks(wheelRunnable);
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Two extra pages while cycling: the copy of the last item in front and the copy of
            // the first item at the end.
            return isCycle ? infos.size() + 2 : infos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int index = getItemIndex(page);
            final Info info = infos.get(index);
            // Each page gets a fresh view, removed again in destroyItem.
            SimpleDraweeView imageView = new SimpleDraweeView(getContext());
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setImageURI(info.getUrl());
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The repeated edge pages report the position of the real page they copy.
                    if (listener != null) {
                        // With 3 items, tapping edge page 0 (a copy of item 2) reports position 3,
                        // the same as the real page of that item.
                        listener.onImageClick(info, isCycle ? index + 1 : index, v);
                    }
                }
            });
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

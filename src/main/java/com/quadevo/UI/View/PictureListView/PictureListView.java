/*
 * Pages through a growing list of image URLs, one OnePictureViewLayout per position. Views are
 * cached by position in a map, so a page that is revisited reuses its earlier view. Because that
 * view already holds the same URL, it does not download the image again. addUrls appends to the
 * list and tells the adapter to recount.
 */
package com.quadevo.UI.View.PictureListView;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class PictureListView extends ViewPager {

    private ArrayList<String> imageURLArrayList;
    /**
     * Entries are kept even after destroyItem removes a view from the container.
     */
    private HashMap<Integer, OnePictureViewLayout> pages;
    private PagerAdapter adapter;

    public PictureListView(Context context) {
        super(context);
        initView();
    }

    public PictureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void addUrls(ArrayList<String> urls) {

        // New URLs are only appended, so existing positions keep their images.
        imageURLArrayList.addAll(urls);
        adapter.notifyDataSetChanged();

    }

    private void initView() {

        imageURLArrayList = new ArrayList<>();

        pages = new HashMap<>();

        // Both constructors call initView, so the list, the map and the adapter exist before any
        // page is requested.
        adapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                OnePictureViewLayout pageView = pages.get(position);
                if (pageView == null) {
                    pageView = new OnePictureViewLayout(getContext());
                }
                // If the position is past the list, the fresh view is returned without being added
                // to the container or cached.
                if (position < imageURLArrayList.size()) {
                    String url = imageURLArrayList.get(position);
                    pageView.setUrlImage(url);
                    container.addView(pageView);
                    pages.put(position, pageView);
                }
                return pageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is looked up by position rather than through object, which is the same
                // instance that instantiateItem returned.
                container.removeView(pages.get(position));
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page key is the view itself, because instantiateItem returns pageView.
                return view == object;
            }

            @Override
            public int getCount() {
                return imageURLArrayList.size();
            }
        };

        this.setAdapter(adapter);
    }
}

package com.quadevo.UI.View;

/**
 * One banner item of CycleViewPager: a title and the picture url shown for it.
 */
public class Info {

    private String title;
    private String url;

    public Info(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

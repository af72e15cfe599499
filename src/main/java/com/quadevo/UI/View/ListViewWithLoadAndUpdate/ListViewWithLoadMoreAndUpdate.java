/*
 * Adds a pull-down refresh header (UpdateLayout) and a load-more footer (LoadMoreLayout) to a
 * ListView. Touch events drive the header through NONE, PULL, RELEASE and REFRESHING, and a
 * negative top padding equal to the header's measured height hides it. The scroll listener tracks
 * whether the last row is visible and calls loadMore on a scroll-state change while it is. Callers
 * must call loadFinished after each loadMore, because the loading flag blocks further loads. They
 * must also call refreshFinished after onRefresh, because the state otherwise stays REFRESHING and
 * the header stays open.
 */
package com.quadevo.UI.View.ListViewWithLoadAndUpdate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ListView;

public class ListViewWithLoadMoreAndUpdate extends ListView {
    /*
     * 设置监听器
     * onLoadMoreListener loadMore方法
     * onRefreshListener 	onRefresh方法
     */
    public interface OnLoadMoreListener {
        void loadMore();
    }
    public interface OnRefreshListener {
        void onRefresh();
    }
    private OnLoadMoreListener onLoadMoreListener;
    private OnRefreshListener onRefreshListener;
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }
    /**
     * Called only from onScrollStateChanged, after the loading flag has been set.
     */
    private void callListener(){
        if(onLoadMoreListener != null){
            onLoadMoreListener.loadMore();
        }
    }

    /*
     * 加载更多相关
     * loadMoreLayout 		加载更多布局
     * needLoadMore		是否需要加载更多
     * isShownLast 		是否显示列表底部
     * loading 			是否正在加载
     */
    private LoadMoreLayout loadMoreLayout;
    private boolean needLoadMore;
    private boolean isShownLast;
    private boolean loading;

    /*
     * 刷新相关
     * header				刷新头
     * REFRESHING			正在刷新
     * RELEASE				松手刷新
     * PULL 				下拉刷新
     * NONE 				顶部位置
     */
    private UpdateLayout header;
    private int headerContentHeight;
    private int headerContentInitialHeight;
    private int lastTopPadding;
    private final static int REFRESHING = 3;
    private final static int RELEASE = 2;
    private final static int PULL = 1;
    private final static int NONE = 0;

    /*
     * 系统相关
     * scrollState 		滚动状态
     * firstVisibleItem 	列表的第一个位置
     * startY 			刷新状态变化时的y轴坐标
     * space 			刷新状态变化量
     * state 			顶部布局的状态
     * isRecorded 		是否开始记录startY值
     */
    private int scrollState;
    private int firstVisibleItem;
    private int startY;
    private final static int SPACE = 20;    // 刷新状态变化量
    private int state;
    private boolean isRecorded;

    private boolean isLoading;

    public ListViewWithLoadMoreAndUpdate(Context context) {
        super(context);
        initView(context);
    }

    public ListViewWithLoadMoreAndUpdate(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListViewWithLoadMoreAndUpdate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {

        setAdapter(null);

        loading = false;
        needLoadMore = true;
        lastTopPadding = 0;

        // 加载更多布局初始化
        loadMoreLayout = new LoadMoreLayout(context);
        loadMoreLayout.setContentText("上拉加载更多");
        loadMoreLayout.setClickable(false);
        addFooterView(loadMoreLayout);

        // 刷新布局初始化
        header = new UpdateLayout(context);
        // Saves the header's own top padding before it is overwritten; the REFRESHING state
        // restores this value to keep the header fully shown.
        headerContentInitialHeight = header.getPaddingTop();
        // The header is measured before it is attached so its height is known, e.g. a height of 60
        // gives a top padding of -60, which hides it fully above the list.
        measureView(header);
        headerContentHeight = header.getMeasuredHeight();
        setTopPadding(-headerContentHeight);
        addHeaderView(header);

        // 底部是否显示
        setVerticalScrollBarEnabled(false);
        // Starts true so the first scroll-state change can trigger a load before onScroll has
        // reported anything.
        isShownLast = true;
        setFooterDividersEnabled(false);

        // 监听滚动事件
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 记录滚动状态
                ListViewWithLoadMoreAndUpdate.this.scrollState = scrollState;
                // Fires on every state change, including back to idle, so the loading flag is what
                // keeps one scroll gesture from requesting several pages.
                if (needLoadMore && isShownLast && !loading) {
                    loadMoreLayout.setContentText("加载中...");
                    loading = true;
                    callListener();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                ListViewWithLoadMoreAndUpdate.this.firstVisibleItem = firstVisibleItem;

                // When every row fits on screen, the footer is hidden and scrollState is forced to
                // touch-scroll, so whenMove's PULL-to-RELEASE check can pass on a list that never
                // scrolls.
                if (totalItemCount <= visibleItemCount) {
                    isShownLast = true;
                    scrollState = OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;
                    loadMoreLayout.hide(true);
                } else {
                    loadMoreLayout.hide(false);

                    if (needLoadMore) {
                        loadMoreLayout.hideMiddleLine(true);

                    } else {
                        loadMoreLayout.hideMiddleLine(false);
                        loadMoreLayout.setContentText("没有更多内容");
                    }

                    // 判断是否已经显示到最后一个列表项
                    isShownLast = (firstVisibleItem + visibleItemCount < totalItemCount) ? false: true;
                }


            }
        });
    }

    //方法是用来计算刷新通知栏的宽高
    private void measureView(View child) {
        // With a zero parent spec, the width is exact only for a fixed width in the params and
        // unspecified otherwise. The height is exact for a positive fixed height, else
        // unspecified, so the view reports its natural content height.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Setting NONE plays the header's stop animation and hides the header when that animation
     * ends.
     */
    public void refreshFinished(){
        state = NONE;
        refreshHeaderViewByState();
    }

    /**
     * Clears loading so the next scroll can request another page; passing false makes onScroll
     * show the side lines and the end-of-list text.
     */
    public void loadFinished(boolean needLoadMore){
        this.needLoadMore = needLoadMore;
        loading = false;
        if (!needLoadMore) {
            loadMoreLayout.setContentText("没有更多内容");
            postInvalidate();
        } else {
            loadMoreLayout.setContentText("上拉加载更多");
            postInvalidate();
        }
    }

    //出现三个状态
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            //按下
            case MotionEvent.ACTION_DOWN:
                // Only a press made while the header row (position 0) is the first visible item
                // starts a pull, so drags begun mid-list never open the header.
                if (firstVisibleItem == 0) {
                    isRecorded = true;
                    startY = (int)ev.getY();
                }
                break;
            //抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //上一次状态是下拉状态
                if (state == PULL) {
                    state = NONE;
                    //上一次状态是松手刷新状态
                } else if (state == RELEASE) {
                    state = REFRESHING;
                    onRefresh();
                } else {
                    setTopPadding(-headerContentHeight);
                }
                refreshHeaderViewByState();
                isRecorded = false;
                break;
            case MotionEvent.ACTION_MOVE:
                whenMove(ev);
                break;
        }
        // Always defers to ListView so normal scrolling keeps working alongside the pull gesture.
        return super.onTouchEvent(ev);
    }

    //在没有完成刷新或没有点击刷新，head部分是不会显示的，根据state状态来确定
    private void whenMove(MotionEvent ev) {
        if (!isRecorded) {
            return;
        }
        //实时位置
        int tmpY = (int)ev.getY();
        // Padding follows the finger from hidden, e.g. height 60 and space 50 give -10; space 100
        // gives 40, which PULL and RELEASE cap at SPACE (20).
        int space = tmpY - startY;
        // 当前padding
        int topPadding = -headerContentHeight;
        if (space > 0) {
            topPadding += space;
        }
        // In REFRESHING there is no matching case, so moves are ignored until refreshFinished.
        switch (state) {

            case NONE:
                if (space > 0) {
                    state = PULL;
                    refreshHeaderViewByState();
                }
                break;
            // 下拉刷新中
            case PULL:
                if (topPadding > SPACE) {
                    topPadding = SPACE;
                }
                setTopPadding(topPadding);
                // With height 60, RELEASE needs a drag of more than 80 pixels, and the list must
                // be in a touch scroll.
                if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && space > headerContentHeight + SPACE) {
                    state = RELEASE;
                    refreshHeaderViewByState();
                    break;
                }

                // 根据当前padding,设置头部透明度和Y轴偏移量,实现动画
                if (topPadding < 0) {
                    // E.g. height 60 and padding -30: ratio 30/80 = 0.375, alpha 0.625, remapped
                    // to (0.625-0.6)*2.5 = 0.0625. The header stays invisible until the raw alpha
                    // passes 0.6, then fades in over the rest.
                    float alpha = -topPadding * 1f / (headerContentHeight + SPACE);
                    alpha = 1 - alpha;
                    if (alpha > 1) {
                        alpha = 1f;
                    } else if (alpha < 0) {
                        alpha = 0;
                    } else {
                        if (alpha > 0.6f) {
                            alpha = (alpha - 0.6f) * (1f / (1 - 0.6f));
                        } else {
                            alpha = 0;
                        }

                    }
                    header.setAlpha(alpha);
                    // Integer halving of the negative padding, e.g. -30 gives a downward shift of
                    // 15, so the header trails the finger at half speed.
                    header.setTranslationY(-(topPadding / 2));
                }
                break;
            case RELEASE:
                header.setAlpha(1f);
                header.setTranslationY(0);
                if (topPadding > SPACE) {
                    topPadding = SPACE;
                }
                setTopPadding(topPadding);
                // 由松手刷新状态转变到下拉刷新状态
                if (space > 0 && space < headerContentHeight + SPACE) {
                    state = PULL;
                    refreshHeaderViewByState();
                    // 一下子推到顶了
                } else if (space <= 0) {
                    state = NONE;
                    refreshHeaderViewByState();
                }
                break;
        }
    }

    private void setTopPadding(int topPadding) {
        // Skips the relayout when the padding is unchanged, which matters because whenMove calls
        // this on every move event.
        if (topPadding != lastTopPadding) {
            lastTopPadding = topPadding;
            header.setPadding(header.getPaddingLeft(), topPadding,
                    header.getPaddingRight(), header.getPaddingBottom());
            header.invalidate();
        }
    }

    /**
     * Public, so callers can also start a refresh in code; the listener is notified before the
     * loading animation starts.
     */
    public void onRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
        header.playLoading(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void refreshHeaderViewByState() {
        // PULL and RELEASE need nothing here because whenMove sets their padding directly.
        switch (state) {
            case RELEASE:
                break;
            case PULL:
                break;
            case REFRESHING:
                // 固定刷新中
                setTopPadding(headerContentInitialHeight);
                break;
            case NONE:
                // 停止加载动画后隐藏头部
                header.stopLoading(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Collapses the header only after the stop animation ends, so the
                        // animation stays visible.
                        setTopPadding(-headerContentHeight);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
        }
    }
}

/*
 * A search toolbar that sits above a drop-down panel of hot keywords, saved search history and
 * live suggestions. The constructors inflate the layout and wire every listener in initView, then
 * loadAttrs reads the XML options and restores the history list. Focusing the search field opens
 * the panel, and losing focus closes it. A search from any source, whether the keyboard, a tag or
 * a suggestion row, goes through searchWithKeywords. That method tells the
 * SearchNavigationActionListener, clears focus so the panel collapses, and saves the keyword to a
 * per-type history cache. The hotTags, historyTags and mSearchKeywords lists are shared between
 * the network callbacks, the renderers and the click handlers.
 */
package com.quadevo.UI.View;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.quadevo.Api.Search.GetSearchHotKeywordsApi;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.Utils.ACache;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 自定义的SearchNavigationBar搜索导航栏
 */
public class SearchNavigationBar extends RelativeLayout {
    @BindView(R.id.toolbar)
    public LinearLayout toolbar;
    @BindView(R.id.titleViewSpace)
    public TitleBarSpaceView titleViewSpace;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.searchBarLinearLayout)
    public LinearLayout searchBarLinearLayout;
    @BindView(R.id.leftRelativeLayout)
    RelativeLayout leftArea;
    @BindView(R.id.rightRelativeLayout)
    RelativeLayout rightArea;
    @BindView(R.id.rightRelativeLayout2)
    RelativeLayout rightArea2;
    @BindView(R.id.cancelRightRelativeLayout)
    RelativeLayout rightCancelArea;
    @BindView(R.id.leftImageView)
    ImageView leftImage;
    @BindView(R.id.rightImageView)
    ImageView rightImage;
    @BindView(R.id.rightImageView2)
    ImageView rightImage2;
    @BindView(R.id.leftTextView)
    TextView leftText;
    @BindView(R.id.navSearchEditText)
    public EditText searchText;
    @BindView(R.id.hotKeywordsTagCloudView)
    TagCloudView mHotKeywordsTagCloudView;
    @BindView(R.id.historyKeywordsTagCloudView)
    TagCloudView mHistoryKeywordsTagCloudView;
    @BindView(R.id.searchContentRelativeLayout)
    RelativeLayout mSearchContentView;

    @BindView(R.id.searchIconImageView)
    public ImageView searchIconImageView;

    @BindView(R.id.searchKeywordsRecyclerView)
    RecyclerView mSearchKeywordsRecyclerView;

    @BindView(R.id.cancelTextView)
    public TextView mCancelTextView;

    @BindView(R.id.hotSearchTextView)
    TextView mHotSearchTextView;

    @BindView(R.id.historySearchTextView)
    TextView mHistorySearchTextView;


    @BindView(R.id.clearHisTextView)
    TextView clearHis;

    @BindView(R.id.clearHisImageView)
    ImageView clearHisImageView;

    @BindView(R.id.hisTitleLayout)
    RelativeLayout hisTitleLayout;

    @BindView(R.id.rightTextView)
    TextView rightText;

    /**
     * Set only by setRightArea2OnClickListener, so isShowCancel shows or hides the second right
     * button only after a caller has enabled it.
     */
    private boolean isShowSecondRightButton = false;
    /**
     * Hot keywords from the last successful recommendation request; the hot tag cloud renders this
     * list and tag clicks index into it by position.
     */
    private List<String> hotTags = new ArrayList<>();
    /**
     * Suggestions for the typed text; the same list instance is handed to SearchKeywordsAdapter,
     * so it is refilled in place rather than replaced.
     */
    private List<String> mSearchKeywords = new ArrayList<>();
    /**
     * History keywords in insertion order; duplicates are skipped on add, and the list is written
     * to the cache as a JSON array.
     */
    private List<String> historyTags = new ArrayList<>();

    private SearchKeywordsAdapter mSearchKeywordsAdapter;

    private SearchNavigationActionListener viewActionListener;
    /**
     * Panel sections are on by default; with both off, showSearchContentView and
     * hideSearchContentView do nothing.
     */
    private boolean isShowHot = true;
    private boolean isShowHis = true;
    /**
     * Selects the cache key "SEARCH_HISTORY" + searchIndex, so searchIndex 3 uses
     * "SEARCH_HISTORY3". At 0, history is neither loaded nor saved, although the clear button
     * still writes under "SEARCH_HISTORY0".
     */
    private int searchIndex = 0;

    private boolean isMultiSelect = false; //是否多选


    public List<String> getHotTags() {
        return hotTags;
    }


    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    /**
     * Makes the field focusable before asking for focus; the focus listener then re-renders the
     * history and opens the panel.
     */
    public void getSearchTextFocus() {
        searchText.setFocusable(true);
        searchText.setFocusableInTouchMode(true);
        searchText.requestFocus();
    }


    /**
     * Callbacks to the host: cancel pressed, a search fired, and the end of the panel's show or
     * hide animation.
     */
    public interface SearchNavigationActionListener {
        void OnCancelInput();

        void OnSearch(String keyword);

        void OnSearchViewShown();

        void OnSearchViewHidden();

    }


    /**
     * Runs initView only, so there is no XML configuration; searchIndex stays 0 until
     * loadRecommendSearchKeywordsData sets it.
     */
    public SearchNavigationBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * initView must run first: loadAttrs writes to views that ButterKnife binds inside initView.
     */
    public SearchNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        loadAttrs(context, attrs);
    }


    public SearchNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        loadAttrs(context, attrs);
    }

    /**
     * 加载自定义配置
     */
    private void loadAttrs(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchNavigationBar);
        if (typedArray != null) {
            Drawable draw = typedArray.getDrawable(1);
            CharSequence text = typedArray.getText(0);
            isShowHis = typedArray.getBoolean(3, true);
            isShowHot = typedArray.getBoolean(2, true);
            // Read before the cache lookup below, because it selects which history key is loaded.
            searchIndex = typedArray.getInt(4, 0);

            if (draw != null) {
                rightImage.setImageDrawable(draw);
            }

            if (text != null) {
                setRightText(text.toString());
            }

            typedArray.recycle();
        }

        if (isShowHis && searchIndex > 0) {
            //配置了搜索类型，从缓存中读取历史搜索数据
            String historyJSONString = ACache.get(getContext()).getAsString("SEARCH_HISTORY" + searchIndex);
            if (historyJSONString != null) {
                JSONArray historyJSONArray = JSON.parseArray(historyJSONString);
                if (historyJSONArray != null) {
                    for (int i = 0; i < historyJSONArray.size(); i++) {
                        // Entries are cast to String, and empty strings and repeats are dropped,
                        // so the history list holds unique, non-empty keywords.
                        String historyTag = (String) historyJSONArray.get(i);
                        if (!historyTag.isEmpty() && !historyTags.contains(historyTag)) {
                            historyTags.add(historyTag);
                        }
                    }
                }
            }
        }

        // Runs even when nothing was loaded, so the history section starts hidden when the list is
        // empty or history is disabled.
        renderHistorySearchKeywordsTagCloudView();
    }


    private void initView(Context context) {
        // The layout is inflated before the edit-mode check so the layout preview still shows the
        // bar; binding and listeners are skipped there.
        LayoutInflater.from(context).inflate(R.layout.layout_search_navigationbar, this);

        if (isInEditMode()) {
            return;
        }

        //绑定ButterKnife
        ButterKnife.bind(this, getRootView());


        clearHis.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties memory and the cache together; the cached value becomes an empty JSON
                // array, and the redraw then hides every history view.
                historyTags.clear();
                ACache.get(getContext()).put("SEARCH_HISTORY" + searchIndex, JSON.toJSON(historyTags).toString());
                renderHistorySearchKeywordsTagCloudView();
            }
        });


        addSearchTextOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit, including text set by setSearchText.
            @Override
            public void afterTextChanged(Editable s) {
                // In multi-select mode the text is built by appending tags, so only the cursor
                // moves to the end; the suggestion lookup is skipped.
                if (isMultiSelect) {
                    CharSequence text = searchText.getText();
                    if (text instanceof Spannable) {
                        Spannable spanText = (Spannable) text;
                        Selection.setSelection(spanText, text.length());
                    }
                } else {
                    String keywords = getSearchText();
                    // An empty or whitespace-only query hides the suggestion list; any other text
                    // starts a request and shows the list right away, before its results arrive.
                    if (keywords == null || keywords.isEmpty()) {
                        mSearchKeywordsRecyclerView.setVisibility(View.GONE);
                    } else {
                        getHotSearchKeywords(keywords);

                        mSearchKeywordsRecyclerView.setVisibility(View.VISIBLE);
                    }
                }


            }
        });

        mHotKeywordsTagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {

                // Multi-select appends the tag to the text instead of searching.
                if (isMultiSelect) {

                    String keywords = getHotTags().get(position);
                    String searchTextString = getSearchText();

                    // Joins with a comma unless the text is empty or already ends in a separator.
                    // "apple" plus tag "pear" gives "apple,pear", "apple," gives "apple,pear", and
                    // "" gives "pear".
                    if (!searchTextString.isEmpty() && !searchTextString.endsWith(",")
                            && !searchTextString.endsWith("，") && !searchTextString.endsWith(" ")) {
                        setSearchText(searchTextString + "," + keywords);
                    } else {
                        setSearchText(searchTextString + keywords);
                    }

                } else {
                    // Writes to the keywords field, because this anonymous class has no local of
                    // that name in this branch.
                    keywords = hotTags.get(position);
                    searchWithKeywords(keywords);
                }
            }
        });

        mHistoryKeywordsTagCloudView.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                // Position comes from the cloud built from historyTags in
                // renderHistorySearchKeywordsTagCloudView, so both use the same order.
                keywords = historyTags.get(position);
                searchWithKeywords(keywords);
            }
        });

        setRightCancelOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the focus listener, which hides the panel before the host
                // hears OnCancelInput.
                searchTextClearFocus();

                if (viewActionListener != null) {
                    viewActionListener.OnCancelInput();
                }

            }
        });

        mSearchKeywordsRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions follow mSearchKeywords because the adapter displays that same list.
                keywords = mSearchKeywords.get(position);

                searchWithKeywords(keywords);
            }
        });

        setSearchTextOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // History is redrawn on each focus gain because searchWithKeywords adds entries
                // without redrawing.
                if (hasFocus) {
                    renderHistorySearchKeywordsTagCloudView();
                    showSearchContentView();

                } else {
                    hideSearchContentView();
                }
            }
        });

        // Must run before any text change, since afterTextChanged can call getHotSearchKeywords,
        // whose callback notifies mSearchKeywordsAdapter.
        initSearchKeywordsRecyclerView();

        setSearchTextOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts the search, send and done IME actions as well as Enter and Search key
                // events, so different soft and hardware keyboards all submit.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        ||
                        (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        (null != event && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)) {

                    keywords = getSearchText().trim();

                    // IME actions may arrive without a key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        // An empty query is not searched, but the event is still consumed below.
                        if (!keywords.isEmpty()) {
                            searchWithKeywords(keywords);
                        }
                    }

                    // Returning true consumes the event, including the key-up half, so the
                    // keyboard's default action is skipped.
                    return true;
                }

                return false;
            }
        });

    }


    private void initSearchKeywordsRecyclerView() {
        // A vertical list with one suggestion per row, using the item_search_keywords layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mSearchKeywordsRecyclerView.setLayoutManager(layoutManager);

        mSearchKeywordsAdapter = new SearchKeywordsAdapter(mSearchKeywords);
        mSearchKeywordsRecyclerView.setAdapter(mSearchKeywordsAdapter);
    }

    public void setLeftImage(int resID) {
        leftImage.setImageResource(resID);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /**
     * Also makes the left area visible, so the left button appears only once a listener is set.
     */
    public void setLeftAreaOnClickListener(OnClickListener listener) {
        leftArea.setVisibility(View.VISIBLE);
        leftArea.setOnClickListener(listener);
    }

    public void setRightImage(int resID) {
        rightImage.setImageResource(resID);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightAreaOnClickListener(OnClickListener listener) {
        rightArea.setOnClickListener(listener);
    }

    public void setRightArea2OnClickListener(OnClickListener listener) {
        // Besides showing the button, records it so isShowCancel toggles it later.
        isShowSecondRightButton = true;
        rightArea2.setVisibility(View.VISIBLE);
        rightArea2.setOnClickListener(listener);
    }

    public void setRightCancelOnClickListener(OnClickListener listener) {
        rightCancelArea.setOnClickListener(listener);
    }

    public void setSearchTextOnFocusChangeListener(OnFocusChangeListener listener) {
        searchText.setOnFocusChangeListener(listener);
    }

    public void setSearchTextOnEditorActionListener(TextView.OnEditorActionListener listener) {
        searchText.setOnEditorActionListener(listener);
    }

    public void addSearchTextOnTextChangeListener(TextWatcher watcher) {
        searchText.addTextChangedListener(watcher);
    }

    public void searchTextClearFocus() {
        searchText.clearFocus();
    }


    /**
     * Switches between search mode and normal mode. In search mode the cancel area replaces both
     * right buttons; otherwise the right area returns, and the second right button returns only if
     * it was enabled earlier.
     */
    public void isShowCancel(boolean isShowCancel) {
        if (isShowCancel) {
            rightCancelArea.setVisibility(View.VISIBLE);
            rightArea.setVisibility(View.GONE);
            if (this.isShowSecondRightButton) {
                rightArea2.setVisibility(View.GONE);
            }

        } else {
            rightCancelArea.setVisibility(View.GONE);
            rightArea.setVisibility(View.VISIBLE);
            if (this.isShowSecondRightButton) {
                rightArea2.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setCancelText(String text) {

        mCancelTextView.setText(text);
    }

    public void setSearchText(String text) {
        searchText.setText(text);
    }

    /**
     * The result is trimmed, so callers never see leading or trailing spaces.
     */
    public String getSearchText() {
        return searchText.getText().toString().trim();
    }


    /**
     * Requests suggestions with type 0 and the typed text. On success, it refills mSearchKeywords
     * and refreshes the adapter.
     */
    public void getHotSearchKeywords(String keywords) {

        new GetSearchHotKeywordsApi(0, keywords, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    mSearchKeywords.clear();
                    JSONArray keywordsJSONArray = getResponseData().getJSONArray("keyword");

                    // Keeps the server's order; a blank or repeated entry is added as received.
                    for (int i = 0; i < keywordsJSONArray.size(); i++) {
                        String aKeywords = keywordsJSONArray.getString(i);
                        mSearchKeywords.add(aKeywords);
                    }

                    mSearchKeywordsAdapter.notifyDataSetChanged();
                }
            }
        }).excute();

    }

    /**
     * The last keyword chosen by a listener in initView; searchWithKeywords uses its parameter,
     * not this field.
     */
    public String keywords = "";

    /**
     * Notifies the host before clearing focus, so OnSearch arrives before the hide animation and
     * OnSearchViewHidden.
     */
    public void searchWithKeywords(String keywords) {
        if (viewActionListener != null) {
            viewActionListener.OnSearch(keywords);
        }

        searchTextClearFocus();

        // Records only non-empty, new keywords, and only when history is on and a type is set; the
        // whole list is rewritten to the cache each time.
        if (!keywords.isEmpty() && !historyTags.contains(keywords) && isShowHis && searchIndex > 0) {
            historyTags.add(keywords);
            ACache.get(getContext()).put("SEARCH_HISTORY" + searchIndex, JSON.toJSON(historyTags).toString());
        }
    }


    public void setViewShowListener(SearchNavigationActionListener listener) {
        viewActionListener = listener;
    }

    /**
     * Makes the panel visible, then animates scaleY from its current value to 1 over 300 ms.
     * OnSearchViewShown fires at the end of the animation, while the cancel button shows at once.
     */
    public void showSearchContentView() {
        if (isShowHot || isShowHis) {
            mSearchContentView.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(mSearchContentView, "scaleY", 1.0f);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (viewActionListener != null) {
                        viewActionListener.OnSearchViewShown();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });

            isShowCancel(true);
        }
    }

    public void hideSearchContentView() {
        if (isShowHot || isShowHis) {
            // The panel stays visible while it shrinks and is set to GONE only when the animation
            // ends, so OnSearchViewHidden fires after it has collapsed.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mSearchContentView, "scaleY", 0.0f);
            animator.setDuration(300);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mSearchContentView.setVisibility(View.GONE);
                    if (viewActionListener != null) {
                        viewActionListener.OnSearchViewHidden();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    /**
     * Sets the search type, merges cached history into the list, then fetches hot keywords for
     * that type. Unlike loadAttrs, this merge does not skip empty entries.
     */
    public void loadRecommendSearchKeywordsData(final int type) {

        this.searchIndex = type;

        if (isShowHis && searchIndex > 0) {
            //配置了搜索类型，从缓存中读取历史搜索数据
            String historyJSONString = ACache.get(getContext()).getAsString("SEARCH_HISTORY" + searchIndex);
            if (historyJSONString != null) {
                JSONArray historyJSONArray = JSON.parseArray(historyJSONString);
                if (historyJSONArray != null) {
                    for (int i = 0; i < historyJSONArray.size(); i++) {
                        String historyTag = (String) historyJSONArray.get(i);
                        if (!historyTags.contains(historyTag)) {
                            historyTags.add(historyTag);
                        }
                    }
                }
            }
        }

        // History is drawn now, without waiting for the network request below.
        renderHistorySearchKeywordsTagCloudView();

        new GetSearchHotKeywordsApi(type, null, new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Every outcome redraws the hot section; after an error or an unsuccessful reply,
                // hotTags keeps its previous contents.
                renderRecommendSearchKeywordsTagCloudView();
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (isSuccessful()) {
                    // Hot tags are replaced, not merged, on each successful reply.
                    hotTags.clear();

                    JSONArray keywordsJSONArray = getResponseData().getJSONArray("keyword");
                    for (int i = 0; i < keywordsJSONArray.size(); i++) {
                        String keywords = keywordsJSONArray.getString(i);
                        hotTags.add(keywords);
                    }

                    renderRecommendSearchKeywordsTagCloudView();

                } else {
                    renderRecommendSearchKeywordsTagCloudView();
                }
            }
        }).excute();


    }

    private void renderRecommendSearchKeywordsTagCloudView() {
        // The hot heading and cloud appear only when the list is non-empty and hot keywords are
        // enabled; otherwise both are hidden.
        if (hotTags != null && hotTags.size() > 0 && isShowHot) {
            mHotSearchTextView.setVisibility(View.VISIBLE);
            mHotKeywordsTagCloudView.setVisibility(View.VISIBLE);
            mHotKeywordsTagCloudView.setTags(this.hotTags);
        } else {
            mHotSearchTextView.setVisibility(View.GONE);
            mHotKeywordsTagCloudView.setVisibility(View.GONE);
        }
    }

    private void renderHistorySearchKeywordsTagCloudView() {
        // The clear text, clear icon, heading and cloud all share one visibility, so the clear
        // controls never show without entries.
        if (historyTags != null && historyTags.size() > 0 && isShowHis) {
            clearHis.setVisibility(View.VISIBLE);
            clearHisImageView.setVisibility(View.VISIBLE);
            mHistorySearchTextView.setVisibility(View.VISIBLE);
            mHistoryKeywordsTagCloudView.setVisibility(View.VISIBLE);
            mHistoryKeywordsTagCloudView.setTags(this.historyTags);
        } else {
            clearHis.setVisibility(View.GONE);
            clearHisImageView.setVisibility(View.GONE);
            mHistorySearchTextView.setVisibility(View.GONE);
            mHistoryKeywordsTagCloudView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each suggestion string to the row's text view; the data list is mSearchKeywords
     * itself.
     */
    public class SearchKeywordsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public SearchKeywordsAdapter(List<String> data) {
            super(R.layout.item_search_keywords, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, String keywords) {
            viewHolder.setText(R.id.textView, keywords);
        }
    }
}

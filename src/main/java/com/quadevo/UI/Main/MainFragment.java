/*
 * Builds the home screen's bottom bar and four tab fragments, then switches tabs by hiding and
 * showing them in its child fragment manager, so each tab keeps its state while hidden. selectTab
 * is the single path for tab changes, used by the bar's clicks and by MainActivity, and it
 * announces each change or repeat tap on EventBus.
 */
package com.quadevo.UI.Main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.UI.Mall.MallFragment;
import com.quadevo.UI.Myself.MyselfFragment;
import com.quadevo.UI.QA.QAFragment;
import com.quadevo.UI.Store.StoreFragment;
import com.quadevo.UI.View.BottomBarTabItemView;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页容器：四个标签页为其子页面，标签页通过 getParentFragment().start(...) 打开新页面
 */
public class MainFragment extends BaseFragment {

    /**
     * TAB_ICONS, TAB_TITLES and both member arrays share positions 0 to 3, and the loops use a
     * literal 4, so adding a tab means changing all of them together.
     */
    private static final int[] TAB_ICONS = {R.drawable.tab_mall, R.drawable.tab_store, R.drawable.tab_qa, R.drawable.tab_myself};
    private static final String[] TAB_TITLES = {"商城", "门店", "问答", "我"};

    /**
     * Set only by newInstance and passed on to every tab, so it is null if the fragment is created
     * any other way.
     */
    private OnFragmentActionListener mListener;
    private BaseFragment[] mTabs = new BaseFragment[4];
    private BottomBarTabItemView[] mTabItems = new BottomBarTabItemView[4];
    private int mCurrentPosition = 0;

    public static MainFragment newInstance(OnFragmentActionListener listener) {
        MainFragment fragment = new MainFragment();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        LinearLayout bottomBar = (LinearLayout) view.findViewById(R.id.bottomBar);
        for (int i = 0; i < 4; i++) {
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            mTabItems[i] = new BottomBarTabItemView(getContext(), TAB_ICONS[i], TAB_TITLES[i]);
            mTabItems[i].setTabPosition(i);
            mTabItems[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 gives the four items equal widths across the bar.
            bottomBar.addView(mTabItems[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        mTabs[0] = MallFragment.newInstance(mListener);
        mTabs[1] = StoreFragment.newInstance(mListener);
        mTabs[2] = QAFragment.newInstance(mListener);
        mTabs[3] = MyselfFragment.newInstance(mListener);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // All four tabs are added in one transaction and every tab except mCurrentPosition is
        // hidden, so only tab 0 shows at start.
        for (int i = 0; i < 4; i++) {
            transaction.add(R.id.tabContainer, mTabs[i]);
            if (i != mCurrentPosition) {
                transaction.hide(mTabs[i]);
            }
        }
        transaction.commit();
        return view;
    }

    public BaseFragment getCurrentTab() {
        return mTabs[mCurrentPosition];
    }

    public void selectTab(int position) {
        // Tapping the current tab posts TabReSelectedEvent and changes nothing; a position outside
        // 0 to 3 throws when the arrays are indexed.
        if (position == mCurrentPosition) {
            EventBus.getDefault().post(new Event.TabReSelectedEvent(position));
            return;
        }
        getChildFragmentManager().beginTransaction()
                .hide(mTabs[mCurrentPosition])
                .show(mTabs[position])
                .commit();
        mTabItems[mCurrentPosition].setSelected(false);
        mTabItems[position].setSelected(true);
        // The position is updated before TabSelectedEvent is posted, so a subscriber calling
        // getCurrentTab sees the new tab even though the transaction commits asynchronously.
        mCurrentPosition = position;
        EventBus.getDefault().post(new Event.TabSelectedEvent(position));
    }
}

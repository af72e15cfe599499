/*
 * Builds a vertical layout with a tab row, a one-pixel divider and a container that fills the rest
 * of the height. setDropDownMenu fills the tab row and stacks the content view, a dim mask and a
 * frame of pop-up views in the container, in that order. currentTabPosition records which tab is
 * open, with -1 meaning none. switchMenu, closeMenu and setTabText all key off it, and tab i
 * always opens pop-up child i.
 */
package com.quadevo.UI.View.DropDownMenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.Utils.Utils;

import java.util.List;

/**
 * A row of tabs above a content view. Tapping a tab drops its pop-up view over the content
 * (with a dimmed mask below it); tapping the tab again or the mask closes it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TAB_TEXT_COLOR = 0xFF333333;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * -1 means every menu is closed; otherwise it is the index of both the open tab and its pop-up
     * child.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        super(context);
        initView(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, Utils.dp2px(context, 44)));

        View underLine = new View(context);
        underLine.setBackgroundColor(0xFFDDDDDD);
        // The height is 1 pixel, not 1dp.
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        containerView = new FrameLayout(context);
        // A height of 0 with weight 1 lets the container take all space left under the tab row.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(TAB_TEXT_COLOR);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        // Index 0 puts the content at the bottom of the stack; FrameLayout draws later children
        // over it, so the mask and the pop-ups cover it.
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88888888);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // The pop-ups are added in tab order, so popupViews must line up with tabTexts one for
        // one; getChildAt(position) in switchMenu relies on this.
        for (View popupView : popupViews) {
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Added last, so it sits above the mask. Its wrap-content height leaves the mask visible
        // below the open pop-up, where a tap closes the menu.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sets the text of the open tab; does nothing while every menu is closed.
     */
    public void setTabText(String text) {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setText(text);
        }
    }

    public void closeMenu() {
        if (currentTabPosition != -1) {
            ((TextView) tabMenuView.getChildAt(currentTabPosition)).setTextColor(TAB_TEXT_COLOR);
            // Hides only the open pop-up; the others stay hidden from setDropDownMenu on.
            popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    private void switchMenu(int position) {
        // A tap on the open tab closes it, so tabs work as toggles.
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        // Closing first resets the old tab's colour and hides its pop-up before the new one opens.
        closeMenu();
        currentTabPosition = position;
        ((TextView) tabMenuView.getChildAt(position)).setTextColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary));
        popupMenuViews.getChildAt(position).setVisibility(VISIBLE);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
    }
}

/*
 * Builds one tab of a bottom bar: an icon, a title and an unread badge whose tint follows the
 * view's selected state. The base class drives setup through the getLayout and getComponents
 * overrides. getComponents finds the child views, gives them the unselected colours and hides the
 * badge. setTabPosition records the index and selects tab 0, and setSelected swaps both tints
 * between the primary and unselected colours. The unread count is kept only as the badge text, so
 * getUnreadCount parses it back from there.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.R;

public class BottomBarTabItemView extends BaseRelativeLayout{

    private ImageView iconImage;
    private TextView numberText;
    private TextView titleText;

    private RelativeLayout unreadLayout;

    private int mTabPosition = -1;

    public BottomBarTabItemView(Context context) {
        super(context);

    }

    public BottomBarTabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBarTabItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Relies on the base constructor having already run getComponents, since titleText and
     * iconImage are set only there. The icon resource must be a BitmapDrawable because the
     * drawable is cast to that type.
     */
    public BottomBarTabItemView(Context context, @DrawableRes int icon, CharSequence title){
        this(context);
        titleText.setText(title);
        BitmapDrawable drawable= (BitmapDrawable) ContextCompat.getDrawable(getContext(),icon);
        iconImage.setImageDrawable(drawable);
    }

    @Override
    protected int getLayout() {
        return R.layout.bottom_bar_tab_item_layout;
    }

    @Override
    protected void getComponents(Context context) {
        iconImage=  findViewById(R.id.iconImageView);
        numberText= findViewById(R.id.numberTextView);
        titleText=   findViewById(R.id.titleTextView);
        unreadLayout=(RelativeLayout)findViewById(R.id.unreadLayout);

        iconImage.setColorFilter(ContextCompat.getColor(getContext(),R.color.tab_unselected));
        titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.tab_unselected));
        unreadLayout.setVisibility(GONE);
    }

    /**
     * Only position 0 triggers selection; any other position leaves the current selected state as
     * it was.
     */
    public void setTabPosition(int position){
        mTabPosition=position;
        if (position == 0){
            setSelected(true);
        }
    }
    public int getTabPosition(){
        return mTabPosition;
    }

    @Override
    public void setSelected(boolean isSelected){
        super.setSelected(isSelected);
        if (isSelected) {
            iconImage.setColorFilter(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.colorPrimary));
            } else {
            iconImage.setColorFilter(ContextCompat.getColor(getContext(),R.color.tab_unselected));
            titleText.setTextColor(ContextCompat.getColor(getContext(),R.color.tab_unselected));
        }
    }

    /**
     * Zero or a negative number hides the badge and stores "0"; 42 shows "42"; 150 shows "99+".
     */
    public void setUnreadCount(int num){
        if (num <= 0){
            numberText.setText(String.valueOf(0));
            unreadLayout.setVisibility(GONE);
        } else {
            unreadLayout.setVisibility(VISIBLE);
            if (num > 99) {
                numberText.setText("99+");
            } else {
                numberText.setText(String.valueOf(num));
            }
        }
    }

    /**
     * Reads the count back from the badge text: "99+" gives 99, so a count set to 150 returns 99.
     * Text that does not parse as an integer leaves the result at 0.
     */
    public int getUnreadCount(){
        int count = 0;
        if (!TextUtils.isEmpty(numberText.getText())){
            if (numberText.getText().toString().equals("99+")){
                count = 99;
            } else {
                try {
                    count = Integer.valueOf(numberText.getText().toString());
                } catch (Exception e){

                }
            }
        }
        return  count;
    }
}

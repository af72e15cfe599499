/*
 * Builds one rounded, padded text chip per tag string and places the chips in rows, left to right.
 * A new row starts when the next chip would pass the available width. Measuring and layout walk
 * the children with the same wrapping rule: measuring finds the total size and layout places each
 * chip, so the two loops must stay in step. A click reports the tag's index in the list to the
 * listener.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.Utils.Utils;

import java.util.List;

/**
 * Tag chips laid out left to right, wrapping to a new row when the next one does not fit.
 * The colour lists of setTags hold color resource ids, one per tag.
 */
public class TagCloudView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    private OnTagClickListener onTagClickListener;
    /**
     * Gap in pixels, used both between chips in a row and between rows.
     */
    private int spacing;

    public TagCloudView(Context context) {
        super(context);
        spacing = Utils.dp2px(context, 8);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = Utils.dp2px(context, 8);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = Utils.dp2px(context, 8);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setTags(List<String> tags) {
        // Null colour lists make every chip use the default text and background colours.
        setTags(tags, null, null);
    }

    /**
     * tags must not be null, and each non-null colour list needs an entry at every index of tags,
     * or get(i) fails.
     */
    public void setTags(List<String> tags, List<Integer> textColorResIds, List<Integer> backgroundColorResIds) {
        // Replaces the previous chips entirely; their click listeners go with their views.
        removeAllViews();
        Context context = getContext();
        int paddingH = Utils.dp2px(context, 12);
        int paddingV = Utils.dp2px(context, 6);
        for (int i = 0; i < tags.size(); i++) {
            TextView tagView = new TextView(context);
            tagView.setText(tags.get(i));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tagView.setPadding(paddingH, paddingV, paddingH, paddingV);
            tagView.setTextColor(ContextCompat.getColor(context,
                    textColorResIds != null ? textColorResIds.get(i) : R.color.tag_text));

            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(Utils.dp2px(context, 3));
            background.setColor(ContextCompat.getColor(context,
                    backgroundColorResIds != null ? backgroundColorResIds.get(i) : R.color.tag_available));
            tagView.setBackground(background);

            // A copy of i for the click handler, so each chip reports its own position.
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so a listener set after setTags still
                    // receives clicks.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every chip stays on the first row.
        int maxRowWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            // Because of the x > 0 check, the first chip of a row never wraps, so a chip wider
            // than the row sits alone on it and overflows. For example, with a 300px row and 8px
            // spacing, chips of 120 and 120 end at 248 on row one. A third chip of 100 would reach
            // 356, so it starts row two at x 0.
            if (x > 0 && x + childWidth > maxRowWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += childWidth;
            // Taken before the trailing spacing is added, so the widest row is counted without a
            // gap after its last chip.
            usedWidth = Math.max(usedWidth, x);
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }

        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // y holds the top of the last row, so that row's height is added once here; an empty list
        // gives only the padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually assigned rather than the measure spec.
        int maxRowWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x > 0 && x + childWidth > maxRowWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + childWidth, top + childHeight);
            x += childWidth + spacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}

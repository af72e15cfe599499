/*
 * Turns each string of the given list into a centred TextView row. setCheckItem moves the
 * highlighted index and redraws through notifyDataSetChanged. It does no range check, so an index
 * outside the list leaves every row unhighlighted.
 */
package com.quadevo.UI.Myself;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadevo.R;
import com.quadevo.Utils.Utils;

import java.util.List;

/**
 * Option rows of a DropDownMenu pop-up list; the checked row (the first one at start) is shown in
 * the primary colour.
 */
public class GirdDropDownAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private int checkItemPosition = 0;

    public GirdDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Padding, gravity and size are set only when a new
        // TextView is built, while text and colour are reset on every call because a reused row
        // may still carry another position's values.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = Utils.dp2px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setText(list.get(position));
        // Both branches set a colour, so a recycled row that was highlighted loses that colour
        // when it shows another position.
        textView.setTextColor(position == checkItemPosition
                ? ContextCompat.getColor(context, R.color.colorPrimary) : 0xFF333333);
        return textView;
    }
}

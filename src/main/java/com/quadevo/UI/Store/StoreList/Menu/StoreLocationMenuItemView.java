/*
 * Draws one row of the store location menus. setInfo stores a StoreLocationMenuItem, and
 * refreshViewState maps its caption, sub-entry flag and selection flag onto three views. The base
 * class calls getLayout and getComponents, so the view lookups refreshViewState uses must already
 * have run.
 */
package com.quadevo.UI.Store.StoreList.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreLocationMenuItem;
import com.quadevo.R;

public class StoreLocationMenuItemView extends BaseRelativeLayout{

    protected TextView caption;
    protected View selectLine,unSelectLine;
    protected StoreLocationMenuItem info;
    protected RelativeLayout bg2;

    public StoreLocationMenuItemView(Context context) {
        super(context);
    }

    public StoreLocationMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreLocationMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the item last passed to setInfo; the menu's click handlers read it to learn which
     * entry a tapped row stands for.
     */
    public StoreLocationMenuItem getInfo() {
        return info;
    }

    @Override
    protected int getLayout() {
        return R.layout.store_location_menu_item_layout;
    }

    @Override
    protected void getComponents(Context context) {
        caption = (TextView)findViewById(R.id.contentTextView);

        selectLine = findViewById(R.id.select_line);
        unSelectLine = findViewById(R.id.unSelectLine);
        bg2 = (RelativeLayout)findViewById(R.id.bg2);
    }

    public void setInfo(StoreLocationMenuItem item){
        info = item;
        refreshViewState();
    }

    /**
     * Call this again after changing the item's selection flag, because nothing here watches the
     * item. When info is null, the views keep what they showed before.
     */
    public void refreshViewState(){
        if(info != null){
            caption.setText(info.getViewStr());

            // Sub entries always keep the bg2 background and never show the unselected divider;
            // only the select line follows the flag.
            if(info.isSubview()){
                bg2.setVisibility(VISIBLE);
                if(info.isSelected()){
                    selectLine.setVisibility(VISIBLE);
                }else {
                    selectLine.setVisibility(GONE);
                }
                unSelectLine.setVisibility(GONE);
            }else{
                // Top-level rows switch as a pair: selected shows the select line on bg2, and
                // unselected shows only the unselect line.
                if(info.isSelected()){
                    selectLine.setVisibility(VISIBLE);
                    bg2.setVisibility(VISIBLE);
                    unSelectLine.setVisibility(GONE);
                }else {
                    selectLine.setVisibility(GONE);
                    bg2.setVisibility(GONE);
                    unSelectLine.setVisibility(VISIBLE);
                }

            }
        }
    }
}

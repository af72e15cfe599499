/*
 * Adds a two-part filter bar above a content area. The left title opens a category menu and the
 * right title opens a sort-type menu, and both appear in one dropdown panel. MenuState tracks
 * which menu is open, and tapping the title of the open menu closes it. Callers fill the menus
 * with loadData and setSortTypeList. Each choice updates the title text, marks the item selected,
 * reports the current left and right choices to the listener if one is set, and hides the panel.
 * Children added after the base build are redirected into contentLayout.
 */
package com.quadevo.UI.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreLocationMenuItem;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreList.Menu.StoreLocationMenuAdapter;
import com.quadevo.UI.Store.StoreList.Menu.StoreLocationMenuItemView;
import com.quadevo.UI.Store.StoreList.Menu.StoreLocationSelectRelativeLayout;

import java.util.ArrayList;

public class FilterRelativeLayout extends BaseRelativeLayout {


    public interface OnTitleSelectActionListener{
        public void OnTitleChanged(StoreLocationMenuItem lItem, StoreLocationMenuItem rItem);
    }


    private RelativeLayout        contentLayout;
    private RelativeLayout        menuRelativeLayout;

    private RelativeLayout        leftTitleArea, rightTitleArea;
    private TextView               titleL,        titleR;
    private ListView               leftMenu,      rightMenu;
    private StoreLocationMenuAdapter leftAdapter,   rightAdapter;

    /**
     * leftLastSelectedItem is the left choice whose sub-items fill the right list when the left
     * menu opens. leftLastSelectedSubItem, when set, is reported as the left value in its place
     * when the sort changes.
     */
    private StoreLocationMenuItem leftLastSelectedItem;
    private StoreLocationMenuItem rightLastSelectedItem;
    private StoreLocationMenuItem leftLastSelectedSubItem;

    /**
     * 0 when the panel is hidden, 1 while the left menu is open, 2 while the sort menu is open.
     */
    private int MenuState = 0;

    private ArrayList<StoreLocationMenuItem> rightMenuData;

    /**
     * Only selections made after this listener is set are reported to it.
     */
    private StoreLocationSelectRelativeLayout.OnTitleSelectActionListener onTitleSelectActionListener;

    public FilterRelativeLayout(Context context) {
        super(context);
    }

    public FilterRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilterRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    protected int getLayout() {
        return R.layout.location_select_view_layout;
    }

    @Override
    protected void getComponents(Context context){
        contentLayout = (RelativeLayout) findViewById(R.id.contentRelativeLayout);
        menuRelativeLayout = (RelativeLayout) findViewById(R.id.menuRelativeLayout);

        leftTitleArea = (RelativeLayout) findViewById(R.id.leftTitleArea);
        rightTitleArea = (RelativeLayout) findViewById(R.id.rightTitleArea);
        titleL = (TextView) findViewById(R.id.location_title_l);
        titleR = (TextView) findViewById(R.id.location_title_r);
        leftMenu = (ListView) findViewById(R.id.leftMenu);
        rightMenu = (ListView) findViewById(R.id.rightMenu);

        leftAdapter = new StoreLocationMenuAdapter();
        rightAdapter = new StoreLocationMenuAdapter();

        leftMenu.setAdapter(leftAdapter);
        rightMenu.setAdapter(rightAdapter);

        rightMenuData = new ArrayList<>();

        // The panel starts hidden, with MenuState at 0.
        hideMenu();

    }

    /**
     * Appends to any existing sort items instead of replacing them, numbering the new ones from 0,
     * and then selects the first item, so the array must not be empty.
     */
    public void setSortTypeList(String[] list){
        for (int i = 0; i < list.length; i++){
            rightMenuData.add(new StoreLocationMenuItem(i).setCaptionStr(list[i]).setSelected(false));
        }
        onRightMenuSelected(rightMenuData.get(0));
    }

    public void setOnTitleSelectActionListener(StoreLocationSelectRelativeLayout.OnTitleSelectActionListener onTitleSelectActionListener) {
        this.onTitleSelectActionListener = onTitleSelectActionListener;
    }

    /**
     * Opening the left menu also shows the right list, but only when a left item has been chosen;
     * the list is then filled with that item's sub-items. Opening the sort menu hides the left
     * list and reuses the right list for the sort items.
     */
    private void showMenu(boolean isLeftMenu){

        if (isLeftMenu) {
            if (MenuState == 1){
                hideMenu();
                return;
            }
            MenuState = 1;
            leftMenu.setVisibility(VISIBLE);
            if (leftLastSelectedItem != null) {
                rightAdapter.setList(leftLastSelectedItem.getSubItems());
                rightAdapter.notifyDataSetInvalidated();
                rightMenu.setVisibility(VISIBLE);
            } else
                rightMenu.setVisibility(GONE);

        }else{
            if (MenuState == 2){
                hideMenu();
                return;
            }
            MenuState = 2;
            leftMenu.setVisibility(GONE);
            rightMenu.setVisibility(VISIBLE);
            rightAdapter.setList(rightMenuData);
        }

        menuRelativeLayout.setVisibility(VISIBLE);

    }

    /**
     * A sub-item becomes the sub-selection. A top-level item becomes the main selection and clears
     * any earlier sub-selection. The listener gets the item just chosen along with the current
     * sort item, which is null before setSortTypeList has run.
     */
    private void onLeftMeanSelected(StoreLocationMenuItem item) {
        titleL.setText(item.getCaptionStr());
        if (item.isSubview()){
            leftLastSelectedSubItem = item;
        }else{
            leftLastSelectedItem = item;
            if (leftLastSelectedSubItem != null){
                leftLastSelectedSubItem.setSelected(false);
                leftLastSelectedSubItem = null;
            }
        }

        item.setSelected(true);
        if (onTitleSelectActionListener != null) {
            onTitleSelectActionListener.OnTitleChanged(item, rightLastSelectedItem);
        }
        hideMenu();
    }

    private void onRightMenuSelected(StoreLocationMenuItem item){
        titleR.setText(item.getCaptionStr());
        rightLastSelectedItem = item;

        item.setSelected(true);

        if (onTitleSelectActionListener != null){
            // The sub-item, when one is set, is reported instead of the top-level left item.
            if (leftLastSelectedSubItem != null){
                onTitleSelectActionListener.OnTitleChanged(leftLastSelectedSubItem, item);
            } else
                onTitleSelectActionListener.OnTitleChanged(leftLastSelectedItem, item);
        }

        hideMenu();
    }

    private void hideMenu(){
        MenuState = 0;
        menuRelativeLayout.setVisibility(GONE);
    }


    /**
     * Fills the left menu with three captions and selects the first. Each item is flagged as a
     * subview, so onLeftMeanSelected keeps it as the sub-selection and leftLastSelectedItem stays
     * null. Until a left row is clicked, the left menu therefore opens without the right list.
     */
    public void loadData(){

        ArrayList<StoreLocationMenuItem> lv1 = new ArrayList<>();

        String[] ss = new String[]{"全部配件类型", "原厂件", "副厂件"};

        int i = 0;
        for (String s :ss){
            StoreLocationMenuItem si= new StoreLocationMenuItem(i++).setCaptionStr(s).setSelected(false);
            si.setSubview(true);

            lv1.add(si);
        }

        leftAdapter.setList(lv1);
        onLeftMeanSelected(lv1.get(0));
    }

    @Override
    protected void setListener(){
        super.setListener();

        // Returning false lets the ListView still handle the touch. A touch on a row is left to the
        // item click, which hides the menu.
        rightMenu.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN
                        && rightMenu.pointToPosition((int) event.getX(), (int) event.getY()) == AdapterView.INVALID_POSITION) {
                    hideMenu();
                }
                return false;
            }
        });

        leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the flags of the previous main selection and sub-selection so that only
                // the new row is drawn as selected.
                if (leftLastSelectedItem != null){
                    leftLastSelectedItem.setSelected(false);
                    leftAdapter.notifyDataSetInvalidated();
                }
                if (leftLastSelectedSubItem != null){
                    leftLastSelectedSubItem.setSelected(false);
                    leftAdapter.notifyDataSetInvalidated();
                }

                // Takes the clicked row's item and passes it through onLeftMeanSelected. The lines
                // after that call then keep the row as leftLastSelectedItem and clear the
                // sub-selection, whatever the item's subview flag is.
                StoreLocationMenuItemView v = (StoreLocationMenuItemView)view;
                leftLastSelectedItem = v.getInfo();
                onLeftMeanSelected(leftLastSelectedItem);

                leftLastSelectedSubItem = null;
                leftLastSelectedItem.setSelected(true);
            }
        });

        rightMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final StoreLocationMenuItemView v = (StoreLocationMenuItemView)view;
                final StoreLocationMenuItem item = v.getInfo();

                // The right list holds either sort items or, when opened from the left title,
                // sub-items of the left choice. The subview flag tells them apart, and a sub-item
                // is handled as a left selection.
                if (!item.isSubview()) {
                    if (rightLastSelectedItem != null) {
                        rightLastSelectedItem.setSelected(false);

                    }
                    rightLastSelectedItem = item;

                    onRightMenuSelected(item);
                } else {

                    if (leftLastSelectedSubItem != null)
                        leftLastSelectedSubItem.setSelected(false);

                    leftLastSelectedSubItem = v.getInfo();
                    onLeftMeanSelected(leftLastSelectedSubItem);

                }

                // Redraws the right list so the changed selected flags appear.
                rightAdapter.notifyDataSetInvalidated();
            }
        });

        // A tap on the panel outside the lists closes it.
        menuRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu();
            }
        });

        leftTitleArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(true);
            }
        });

        rightTitleArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(false);
            }
        });

    }


    /**
     * Once isBuildFinished returns true, added children go into contentLayout; before that, they
     * are added to this layout itself. The other addView overloads follow the same rule.
     */
    @Override
    public void addView(View child){
        if (isBuildFinished()){
            contentLayout.addView(child);
        }else
            super.addView(child);
    }

    @Override
    public void addView(View child, int index){
        if (isBuildFinished()){
            contentLayout.addView(child, index);
        }else
            super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (isBuildFinished()) {
            contentLayout.addView(child, index, params);
        } else
            super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if (isBuildFinished()) {
            contentLayout.addView(child, params);
        } else
            super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if (isBuildFinished()) {
            contentLayout.addView(child, width, height);
        } else
            super.addView(child, width, height);
    }
}

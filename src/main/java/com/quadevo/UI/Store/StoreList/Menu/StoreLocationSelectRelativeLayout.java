/*
 * Runs a two-title filter bar with a drop-down. The left title picks a store area, optionally
 * narrowed to a sub-area, and the right title picks a sort type; each committed choice goes as a
 * pair to an OnTitleSelectActionListener. loadData builds the area entries and their sub-entry
 * lists, then selects the first entry, and setSortTypeList fills the sort types. The right
 * ListView shows either sort types or the sub-entries of the browsed area, so its click handler
 * tells them apart by isSubview. MenuState tracks which drop-down is open.
 */
package com.quadevo.UI.Store.StoreList.Menu;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.Store.GetStoreAreaListApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseRelativeLayout;
import com.quadevo.Models.StoreLocationMenuItem;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class StoreLocationSelectRelativeLayout extends BaseRelativeLayout {
    private ListView leftMenu,rightMenu;
    private RelativeLayout leftTitleArea,rightTitleArea,menuRelativeLayout,contentLayout;
    private TextView titleL,titleR;
    private StoreLocationMenuAdapter leftAdapter,rightAdapter;

    /**
     * leftLastSelectedItem is the area being browsed or last chosen, and leftLastSelectedSubItem
     * is the chosen sub-area or null. leftCommittedItem is the top-level area last committed, and
     * rightLastSelectedItem is the current sort type. The selection flags on these items decide
     * how their rows are drawn.
     */
    private StoreLocationMenuItem leftLastSelectedItem,leftLastSelectedSubItem,rightLastSelectedItem,leftCommittedItem;
    /**
     * Sort type entries, built by setSortTypeList and put into the right list whenever the right
     * title opens it.
     */
    private ArrayList<StoreLocationMenuItem> rightMenuData;
    private OnTitleSelectActionListener onTitleSelectActionListener;

    /**
     * 0 while the drop-down is closed, 1 while the area lists are open, 2 while the sort list is
     * open.
     */
    private int MenuState = 0;

    public StoreLocationSelectRelativeLayout(Context context) {
        super(context);
    }

    public StoreLocationSelectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreLocationSelectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
    protected void getComponents(Context context) {
        contentLayout = (RelativeLayout)findViewById(R.id.contentRelativeLayout);
        menuRelativeLayout = (RelativeLayout)findViewById(R.id.menuRelativeLayout);
        leftTitleArea = (RelativeLayout)findViewById(R.id.leftTitleArea);
        rightTitleArea = (RelativeLayout)findViewById(R.id.rightTitleArea);

        titleL = (TextView)findViewById(R.id.location_title_l);
        titleR = (TextView)findViewById(R.id.location_title_r);

        leftMenu = (ListView)findViewById(R.id.leftMenu);
        rightMenu = (ListView)findViewById(R.id.rightMenu);

        leftAdapter = new StoreLocationMenuAdapter();
        rightAdapter = new StoreLocationMenuAdapter();

        leftMenu.setAdapter(leftAdapter);
        rightMenu.setAdapter(rightAdapter);

        rightMenuData = new ArrayList<>();

        // Starting closed makes MenuState and the drop-down's visibility agree from the start.
        hideMenu();
    }

    /**
     * Entries get IDs 0, 1, 2 and so on in array order and start unselected, then the entry at
     * index 2 is committed, so the array needs at least three strings. Each call appends to the
     * existing entries instead of replacing them, and a listener that is already set gets called.
     */
    public void setSortTypeList(String[] list){
        int index = 0;
        for(String i:list){
            rightMenuData.add(new StoreLocationMenuItem(index++).setCaptionStr(i).setSelected(false));
        }
        onRightMenuSelected(rightMenuData.get(2));
    }

    public void setOnTitleSelectActionListener(OnTitleSelectActionListener listener){
        this.onTitleSelectActionListener = listener;
    }

    /**
     * Tapping the title of the drop-down that is already open closes it; for example, MenuState 1
     * plus a left tap goes back to 0.
     */
    private void showMenu(boolean isLeftMenu){

        if(isLeftMenu){
            if(MenuState == 1){
                hideMenu();
                return;
            }

            MenuState = 1;
            leftMenu.setVisibility(VISIBLE);
            // Reopening the area menu puts the last browsed area's sub-entries back beside it;
            // before any area is browsed, only the left list shows.
            if(leftLastSelectedItem != null) {
                rightAdapter.setList(leftLastSelectedItem.getSubItems());
                rightAdapter.notifyDataSetInvalidated();
                rightMenu.setVisibility(VISIBLE);
            }else{
                rightMenu.setVisibility(GONE);
            }
        }else{

            if(MenuState == 2){
                hideMenu();
                return;
            }

            MenuState = 2;
            leftMenu.setVisibility(GONE);
            rightMenu.setVisibility(VISIBLE);
            // The right list is shared, so its data has to be switched back to the sort types each
            // time this menu opens.
            rightAdapter.setList(rightMenuData);
        }
        menuRelativeLayout.setVisibility(VISIBLE);
    }

    /**
     * Commits an area choice. A top-level entry becomes both browsed and committed and clears any
     * earlier sub-area flag; a sub-entry only records itself, so leftCommittedItem stays on its
     * parent. The listener then gets the chosen entry with the current sort type, which is null
     * until one is chosen.
     */
    private void onLeftMeanSelected(StoreLocationMenuItem item){
        titleL.setText(item.getCaptionStr());

        if(item.isSubview()){
            leftLastSelectedSubItem = item;
        }else{
            leftLastSelectedItem = item;
            leftCommittedItem = item;
            if(leftLastSelectedSubItem != null){
                leftLastSelectedSubItem.setSelected(false);
                leftLastSelectedSubItem = null;
            }
        }

        item.setSelected(true);
        if(onTitleSelectActionListener != null)
            onTitleSelectActionListener.OnTitleChanged(item,rightLastSelectedItem);
        hideMenu();
    }

    /**
     * Commits a sort type and reports it with the sub-area if one is chosen, or else with the
     * committed top-level area, so the listener gets the narrowest area choice.
     */
    private void onRightMenuSelected(StoreLocationMenuItem item){
        titleR.setText(item.getCaptionStr());

        rightLastSelectedItem = item;
        item.setSelected(true);
        if(onTitleSelectActionListener != null){
            if(leftLastSelectedSubItem != null){
                onTitleSelectActionListener.OnTitleChanged(leftLastSelectedSubItem,item);
            }else{
                onTitleSelectActionListener.OnTitleChanged(leftCommittedItem,item);
            }
        }
        hideMenu();
    }

    private void hideMenu(){
        MenuState = 0;
        menuRelativeLayout.setVisibility(GONE);
    }

    /**
     * Errors are ignored and the menus stay as they were. On success, the data.area array becomes
     * one level of entries plus sub-entry lists keyed by parent ID.
     */
    public void loadData(){
        new GetStoreAreaListApi(App.getDefaultUser()).excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if(isSuccessful()){
                    JSONArray arr = response.getJSONObject("data").getJSONArray("area");
                    HashMap<Long,ArrayList<StoreLocationMenuItem>> lv2map = new HashMap<>();
                    ArrayList<StoreLocationMenuItem> lv1 = new ArrayList<>();

                    // The first left entry has ID 0. Because that ID is not positive, a tap on it
                    // commits at once, and it is the entry chosen after loading.
                    lv1.add(new StoreLocationMenuItem(0L));

                    for(int i=0;i<arr.size();i++){
                        StoreLocationMenuItem item = StoreLocationMenuItem.buildMenuItemWithJSON(arr.getJSONObject(i));
                        // Sub-entries are grouped by parent ID in lv2map; all other entries become
                        // top-level entries in response order.
                        if(item.isSubview()){
                            long pid = item.getParentID();
                            if(lv2map.containsKey(pid)){
                                lv2map.get(pid).add(item);
                            }else{
                                ArrayList<StoreLocationMenuItem> itemArr = new ArrayList<>();
                                itemArr.add(item);
                                lv2map.put(pid,itemArr);
                            }
                        }else{
                            lv1.add(item);
                        }
                    }

                    for (StoreLocationMenuItem item:lv1){//给找到子级的加子级
                        long pid = item.getID();
                        if(lv2map.containsKey(pid)){
                            ArrayList<StoreLocationMenuItem> arrOut = lv2map.get(pid);//添加全部选项
                            // Each sub-list starts with a copy of its parent, flagged as a
                            // sub-entry and captioned "全部". Picking that copy commits the whole
                            // area as a sub-area choice; for example, parent 5 with children 51
                            // and 52 ends up with [copy of 5, 51, 52].
                            arrOut.add(0,StoreLocationMenuItem.buildMenuItemWithInstance(item).setSubview(true).setSubCaptionStr("全部"));
                            item.setSubItems(arrOut);
                            // Removing matched groups leaves in lv2map only the sub-entries whose
                            // parent was not in the response.
                            lv2map.remove(pid);
                        }else if(pid > 0){
                            ArrayList<StoreLocationMenuItem> arrOut = new ArrayList<>();//没有子级时只添加全部选项
                            arrOut.add(0,StoreLocationMenuItem.buildMenuItemWithInstance(item).setSubview(true).setSubCaptionStr("全部"));
                            item.setSubItems(arrOut);
                        }
                    }

                    if(lv2map.size() > 0){//剩下找不到父级的按父级id各建一个特殊的item
                        for (Map.Entry<Long,ArrayList<StoreLocationMenuItem>> entry:lv2map.entrySet()) {
                            long nid = entry.getKey();
                            // Each orphan group gets a top-level entry with the missing parent's
                            // ID, for example "未知区域[id7]" for parent 7. These entries are appended
                            // after the real areas in HashMap order, and their lists get no "全部"
                            // entry.
                            StoreLocationMenuItem item = new StoreLocationMenuItem(nid)
                                    .setCaptionStr("未知区域[id"+nid+"]")
                                    .setSubview(false)
                                    .setSelected(false);
                            item.setSubItems(entry.getValue());
                            lv1.add(item);
                        }
                    }

                    leftAdapter.setList(lv1);
                    // Committing the first entry sets the left title and notifies the listener
                    // after each successful load.
                    onLeftMeanSelected(lv1.get(0));
                }
            }
        });
    }

    @Override
    protected void setListener() {
        super.setListener();
        // A touch on the right list outside its rows closes the menu. A touch on a row is left to
        // the item click, which closes it. Returning false leaves the event to the list's own
        // handling.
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
                // Clearing the old area's flag and redrawing leaves only one left row shown as
                // selected.
                if(leftLastSelectedItem != null){
                    leftLastSelectedItem.setSelected(false);
                    leftAdapter.notifyDataSetInvalidated();
                }
                StoreLocationMenuItemView v = (StoreLocationMenuItemView) view;

                leftLastSelectedItem = v.getInfo();
                // Areas with a non-positive ID commit immediately and close the menu. Other areas
                // only open their sub-list on the right, and nothing is reported until a right row
                // is tapped.
                if(leftLastSelectedItem.getID() <= 0) {
                    onLeftMeanSelected(leftLastSelectedItem);
                    leftLastSelectedSubItem = null;
                }else{
                    rightAdapter.setList(leftLastSelectedItem.getSubItems());
                    rightMenu.setVisibility(VISIBLE);
                }
                // This is set after onLeftMeanSelected, so a browsed area is marked even when it
                // was not committed.
                leftLastSelectedItem.setSelected(true);
            }
        });

        rightMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreLocationMenuItemView v = (StoreLocationMenuItemView)view;
                StoreLocationMenuItem item = v.getInfo();
                // Rows that are not sub-entries are treated as sort types, and only one keeps its
                // flag: the previous one is cleared before the new one is committed.
                if(!item.isSubview()){
                    if(rightLastSelectedItem != null){
                        rightLastSelectedItem.setSelected(false);
                    }
                    rightLastSelectedItem = item;

                    onRightMenuSelected(item);
                }else{
                    // A newly tapped sub-area likewise replaces the previous one's flag, then
                    // commits through the same path as a top-level area.
                    if(leftLastSelectedSubItem != null)
                        leftLastSelectedSubItem.setSelected(false);
                    leftLastSelectedSubItem = v.getInfo();
                    onLeftMeanSelected(leftLastSelectedSubItem);
                }

                // Redraws the right list so the changed flags show.
                rightAdapter.notifyDataSetInvalidated();
            }
        });

        // Taps that reach the drop-down container itself close it.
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
     * Once isBuildFinished reports true, added children go into contentLayout instead of this
     * view; before that, additions go to this view directly.
     */
    @Override
    public void addView(View child) {
        if(isBuildFinished())
            contentLayout.addView(child);
        else
            super.addView(child);
    }

    /**
     * Routes children by the same rule as the other addView overloads.
     */
    @Override
    public void addView(View child, int index) {
        if(isBuildFinished())
            contentLayout.addView(child,index);
        else
            super.addView(child, index);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(isBuildFinished())
            contentLayout.addView(child,index,params);
        else
            super.addView(child, index, params);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        if(isBuildFinished())
            contentLayout.addView(child,params);
        else
            super.addView(child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        if(isBuildFinished())
            contentLayout.addView(child,width,height);
        else
            super.addView(child, width, height);
    }

    /**
     * Receives the area entry and the sort entry after each commit. Either can be null; for
     * example, rightItem is null before any sort type is chosen, and leftItem is null if a sort
     * type is committed before loadData succeeds.
     */
    public interface OnTitleSelectActionListener{
        void OnTitleChanged(StoreLocationMenuItem leftItem, StoreLocationMenuItem rightItem);
    }
}

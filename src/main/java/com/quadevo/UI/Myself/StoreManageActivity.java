/*
 * Store management menu, open only to logged-in users whose type is 2; anyone else gets a toast
 * and the activity finishes. initView wires the list and a click handler that maps each MenuItem
 * identifier to a router path. loadData then fills mMainItems, the list the adapter shares, with
 * three entries and tells the adapter to redraw.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.UI.Myself.Models.MenuItem;

import java.util.ArrayList;
import java.util.List;

@Router("store/manage")
public class StoreManageActivity extends BaseActivity {

    @BindView(R.id.mainRecyclerView)
    RecyclerView mMainRecyclerView;
    private MenuItemAdapter mMainItemAdapter;
    /**
     * Same list instance the adapter is given; click positions index into it directly.
     */
    private List<MenuItem> mMainItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_store_manage);
        ButterKnife.bind(this);
        // Short-circuit evaluation means getDefaultUser is only called when someone is logged in.
        if (App.isLogin() && App.getDefaultUser().getType() == 2) {
            initView();
            loadData();
        } else {
            Toast.makeText(this, "您没有权限进行此操作", Toast.LENGTH_SHORT).show();
            // initView and loadData are skipped on this path, so nothing is bound before the
            // activity closes.
            finish();
        }
    }

    @Override
    protected String toolbarTitle() {
        return "门店管理";
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mMainRecyclerView.setLayoutManager(linearLayoutManager);
        mMainItemAdapter = new MenuItemAdapter(mMainItems);
        mMainRecyclerView.setAdapter(mMainItemAdapter);
        mMainRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mMainItems, which is the adapter's list, so both stay in
                // the same order.
                MenuItem menuItem = mMainItems.get(position);
                // Identifiers that match no case are ignored.
                switch (menuItem.getIdentifier()) {
                    case "user_order": {
                        Bundle bundle = new Bundle();
                        bundle.putInt("query_type", 5);
                        bundle.putString("keywords", App.isLogin() ? App.getDefaultUser().getToken() : "");
                        bundle.putInt("PARAM_SOURCE", 1);
                        openActivity("product/list", bundle);
                    }
                    break;
                    case "create_store_order":
                        openActivity("store/order/create");
                        break;
                    case "store_order_list":
                        openActivity("store/order/list");
                        break;
                    case "taopei_mall": {
                        // Describes the user's own store, using a fixed fallback title when the
                        // user has none.
                        StoreDetailInfo storeDetailInfo = new StoreDetailInfo(App.getDefaultUser().getStoreId());
                        storeDetailInfo.setTitle(App.getDefaultUser().getStoreTitle() != null ? App.getDefaultUser().getStoreTitle() : "淘配超市");
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARGS_TYPE", 1);
                        bundle.putSerializable("ARGS_STORE", storeDetailInfo);
                        openActivity("taopei/list", bundle);
                    }
                    break;
                }
            }
        });
    }

    private void loadData() {
        // Clearing first keeps a repeated call from duplicating entries.
        mMainItems.clear();
        // Add order sets the on-screen order, and each identifier must match a case in the click
        // switch to do anything.
        mMainItems.add(new MenuItem("store_order_list", null, null, "门店订单", null, false));
        mMainItems.add(new MenuItem("create_store_order", null, null, "创建订单", null, false));
        mMainItems.add(new MenuItem("taopei_mall", null, null, "淘配超市商品", null, false));
        mMainItemAdapter.notifyDataSetChanged();
    }
}

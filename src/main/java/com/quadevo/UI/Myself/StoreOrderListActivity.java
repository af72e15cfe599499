/*
 * Toolbar-less host that places StoreOrderListFragment into fl_container on a fresh start.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;

@Router("store/order/list")
public class StoreOrderListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBottomSpaceBar(true);
        setContentView(R.layout.activity_store_order_list);
        initView(savedInstanceState);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    protected void initView(Bundle savedInstanceState) {
        // With saved state the fragment manager restores the earlier fragment, so it is added only
        // when there is none.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, StoreOrderListFragment.newInstance());
        }
    }
}

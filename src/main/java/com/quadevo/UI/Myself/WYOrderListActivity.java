/*
 * Hosts WYOrderListFragment in a screen without a toolbar. It reads an optional car license from
 * the router bundle, keeping an empty string when the key is absent, and exposes it through
 * getCarLicense.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;

@Router(value = "wyorder/list")
public class WYOrderListActivity extends BaseActivity {
    public static final String ARG_CARLICENSE = "ARG_CARLICENSE";

    private String carLicense = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBottomSpaceBar(true);

        setContentView(R.layout.activity_wyorder_list);

        if (getRouterBundle() != null && getRouterBundle().containsKey(ARG_CARLICENSE)) {
            carLicense = getRouterBundle().getString(ARG_CARLICENSE);
        }

        initView(savedInstanceState);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    protected void initView(Bundle savedInstanceState) {
        // The fragment is added only on a fresh start. After recreation the restored fragment is
        // reused, so no second copy is stacked.
        if (savedInstanceState == null) {

            loadRootFragment(R.id.fl_container, WYOrderListFragment.newInstance(0));
        }
    }

    public String getCarLicense() {
        return carLicense;
    }
}

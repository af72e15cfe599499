/*
 * Hosts the coupon list screen: it sets a layout without the base toolbar and places a
 * MyCouponListFragment in its container.
 */
package com.quadevo.UI.Myself;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.R;

@Router("my/coupon")
public class MyCouponListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon_list);
        initView(savedInstanceState);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    protected void initView(Bundle savedInstanceState) {
        // Loads the fragment only on a fresh start. After recreation the saved state restores it,
        // and loading again would add a second copy.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MyCouponListFragment.newInstance());
        }
    }
}

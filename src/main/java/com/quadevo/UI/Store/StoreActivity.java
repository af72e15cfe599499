/*
 * Hosts the store list screen: on first creation it puts a single StoreFragment into the
 * container, passing it the source, store id and product id from the router bundle when a source
 * was given. It acts as that fragment's action listener, turning its loading requests into the
 * activity's own loading view. It closes itself when a SelectedStoreEvent is delivered to it.
 */
package com.quadevo.UI.Store;

import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("store/list")
public class StoreActivity extends BaseActivity implements BaseFragment.OnFragmentActionListener{
    private String mSource;
    private int mStoreId = 0;
    private int mProdId = 0;
    public static final String ARG_SOURCE = "ARG_SOURCE";
    public static final String ARG_STORE_ID ="ARG_STORE_ID";
    public static final String ARG_PROD_ID = "ARG_PROD_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        // Without a router bundle the fields keep their defaults: a null source and ids of 0. A
        // missing int key also reads as 0.
        if (getRouterBundle() != null){
            mSource = getRouterBundle().getString(ARG_SOURCE);
            mStoreId = getRouterBundle().getInt(ARG_STORE_ID);
            mProdId = getRouterBundle().getInt(ARG_PROD_ID);
        }
        initView(savedInstanceState);
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }


    protected void initView(Bundle savedInstanceState) {
        // A restored instance skips this, so recreation does not stack a second root fragment over
        // the one already restored.
        if (savedInstanceState == null) {
           // A null source picks the no-argument fragment, so ids read here are ignored unless a
           // source was also given.
           if (mSource != null){
               loadRootFragment(R.id.fl_container, StoreFragment.newInstance(mSource,mStoreId,mProdId,this));
           }else {
               loadRootFragment(R.id.fl_container, StoreFragment.newInstance(this));
           }
        }
    }

    /**
     * StoreDetailActivity posts this event from its select button, so picking a store in the
     * detail screen also closes this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedStoreEvent(Event.SelectedStoreEvent event){
        finish();
    }

    @Override
    public void showLoadingByFragment() {
        showLoadingView();
    }

    @Override
    public void hideLoadingByFragment() {
        hideLoadingView();
    }
}

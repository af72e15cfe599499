/*
 * Lists a store's workers from the StoreDetailInfo passed in the router bundle under
 * "store_detail", with no network request of its own.
 */
package com.quadevo.UI.Store;

import android.os.Bundle;
import android.widget.ListView;

import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Models.StoreDetailInfo;
import com.quadevo.R;
import com.quadevo.UI.Store.StoreWorkerList.StoreWorkerListAdapter;

/**
 * Route name other screens use to open this list.
 */
@Router(value = "store/workers/list")
public class WorkerListActivity extends BaseActivity {

    private ListView list;
    private StoreWorkerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_worker_list);
        initView(getRouterBundle());
    }

    @Override
    protected String toolbarTitle() {
        return "师傅列表";
    }

    @Override
    protected boolean isShowToolbar() {
        return true;
    }

    protected void initView(Bundle bundle) {
        list = (ListView) findViewById(R.id.workerList);
        adapter = new StoreWorkerListAdapter();

        // The bundle must carry a StoreDetailInfo under "store_detail"; its workers fill the
        // adapter before the adapter is attached to the list.
        StoreDetailInfo info = (StoreDetailInfo) bundle.getSerializable("store_detail");
        adapter.addAll(info.getWorkers());

        list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}

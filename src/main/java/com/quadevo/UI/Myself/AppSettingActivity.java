/*
 * Builds the settings menu, handles taps on its items and logs the user out. loadData fills the
 * menu with check_upgrade and about, and adds reset_wypay_password unless the caller passes false
 * under ARGS_ISSHOWRESETWYPAYPASSWORD. Item taps are dispatched by each item's identifier string.
 * The upgrade check compares the server's version code with the installed one and offers the
 * download link in a dialog. Logout sends LogoutApi, then removes the cached user, posts logout
 * and tab-change events and closes without waiting for the reply.
 */
package com.quadevo.UI.Myself;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.mzule.activityrouter.annotation.Router;
import com.quadevo.Api.CheckAppUpgradeApi;
import com.quadevo.Api.User.LogoutApi;
import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Event.Event;
import com.quadevo.Network.JSONCallback;
import com.quadevo.R;
import com.quadevo.UI.Myself.Adapters.MenuItemAdapter;
import com.quadevo.UI.Myself.Models.MenuItem;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

@Router("app/setting")
public class AppSettingActivity extends BaseActivity {

    /**
     * Router key for a boolean that hides the reset-password item when false; the item is shown
     * when the key is absent.
     */
    public static final String ARGS_ISSHOWRESETWYPAYPASSWORD = "ARGS_ISSHOWRESETWYPAYPASSWORD";

    @BindView(R.id.mainRecyclerView)
    RecyclerView mMainRecyclerView;

    private MenuItemAdapter mMainItemAdapter;
    private List<MenuItem> mMainItems = new ArrayList<>();

    private boolean isShowResetWYPayPassword = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.showBottomSpaceBar(true);
        setContentView(R.layout.activity_app_setting);
        ButterKnife.bind(this);

        if (getRouterBundle() != null) {
            if (getRouterBundle().containsKey(ARGS_ISSHOWRESETWYPAYPASSWORD)) {
                isShowResetWYPayPassword = getRouterBundle().getBoolean(ARGS_ISSHOWRESETWYPAYPASSWORD);
            }
        }

        // initView must run before loadData, because loadData calls notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        loadData();
    }

    @Override
    protected String toolbarTitle() {
        return "系统设置";
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mMainRecyclerView.setLayoutManager(linearLayoutManager1);
        mMainItemAdapter = new MenuItemAdapter(mMainItems);
        mMainRecyclerView.setAdapter(mMainItemAdapter);
        mMainRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mMainItems directly, which matches the rows because the adapter
                // was built on this same list.
                MenuItem menuItem = mMainItems.get(position);

                switch (menuItem.getIdentifier()) {
                    case "check_upgrade":
                        checkAppUpgrade();
                        break;
                    case "about":
                        openActivity("about");
                        break;
                    case "reset_wypay_password":
                        openActivity("wypay/password/reset");
                        break;
                    case "clear_cache":
                    default:
                        break;
                }
            }
        });
    }

    private void checkAppUpgrade() {
        showLoadingView();

        new CheckAppUpgradeApi().excute(new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideLoadingView();
                showTip("获取版本信息失败");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                hideLoadingView();
                if (this.isSuccessful()) {
                    // getIntValue yields 0 for a missing key, so a reply without ver_code never
                    // counts as newer, and one without is_force is treated as optional.
                    int versionCode = getResponseData().getIntValue("ver_code");
                    int currentVersionCode = Utils.getAppVersionCode();
                    final int isForce = getResponseData().getIntValue("is_force");
                    String changelog = getResponseData().getString("change_log");
                    final String url = getResponseData().getString("update_url");

                    // Example: ver_code 12 with an installed code of 11 opens the dialog, while 11
                    // or lower shows the up-to-date tip.
                    if (versionCode > currentVersionCode) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AppSettingActivity.this);
                        builder.setTitle("发现新版本");
                        builder.setMessage(changelog);
                        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                // Passes update_url to whichever app handles a VIEW intent for
                                // that URI, then finishes this screen.
                                intent.setAction("android.intent.action.VIEW");

                                Uri content_url = Uri.parse(url);
                                intent.setData(content_url);

                                AppSettingActivity.this.startActivity(intent);
                                AppSettingActivity.this.finish();
                            }
                        });
                        // With is_force 0 a cancel button is added. Any other value leaves only
                        // the update button, and since the dialog cannot be cancelled, updating is
                        // the only choice.
                        if (isForce == 0) {
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });
                        }
                        builder.setCancelable(false);
                        builder.show();
                    } else {
                        showTip("当前为最新版本");
                    }
                } else {
                    showErrorTip(this.getResponseCode(), this.getResponseMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the menu from scratch, clearing it first so that a repeat call does not duplicate
     * entries.
     */
    private void loadData() {
        mMainItems.clear();
        mMainItems.add(new MenuItem("check_upgrade", null, null, "检查更新", null, false));
        mMainItems.add(new MenuItem("about", null, null, "关于我们", null, false));
        if (isShowResetWYPayPassword) {
            mMainItems.add(new MenuItem("reset_wypay_password", null, null, "重置支付密码", null, false));
        }
        mMainItemAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.logoutButton)
    public void onClick() {
        // Both callbacks are empty, so the reply is ignored. The local logout below runs right
        // after the request starts, whatever the server answers.
        new LogoutApi(App.getDefaultUser().getToken(), new JSONCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject response, int id) {
            }
        }).excute();

        // Clears the user entry cached under DEFAULT_USER before the logout and tab events are
        // posted.
        ACache.get(mContext).remove("DEFAULT_USER");
        EventBus.getDefault().post(new Event.LogoutSuccessEvent());
        EventBus.getDefault().post(new Event.ChangeToTabEvent(3, 0));
        finish();
    }
}

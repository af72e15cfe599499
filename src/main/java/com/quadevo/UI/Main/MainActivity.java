/*
 * Hosts the four-tab home screen in a MainFragment that gets this activity as its action listener,
 * so tabs can show and hide the loading view through it. Back presses go through the fragment
 * stack, then to the first tab, then a two-press exit, and main-thread EventBus handlers open
 * activities, switch tabs or start a Sobot chat.
 */
package com.quadevo.UI.Main;

import android.content.Intent;
import android.os.Bundle;

import com.quadevo.Application.App;
import com.quadevo.Base.BaseActivity;
import com.quadevo.Base.BaseFragment;
import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.Receiver.JPushReceiver;
import com.sobot.chat.SobotChat;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：承载商城、门店、问答、我四个标签页
 */
public class MainActivity extends BaseActivity implements BaseFragment.OnFragmentActionListener {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no MainActivity
     * has claimed it.
     */
    private static MainActivity mInstance;
    private MainFragment mMainFragment;
    // 再按一次退出
    private long mLastBackTime = 0;

    public static MainActivity getInstance() {
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInstance = this;
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            // 丢弃系统恢复的页面，重新加载根页面以绑定回调
            while (getSupportFragmentManager().popBackStackImmediate()) {
            }
            // The loop ends once popBackStackImmediate finds nothing to pop; any fragment still in
            // the container is then removed so it does not sit under the new MainFragment.
            if (getSupportFragmentManager().findFragmentById(R.id.fl_container) != null) {
                getSupportFragmentManager().beginTransaction()
                        .remove(getSupportFragmentManager().findFragmentById(R.id.fl_container)).commit();
            }
        }
        mMainFragment = MainFragment.newInstance(this);
        loadRootFragment(R.id.fl_container, mMainFragment);
        // Runs only on a fresh launch, so a recreated activity does not reopen the notification's
        // page; the launch extras are copied into a notification-opened intent and passed straight
        // to the receiver.
        if (savedInstanceState == null && getIntent().hasExtra(JPushInterface.EXTRA_EXTRA)) {
            // 点击通知启动：打开通知指向的页面
            new JPushReceiver().onReceive(this, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtras(getIntent()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only when the field still points here, so a newer instance that already set it is
        // kept.
        if (mInstance == this) {
            mInstance = null;
        }
    }

    @Override
    protected boolean isShowToolbar() {
        return false;
    }

    @Override
    public void showLoadingByFragment() {
        showLoadingView();
    }

    @Override
    public void hideLoadingByFragment() {
        hideLoadingView();
    }

    @Override
    public void onBackPressedSupport() {
        // With the 2000 ms window, a press at t=10000 shows the tip and stores 10000, one at 11500
        // exits, and one at 12500 shows the tip again.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressedSupport();
        } else if (!mMainFragment.getCurrentTab().isSupportExitWithBack()) {
            mMainFragment.selectTab(0);
        } else if (System.currentTimeMillis() - mLastBackTime > 2000) {
            mLastBackTime = System.currentTimeMillis();
            showTip("再按一次退出程序");
        } else {
            App.getInstance().AppExit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenActivityFromFragmentEvent(Event.OpenActivityFromFragmentEvent event) {
        if (event.bundle == null) {
            openActivity(event.path);
        } else {
            openActivity(event.path, event.bundle);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeToTabEvent(Event.ChangeToTabEvent event) {
        mMainFragment.selectTab(event.toPosition);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenSobotChatEvent(Event.OpenSobotChatEvent event) {
        SobotChat.startChat(this, event.picUrl, event.title, event.subTitle, event.note);
    }
}

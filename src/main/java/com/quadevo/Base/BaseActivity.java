/*
 * Gives activities a shared screen frame and common helpers. onCreate installs the activity_base
 * frame with its toolbar, loading overlay, error panel and bottom spacer. It also styles the
 * status bar, registers the activity with the App activity stack and with EventBus, and wires the
 * back button. A subclass then calls setContentView with its own layout, which is inflated into
 * the frame's content area instead of replacing the frame. The class also offers a counted loading
 * overlay, top-of-screen tips, runtime permission requests answered through a PermissionListener,
 * router navigation that passes a Bundle under one extra key, and keyboard helpers; onDestroy
 * undoes the registrations made in onCreate.
 */
package com.quadevo.Base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.jaeger.library.StatusBarUtil;
import com.quadevo.Application.App;
import com.quadevo.Event.Event;
import com.quadevo.Interface.PermissionListener;
import com.quadevo.R;
import com.quadevo.Utils.StatusBar.StatusBarFontHelper;
import com.quadevo.Utils.Utils;
import com.tapadoo.alerter.Alert;
import com.tapadoo.alerter.Alerter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends  SupportActivity {

    /**
     * Built from the runtime class's simple name, so each subclass logs under its own name.
     */
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Extra key under which openActivity(path, bundle) nests the caller's Bundle and
     * getRouterBundle reads it back on the opened screen.
     */
    public static final String ROUTER_BUNDLE_PARAMS = "PARAMS";

    /**
     * 功能：请求权限回调接口
     */
    private PermissionListener mPermissionListener;

    /**
     * The only request code this class issues; onRequestPermissionsResult ignores every other
     * code, so a subclass making its own requests must use another value and handle the result
     * itself.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;   //请求码

    protected Context mContext = this;

    /**
     * Stays null until setContentView receives activity_base; that null check sends the first call
     * to the frame setup and every later call to adding a child here.
     */
    private RelativeLayout contentView = null;
    private RelativeLayout loadingView;
    private View bottom_Space;

    // 头部工具栏部分 Start
    protected View rootView;
    protected LinearLayout toolbar;
    protected TextView toolbarTitleTextView; // 标题
    protected ImageButton backButton; // 左上角返回按钮
    protected RelativeLayout rightArea; // 右上角功能按钮
    protected TextView rightText; // 右上角功能按钮-文本类型
    protected ImageButton rightImageButton; // 右上角功能按钮-图片类型
    public Button refreshButton; // 刷新按钮
    public RelativeLayout errorRelativeLayout; // 错误提示布局容器
    // 头部工具栏部分 End

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the toolbar fields are used below, because this call is what looks them
        // up; subclasses must call their own setContentView only after super.onCreate, since their
        // layout is added into rl_content.
        setContentView(R.layout.activity_base);
        // Puts this screen on the App activity stack, which showTip(className, content) searches
        // and onDestroy removes it from.
        App.getInstance().addActivity(this);

        // 透明状态栏
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getAttributes();
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Masking with 0xffffff clears the alpha byte, e.g. 0xFF3F51B5 becomes 0x003F51B5, so this
        // call passes a fully transparent form of the primary color and overrides the opaque one
        // set during setContentView.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary) & 0xffffff, 0);
        StatusBarFontHelper.setStatusBarMode(this, false); // 修改statusBar的文字颜色


        // 是否全屏
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            Utils.setWindowStatusBarColor(this, Color.BLACK);
        }

        // The isRegistered guard avoids the exception EventBus throws when the same subscriber
        // registers twice. EventBus also rejects a class with no @Subscribe methods, and
        // onEmptyEvent below ensures every subclass has one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 设置toolbar
        toolbar.setVisibility(isShowToolbar() ? View.VISIBLE : View.GONE);
        // toolbarTitle and isShowToolbar are read only once, here, so overrides must return their
        // values without relying on fields that the subclass sets later in its own onCreate.
        toolbarTitleTextView.setText(toolbarTitle());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // backHandler finishes the activity by default; override it to intercept the
                // toolbar back button.
                backHandler();
            }
        });
    }

    /**
     * 设置全屏,默认全屏
     */
    public boolean isFullScreen() {
        return true;
    }

    /**
     * 显示或隐藏底部占位栏
     */
    public void showBottomSpaceBar(boolean isShow) {
        if (isShow) {
            bottom_Space.setVisibility(View.VISIBLE);
        } else {
            bottom_Space.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the error panel visible and rebinds the refresh button on each call. On a click the
     * listener runs first and the panel is then hidden, so the listener must not be null.
     */
    public void showErrorView(final OnRefreshButtonClickListener listener) {
        errorRelativeLayout.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRefreshButtonClick();
                errorRelativeLayout.setVisibility(View.GONE);
            }
        });
    }

    public interface OnRefreshButtonClickListener {
        public void onRefreshButtonClick();
    }

    /**
     * Serves two roles. The activity_base call from onCreate builds the frame once and caches its
     * views; any other layout id is inflated into rl_content, so calling it with another id before
     * onCreate has run fails on the still-null contentView.
     */
    public void setContentView(@LayoutRes int layoutResID) {
        if (contentView == null && R.layout.activity_base == layoutResID) {
            super.setContentView(R.layout.activity_base);
            bottom_Space = (View) findViewById(R.id.bottom_Space);
            contentView = (RelativeLayout) findViewById(R.id.rl_content);
            // Empties the content container so that only layouts added through the else branch
            // occupy it.
            contentView.removeAllViews();
            loadingView = (RelativeLayout) findViewById(R.id.rl_loading);
            toolbar = (LinearLayout) findViewById(R.id.toolbar);
            toolbarTitleTextView = (TextView) findViewById(R.id.toolbar_title);
            backButton = (ImageButton) findViewById(R.id.backButton);
            rightArea = (RelativeLayout) findViewById(R.id.toolbar_right_area);
            rightText = (TextView) findViewById(R.id.toolbar_right_text);
            rightImageButton = (ImageButton) findViewById(R.id.toolbar_right_btn);
            refreshButton = (Button) findViewById(R.id.refreshButton);
            errorRelativeLayout = (RelativeLayout) findViewById(R.id.errorRelativeLayout);

            // 透明状态栏
            StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
            StatusBarFontHelper.setStatusBarMode(this, false); // 修改statusBar的文字颜色

            View baseTitleSpaceView = (View) findViewById(R.id.baseTitleSpaceView);

            // The bottom spacer starts hidden; showBottomSpaceBar toggles it later.
            bottom_Space.setVisibility(View.GONE);
            // The title spacer stays visible only on fullscreen screens.
            if (!isFullScreen()) {
                baseTitleSpaceView.setVisibility(View.GONE);
            }


        } else {
            // Inflated with no parent, so the root tag's layout params are dropped; the view is
            // then added with MATCH_PARENT params and fills rl_content. rootView keeps the most
            // recently inflated layout.
            rootView = LayoutInflater.from(this).inflate(layoutResID, null);
            contentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreate so EventBus drops its reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        App.getInstance().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so each activity's analytics session
        // opens and closes with its visibility.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected String toolbarTitle() {
        return "";
    }

    protected boolean isShowToolbar() {
        return true;
    }

    protected void backHandler() {
        finish();
    }

    /**
     * Number of outstanding showLoadingView calls; the overlay is visible while this is above
     * zero.
     */
    private int loadingCount = 0;

    /**
     * 功能：显示加载动画
     * 联合计数，只有第一次显示，才真正显示
     */
    protected void showLoadingView() {
        // Example: two requests start, so the count goes from 0 (overlay shown) to 1 and then to
        // 2. The first hideLoadingView leaves 1 and the overlay stays; the second reaches 0 and
        // hides it.
        if (loadingCount <= 0) {
            loadingCount = 0;
            loadingView.setVisibility(View.VISIBLE);
        }
        loadingCount++;
    }

    /**
     * 功能：隐藏加载动画
     * 联合计数，只有当没有请求时，才会隐藏
     */
    protected void hideLoadingView() {
        // An extra hide when the count is already 0 takes it to -1, and it is clamped back to 0,
        // so unbalanced calls never make a later show need two hides.
        loadingCount--;
        if (loadingCount <= 0) {
            loadingView.setVisibility(View.GONE);
            loadingCount = 0;
        }
    }

    /**
     * 功能：隐藏加载动画，不受判断
     */
    protected void hideAllLoading() {
        // Also reached through HideAllLoadingViewEvent, so any poster can clear the overlay
        // whatever the pending count.
        loadingCount = 0;
        loadingView.setVisibility(View.GONE);
    }

    public void showTip(String content) {
        showTip(this, content);
    }

    public void showTip(Activity context, String content) {
        // Shown for 2000 ms, and the icon is then removed so only text remains.
        Alert alert = Alerter.create(context)
                .setText(content).setBackgroundColor(R.color.tipViewBackground)
                .setDuration(2000).show();

        alert.getIcon().setVisibility(View.GONE);
        TextView tv = alert.getText();
        // The casts require the text's parent to be a LinearLayout held by
        // RelativeLayout.LayoutParams, or a ClassCastException is thrown. The container is
        // stretched to full width and its right margin copied from the left, so the centered text
        // sits mid-screen.
        LinearLayout layout = (LinearLayout) tv.getParent();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.width = MarginLayoutParams.MATCH_PARENT;
        layoutParams.rightMargin = layoutParams.leftMargin;
        layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) tv.getLayoutParams();
        layoutParams1.width = MarginLayoutParams.MATCH_PARENT;
        tv.setLayoutParams(layoutParams1);
        tv.setGravity(Gravity.CENTER);
    }

    public void showTip(String className, String content) {
        // Looks up a stacked activity by class name so the tip can appear on another screen; when
        // none matches, it falls back to this activity.
        Activity contextActivity = App.getInstance().getActivityWithClassNameInStack(className);
        if (contextActivity == null) {
            contextActivity = this;
        }
        showTip(contextActivity, content);
    }

    public void showErrorTip(int errCode, String errMessage) {
        // errCode is ignored; only the message is shown.
        showTip(errMessage);
    }

    /**
     * 功能：申请未授权的运行时权限申请
     *  只支持连续权限请求，复杂权限请求，用其他第三方插件！
     * @param permissions   一个或多个权限
     */
    protected void requestRuntimePermission(String[] permissions, PermissionListener listener) {
        // 全局监听器
        mPermissionListener = listener;

        // Collects only the permissions not yet granted, so the system prompt never asks again for
        // ones already held. The listener sits in a single field, so a second call made before the
        // first result arrives replaces the first listener.
        List<String> requestPermisssions = new ArrayList<>();
        // 把未授权的权限，放到requestPermission中
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermisssions.add(permission);
            }
        }

        // When nothing is left to ask (everything granted, or an empty array), onGranted runs
        // synchronously and no system dialog appears; otherwise the answer arrives later in
        // onRequestPermissionsResult.
        if (requestPermisssions.isEmpty()) {
            mPermissionListener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, requestPermisssions.toArray(new String[requestPermisssions.size()]), PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * 功能：路由跳转逻辑
     */
    public void openActivity(String path) {
        Intent intent = Routers.resolve(mContext, "KAXING://" + path);
        if (!path.equals("web")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        mContext.startActivity(intent);
    }

    /**
     * 均增加前缀KAXING://，除web外以SINGLE_TOP方式打开
     * 并且使用PARAMS作为bundle参数的封装
     */
    public void openActivity(String path, Bundle bundle) {
        Intent intent = Routers.resolve(mContext, "KAXING://" + path);
        // The whole bundle is nested under PARAMS instead of being merged into the extras; the
        // target screen reads it with getRouterBundle.
        intent.putExtra(ROUTER_BUNDLE_PARAMS, bundle);
        if (!path.equals("web")) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        mContext.startActivity(intent);
    }

    protected Bundle getRouterBundle() {
        // Returns null when the screen was opened without a bundle, e.g. through
        // openActivity(path).
        return getIntent().getBundleExtra(ROUTER_BUNDLE_PARAMS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                List<String> deniedPermissions = new ArrayList<>();
                // An empty grantResults means the request interaction was interrupted, and then
                // neither onGranted nor onDenied is called.
                if (grantResults.length > 0) {
                    //检查每个权限是否已经被允许，如果没有被允许加入deniedPermissions数组中
                    for (int i = 0; i < grantResults.length; i++) {
                        int result = grantResults[i];
                        if (result != PackageManager.PERMISSION_GRANTED) {
                            //如果没有被允许，将其添加到deniedPermissions数组中
                            String permission = permissions[i];
                            // permissions and grantResults are parallel arrays, so index i names
                            // the permission whose result was denied.
                            deniedPermissions.add(permission);
                        }
                    }
                    //判断返回结果，如果没有未被授予的权限，则表明申请权限成功
                    if (deniedPermissions.isEmpty()) {
                        // This is the listener stored by the most recent requestRuntimePermission
                        // call.
                        mPermissionListener.onGranted();
                    } else {
                        mPermissionListener.onDenied(deniedPermissions);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled from outside, so the user must pick 取消, which only dismisses
     * it, or 设置, which opens this app's system settings page.
     */
    protected void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("当前应用缺少必要权限。请点击\"设置\"-\"权限\"-打开所需权限。");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });

        builder.setCancelable(false);

        builder.show();
    }

    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI selects this app's own details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /* Event Start */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEmptyEvent(Event.EmptyEvent emptyEvent) {
        // Empty Event
    }

    /**
     * Lets any component clear this screen's loading overlay by posting HideAllLoadingViewEvent;
     * it runs on the main thread, as view changes require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideAllLoadingViewEventEvent(Event.HideAllLoadingViewEvent hideAllLoadingViewEvent) {
        hideAllLoading();
    }
    /* Event End */

    /**
     * 右上角动作栏 - 文本类型
     */
    public void showRightButton(String text, View.OnClickListener onClickListener) {
        // The click listener goes on the whole right area, not on the text. The image button's
        // visibility is left untouched, so calling both overloads shows both, and the last call's
        // listener wins.
        rightArea.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
        rightArea.setOnClickListener(onClickListener);
    }


    /**
     * 右上角动作栏 - 图片类型
     */
    public void showRightButton(Drawable drawable, View.OnClickListener onClickListener) {
        rightArea.setVisibility(View.VISIBLE);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageDrawable(drawable);
        rightArea.setOnClickListener(onClickListener);
    }

    /**
     * 弹出键盘
     */
    public void showKeyboard() {
        // Opens the keyboard after a 100 ms delay on a Timer thread, and cancel ends that thread
        // after its single run. toggleSoftInput flips the current state, so calling this while the
        // keyboard is already up hides it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * 收起所有键盘
     */
    public void hideKeyboard() {
        // Hiding needs the focused view's window token; with no focused view nothing happens.
        View viewFocus = this.getCurrentFocus();
        if (viewFocus != null) {
            InputMethodManager imManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imManager.hideSoftInputFromWindow(viewFocus.getWindowToken(), 0);
        }
    }

}

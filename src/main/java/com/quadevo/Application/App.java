/*
 * Application subclass that starts the app's libraries and holds process-wide state: the logged-in
 * User, a static stack of registered Activities and a LocationService. onCreate publishes the
 * instance and runs init. init registers App on EventBus, so login, register and logout events
 * swap the user, then configures networking, restores the cached user and starts the SDKs. A
 * logged-in user is refreshed from the server, merged, re-cached under "DEFAULT_USER" and
 * announced with RefreshUserInfoEvent, after which the push registration id is uploaded. Screens
 * must call addActivity before the other stack helpers are used.
 */
package com.quadevo.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.github.mzule.activityrouter.router.Routers;
import com.quadevo.Api.User.GetUserInfoApi;
import com.quadevo.Api.User.UploadPushIdApi;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.Service.LocationService;
import com.quadevo.Utils.ACache;
import com.quadevo.Utils.FileUtils;
import com.quadevo.Utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.log.LoggerInterceptor;

import java.util.ArrayList;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.Fragmentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class App extends Application {

    private final String TAG = getClass().getSimpleName();
    /**
     * Holds the running App once onCreate has run; getInstance returns null before then.
     */
    private static App mInstance;
    /*默认用户*/
    private static User defaultUser;
    /**
     * The bottom is the oldest added Activity and the top the newest. addActivity creates it
     * lazily, so the other stack methods throw NullPointerException if nothing was ever added.
     */
    private static Stack<Activity> activityStack;
    public LocationService locationService;

    public static App getInstance() {
        return mInstance;
    }

    public static User getDefaultUser() {
        return defaultUser;
    }

    /**
     * isLogin is evaluated first, so defaultUser is non-null when getType is read; type 0 counts
     * as normal.
     */
    public static boolean isNotNormal(){return isLogin() && defaultUser.getType() != 0;}

    public static boolean isLogin() {
        // A restored user without a token counts as logged out.
        return defaultUser != null && defaultUser.getToken() != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationService = new LocationService(getApplicationContext());
        // mInstance must be set before init, because initDefaultUser reads the cache through it.
        mInstance = this;
        init();
    }

    public void openActivity(String activityName, Bundle bundle) {
        String schemeUrl = "KAXING://";
        // 构建要跳转的URL
        String url = schemeUrl + activityName;
        // 解析URL，得到Intent对象
        Intent intent = Routers.resolve(this, url);
        // The bundle is nested under the single extra "PARAMS", not merged into the Intent's own
        // extras.
        if (bundle != null) {
            intent.putExtra("PARAMS", bundle);
        }
        if (!activityName.equals("web")) {
            // setFlags replaces any flags the router put on the Intent. The "web" page is exempt,
            // so a new one opens even when one is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // NEW_TASK is needed because startActivity is called from the Application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void init() {
        // Registering first makes the subscribers below active before any screen can post login
        // events.
        EventBus.getDefault().register(this);
        // Network setup comes before initDefaultUser, which can already send the user-info
        // request.
        initNetwork();
        initDefaultUser();
        initUtils();
        initFragmentation();
        initBaiduMap();
        initJPush();
        initUMeng();
        initFresco();
        initImageLoader();
        initImagePicker();
        initWebView();
    }

    private void initDefaultUser() {
        // Restores the user saved by getUserInfo; a missing entry leaves defaultUser null, which
        // means logged out.
        defaultUser = (User) ACache.get(mInstance).getAsObject("DEFAULT_USER");

        Log.d(TAG, "DefaultUser => " + defaultUser);

        if (App.isLogin()) {
            getUserInfo();
        }
    }

    private void initUtils() {
        Utils.setContext(getApplicationContext());
        FileUtils.setContext(getApplicationContext());
    }

    private void initNetwork() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The HTTP logging interceptor is added only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(new LoggerInterceptor("NETWORK", true));
        }
        // Connecting and reading each give up after 10000 ms.
        OkHttpClient okHttpClient = builder
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }

    private void initFragmentation() {
        Fragmentation.builder()
                .stackViewMode( 0)
                .install();
    }

    private void initBaiduMap() {
        SDKInitializer.initialize(getApplicationContext());
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    private void initUMeng() {
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(getApplicationContext(), "YOUR_UMENG_APPKEY", "Default");
        MobclickAgent.startWithConfigure(config);
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initImageLoader() {
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
    }

    private void initImagePicker() {
    }

    private void initWebView() {
        // setWebContentsDebuggingEnabled exists from API 19, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public void uploadJPushID() {
        String registrationID = JPushInterface.getRegistrationID(getApplicationContext());
        // The registration id can be null or empty until JPush has registered, and the upload
        // needs a token, so either case skips the call.
        if (registrationID != null && !registrationID.isEmpty() && App.isLogin()) {
            String token = defaultUser.getToken();
            // Both callbacks are empty, so a failed upload is neither retried nor reported.
            new UploadPushIdApi(token, registrationID).excute(new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) {

                }
            });
        }
    }

    public void getUserInfo() {
        if (isLogin()) {
            // Here the callback goes to the constructor, whereas uploadJPushID passes it to
            // excute.
            GetUserInfoApi api = new GetUserInfoApi(getDefaultUser().getToken(), new JSONCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(JSONObject response, int id) {
                    if (isSuccessful()) {
                        // Only name, avatar, tel, type and store id are copied onto the existing
                        // user, so the token and any other fields already held keep their values.
                        User user = JSON.parseObject(getResponseData().toJSONString(), User.class);
                        getDefaultUser().setName(user.getName());
                        getDefaultUser().setAvatarUrl(user.getAvatarUrl());
                        getDefaultUser().setTel(user.getTel());
                        getDefaultUser().setType(user.getType());
                        getDefaultUser().setStoreId(user.getStoreId());

                        // Persisting the merged user lets initDefaultUser restore it, token
                        // included, on the next launch.
                        ACache.get(getApplicationContext()).put("DEFAULT_USER", getDefaultUser());

                        Log.d(TAG, "DefaultUser => " + getDefaultUser());

                        EventBus.getDefault().post(new Event.RefreshUserInfoEvent(getDefaultUser()));
                        // The push id is uploaded only after a successful refresh; on this path a
                        // failed user-info call skips it.
                        uploadJPushID();
                    }
                }
            });
            api.excute();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(Event.LoginSuccessEvent event) {
        // The event's user replaces the current one in memory; it reaches the cache only when
        // getUserInfo succeeds.
        defaultUser = event.user;
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegisterSuccessEvent(Event.RegisterSuccessEvent event) {
        defaultUser = event.user;
        getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(Event.LogoutSuccessEvent event) {
        // Clears only the in-memory user; the "DEFAULT_USER" cache entry is not removed here.
        defaultUser = null;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public Activity currentActivity() {
        // lastElement throws NoSuchElementException when the stack is empty.
        Activity activity = activityStack.lastElement();
        return activity;
    }

    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The Activity is removed before finish so the stack no longer lists it; a null
            // argument is ignored.
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * 结束指定类名的Activity
     * 可结束在任意位置的Activity
     */
    public void finishActivity(Class<?> cls) {
        // 遍历副本，避免移除时修改正在遍历的堆栈
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // equals on Class matches the exact class only, so instances of subclasses are kept.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 弹出所有Activity
     */
    public void finishAllActivity() {
        // Entries are finished in place from bottom to top and are dropped together by clear
        // afterwards.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        // After the stack is emptied, App leaves EventBus, so later login or logout events no
        // longer update defaultUser.
        activityStack.clear();

        //解注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据类名返回之前的Activity
     * 即销毁堆栈中位于该Activity之上的所有Activity
     */
    public void backToActivity(String clsName) {
        // needDestroy turns true at the first Activity, counting from the bottom, whose simple
        // name matches, and every later entry is then finished. For [Main, List, Detail, Edit] and
        // "List", Detail and Edit finish while List stays; with no match nothing finishes.
        // Finished entries stay in the stack.
        boolean needDestroy = false;

        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                Activity activity = activityStack.get(i);
                if (needDestroy) {
                    activity.finish();
                } else {
                    if (activity.getClass().getSimpleName().equals(clsName))
                        needDestroy = true;
                }
            }
        }
    }

    /**
     * 根据类名获取Activity
     */
    public Activity getActivityWithClassNameInStack(String clsName) {
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (null != activityStack.get(i)) {
                Activity activity = activityStack.get(i);
                // The search runs bottom to top, so the oldest matching instance is returned; null
                // if none matches.
                if (activity.getClass().getSimpleName().equals(clsName))
                    return activity;
            }
        }
        return null;
    }

    /**
     * 获取上一个活动的Activity
     */
    public Activity lastActivity() {
        // With [A, B, C] this returns B. With a single entry it falls back to currentActivity, and
        // an empty stack throws from lastElement.
        return activityStack.size() > 1 ? activityStack.get(activityStack.size() - 2) : currentActivity();
    }

    /**
     * app退出
     */
    public void AppExit() {
        try {
            // The finally block exits the process with status 0 even when finishAllActivity
            // throws, for example if no Activity was ever added.
            finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            System.exit(0);
        }
    }

}

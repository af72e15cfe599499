/*
 * Handles JPush broadcasts. A received notification is ignored, an opened one is routed to a
 * screen by the action field in its extras, and a new registration ID is logged and uploaded. When
 * MainActivity.getInstance() returns null, the launcher activity of the package is started with
 * the extras attached; otherwise the extras are mapped to a route and the screen is opened at
 * once.
 */
package com.quadevo.Receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quadevo.Application.App;
import com.quadevo.Event.Event;
import com.quadevo.Models.Order;
import com.quadevo.UI.Main.MainActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            // The bundle is read without a null check, so an opened-notification intent is
            // expected to carry extras.
            JSONObject obj = JSON.parseObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
            MainActivity mainPage =  MainActivity.getInstance();
            if (mainPage == null) {
                this.openApp(context, obj);
            } else {
                this.jumpToActivities(obj);
            }

        } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {

            Log.d(TAG, "RegistrationID: " + JPushInterface.getRegistrationID(context));
            // This runs on every registration-ID broadcast.
            App.getInstance().uploadJPushID();
        }

    }

    /**
     * Maps the push action to a router path and its arguments. A null payload, a null action, a
     * missing MainActivity or an unknown action does nothing. The first four actions open through
     * App, and the last two open through MainActivity.
     */
    private void jumpToActivities(JSONObject obj) {
        if (obj == null) {
            return;
        }
        Log.d(TAG, "JPush Receiver: " + obj.toJSONString());
        MainActivity mainPage = MainActivity.getInstance();
        String action = obj.getString("action");
        if (mainPage != null && action != null) {
            if (action.equals("answer")) {
                Bundle bundle = new Bundle();
                bundle.putLong("qa_id", obj.getLongValue("ask_id"));
                App.getInstance().openActivity("qa/detail", bundle);
            } else if (action.equals("order")) {
                // Only the id is filled in, and the detail screen receives this otherwise empty
                // Order under PARAM_ORDER.
                Order order = new Order();
                final int orderId = obj.getIntValue("order_id");
                order.setId(orderId);
                Bundle bundle = new Bundle();
                bundle.putInt("PARAM_STYLE", 0);
                bundle.putSerializable("PARAM_ORDER", order);
                App.getInstance().openActivity("order/detail", bundle);
            } else if (action.equals("web")) {
                Bundle bundle = new Bundle();
                bundle.putString("ARG_URL", obj.getString("url"));
                App.getInstance().openActivity("web", bundle);
            } else if (action.equals("cart")) {
                final Bundle bundle = new Bundle();
                App.getInstance().openActivity("shopping_cart", bundle);
            } else if(action.equals("be_payed")) {
                final int orderId = obj.getIntValue("order_id");
                final Bundle bundle = new Bundle();
                bundle.putInt("ARG_WYORDER_QUERY_TYPE", 1);
                // The id is passed as text; for example, order_id 42 becomes "42", and a missing
                // order_id reads as 0 through getIntValue.
                bundle.putString("ARG_WYORDER_QUERY_ID", String.valueOf(orderId));
                bundle.putInt("ARG_STYLE", 1);
                mainPage.openActivity("wyorder/detail", bundle);
            } else if (action.equals("payed") || action.equals("refuse_to_pay")) {
                mainPage.openActivity("store/order/list");
                // Both payed and refuse_to_pay open the list first and then post a reload event
                // through EventBus.
                EventBus.getDefault().post(new Event.ReloadStoreOrderListEvent());
            }
        }
    }

    /**
     * Starts the first MAIN activity found for the package. FLAG_ACTIVITY_NEW_TASK is needed
     * because a receiver's context is not an activity.
     */
    private void openApp(Context context, final JSONObject obj) {
        String packageName = "com.quadevo";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(resolveIntent, 0);
            ResolveInfo ri = apps.iterator().next();
            if (ri != null ) {
                packageName = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cn = new ComponentName(packageName, className);
                intent.setComponent(cn);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // MainActivity opens the notification's screen once it is created
                intent.putExtra(JPushInterface.EXTRA_EXTRA, JSON.toJSONString(obj));
                context.startActivity(intent);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Checks the settings screen: the version check dialog, the about and pay-password rows, and
 * logout. openSetting passes the flag that decides whether the pay-password row is listed. Rows
 * are reached by position: 0 for the version check, 1 for about and 2 for the pay-password reset.
 * The test instance collects the logout and tab-change events only while it is registered around
 * the logout click.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Application.App;
import com.quadevo.Event.Event;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.Utils.ACache;
import com.quadevo.server.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class AppSettingActivityTest extends ScreenTest {

    /**
     * Holds events in arrival order; the logout test expects the logout event first and then the
     * tab change.
     */
    private final List<Object> posted = new ArrayList<>();

    @Subscribe
    public void onLogoutSuccessEvent(Event.LogoutSuccessEvent event) {
        posted.add(event);
    }

    @Subscribe
    public void onChangeToTabEvent(Event.ChangeToTabEvent event) {
        posted.add(event);
    }

    /** Opened as the Myself tab's "setting" row opens it. */
    private AppSettingActivity openSetting(boolean showResetPayPassword) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(AppSettingActivity.ARGS_ISSHOWRESETWYPAYPASSWORD, showResetPayPassword);
        return open("app/setting", bundle);
    }

    private static RecyclerView rows(AppSettingActivity setting) {
        return setting.findViewById(R.id.mainRecyclerView);
    }

    @Test
    public void aNewerVersionIsOfferedAndUpdateOpensItsDownloadPage() {
        AppSettingActivity setting = openSetting(true);
        // Row 0 checks the version. The stub offers a newer one, so a dialog shows its notes, and
        // the negative button stays visible.
        tapRow(rows(setting), 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("新增无忧付还款"));
        assertEquals(View.VISIBLE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        // Update opens the download URL with ACTION_VIEW and finishes the settings screen.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent view = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://www.app-download.example/app/download", view.getDataString());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void aForcedUpgradeLeavesOnlyUpdateAndTheInstalledLatestGetsATip() throws Exception {
        // The stub's config field is private, so reflection is used to set is_force to 1 under
        // app_version before the screen asks.
        Field config = StubServer.class.getDeclaredField("config");
        config.setAccessible(true);
        ((JSONObject) config.get(server)).getJSONObject("app_version").put("is_force", 1);
        AppSettingActivity setting = openSetting(true);
        tapRow(rows(setting), 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A forced upgrade hides the negative button and makes the dialog not cancelable.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.dismiss();

        // Setting the installed versionCode to 2 in Robolectric's package manager makes the same
        // check give the latest-version tip instead of a dialog.
        PackageInfo installed = shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName());
        installed.versionCode = 2;
        tapRow(rows(setting), 0);
        waitUntil(() -> "当前为最新版本".equals(tipOf(setting)));
    }

    @Test
    public void aboutShowsTheVersionAndThePayPasswordRowFollowsTheArgument() {
        AppSettingActivity setting = openSetting(true);
        // With the flag true, row 2 opens the pay-password reset, and row 1 opens about, which
        // shows v1.0.
        tapRow(rows(setting), 2);
        assertEquals(WYPayPasswordResetActivity.class.getName(),
                shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        tapRow(rows(setting), 1);
        AboutActivity about = next(setting);
        assertEquals("v1.0", ((TextView) about.findViewById(R.id.appVersionTextView)).getText().toString());

        // With the flag false, only two rows are listed.
        assertEquals(2, rows(openSetting(false)).getAdapter().getItemCount());
    }

    @Test
    public void logoutForgetsTheUserAndGoesBackToTheFirstTab() {
        login(USER_TEL);
        AppSettingActivity setting = openSetting(true);
        // Registered only around the click, so only events posted during logout are collected.
        EventBus.getDefault().register(this);
        click(setting, R.id.logoutButton);
        EventBus.getDefault().unregister(this);

        assertTrue(setting.isFinishing());
        assertFalse(App.isLogin());
        // Logout clears the login and the cached DEFAULT_USER, finishes the screen, and asks for
        // tab 0.
        assertNull(ACache.get(setting).getAsObject("DEFAULT_USER"));
        assertTrue(posted.get(0) instanceof Event.LogoutSuccessEvent);
        assertEquals(0, ((Event.ChangeToTabEvent) posted.get(1)).toPosition);
    }
}

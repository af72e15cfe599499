/*
 * Robolectric checks of the app shell: the Application Robolectric created is App's own instance,
 * with its location service set and Fresco initialized, and openActivity maps the router path
 * "about" to AboutActivity. The screen started from that intent shows the toolbar, holds one child
 * in its content container and displays the version name.
 */
package com.quadevo.Base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.UI.Myself.AboutActivity;
import com.quadevo.Utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void appStartsThroughItsOwnInitChain() {
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        assertTrue(App.getInstance().locationService != null);
        assertTrue(Fresco.hasBeenInitialized());
    }

    @Test
    public void openActivityFindsTheScreenByItsRouterPathAndShowsTheShell() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        host.openActivity("about");
        // The start is only recorded, so the intent is read back from the shadow and used to build
        // the next activity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, about.findViewById(R.id.toolbar).getVisibility());
        // Exactly one child means the screen's layout was placed in the shell's content container
        // once.
        assertEquals(1, ((RelativeLayout) about.findViewById(R.id.rl_content)).getChildCount());
        // The version name comes through the Context App hands to Utils.setContext, so this also
        // checks that call ran.
        assertTrue(((TextView) about.findViewById(R.id.appVersionTextView)).getText().toString()
                .contains(Utils.getAppVersionName()));
    }
}

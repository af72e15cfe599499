/*
 * Tests the six-digit pay password screen, which takes a first entry and then a second that must
 * match before it saves and finishes. enter is shared with the reset test. One test reaches the
 * screen from the charge screen for an account with no pay password; the other opens it directly
 * in style 2 for a user whose password is already set.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;

import org.junit.Test;

public class WYPayPasswordInputActivityTest extends TaoPeiWalletScreenTest {

    /**
     * Types straight into the GridPasswordView's first child, its EditText, so six digits make one
     * complete entry.
     */
    static void enter(WYPayPasswordInputActivity a, String password) {
        ((EditText) ((GridPasswordView) a.findViewById(R.id.passwordView)).getChildAt(0)).setText(password);
    }

    @Test
    public void setsAFirstPayPasswordEnteredTwiceAlike() {
        // This account has no pay password yet, so the charge screen starts the input screen by
        // itself.
        login("13800000003");
        ChargeActivity charge = open("charge", null);
        waitForNext(charge);
        WYPayPasswordInputActivity a = next(charge);
        TextView title = a.findViewById(R.id.titleTextView);
        assertEquals("设置6位支付密码", title.getText().toString());

        enter(a, "123456");
        assertEquals("再次输入支付密码", title.getText().toString());
        // A second entry that differs shows a tip and returns the title to the first step, so the
        // next two entries start over.
        enter(a, "123465");
        assertEquals("两次输入的密码不一致，请重新输入", tipOf(a));
        assertEquals("设置6位支付密码", title.getText().toString());

        enter(a, "123456");
        enter(a, "123456");
        waitUntil(a::isFinishing);
        assertEquals("支付密码设置成功", tipOf(charge));
    }

    @Test
    public void aSecondFirstSettingIsRefused() {
        login(USER_TEL);
        Bundle bundle = new Bundle();
        // The key is ARGS_STYLE, unlike the ARG_STYLE used by the order screens.
        bundle.putInt("ARGS_STYLE", 2);
        WYPayPasswordInputActivity a = open("wypay/password/input", bundle);
        enter(a, "123456");
        enter(a, "123456");
        // The refusal arrives from the server, and the screen stays open.
        waitUntil(() -> tipOf(a) != null);
        assertEquals("支付密码已设置", tipOf(a));
        assertTrue(!a.isFinishing());
    }
}

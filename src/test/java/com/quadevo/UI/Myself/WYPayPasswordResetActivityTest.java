/*
 * Tests resetting the pay password: the user enters a phone number and the ID-card digits, the
 * server checks them, and the pay password input screen follows. fill submits the form and waits
 * until the screen either shows a tip or starts another activity, so each call ends in one outcome
 * a test can check. The reset screen is reached from the charge screen's bar button and from the
 * wallet settings.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.quadevo.R;
import com.quadevo.UI.TaoPeiWalletScreenTest;

import org.junit.Test;

public class WYPayPasswordResetActivityTest extends TaoPeiWalletScreenTest {

    private static void fill(WYPayPasswordResetActivity a, String tel, String id) {
        ((EditText) a.findViewById(R.id.telEditText)).setText(tel);
        ((EditText) a.findViewById(R.id.identityCardEditText)).setText(id);
        click(a, R.id.nextButton);
        // peekNextStartedActivity leaves the intent queued, so next can still take it afterwards.
        waitUntil(() -> tipOf(a) != null || shadowOf(a).peekNextStartedActivity() != null);
    }

    @Test
    public void resetsThePayPasswordAfterCheckingTelAndIdCard() {
        login(USER_TEL);
        ChargeActivity charge = open("charge", null);
        click(charge, R.id.toolbar_right_area);
        WYPayPasswordResetActivity reset = next(charge);

        // This pair matches the user's record, so no tip appears and the input screen starts.
        fill(reset, USER_TEL, "011234");
        WYPayPasswordInputActivity input = next(reset);
        WYPayPasswordInputActivityTest.enter(input, "135790");
        WYPayPasswordInputActivityTest.enter(input, "135790");
        waitUntil(input::isFinishing);
        // Finishing the input also finishes the reset screen, and the success tip lands on the
        // charge screen.
        assertTrue(reset.isFinishing());
        assertEquals("支付密码设置成功", tipOf(charge));
    }

    @Test
    public void checksTelThenIdCardThenAsksTheServer() {
        login(USER_TEL);
        WYPayPasswordResetActivity a = open("wypay/password/reset", null);
        // The phone is checked first: a blank number gives the phone tip whatever the ID field
        // holds.
        fill(a, " ", "");
        assertEquals("请输入手机号码", tipOf(a));
        // With a phone given, an ID of spaces counts as empty.
        fill(a, USER_TEL, " ");
        assertEquals("请输入身份证后六位", tipOf(a));
        // Well-formed input that matches no record is refused by the server.
        fill(a, USER_TEL, "999999");
        waitUntil(() -> "手机号或身份证号不正确".equals(tipOf(a)));
    }

    @Test
    public void theWalletSettingsOpenTheReset() {
        login(USER_TEL);
        WYSettingActivity a = open("wuyou/setting", null);
        click(a, R.id.resetPwdRelativeLayout);
        // Tapping the reset row must start the reset screen.
        WYPayPasswordResetActivity reset = next(a);
    }
}

/*
 * Exercises the login screen: a password login that caches the user, the order of the input
 * checks, a refused login, the SMS code countdown and the three links. fill writes the tel, the
 * password into the et_smscode field and the agreement checkbox in one call, so each step sets all
 * three inputs. The countdown test advances the main looper by hand one second at a time to watch
 * the send button recover.
 */
package com.quadevo.UI.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadevo.Application.App;
import com.quadevo.Models.User;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.UI.Main.WebViewActivity;
import com.quadevo.Utils.ACache;

import org.junit.Test;

import java.time.Duration;

public class LoginActivityTest extends ScreenTest {

    /** Opens the login screen by the path the Myself tab opens while logged out. */
    LoginActivity openLogin() {
        return open("user/login", null);
    }

    static void fill(LoginActivity login, String tel, String password, boolean agreed) {
        ((EditText) login.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) login.findViewById(R.id.et_smscode)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkBox5)).setChecked(agreed);
    }

    @Test
    public void loginWithTelAndPasswordCachesTheUserAndCloses() {
        final LoginActivity login = openLogin();
        fill(login, USER_TEL, PASSWORD, true);
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);

        assertTrue(App.isLogin());
        // The user is cached under "DEFAULT_USER", and its token must match the one App now holds.
        User cached = (User) ACache.get(login).getAsObject("DEFAULT_USER");
        assertEquals(USER_TEL, cached.getTel());
        assertEquals(App.getDefaultUser().getToken(), cached.getToken());
    }

    @Test
    public void eachInputIsCheckedInTurnWithItsTip() {
        LoginActivity login = openLogin();
        fill(login, USER_TEL, PASSWORD, false);
        click(login, R.id.btn_login);
        // The agreement is checked first, since tel and password are valid here.
        assertEquals("您需要先同意用户协议", tipOf(login));

        fill(login, "", PASSWORD, true);
        // The button is disabled with an empty tel, yet the click still reaches the check and
        // shows the tip.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        click(login, R.id.btn_login);
        assertEquals("请输入手机号!", tipOf(login));

        fill(login, USER_TEL, "", true);
        click(login, R.id.btn_login);
        assertEquals("请输入密码!", tipOf(login));

        fill(login, USER_TEL, "12345", true);
        click(login, R.id.btn_login);
        // Five characters fail the six-character minimum.
        assertEquals("密码至少为6位", tipOf(login));
        assertFalse(login.isFinishing());
    }

    @Test
    public void aRefusedLoginShowsTheServersMessageAndStays() {
        LoginActivity login = openLogin();
        fill(login, USER_TEL, "654321", true);
        click(login, R.id.btn_login);
        waitUntil(() -> "密码错误".equals(tipOf(login)));
        assertFalse(login.isFinishing());
        assertFalse(App.isLogin());
    }

    @Test
    public void sendingAnSmsCodeStartsA60SecondCountdown() {
        LoginActivity login = openLogin();
        Button send = login.findViewById(R.id.btn_sendsmscode);
        click(send);
        assertEquals("请输入手机号!", tipOf(login));

        fill(login, USER_TEL, "", true);
        click(send);
        waitUntil(() -> "验证码已发送".equals(tipOf(login)));
        // The server must have recorded a code for this tel.
        assertTrue(server.lastSmsCode(USER_TEL, 2) != null);
        // Right after sending, the label shows 59 seconds left.
        assertEquals("59秒后重试", send.getText().toString());
        assertFalse(send.isEnabled());

        // Each of the 59 passes checks that the button is still disabled and then advances the
        // main looper one second; after 59 seconds it is enabled again with its original label.
        for (int i = 0; i < 59; i++) {
            assertFalse(send.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(send.isEnabled());
        assertEquals(login.getString(R.string.send_smscode), send.getText().toString());
    }

    @Test
    public void theLinksOpenRegisterForgotPasswordAndTheAgreement() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());

        click(login, R.id.reset_pwd_textview);
        Intent reset = shadowOf(login).getNextStartedActivity();
        // The forgot-password link is checked by its ARGS_SOURCE, which must be SOURCE_RESET.
        assertEquals(RegisterActivity.SOURCE_RESET, reset.getBundleExtra("PARAMS").getInt(RegisterActivity.ARGS_SOURCE));

        click(login, R.id.textView9);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("用户协议", web.getBundleExtra("PARAMS").getString(WebViewActivity.ARG_TITLE));
    }
}

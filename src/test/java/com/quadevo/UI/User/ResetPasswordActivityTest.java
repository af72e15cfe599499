/*
 * Walks the forgot-password path: login, the register screen in reset mode, then the reset screen,
 * keeping login and register in fields so the tests can check which screens close. The first test
 * sets a new password with the recorded SMS code and logs in with it; the second runs the input
 * checks in order and ends with the server refusing a wrong code.
 */
package com.quadevo.UI.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quadevo.Application.App;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;

import org.junit.Test;

public class ResetPasswordActivityTest extends ScreenTest {

    private LoginActivity login;
    private RegisterActivity register;

    /** Login → forgot password → code sent and typed (or the given one) → Next. */
    private ResetPasswordActivity openReset(String code) {
        login = open("user/login", null);
        click(login, R.id.reset_pwd_textview);
        register = next(login);
        ((EditText) register.findViewById(R.id.et_tel)).setText(USER_TEL);
        click(register, R.id.btn_sendsmscode);
        waitUntil(() -> "验证码已发送".equals(tipOf(register)));
        ((EditText) register.findViewById(R.id.et_smscode)).setText(code != null ? code : server.lastSmsCode(USER_TEL, 3));
        click(register, R.id.btn_next);
        return next(register);
    }

    private static void fill(ResetPasswordActivity reset, String password, String again) {
        ((EditText) reset.findViewById(R.id.newPasswordEditText)).setText(password);
        ((EditText) reset.findViewById(R.id.rePasswordEditText)).setText(again);
    }

    @Test
    public void aNewPasswordSetWithTheSmsCodeLogsInAfterReturningToLogin() {
        ResetPasswordActivity reset = openReset(null);
        // In reset mode the register screen shows its own title and hides the agreement checkbox.
        assertEquals("忘记密码", ((TextView) register.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, register.findViewById(R.id.checkBox2).getVisibility());
        fill(reset, "654321", "654321");
        click(reset, R.id.sureButton);
        waitUntil(reset::isFinishing);
        assertTrue(register.isFinishing());
        // Login stays open and shows the tip asking to log in again, so the new password can be
        // typed into it right away.
        assertFalse(login.isFinishing());
        assertEquals("重置成功，请重新登录!", tipOf(login));

        ((EditText) login.findViewById(R.id.et_tel)).setText(USER_TEL);
        ((EditText) login.findViewById(R.id.et_smscode)).setText("654321");
        ((CheckBox) login.findViewById(R.id.checkBox5)).setChecked(true);
        click(login, R.id.btn_login);
        // The login succeeds with the new password 654321.
        waitUntil(login::isFinishing);
        assertTrue(App.isLogin());
    }

    @Test
    public void theNewPasswordIsCheckedAndARefusalIsShown() {
        // A code of 000000 passes the register screen and is refused only after the reset screen's
        // own checks.
        ResetPasswordActivity reset = openReset("000000");
        click(reset, R.id.sureButton);
        assertEquals("请输入新密码!", tipOf(reset));
        fill(reset, "654321", "");
        click(reset, R.id.sureButton);
        assertEquals("请输入确认密码!", tipOf(reset));
        fill(reset, "65432", "654321");
        click(reset, R.id.sureButton);
        assertEquals("新密码至少为6位", tipOf(reset));
        fill(reset, "654321", "65432");
        click(reset, R.id.sureButton);
        assertEquals("确认密码至少为6位", tipOf(reset));
        fill(reset, "654321", "123456");
        click(reset, R.id.sureButton);
        // Two six-character passwords that differ draw the mismatch tip; only matching ones reach
        // the server.
        assertEquals("两次新密码输入不一致", tipOf(reset));

        fill(reset, "654321", "654321");
        click(reset, R.id.sureButton);
        waitUntil(() -> "验证码错误".equals(tipOf(reset)));
        assertFalse(reset.isFinishing());
    }
}

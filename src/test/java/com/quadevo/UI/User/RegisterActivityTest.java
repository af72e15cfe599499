/*
 * Drives sign-up from the login screen: the register screen with tel, SMS code and agreement, then
 * the profile screen with name, password and an optional invitation code. profileScreen sends a
 * code to NEW_TEL, types either the given code or the one the test server recorded, and presses
 * Next. The tests show that the register screen lets any code through to the profile screen, where
 * the code is refused only on submit.
 */
package com.quadevo.UI.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.quadevo.Application.App;
import com.quadevo.Models.User;
import com.quadevo.R;
import com.quadevo.UI.ScreenTest;
import com.quadevo.Utils.ACache;

import org.junit.Test;

public class RegisterActivityTest extends ScreenTest {

    /**
     * A tel not yet registered on the test server, unlike USER_TEL, which the last step of the
     * register screen test finds registered.
     */
    private static final String NEW_TEL = "13900000009";

    private RegisterActivity openRegister(LoginActivity login) {
        click(login, R.id.tv_register);
        return next(login);
    }

    private static void fill(RegisterActivity register, String tel, String code, boolean agreed) {
        ((EditText) register.findViewById(R.id.et_tel)).setText(tel);
        ((EditText) register.findViewById(R.id.et_smscode)).setText(code);
        ((CheckBox) register.findViewById(R.id.checkBox2)).setChecked(agreed);
    }

    private static void fill(ProfileCompleteActivity profile, String name, String password) {
        ((EditText) profile.findViewById(R.id.et_name)).setText(name);
        ((EditText) profile.findViewById(R.id.pwdEditText)).setText(password);
    }

    /** Register screen with a code sent to NEW_TEL and typed in, then Next: the profile screen. */
    private ProfileCompleteActivity profileScreen(RegisterActivity register, String code) {
        // The code field is left empty while sending, since the request needs only the tel.
        fill(register, NEW_TEL, "", true);
        click(register, R.id.btn_sendsmscode);
        waitUntil(() -> "验证码已发送".equals(tipOf(register)));
        fill(register, NEW_TEL, code != null ? code : server.lastSmsCode(NEW_TEL, 1), true);
        click(register, R.id.btn_next);
        return next(register);
    }

    @Test
    public void registeringWithCodeNameAndPasswordLogsTheNewUserIn() {
        LoginActivity login = open("user/login", null);
        RegisterActivity register = openRegister(login);
        assertEquals(View.VISIBLE, register.findViewById(R.id.checkBox2).getVisibility());
        ProfileCompleteActivity profile = profileScreen(register, null);
        fill(profile, "李四", "abcdef");
        ((EditText) profile.findViewById(R.id.et_invitationcode)).setText(USER_TEL);
        click(profile, R.id.btn_submit);
        waitUntil(profile::isFinishing);

        assertTrue(App.isLogin());
        User cached = (User) ACache.get(profile).getAsObject("DEFAULT_USER");
        assertEquals(NEW_TEL, cached.getTel());
        assertEquals("李四", cached.getName());
        // Submitting closes the whole chain: the profile, register and login screens all finish.
        assertTrue(register.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theRegisterScreenChecksAgreementTelAndCode() {
        RegisterActivity register = openRegister(open("user/login", null));
        click(register, R.id.btn_sendsmscode);
        assertEquals("请输入手机号!", tipOf(register));

        fill(register, NEW_TEL, "123456", false);
        click(register, R.id.btn_next);
        assertEquals("您需要先同意用户协议", tipOf(register));
        fill(register, "", "123456", true);
        click(register, R.id.btn_next);
        assertEquals("请输入手机号!", tipOf(register));
        fill(register, NEW_TEL, "", true);
        // With an empty code the Next button is disabled, but the click still shows the code tip;
        // agreement, tel and code are checked in that order.
        assertFalse(register.findViewById(R.id.btn_next).isEnabled());
        click(register, R.id.btn_next);
        assertEquals("请输入验证码!", tipOf(register));

        fill(register, USER_TEL, "", true);
        click(register, R.id.btn_sendsmscode);
        // An already registered tel is refused by the server when a code is requested.
        waitUntil(() -> "该手机号已注册".equals(tipOf(register)));
    }

    @Test
    public void theProfileScreenChecksNameAndPasswordAndShowsARefusal() {
        // A wrong code still reaches the profile screen, whose own checks of name, password and
        // length run before the server refuses the code.
        ProfileCompleteActivity profile = profileScreen(openRegister(open("user/login", null)), "000000");
        click(profile, R.id.btn_submit);
        assertEquals("请输入姓名!", tipOf(profile));
        fill(profile, "李四", "");
        click(profile, R.id.btn_submit);
        assertEquals("请输入密码!", tipOf(profile));
        fill(profile, "李四", "abcde");
        click(profile, R.id.btn_submit);
        // Five characters fail the six-character minimum.
        assertEquals("密码为至少为6位", tipOf(profile));

        fill(profile, "李四", "abcdef");
        click(profile, R.id.btn_submit);
        waitUntil(() -> "验证码错误".equals(tipOf(profile)));
        assertFalse(profile.isFinishing());
        assertFalse(App.isLogin());
    }
}

/*
 * Tests inviting a friend by phone. A successful invite shows the popup, clears the number and
 * disables the button. Copy puts the download link on the clipboard and hides the popup. An empty
 * number gets a tip at once, while a registered number is refused after the request and the popup
 * stays hidden.
 */
package com.quadevo.UI.Myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.quadevo.R;
import com.quadevo.UI.ScreenTest;

import org.junit.Test;

public class InviteFriendActivityTest extends ScreenTest {

    @Test
    public void aFriendIsInvitedByPhoneAndTheDownloadLinkCopied() {
        login(USER_TEL);
        InviteFriendActivity invite = open("invite_friend", null);
        View popup = invite.findViewById(R.id.popupRelativeLayout);
        assertEquals(View.GONE, popup.getVisibility());
        EditText tel = invite.findViewById(R.id.telEditText);
        tel.setText("13900000008");
        click(invite, R.id.inviteButton);
        waitUntil(() -> popup.getVisibility() == View.VISIBLE);
        // After success the number field is emptied and the invite button disabled while the popup
        // is shown.
        assertEquals("", tel.getText().toString());
        assertFalse(invite.findViewById(R.id.inviteButton).isEnabled());

        click(invite, R.id.copyButton);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://www.app-download.example/app/download", clipboard.getText().toString());
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void anEmptyNumberGetsATipAndARegisteredOneIsRefused() {
        login(USER_TEL);
        InviteFriendActivity invite = open("invite_friend", null);
        click(invite, R.id.inviteButton);
        // The empty check happens before any request, so the tip is there without waiting.
        assertEquals("请输入朋友手机号码", tipOf(invite));

        ((EditText) invite.findViewById(R.id.telEditText)).setText(STAFF_TEL);
        click(invite, R.id.inviteButton);
        // A registered number is only known after the server replies, hence the wait here.
        waitUntil(() -> "该好友已注册".equals(tipOf(invite)));
        assertEquals(View.GONE, invite.findViewById(R.id.popupRelativeLayout).getVisibility());
    }
}

/*
 * Runs the app's request classes against the stub server that ServerTest starts: a password login,
 * a refused login and a bad token. Answer keeps what a callback receives, waitUntil pumps the main
 * looper until it arrives, and a bus subscriber records the routing event the app posts for code
 * 101.
 */
package com.quadevo.Api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONObject;
import com.quadevo.Api.User.GetMyselfInfoApi;
import com.quadevo.Api.User.LoginWithPasswordApi;
import com.quadevo.Event.Event;
import com.quadevo.Models.User;
import com.quadevo.Network.JSONCallback;
import com.quadevo.ServerTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import okhttp3.Call;

public class ApiTest extends ServerTest {

    private Event.OpenActivityFromFragmentEvent routed;

    /** The callback as the screens write it: it keeps the answer for the test. */
    private static class Answer extends JSONCallback {
        JSONObject response;
        boolean successful;

        @Override
        public void onError(Call call, Exception e, int id) {
            // A transport failure fails the test at once instead of leaving waitUntil to time out.
            throw new AssertionError(e);
        }

        @Override
        public void onResponse(JSONObject response, int id) {
            this.response = response;
            // Records isSuccessful as it stands while this answer is being handled.
            this.successful = isSuccessful();
        }
    }

    @Subscribe
    public void onOpenActivityFromFragmentEvent(Event.OpenActivityFromFragmentEvent event) {
        routed = event;
    }

    @Test
    public void loginWithTelAndPasswordAnswersTheUserWithAToken() {
        User user = login(USER_TEL);
        assertNotNull(user.getToken());
        assertEquals(USER_TEL, user.getTel());
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() {
        final Answer answer = new Answer();
        new LoginWithPasswordApi(USER_TEL, "654321", answer).excute();
        // The wrong password must still produce an answer, only not a successful one.
        waitUntil(() -> answer.response != null);
        assertFalse(answer.successful);
    }

    @Test
    public void aBadTokenAnswers101AndRoutesToTheLoginScreen() {
        // Registers before sending so the routing event posted while the answer is handled reaches
        // the subscriber; it unregisters before asserting so later tests are not affected.
        EventBus.getDefault().register(this);
        final Answer answer = new Answer();
        new GetMyselfInfoApi("no-such-token").excute(answer);
        waitUntil(() -> answer.response != null);
        EventBus.getDefault().unregister(this);
        assertEquals(101, answer.response.getIntValue("code"));
        assertEquals("user/login", routed.path);
    }
}

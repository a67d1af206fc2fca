/*
 * Logs in through the login screen against the in-process backend. A valid phone stores the phone
 * and a token and opens main, while an empty field, a refused phone or an unreachable server each
 * end in a toast with nothing stored.
 */
package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.drarilia.tzyy.ui.LoginActivity;
import com.drarilia.tzyy.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

public class LoginTest extends AppTestCase {
    private LoginActivity logInWith(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void loggingInStoresPhoneAndTokenAndOpensMain() throws Exception {
        LoginActivity login = logInWith(PHONE);
        // The login request answers asynchronously, so preferences are read only once the activity
        // is finishing.
        waitUntil(login::isFinishing);
        assertEquals(PHONE, prefs().getPhone());
        // server.user throws for a token it never issued, so this proves the stored token maps to
        // PHONE.
        assertEquals(PHONE, server.user(prefs().getToken()));
        started(MainActivity.class);
    }

    @Test
    public void anEmptyPhoneOrARefusalShowsAToastAndStoresNothing() throws Exception {
        logInWith("");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        logInWith("12345");
        // "12345" fails the server's check for a 1 followed by ten digits, and the refusal message
        // reaches the toast only after the request returns.
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", prefs().getPhone());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerShowsTheErrorInsteadOfWaiting() throws Exception {
        // Binding port 0 and closing it yields a port nothing listens on, so HTTPS calls sent
        // through that proxy port fail to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        logInWith(PHONE);
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("", prefs().getPhone());
    }
}

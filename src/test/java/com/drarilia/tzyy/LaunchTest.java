/*
 * Drives the splash activity under Robolectric and checks where a launch leads. With no stored
 * phone it shows a terms dialog, and its confirm button clears the first-launch flag and starts
 * login. With a phone stored through logIn it opens main directly. A link inside the terms text
 * starts the web page activity, which is then built from that same intent.
 */
package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarilia.tzyy.ui.LoginActivity;
import com.drarilia.tzyy.ui.MainActivity;
import com.drarilia.tzyy.ui.SplashActivity;
import com.drarilia.tzyy.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestCase {
    @Test
    public void firstLaunchShowsTheTermsAndAgreeingOpensLogin() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // setup() runs the splash through creation, so the dialog it shows is the latest one
        // Robolectric recorded.
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.sure_btn).performClick();
        assertFalse(prefs().isFirst());
        assertFalse(terms.isShowing());
        started(LoginActivity.class);
    }

    @Test
    public void launchWithAStoredPhoneGoesStraightToMain() {
        logIn(PHONE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Null means the splash showed no dialog at all, not only a hidden one.
        assertNull(ShadowDialog.getLatestDialog());
        started(MainActivity.class);
    }

    @Test
    public void termsLinkOpensTheUserAgreement() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content_text);
        ((Spanned) content.getText()).getSpans(13, 14, ClickableSpan.class)[0].onClick(content);
        Intent intent = started(WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        assertEquals(page.getString(R.string.app_user), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}

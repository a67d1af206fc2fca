/*
 * Account tests. Confirming the cancellation dialog in ZhuxiaoActivity must delete the user on the
 * server, empty the stored phone and token, and start LoginActivity. A HintDialog must also show a
 * title that is set after it is constructed.
 */
package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.drarilia.tzyy.dialog.HintDialog;
import com.drarilia.tzyy.ui.LoginActivity;
import com.drarilia.tzyy.ui.ZhuxiaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AccountTest extends AppTestCase {
    @Test
    public void confirmingTheCancelRemovesTheUserAndOpensLogin() throws Exception {
        logIn(PHONE);
        ZhuxiaoActivity cancel = Robolectric.buildActivity(ZhuxiaoActivity.class).setup().get();
        cancel.findViewById(R.id.zhuxiao_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        TextView sure = confirm.findViewById(R.id.sure_btn);
        assertEquals("确认注销", sure.getText().toString());
        sure.performClick();
        // The server's answer arrives on the main looper, so the test idles it until the screen
        // finishes before it checks the server and the prefs.
        waitUntil(cancel::isFinishing);
        assertFalse(server.hasUser(PHONE));
        assertEquals("", prefs().getPhone());
        assertEquals("", prefs().getToken());
        started(LoginActivity.class);
    }

    @Test
    public void hintDialogShowsATitleSetAfterConstruction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HintDialog dialog = new HintDialog(activity, R.style.dialog, "上传作品照片需要访问您的拍照功能及存储权限");
        // The title is set only after the constructor has run, so the title view must pick it up
        // when the dialog is shown.
        dialog.setTitle("权限提醒");
        dialog.show();
        assertEquals("权限提醒", ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
    }
}

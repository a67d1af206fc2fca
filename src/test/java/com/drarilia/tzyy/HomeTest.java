/*
 * Tests MainActivity for a logged-in user. The banner fills from the server, the create box opens
 * the create screen, and the three status boxes open the order lists with types "1" to "3".
 * Leaving the screen before the banner answer arrives does not fail, the My page shows the phone
 * and logs out, and BannerView cycles through its pages.
 */
package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarilia.tzyy.request.OkHttpClientManager;
import com.drarilia.tzyy.ui.Create1Activity;
import com.drarilia.tzyy.ui.LoginActivity;
import com.drarilia.tzyy.ui.MainActivity;
import com.drarilia.tzyy.ui.OrderListActivity;
import com.drarilia.tzyy.ui.WebViewActivity;
import com.drarilia.tzyy.ui.ZhuxiaoActivity;
import com.drarilia.tzyy.view.BannerView;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

public class HomeTest extends AppTestCase {
    @Test
    public void homeShowsTheBannersAndItsBoxesOpenCreateAndTheLists() throws Exception {
        logIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BannerView banner = main.findViewById(R.id.bannerView);
        // One child means the banner answer has arrived and BannerView is showing its first page.
        waitUntil(() -> banner.getChildCount() == 1);
        main.findViewById(R.id.create_box).performClick();
        started(Create1Activity.class);
        // The box order matches the type extras: firing is "1", finished firing is "2" and
        // finished is "3", the same statuses OrderDetailActivity uses for its titles.
        int[] boxes = {R.id.firing_box, R.id.finish_fir_box, R.id.have_finished_box};
        for (int i = 0; i < boxes.length; i++) {
            main.findViewById(boxes[i]).performClick();
            assertEquals(String.valueOf(i + 1), started(OrderListActivity.class).getStringExtra("type"));
        }
    }

    @Test
    public void leavingHomeBeforeTheBannersArriveIsSafe() throws Exception {
        logIn(PHONE);
        // The activity is destroyed straight after it is created, while the banner request may
        // still be in flight.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Reads OkHttpClientManager's private static client in order to wait on its dispatcher.
        // The callback posts to the main looper, and the idle below runs it after the activity is
        // gone, which must not throw.
        Field client = OkHttpClientManager.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(null)).getDispatcher();
        waitUntil(() -> calls.getRunningCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myPageShowsThePhoneOpensItsRowsAndLogsOut() {
        logIn(PHONE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.my_tab).performClick();
        // The fragment transaction is committed asynchronously, so the looper is idled before
        // phone_text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PHONE, ((TextView) main.findViewById(R.id.phone_text)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.wechat_box).getVisibility());
        main.findViewById(R.id.yinsi_box).performClick();
        Intent document = started(WebViewActivity.class);
        assertEquals("隐私政策", document.getStringExtra("title"));
        assertEquals(main.getString(R.string.app_agreement), document.getStringExtra("url"));
        main.findViewById(R.id.zhuxiao_box).performClick();
        started(ZhuxiaoActivity.class);
        main.findViewById(R.id.logout_text).performClick();
        assertEquals("", prefs().getPhone());
        assertEquals("", prefs().getToken());
        assertTrue(main.isFinishing());
        started(LoginActivity.class);
    }

    @Test
    public void bannerMovesOnEverySwitchTimeAndWrapsRound() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerView banner = new BannerView(activity, null);
        activity.setContentView(banner);
        View[] pages = {new View(activity), new View(activity)};
        // Each page stays 2000 ms, and idleFor moves the looper's clock forward by exactly that,
        // so each call fires one switch.
        banner.setSwitchTime(2000);
        banner.setAdapter(new BannerView.Adapter() {
            public boolean isEmpty() {
                return false;
            }

            public View getView(int position) {
                return pages[position];
            }

            public int getCount() {
                return pages.length;
            }
        });
        assertSame(pages[0], banner.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertSame(pages[1], banner.getChildAt(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // After two switches with two pages, (1 + 1) % 2 wraps back to page 0, and show removed
        // the previous view, so only one child is left.
        assertSame(pages[0], banner.getChildAt(0));
        assertEquals(1, banner.getChildCount());
    }
}

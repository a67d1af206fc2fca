package com.drarilia.tzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import backend.BackendServer;

import com.bumptech.glide.Glide;
import com.drarilia.tzyy.db.SharedPreferencesDB;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against a fresh backend stand-in, which the app reaches through the JVM's proxy
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PHONE = "13800000001";
    protected final BackendServer server = new BackendServer();

    @Before
    public void startBackend() throws Exception {
        // SharedPreferencesDB keeps one instance for the process; each test has its own application.
        Field instance = SharedPreferencesDB.class.getDeclaredField("sharedPreferencesDB");
        instance.setAccessible(true);
        instance.set(null, null);
        server.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        Glide.tearDown();
    }

    protected static SharedPreferencesDB prefs() {
        return SharedPreferencesDB.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Stores a logged-in user, as LoginActivity leaves it, and returns the token. */
    protected String logIn(String phone) {
        String token = server.login(phone);
        prefs().setFirst(false);
        prefs().setPhone(phone);
        prefs().setToken(token);
        return token;
    }

    /** Runs the main looper until the condition holds; the app's HTTP answers arrive there. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity started, which must be of the given class. */
    protected static Intent started(Class<?> activity) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}

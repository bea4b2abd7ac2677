package com.by.yuquan.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import backend.BackendStub;

import com.by.yuquan.base.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Each test gets a fresh backend stand-in, and the app is pointed at it and logged in as 10001. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BackendStub stub;
    protected Application app;

    @Before
    public void startStub() throws Exception {
        stub = new BackendStub(0);
        app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtils.put(app, "SERVICE_URL", stub.url());
        SharedPreferencesUtils.put(app, "USERINFO", "{\"uid\":\"10001\",\"token\":\"tk10001\"}");
    }

    @After
    public void stopStub() {
        idle();
        stub.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets ButterKnife's debouncer re-enable clicks. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds: service answers arrive on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

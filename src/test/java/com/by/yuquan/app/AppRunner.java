package com.by.yuquan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.robolectric.Robolectric;

/**
 * Starts the backend stand-in and the app's launcher under Robolectric, logged in as the seeded
 * user, optionally taps a tab by its text (args[0]), and prints what the screen shows.
 */
public class AppRunner extends AppTestBase {
    public static void main(String[] args) {
        // Robolectric loads this class again in its own class loader: hand the tab on as a property
        System.setProperty("app.tab", args.length > 0 ? args[0] : "");
        System.exit(new JUnitCore().run(Request.method(AppRunner.class, "run")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int id : new int[]{R.id.tab_fans, R.id.tab_tixian, R.id.tab_jifenbao, R.id.tab_setting}) {
            if (text(main.findViewById(id), id).equals(System.getProperty("app.tab", ""))) {
                click(main.findViewById(id));
            }
        }
        for (int i = 0; i < 100; i++) {
            idle();
            Thread.sleep(20);
        }
        Intent next = shadowOf(main).getNextStartedActivity();
        View root = main.getWindow().getDecorView();
        if (next != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            root = Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView();
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
        }
        print(root, "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            System.out.println(indent + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

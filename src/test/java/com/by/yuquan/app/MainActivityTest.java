/*
 * Checks that MainActivity opens on MyFansListFragment_v3 and that tab_tixian, tab_jifenbao and
 * tab_fans each swap the fragment in main_container. tab_setting starts SettingMainActivity
 * instead. The started intent is taken from the activity's shadow and built by hand, because
 * Robolectric records started activities rather than launching them.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.fans.v3.MyFansListFragment_v3;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestBase {
    private MainActivity main;

    private Fragment shown() {
        // main_container holds the fragment of the current tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startsOnMyFansAndEachTabOpensItsScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown() instanceof MyFansListFragment_v3);
        // The title is looked up inside the fragment's own view.
        assertEquals("我的粉丝", text(shown().getView(), R.id.titleBar_title));

        click(main.findViewById(R.id.tab_tixian));
        assertTrue(shown() instanceof ExtractCash_tx_Fragment);
        click(main.findViewById(R.id.tab_jifenbao));
        assertTrue(shown() instanceof ExtractCashFragment);
        click(main.findViewById(R.id.tab_fans));
        assertTrue(shown() instanceof MyFansListFragment_v3);

        click(main.findViewById(R.id.tab_setting));
        // getNextStartedActivity removes the intent it returns, so a second call here would find
        // nothing.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingMainActivity.class.getName(), started.getComponent().getClassName());
        // The recorded intent is passed on, so the screen starts exactly as the tab asked.
        SettingMainActivity setting = Robolectric.buildActivity(SettingMainActivity.class, started).setup().get();
        assertEquals("设置", text(setting.getWindow().getDecorView(), R.id.titleBar_title));
    }
}

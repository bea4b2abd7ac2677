/*
 * Hosts one content fragment at a time under a fixed row of four tabs. Each tab is wired to the
 * activity's own onClick. Three of the tabs swap a fresh fragment into main_container and recolour
 * the row. The settings tab opens a separate activity and leaves the current fragment and the
 * colours alone.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.fans.v3.MyFansListFragment_v3;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.base.ColorUtil;

/** The start: a container for the fans and withdrawal screens, and a row of tabs under it. */
public class MainActivity extends BaseActivity {
    /**
     * Order only matters for the colouring loop. Each id must name a TextView in
     * mainactivity_layout, since onClick casts every one.
     */
    private static final int[] TABS = {R.id.tab_fans, R.id.tab_tixian, R.id.tab_jifenbao, R.id.tab_setting};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainactivity_layout);
        for (int id : TABS) {
            findViewById(id).setOnClickListener(this);
        }
        // On a fresh start the fans tab is selected by hand. After recreation the fragment manager
        // restores the shown fragment itself, so this step is skipped to keep the restored one.
        if (savedInstanceState == null) {
            onClick(findViewById(R.id.tab_fans));
        }
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        switch (view.getId()) {
            case R.id.tab_fans:
                fragment = new MyFansListFragment_v3();
                break;
            case R.id.tab_tixian:
                fragment = new ExtractCash_tx_Fragment();
                break;
            case R.id.tab_jifenbao:
                fragment = new ExtractCashFragment();
                break;
            // Any other id, in practice tab_setting, starts SettingMainActivity and returns before
            // the recolouring and the transaction.
            default:
                startActivity(new Intent(this, SettingMainActivity.class));
                return;
        }
        for (int id : TABS) {
            ((TextView) findViewById(id)).setTextColor(ColorUtil.formtColor(id == view.getId() ? "#FF8000" : "#333333"));
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
    }
}

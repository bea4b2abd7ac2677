/*
 * Lets the user pick the server the app talks to: the official one, the test one, or a custom
 * address typed into two fields. The three check boxes behave like radio buttons, and the custom
 * fields show only while the custom box is chosen. Submit works out the chosen type, takes the
 * built-in URLs for types 0 and 1 or the trimmed inputs for type 2, and stores all three
 * preference keys together. Later requests read these keys.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;

/** Chooses the server: 正式, 测试 or a custom address, stored as IP_TYPE, SERVICE_URL and H5_URL. */
public class SettingIpActivity extends BaseActivity {
    @BindView(R.id.zhengshi)
    public CheckBox zhengshi;
    @BindView(R.id.ceshi)
    public CheckBox ceshi;
    @BindView(R.id.zidingyi)
    public CheckBox zidingyi;
    @BindView(R.id.zidingyi_layout)
    public LinearLayout zidingyi_layout;
    @BindView(R.id.h5Url)
    public EditText h5Url;
    @BindView(R.id.serviceUrl)
    public EditText serviceUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingipactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("服务器地址");
        // Checking any box hands it to choose(), which unchecks the other two. Unchecking the last
        // checked box puts its check back, so a tap on the chosen box cannot clear it.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    choose(button);
                } else if (!zhengshi.isChecked() && !ceshi.isChecked() && !zidingyi.isChecked()) {
                    // one of the three always stays chosen
                    button.setChecked(true);
                }
            }
        };
        zhengshi.setOnCheckedChangeListener(listener);
        ceshi.setOnCheckedChangeListener(listener);
        zidingyi.setOnCheckedChangeListener(listener);
        // IP_TYPE is 0 for official, 1 for test and 2 for custom, and it defaults to 0 when unset.
        int type = (Integer) SharedPreferencesUtils.get(this, "IP_TYPE", 0);
        // Only the custom type fills the inputs, because types 0 and 1 use the URLs built into
        // MySelfService.
        if (type == 2) {
            serviceUrl.setText(String.valueOf(SharedPreferencesUtils.get(this, "SERVICE_URL", "")));
            h5Url.setText(String.valueOf(SharedPreferencesUtils.get(this, "H5_URL", "")));
        }
        // Any stored value other than 0 or 1 opens on the custom choice.
        choose(type == 0 ? zhengshi : type == 1 ? ceshi : zidingyi);
    }

    private void choose(CompoundButton chosen) {
        for (CheckBox box : new CheckBox[]{zhengshi, ceshi, zidingyi}) {
            // Exactly one box ends up checked, and it is the one passed in.
            box.setChecked(box == chosen);
        }
        zidingyi_layout.setVisibility(chosen == zidingyi ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // With none of the first two boxes checked, the type falls through to 2 (custom).
        int type = zhengshi.isChecked() ? 0 : ceshi.isChecked() ? 1 : 2;
        String service = type == 0 ? MySelfService.OFFICIAL_SERVICE_URL
                : type == 1 ? MySelfService.TEST_SERVICE_URL : serviceUrl.getText().toString().trim();
        String h5 = type == 0 ? MySelfService.OFFICIAL_H5_URL
                : type == 1 ? MySelfService.TEST_H5_URL : h5Url.getText().toString().trim();
        // The built-in URLs are not empty, so in practice only a blank custom field stops the save
        // here.
        if (TextUtils.isEmpty(service) || TextUtils.isEmpty(h5)) {
            ToastUtils.showCenter(this, "请填写接口地址和H5地址");
            return;
        }
        // MySelfService.post reads SERVICE_URL again on every request, so the next call already
        // uses the new server. H5_URL is read when a share link is built.
        SharedPreferencesUtils.put(this, "IP_TYPE", type);
        SharedPreferencesUtils.put(this, "SERVICE_URL", service);
        SharedPreferencesUtils.put(this, "H5_URL", h5);
        ToastUtils.showCenter(this, "设置成功");
        finish();
    }

    @Override
    public void onClick(View v) {
    }
}

package com.by.yuquan.app.myselft.setting;

import static com.by.yuquan.app.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.os.*;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import java.io.File;
import java.net.URL;

public class SettingMainActivityTest extends AppTestBase {
    ActivityController<SettingMainActivity> controller;

    @Before
    public void open() throws Exception {
        controller = Robolectric.buildActivity(SettingMainActivity.class).setup();
        see(nicheng_text, "小鱼");
    }

    void see(int id, String expected) throws Exception {
        waitFor(() -> expected.equals(text(controller.get().getWindow().getDecorView(), id)));
    }

    void said(String expected) throws Exception {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void tap(int id) {
        click(controller.get().findViewById(id));
    }

    Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    ViewGroup fill(int row, String... values) {
        if (row != 0) tap(row);
        ViewGroup fields = (ViewGroup) ((ViewGroup) dialog().findViewById(custom)).getChildAt(0);
        for (int i = 0; i < values.length; i++) ((EditText) fields.getChildAt(i)).setText(values[i]);
        return fields;
    }

    void ok(String toast, int row, String... values) throws Exception {
        fill(row, values);
        click(dialog().getButton(-1));
        if (toast != null) said(toast);
    }

    @Test
    public void dialogs() throws Exception {
        see(right_text, "编辑");
        ok("内容不能为空", right_text_layout, "");
        ok(null, changeNickname, "大鱼");
        see(nicheng_text, "大鱼");
        ok(null, bingding_zfb_layout, "a@b.cn", "王五");
        see(zfbNumber_text, "a@b.cn");
        tap(weixNumber_layout);
        Intent started = next();
        assertTrue(started.getComponent().getClassName().endsWith("WeixNumberActivity"));
        shadowOf(controller.get()).receiveResult(started, 2, new Intent().putExtra("wx_number", "w2"));
        see(wxNumber_text, "w2");
        String mobile = "13900000009";
        ok("请输入11位手机号", chagedPhone, "1390000000", "1");
        click(fill(bingding_mobile_layout, mobile).getChildAt(2));
        said("验证码已发送");
        ok("验证码错误", 0, mobile, "x");
        ok(null, bingding_mobile_layout, mobile, stub.smsCodes.get(mobile));
        see(bingding_mobile_txt, mobile);
        ok("原密码错误", chagedPWD, "111111", "654321");
        ok("登录密码已修改", chagedPWD, "123456", "654321");
        ok("交易密码须为6位数字", rl_set_password, "12345");
        ok("交易密码已设置", rl_set_password, "123456");
        tap(privacy_settings_layout);
        dialog().getListView().performItemClick(null, 1, 1);
        click(dialog().getButton(-1));
        said("设置成功");
        tap(privacy_settings_layout);
        assertEquals("{1=true}", dialog().getListView().getCheckedItemPositions().toString());
    }

    @Test
    public void otherRows() throws Exception {
        tap(bingding_wx_layout);
        said("您还未安装微信客户端");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "abc";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String wechat = "com.tencent.mm";
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtras(extras).putExtra("_mmessage_appPackage", wechat)
                .putExtra("wx_token_key", wechat + ".openapi.token").putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, wechat))).setup();
        said("微信绑定成功");
        tap(taobaorenzheng);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        new URL(next().getDataString()).openStream().close();
        controller.pause().resume();
        see(taobao_shouquan, "已授权");
        see(weixin_binding_right_txt, "微信用户abc");
        tap(checkappupdate);
        waitFor(() -> dialog() != null);
        click(dialog().getButton(-1));
        assertTrue(next().getDataString().endsWith("download"));
        stub.latestVersion = "1.0.0";
        tap(checkappupdate);
        said("已是最新版本");
        tap(setting_ip);
        assertTrue(next().getComponent().getClassName().endsWith("SettingIpActivity"));
        File cached = new File(app.getCacheDir(), "x");
        cached.createNewFile();
        tap(setting_clear);
        said("缓存已清除");
        assertFalse(cached.exists());
        tap(exit_login);
        assertEquals("", app.getSharedPreferences("share_data", 0).getString("USERINFO", "x"));
        assertTrue(controller.get().isFinishing());
    }
}

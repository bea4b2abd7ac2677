package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.by.yuquan.app.myselft.setting.SettingIpActivity;
import com.by.yuquan.app.myselft.setting.WeixNumberActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class SettingIpAndWeixNumberTest extends AppTestBase {
    /** user/info through the app's service, at the address the settings hold. */
    private String backendWxNumber() throws Exception {
        final String[] answer = new String[1];
        MySelfService.getInstance(app).userInfo(new OnLoadListener<HashMap>() {
            public void success(HashMap map) {
                answer[0] = String.valueOf(((HashMap) map.get("data")).get("wx_number"));
            }

            public void fail(HashMap map) {
                answer[0] = "fail";
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void editsTheWechatNumberThroughTheBackend() throws Exception {
        SharedPreferencesUtils.put(app, "USERINFO", "");
        assertEquals("", Robolectric.buildActivity(WeixNumberActivity.class).setup().get().weixNumber.getText().toString());
        SharedPreferencesUtils.put(app, "USERINFO", "{\"uid\":\"10001\",\"token\":\"tk10001\",\"wx_number\":\"old_wx\"}");
        final WeixNumberActivity a = Robolectric.buildActivity(WeixNumberActivity.class).setup().get();
        assertEquals("old_wx", a.weixNumber.getText().toString());
        click(a.clearEdit);
        assertEquals(View.GONE, a.clearEdit.getVisibility());
        click(a.findViewById(R.id.submit));
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        a.weixNumber.setText("new_wx");
        assertEquals(View.VISIBLE, a.clearEdit.getVisibility());
        click(a.findViewById(R.id.submit));
        waitFor(a::isFinishing);
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("new_wx", shadowOf(a).getResultIntent().getStringExtra("wx_number"));
        assertTrue(SharedPreferencesUtils.get(app, "USERINFO", "").toString().contains("\"wx_number\":\"new_wx\""));
        assertEquals("new_wx", backendWxNumber());
    }

    @Test
    public void choosesTheServerAndTheServiceCallsIt() throws Exception {
        SharedPreferencesUtils.put(app, "SERVICE_URL", MySelfService.OFFICIAL_SERVICE_URL);
        SettingIpActivity a = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        assertTrue(a.zhengshi.isChecked());
        click(a.ceshi);
        assertFalse(a.zhengshi.isChecked());
        click(a.ceshi);
        assertTrue("one choice always stays", a.ceshi.isChecked());
        click(a.zidingyi);
        assertFalse(a.ceshi.isChecked());
        assertEquals(View.VISIBLE, a.zidingyi_layout.getVisibility());
        click(a.findViewById(R.id.submit));
        assertEquals("请填写接口地址和H5地址", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.serviceUrl.setText(stub.url());
        a.h5Url.setText("http://127.0.0.1/h5/");
        click(a.findViewById(R.id.submit));
        assertTrue(a.isFinishing());
        assertEquals(2, SharedPreferencesUtils.get(app, "IP_TYPE", 0));
        assertEquals("http://127.0.0.1/h5/", SharedPreferencesUtils.get(app, "H5_URL", ""));

        SettingIpActivity again = Robolectric.buildActivity(SettingIpActivity.class).setup().get();
        assertTrue(again.zidingyi.isChecked());
        assertEquals(stub.url(), again.serviceUrl.getText().toString());
        assertEquals("xiaoyu_wx", backendWxNumber());
        click(again.ceshi);
        click(again.findViewById(R.id.submit));
        assertEquals(MySelfService.TEST_SERVICE_URL, SharedPreferencesUtils.get(app, "SERVICE_URL", ""));
    }
}

/*
 * Checks FansInfoActivity against the stub's fan data for each uid, and in one test against a
 * local HttpServer. The activity is opened with a map carrying uid and avatar URL. open waits
 * until the tishi text is empty, which these tests take as the load being done. Copy taps are
 * spaced by sleeps longer than the 500 ms gap that ClickUtils enforces through its static
 * last-click time.
 */
package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.by.yuquan.app.myselft.fans.v1.FansInfoActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.HashMap;

public class FansInfoActivityTest extends AppTestBase {
    private Activity open(String uid) throws Exception {
        HashMap<String, String> obj = new HashMap<>();
        obj.put("uid", uid);
        obj.put("avatar", stub.url() + "img/avatar-" + uid + ".png");
        // HashMap is Serializable, so the map travels as the Serializable extra named obj.
        final Activity a = Robolectric.buildActivity(FansInfoActivity.class, new Intent(app, FansInfoActivity.class).putExtra("obj", obj)).setup().get();
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tishi).isEmpty());
        return a;
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Null when nothing was copied, which the hidden-contacts test asserts.
        return cm.hasPrimaryClip() ? cm.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void showsTheFansFiguresAndCopiesPhoneAndWechat() throws Exception {
        Activity a = open("10002");
        String[] shown = {"阿明", "1", "1", "3", "13800000002", "aming88", "3.20", "15.00", "23.80"};
        int[] ids = {R.id.fanName, R.id.lv, R.id.fanNum, R.id.orderNum, R.id.phoneNuber, R.id.weixNumber, R.id.jinri_sy, R.id.shangyue_js, R.id.shangyue_yg};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], text(a.getWindow().getDecorView(), ids[i]));
        }
        Thread.sleep(600); // ClickUtils lets a copy through at most every 500 ms
        click(a.findViewById(R.id.phoneNum_layout));
        assertEquals("13800000002", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        Thread.sleep(600);
        click(a.findViewById(R.id.weinxin_layout));
        assertEquals("aming88", clip());
        click(a.findViewById(R.id.titleBar_back));
        assertTrue(a.isFinishing());
    }

    @Test
    public void hiddenContactsShowNoneAndAreNotCopied() throws Exception {
        Activity a = open("10003");
        // For 10003 the phone and WeChat come back hidden, so both show 无, and tapping them copies
        // nothing and shows no toast.
        assertEquals("无", text(a.getWindow().getDecorView(), R.id.phoneNuber));
        assertEquals("无", text(a.getWindow().getDecorView(), R.id.weixNumber));
        Thread.sleep(600);
        click(a.findViewById(R.id.weinxin_layout));
        Thread.sleep(600);
        click(a.findViewById(R.id.phoneNum_layout));
        assertNull(clip());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void absentNicknameAndWechatShowTheMobileAndNone() throws Exception {
        // Port 0 picks a free port; every path gets a record holding only a mobile, so the
        // nickname and WeChat fields are absent.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "{\"status\":1,\"data\":{\"info\":{\"mobile\":\"13800000009\"}}}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // This overrides the stub URL for this test only, since AppTestBase writes SERVICE_URL
        // again before each test.
        SharedPreferencesUtils.put(app, "SERVICE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Activity a = open("10009");
        // The server is stopped once the page has loaded; the assertions only read what is already
        // shown.
        server.stop(0);
        // With no nickname, the mobile number is shown as the name.
        assertEquals("13800000009", text(a.getWindow().getDecorView(), R.id.fanName));
        assertEquals("无", text(a.getWindow().getDecorView(), R.id.weixNumber));
    }
}

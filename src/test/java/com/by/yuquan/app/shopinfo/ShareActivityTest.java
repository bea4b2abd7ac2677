package com.by.yuquan.app.shopinfo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;

import com.by.yuquan.app.AppTestBase;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

public class ShareActivityTest extends AppTestBase {
    private ShareActivity_2 a;

    private void open(Class<? extends ShareActivity_2> screen, String id) throws Exception {
        a = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("obj", new HashMap<>(Map.of("id", id)))).setup().get();
        waitFor(() -> a.title.length() > 0);
    }

    private String tap(int id) {
        click(a.findViewById(id));
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText() + "";
    }

    private void toast(int id, String expected) throws Exception {
        ShadowToast.reset();
        click(a.findViewById(id));
        waitFor(() -> (ShadowToast.getTextOfLatestToast() + "").endsWith(expected));
    }

    private Intent sent(int id) throws Exception {
        click(a.findViewById(id));
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void loadsChoosesAndBoxes() throws Exception {
        open(ShareActivity_2.class, "1001");
        assertEquals("券后 ¥39.00 20.00元券 https://h5.rebate.example/register?uid=10001 已选3张",
                a.tv_after_price.getText() + " " + a.coupon_money_txt.getText() + " " + a.downloadpath_txt.getText() + " " + a.selectImg_txt.getText());
        click(a.quanxuan_box);
        toast(R.id.pyq_layout, "选择图片");
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a.listView.getChildAt(1).findViewById(R.id.check));
        assertEquals("已选1张", a.selectImg_txt.getText() + "");
        String tkl = tap(R.id.cope_tkl);
        assertTrue(!a.zaisheng_layout.isShown() && tkl.startsWith("￥") && tap(R.id.copy_wenan_button).contains(tkl));
        tap(R.id.show_shouyi_box);
        tap(R.id.show_tkl_box);
        assertTrue(a.zaisheng_layout.isShown() && !a.tkl_checkbox_layout.isShown());
        String copied = tap(R.id.copy_wenan_button);
        assertTrue(copied.contains("再赚：¥") && !copied.contains(tkl));
    }

    @Test
    public void sharesAndSaves() throws Exception {
        open(ShareActivity_2.class, "1001");
        toast(R.id.bc_layout, "3张图片");
        assertTrue(new java.io.File(a.getExternalFilesDir("Pictures"), "goods-1001-3.png").exists());
        toast(R.id.down_copy_wenan_layout, "3张图片");
        assertTrue(tap(R.id.tishi).startsWith("夏季"));
        Intent intent = sent(R.id.weinxin_layout);
        assertEquals(Intent.ACTION_SEND_MULTIPLE + ".ui.tools.ShareImgUI3",
                intent.getAction() + intent.getComponent().getShortClassName() + intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertTrue((sent(R.id.pyq_layout).getComponent() + "").endsWith("ShareToTimeLineUI}"));
        click(a.quanxuan_box);
        click(a.listView.getChildAt(0).findViewById(R.id.check));
        intent = sent(R.id.qq_layout);
        assertEquals(Intent.ACTION_SEND + "com.tencent.mobileqqcontent://com.by.yuquan.app.fileprovider/p/Pictures/goods-1001-1.png",
                intent.getAction() + intent.getPackage() + intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("com.qzone", sent(R.id.qqkongjian_layout).getPackage());
    }

    @Test
    public void autoSends() throws Exception {
        open(ShareActivityV3_2.class, "1001");
        toast(R.id.auto_send_paidui_layout, "第1位");
        open(ShareActivityV3_2.class, "1002");
        toast(R.id.auto_send_paidui_layout, "第2位");
        toast(R.id.auto_send_chadui_layout, "第1位");
        toast(R.id.auto_send_pyq_layout, "第1位");
    }
}

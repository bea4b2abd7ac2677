package com.by.yuquan.app;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class ExtractCashTest extends AppTestBase {
    private MainActivity main;

    private <T> T open(int tab) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tab));
        waitFor(() -> s(R.id.ketixian).length() > 0);
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private String s(int... ids) {
        String r = "";
        for (int id : ids) r += " " + text(main.getWindow().getDecorView(), id);
        return r.trim();
    }

    private void tap(int id) {
        click(main.findViewById(id));
    }

    private static void toast(String s) throws Exception {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void shows(String s) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).contains(s));
    }

    @Test
    public void jifenbao() throws Exception {
        open(R.id.tab_jifenbao);
        assertEquals("940 840 0 xiaoyu@example.com 100集分宝=1元 提现记录", s(R.id.jifenbaoNum, R.id.ketixian,
                R.id.tixianzhong, R.id.zhanghao, R.id.tishi_guize, R.id.right_text));
        tap(R.id.tiquAll_layout);
        assertEquals("840", s(R.id.tixian_edt));
        tap(R.id.submit);
        toast("提现申请已提交");
        waitFor(() -> s(R.id.ketixian, R.id.tixianzhong).equals("0 840"));
        tap(R.id.right_text_layout);
        shows("支付宝 840 审核中");
        tap(R.id.changedZhiFuType);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> e = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(e, "xiaoyu@example.com", View.FIND_VIEWS_WITH_TEXT);
        ((TextView) e.get(0)).setText("new@example.com");
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> s(R.id.zhanghao).equals("new@example.com"));
    }

    @Test
    public void cash() throws Exception {
        ExtractCash_tx_Fragment f = open(R.id.tab_tixian);
        assertEquals("84.00 提现人：张小鱼 xiaoyu@example.com 未绑定 8 0 true", s(R.id.ketixian, R.id.tixian_name,
                R.id.zhifubao_num_txt, R.id.weixin_num_txt) + " " + f.gobing_zfb.getVisibility() + " "
                + f.gobing_wx.getVisibility() + " " + f.check_zfb.isChecked());
        tap(R.id.check_wx);
        assertEquals(false, f.check_zfb.isChecked());
        tap(R.id.gobing_wx);
        toast("您还未安装微信客户端");
        tap(R.id.show_guize_layout);
        shows("不少于1元");
        tap(R.id.check_zfb);
        assertEquals(false, f.check_wx.isChecked());
        tap(R.id.tiquAll_layout);
        assertEquals("84.00", s(R.id.cash_number));
        click(f.submit);
        toast("提现申请已提交");
        waitFor(() -> s(R.id.ketixian).equals("0.00"));
        tap(R.id.right_text_layout);
        shows("支付宝 84.00 审核中");
    }

    @Test
    public void cashRefusals() throws Exception {
        ExtractCash_tx_Fragment f = open(R.id.tab_tixian);
        click(f.submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        tap(R.id.check_wx);
        for (String c : new String[]{"1.234 请输入正确的金额", "0.99 最低提现1元", "84.01 可提现余额不足", "1 请先绑定微信"}) {
            f.cash_number.setText(c.split(" ")[0]);
            click(f.submit);
            toast(c.split(" ")[1]);
        }
    }
}

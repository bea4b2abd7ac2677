/*
 * Drives the tab_jifenbao and tab_tixian screens of MainActivity against the backend stub that
 * AppTestBase seeds. Each test opens a tab and waits until ketixian has text, because the service
 * answers arrive on other threads. It then checks the shown figures, submits a withdrawal, waits
 * for the toast and the updated balances, and opens the record dialog. cashRefusals checks the
 * input refusals in a fixed order.
 */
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

    /**
     * The cast is unchecked, so the caller picks T to match the fragment the tab puts in
     * main_container; waiting on ketixian ensures the service reply is shown before any assertion.
     */
    private <T> T open(int tab) throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tab));
        waitFor(() -> texts(R.id.ketixian).length() > 0);
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private String texts(int... ids) {
        String joined = "";
        // Joins each view's text with single spaces and trims the result, so two views showing "a"
        // and "b" give "a b".
        for (int id : ids) joined += " " + text(main.getWindow().getDecorView(), id);
        return joined.trim();
    }

    private void tap(int id) {
        click(main.findViewById(id));
    }

    private static void toast(String expected) throws Exception {
        // Polls, since the toast appears only after the service answer reaches the main looper.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void shows(String expected) throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).contains(expected));
    }

    @Test
    public void jifenbao() throws Exception {
        open(R.id.tab_jifenbao);
        assertEquals("940 840 0 xiaoyu@example.com 100集分宝=1元 提现记录", texts(R.id.jifenbaoNum, R.id.ketixian,
                R.id.tixianzhong, R.id.zhanghao, R.id.tishi_guize, R.id.right_text));
        tap(R.id.tiquAll_layout);
        assertEquals("840", texts(R.id.tixian_edt));
        tap(R.id.submit);
        toast("提现申请已提交");
        // After the submit, the whole 840 moves from ketixian to tixianzhong.
        waitFor(() -> texts(R.id.ketixian, R.id.tixianzhong).equals("0 840"));
        tap(R.id.right_text_layout);
        shows("支付宝 840 审核中");
        tap(R.id.changedZhiFuType);
        // The account field in the dialog is found by its current text; the test edits it and
        // presses OK, then expects zhanghao to show the new address.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "xiaoyu@example.com", View.FIND_VIEWS_WITH_TEXT);
        ((TextView) found.get(0)).setText("new@example.com");
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> texts(R.id.zhanghao).equals("new@example.com"));
    }

    @Test
    public void cash() throws Exception {
        ExtractCash_tx_Fragment fragment = open(R.id.tab_tixian);
        // 8 and 0 are View.GONE and View.VISIBLE: the gobing_zfb link is hidden and the gobing_wx
        // link is shown, matching the 未绑定 shown for WeChat.
        assertEquals("84.00 提现人：张小鱼 xiaoyu@example.com 未绑定 8 0 true", texts(R.id.ketixian, R.id.tixian_name,
                R.id.zhifubao_num_txt, R.id.weixin_num_txt) + " " + fragment.gobing_zfb.getVisibility() + " "
                + fragment.gobing_wx.getVisibility() + " " + fragment.check_zfb.isChecked());
        tap(R.id.check_wx);
        assertEquals(false, fragment.check_zfb.isChecked());
        tap(R.id.gobing_wx);
        toast("您还未安装微信客户端");
        tap(R.id.show_guize_layout);
        shows("不少于1元");
        tap(R.id.check_zfb);
        assertEquals(false, fragment.check_wx.isChecked());
        tap(R.id.tiquAll_layout);
        assertEquals("84.00", texts(R.id.cash_number));
        click(fragment.submit);
        toast("提现申请已提交");
        waitFor(() -> texts(R.id.ketixian).equals("0.00"));
        tap(R.id.right_text_layout);
        shows("支付宝 84.00 审核中");
    }

    @Test
    public void cashRefusals() throws Exception {
        ExtractCash_tx_Fragment fragment = open(R.id.tab_tixian);
        click(fragment.submit);
        // An empty amount is refused straight away, so the toast is read directly instead of
        // waited for.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        tap(R.id.check_wx);
        // Each entry is an amount, a space, then the expected toast. check_wx is chosen first so
        // that the last case, a valid 1, reaches the WeChat-not-bound refusal.
        for (String refusal : new String[]{"1.234 请输入正确的金额", "0.99 最低提现1元", "84.01 可提现余额不足", "1 请先绑定微信"}) {
            fragment.cash_number.setText(refusal.split(" ")[0]);
            click(fragment.submit);
            toast(refusal.split(" ")[1]);
        }
    }
}

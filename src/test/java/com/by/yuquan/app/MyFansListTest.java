/*
 * Exercises the fans list that MainActivity shows first: the counts, the direct and indirect
 * filters, search, the sort bar, the referrer dialog and opening a row. Every list check goes
 * through expect, which polls until the rows, bound one by one, join into the given names. It
 * polls because the rows come from service answers on other threads. start waits for all four
 * fans, so each test begins from the full list.
 */
package com.by.yuquan.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyFansListTest extends AppTestBase {
    /**
     * The four names in default order; the last one shown is a mobile number.
     */
    static final String ALL = "阿明小红老王13800000005";
    MainActivity main;
    View root;

    @Before
    public void start() throws Exception {
        main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        // Views are looked up under main_container so the ids resolve inside the fans fragment.
        root = main.findViewById(R.id.main_container);
        expect(ALL);
    }
    View view(int id) {
        return root.findViewById(id);
    }
    void expect(String names) throws Exception {
        waitFor(() -> {
            var rows = ((RecyclerView) view(R.id.fans_listview)).getAdapter();
            String shown = "";
            for (int i = 0; i < rows.getItemCount(); i++) {
                // Rows are built and bound straight from the adapter rather than read from the
                // RecyclerView's children, so every item counts even if it is not laid out.
                var row = rows.createViewHolder((ViewGroup) root, 0);
                rows.bindViewHolder(row, i);
                shown += text(row.itemView, R.id.fans_item_name);
            }
            return shown.equals(names);
        });
    }
    void search(String keyword) {
        ((android.widget.EditText) view(R.id.search_value_edt)).setText(keyword);
        click(view(R.id.seach_fans_btn));
    }
    void pick(int column, int position) {
        // Opens the column's popup, then picks the item at position in the ListView that is the
        // popup's first child.
        click(view(column));
        ((android.widget.ListView) ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0)).performItemClick(null, position, 0);
    }
    @Test
    public void countsTypesAndBack() throws Exception {
        // The all, direct and indirect counts are 4, 2 and 2, which join into "422".
        assertEquals("422", text(root, R.id.myfans_all) + text(root, R.id.myfans_zhitui) + text(root, R.id.myfans_jiantui));
        click(view(R.id.zhishu_fans_layout));
        expect("阿明小红");
        click(view(R.id.jiantui_fans_layout));
        expect("老王13800000005");
        click(view(R.id.all_fan));
        expect(ALL);
        click(view(R.id.titlebar_back_icon));
        assertTrue(main.isFinishing());
    }
    @Test
    public void searchNoDataAndEmptyKeyword() throws Exception {
        search("阿");
        expect("阿明");
        // The search hint layout shows while a keyword is in use, and it is hidden again after the
        // empty search.
        assertTrue(view(R.id.search_fans_tishi_layout).isShown());
        search("x");
        waitFor(() -> view(R.id.nodata_layout).isShown());
        assertEquals("暂无粉丝", text(root, R.id.tv_nodata_txt));
        search("");
        expect(ALL);
        assertFalse(view(R.id.search_fans_tishi_layout).isShown());
    }
    @Test
    public void sortBar() throws Exception {
        click(view(R.id.search_result_zongzhuan_layout));
        // The first tap on the total column sorts one way and the second tap reverses it.
        expect("小红阿明老王13800000005");
        click(view(R.id.search_result_zongzhuan_layout));
        expect("13800000005老王阿明小红");
        pick(R.id.search_result_zh_layout, 1);
        expect("13800000005老王小红阿明");
        pick(R.id.search_result_yhdj_layout, 2);
        // Picking item 2 of the yhdj filter leaves only 小红.
        expect("小红");
    }
    @Test
    public void referrerOrNone() throws Exception {
        click(view(R.id.look_myreferrer_layout));
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        assertEquals("昵称：鱼老板\n手机号：13800000000\n微信号：boss_wx", dialog());
        // With USERINFO swapped for one holding only the token tk10000, the next lookup answers
        // with no referrer.
        com.by.yuquan.base.SharedPreferencesUtils.put(app, "USERINFO", "{\"token\":\"tk10000\"}");
        click(view(R.id.look_myreferrer_layout));
        waitFor(() -> "暂无推荐人".equals(dialog()));
    }
    String dialog() {
        return text(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message);
    }
    @Test
    public void rowOpensDetails() {
        // Child 1 is the second row, 小红, whose uid is 10003.
        click(((RecyclerView) view(R.id.fans_listview)).getChildAt(1));
        var to = shadowOf(main).getNextStartedActivity();
        var obj = (java.util.Map) to.getSerializableExtra("obj");
        // The row's data travel as the obj extra, the same map that FansInfoActivityTest passes
        // in.
        assertEquals(com.by.yuquan.app.myselft.fans.v1.FansInfoActivity.class.getName() + "10003小红" + stub.url() + "img/avatar-10003.png",
                to.getComponent().getClassName() + obj.get("uid") + obj.get("nickname") + obj.get("avatar"));
    }
}

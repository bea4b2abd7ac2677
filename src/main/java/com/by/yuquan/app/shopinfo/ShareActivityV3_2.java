/*
 * Reuses the goods share screen with its own layout and adds three auto-send buttons. Ordinary
 * share buttons go to the parent's handling. An auto-send button asks the server to queue the
 * goods in one of three modes, and the reply arrives on handler code 3, which shows the queue
 * position.
 */
package com.by.yuquan.app.shopinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.service.MySelfService;

import java.util.Arrays;

//商品分享，带自动发单
public class ShareActivityV3_2 extends ShareActivity_2 {
    @BindView(R.id.share_layout)
    public LinearLayout share_layout;
    @BindView(R.id.qq_kongjian_img)
    public ImageView qq_kongjian_img;
    @BindView(R.id.qq_kongjian_txt)
    public TextView qq_kongjian_txt;
    @BindView(R.id.fadan_layout)
    public LinearLayout fadan_layout;

    @Override
    protected int layoutId() {
        return R.layout.shareactivityv3_2_layout;
    }

    @OnClick({R.id.bc_layout, R.id.pyq_layout, R.id.weinxin_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.down_copy_wenan_layout,
            R.id.auto_send_paidui_layout, R.id.auto_send_chadui_layout, R.id.auto_send_pyq_layout})
    @Override
    public void shareLayoutClick(View view) {
        // The button's index in this list picks the mode. Example: auto_send_chadui_layout gives
        // 1, which sends "chadui". A click on any other button gives -1 and shares as usual.
        int mode = Arrays.asList(R.id.auto_send_paidui_layout, R.id.auto_send_chadui_layout, R.id.auto_send_pyq_layout).indexOf(view.getId());
        if (mode < 0) super.shareLayoutClick(view);
        else MySelfService.getInstance(this).goodsAutoSend(id, new String[]{"paidui", "chadui", "pyq"}[mode], listener(3));
    }
}

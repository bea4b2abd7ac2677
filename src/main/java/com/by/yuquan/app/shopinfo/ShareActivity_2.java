/*
 * Loads one item's share data by id, then shows its text and a horizontal list of images the user
 * can select. The share text is built from whichever sections are switched on. Sharing downloads
 * the selected images through Glide into the app's external pictures folder, wraps them as
 * FileProvider URIs, and sends them to WeChat, QQ or Qzone, or simply saves them. Worker threads
 * and service callbacks all report through one Handler: 0 brings the loaded data, 1 shares files,
 * 3 shows a queue position, and any other code shows obj as text.
 */
package com.by.yuquan.app.shopinfo;

import android.content.*;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.*;
import com.google.gson.JsonParser;

import java.io.*;
import java.nio.channels.FileChannel;
import java.util.*;

//商品分享
public class ShareActivity_2 extends BaseActivity {
    @BindView(R.id.listView)
    public RecyclerView listView;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_before_price)
    public TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    public TextView tv_after_price;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.coupon_money_txt)
    public TextView coupon_money_txt;
    @BindView(R.id.top_coupon_money_layout)
    public RelativeLayout top_coupon_money_layout;
    @BindView(R.id.zaisheng_left_txt)
    public TextView zaisheng_left_txt;
    @BindView(R.id.zaisheng_txt)
    public TextView zaisheng_txt;
    @BindView(R.id.cope_tkl)
    public Button cope_tkl;
    @BindView(R.id.downloadpath_left_txt)
    public TextView downloadpath_left_txt;
    @BindView(R.id.downloadpath_txt)
    public TextView downloadpath_txt;
    @BindView(R.id.show_path_box_layout)
    public LinearLayout show_path_box_layout;
    @BindView(R.id.lingquan_txt)
    public TextView lingquan_txt;
    @BindView(R.id.tuijian_txt)
    public TextView tuijian_txt;
    @BindView(R.id.zaisheng_layout)
    public LinearLayout zaisheng_layout;
    @BindView(R.id.downloadpath_layout)
    public LinearLayout downloadpath_layout;
    @BindView(R.id.tishi_layout)
    public LinearLayout tishi_layout;
    @BindView(R.id.tuijian_layout)
    public LinearLayout tuijian_layout;
    @BindView(R.id.quanxuan_layout)
    public LinearLayout quanxuan_layout;
    @BindView(R.id.quanxuan_box)
    public CheckBox quanxuan_box;
    @BindView(R.id.scrollview_layout)
    public ScrollView scrollview_layout;
    @BindView(R.id.tkl_checkbox_layout)
    public LinearLayout tkl_checkbox_layout;
    @BindView(R.id.show_tjwa_box_layout)
    public LinearLayout show_tjwa_box_layout;
    @BindView(R.id.selectImg_txt)
    public TextView selectImg_txt;
    /**
     * Taken from the "id" entry of the map passed as "obj". The subclass uses it for auto-send.
     */
    protected String id;
    /**
     * Empty until the share reply arrives, so reading tkl before then gives null.
     */
    private HashMap data = new HashMap();
    private ArrayList<String> images;
    /**
     * The adapter counts items from this array, so the list stays empty until initView() sizes it
     * to match images.
     */
    private boolean[] selected = {};
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_image_item, parent, false)) {};
        }
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Glide.with(ShareActivity_2.this).load(images.get(position)).into((ImageView) holder.itemView.findViewById(R.id.image));
            CheckBox check = holder.itemView.findViewById(R.id.check);
            check.setChecked(selected[position]);
            // The position is kept in the tag, so the shared onClick() knows which image was
            // toggled.
            check.setTag(position);
            check.setOnClickListener(ShareActivity_2.this);
        }
        @Override
        public int getItemCount() {
            return selected.length;
        }
    };
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) initView((HashMap) message.obj);
            else if (message.what == 1) share(message.arg1, (ArrayList<Uri>) message.obj);
            else ToastUtils.showCenter(ShareActivity_2.this, message.what == 3 ? "已加入队列第" + ((HashMap) message.obj).get("position") + "位" : message.obj + "");
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from layoutId() so a subclass can swap it before views are bound.
        setContentView(layoutId());
        unbinder = ButterKnife.bind(this);
        setTitleName("分享商品");
        id = ((HashMap) getIntent().getSerializableExtra("obj")).get("id") + "";
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        listView.setAdapter(adapter);
        quanxuan_box.setOnClickListener(this);
        // Matches each section's visibility to its box's starting state before any data arrives.
        onCheckBoxCheckedChanged(null, false);
        MySelfService.getInstance(this).goodsShare(id, listener(0));
    }

    protected OnLoadLifefulListener listener(int what) {
        // Builds a listener that delivers to the handler with the given code, also passing 2.
        return OnLoadLifefulListener.toHandler(handler, what, 2, this);
    }

    private void initView(HashMap d) {
        data = d;
        title.setText(d.get("title") + "");
        tv_before_price.setText("原价 ¥" + d.get("price"));
        tv_after_price.setText("券后 ¥" + d.get("coupon_price"));
        coupon_money_txt.setText(d.get("coupon_money") + "元券");
        zaisheng_txt.setText("¥" + d.get("commission"));
        downloadpath_txt.setText(SharedPreferencesUtils.get(this, "H5_URL", MySelfService.OFFICIAL_H5_URL) + "register?uid="
                + new JsonParser().parse(SharedPreferencesUtils.get(this, "USERINFO", "") + "").getAsJsonObject().get("uid").getAsString());
        lingquan_txt.setText(d.get("coupon_url") + "");
        tuijian_txt.setText(d.get("desc") + "");
        tishi.setText("分享时文案自动复制");
        images = (ArrayList<String>) d.get("images");
        // Resets the selection to the new image count. Checking the select-all box and running
        // onClick() on it then selects every image.
        selected = new boolean[images.size()];
        quanxuan_box.setChecked(true);
        onClick(quanxuan_box);
    }

    private boolean isChecked(int id) {
        return ((CompoundButton) findViewById(id)).isChecked();
    }

    /**
     * The title and both prices always come first. The earnings, invite link, coupon with tkl and
     * recommendation text follow in that fixed order, each only when its box is checked.
     */
    private String wenan() {
        String text = title.getText() + "\n" + tv_before_price.getText() + "，" + tv_after_price.getText();
        if (isChecked(R.id.show_shouyi_box)) text += "\n" + zaisheng_left_txt.getText() + zaisheng_txt.getText();
        if (isChecked(R.id.show_path_box)) text += "\n" + downloadpath_left_txt.getText() + downloadpath_txt.getText();
        if (isChecked(R.id.show_tkl_box)) text += "\n领券：" + lingquan_txt.getText() + "\n淘口令" + data.get("tkl");
        return isChecked(R.id.show_tjwa_box) ? text + "\n" + tuijian_txt.getText() : text;
    }

    private void copy(String text, String toast) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showCenter(this, toast);
    }

    private void share(int viewId, ArrayList<Uri> uris) {
        // The images are already saved by the time this runs, so saving only reports how many.
        if (viewId == R.id.bc_layout || viewId == R.id.down_copy_wenan_layout) {
            ToastUtils.showCenter(this, "已保存" + uris.size() + "张图片");
            return;
        }
        // Several images need ACTION_SEND_MULTIPLE with a list extra; one image uses ACTION_SEND
        // with a single stream.
        Intent intent = new Intent(uris.size() > 1 ? Intent.ACTION_SEND_MULTIPLE : Intent.ACTION_SEND).setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (uris.size() > 1) intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        else intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        // WeChat targets a specific activity, one for Moments and one for chats. The remaining
        // buttons go to QQ or to Qzone by package.
        if (viewId == R.id.pyq_layout || viewId == R.id.weinxin_layout) intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.Share" + (viewId == R.id.pyq_layout ? "ToTimeLineUI" : "ImgUI"));
        else intent.setPackage(viewId == R.id.qq_layout ? "com.tencent.mobileqq" : "com.qzone");
        try {
            // If the target app is missing, startActivity throws ActivityNotFoundException.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showCenter(this, "未安装该应用");
        }
    }

    protected int layoutId() {
        return R.layout.shareactivity_2_layout;
    }

    @OnClick(R.id.cope_tkl)
    public void cope_tkl() {
        copy(data.get("tkl") + "", "淘口令复制成功");
    }

    @OnCheckedChanged({R.id.show_shouyi_box, R.id.show_path_box, R.id.show_tkl_box, R.id.show_tjwa_box})
    public void onCheckBoxCheckedChanged(CompoundButton button, boolean checked) {
        int[] box = {R.id.show_shouyi_box, R.id.show_path_box, R.id.show_tkl_box, R.id.show_tjwa_box};
        View[] part = {zaisheng_layout, downloadpath_layout, tkl_checkbox_layout, tuijian_layout};
        // The box and section arrays are matched by index, so the two must stay in the same order.
        for (int i = 0; i < box.length; i++) part[i].setVisibility(isChecked(box[i]) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.bc_layout, R.id.pyq_layout, R.id.weinxin_layout, R.id.qq_layout, R.id.qqkongjian_layout, R.id.down_copy_wenan_layout})
    public void shareLayoutClick(final View view) {
        final ArrayList<String> urls = new ArrayList<>();
        // selected and images share indices, so this keeps the URLs of the ticked images in list
        // order.
        for (int i = 0; i < selected.length; i++) if (selected[i]) urls.add(images.get(i));
        if (urls.isEmpty()) {
            ToastUtils.showCenter(this, "请先选择图片");
            return;
        }
        // Every button except plain save copies the share text first.
        if (view.getId() != R.id.bc_layout) copy(wenan(), "文案已复制");
        new Thread() {
            @Override
            public void run() {
                ArrayList<Uri> uris = new ArrayList<>();
                try {
                    for (String url : urls) {
                        // The file is named after the part of the URL after its last slash, so
                        // "…/a/b.jpg" becomes "b.jpg", and equal names overwrite each other.
                        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), url.substring(url.lastIndexOf('/') + 1));
                        // submit().get() blocks until Glide has the file, which is why this runs
                        // on its own thread. The file is then copied channel to channel.
                        FileChannel in = new FileInputStream(Glide.with(getApplicationContext()).downloadOnly().load(url).submit().get()).getChannel(),
                                out = new FileOutputStream(file).getChannel();
                        in.transferTo(0, in.size(), out);
                        in.close();
                        out.close();
                        // The authority is the package name plus ".fileprovider", so a provider
                        // with that authority must be declared for this call to succeed.
                        uris.add(FileProvider.getUriForFile(ShareActivity_2.this, getPackageName() + ".fileprovider", file));
                    }
                    // arg1 carries the clicked view's id, so share() on the main thread knows the
                    // target.
                    handler.obtainMessage(1, view.getId(), 0, uris).sendToTarget();
                } catch (Exception e) {
                    // One failed image stops the whole batch, and nothing is shared.
                    handler.obtainMessage(2, "图片下载失败").sendToTarget();
                }
            }
        }.start();
    }

    @OnClick(R.id.copy_wenan_button)
    public void onFuzhiClick() {
        copy(wenan(), "文案复制成功");
    }

    @Override
    public void onClick(View v) {
        // The select-all box sets every image. Any other caller is an image box, whose tag holds
        // its position.
        if (v == quanxuan_box) Arrays.fill(selected, quanxuan_box.isChecked());
        else selected[(int) v.getTag()] = ((CheckBox) v).isChecked();
        adapter.notifyDataSetChanged();
        int count = 0;
        for (boolean chosen : selected) if (chosen) count++;
        selectImg_txt.setText("已选" + count + "张");
        // Select-all stays checked only when every image is selected. Example: 3 of 3 checks it, 2
        // of 3 clears it, and an empty list leaves it clear.
        quanxuan_box.setChecked(count > 0 && count == selected.length);
    }
}

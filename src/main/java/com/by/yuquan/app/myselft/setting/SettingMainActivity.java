/*
 * Shows the signed-in user's settings from the cached USERINFO JSON and sends each change to
 * MySelfService. Every request gets a listener from call(). On success, that listener stores a
 * returned user record in USERINFO when it carries a token, then posts to the handler. The handler
 * either refreshes the screen and shows a toast (code 1), or acts on a reply that carries a url
 * (code 2): it offers an update or opens the link. onResume redraws from the cache first and then
 * asks the server for fresh user info, so the screen fills at once and catches up when the reply
 * arrives.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.bumptech.glide.Glide;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.TextDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.wxapi.WXEntryActivity;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

//设置
public class SettingMainActivity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.userid)
    public TextView userid;
    @BindView(R.id.nicheng_text)
    public TextView nicheng_text;
    @BindView(R.id.wxNumber_text)
    public TextView wxNumber_text;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.totalcachesize)
    public TextView totalcachesize;
    @BindView(R.id.weixin_right_txt)
    public TextView weixin_right_txt;
    @BindView(R.id.bingding_mobile_layout)
    public RelativeLayout bingding_mobile_layout;
    @BindView(R.id.bingding_mobile_txt)
    public TextView bingding_mobile_txt;
    @BindView(R.id.bingding_zfb_txt)
    public TextView bingding_zfb_txt;
    @BindView(R.id.zfbNumber_text)
    public TextView zfbNumber_text;
    @BindView(R.id.weixin_binding_right_txt)
    public TextView weixin_binding_right_txt;
    @BindView(R.id.versionName)
    public TextView versionName;
    @BindView(R.id.taobao_shouquan)
    public TextView taobao_shouquan;
    @BindView(R.id.realname_label)
    public TextView realname_label;
    @BindView(R.id.realname_text)
    public TextView realname_text;
    @BindView(R.id.changeRealname)
    public TextView changeRealname;
    @BindView(R.id.setting_ip)
    public RelativeLayout setting_ip;
    /**
     * Re-parsed from preferences on every show(). field() reads from it.
     */
    private JsonObject userInfo;
    /**
     * The input container of the phone-binding dialog, set in setMobile(). onClick() reads the
     * phone number from it.
     */
    private ViewGroup fields;
    /**
     * Code 1 redraws from the cache and shows obj as a toast if it is set. Code 2 carries a reply
     * map with a url. Without a version key, such as the Taobao auth reply, the link opens at
     * once. With one, it is compared against the installed version.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // obj is only cast to a map for codes above 1, since code 1 carries a toast string or
            // null.
            final HashMap data = message.what > 1 ? (HashMap) message.obj : null;
            if (message.what == 1) {
                show();
                if (message.obj != null) toast(message.obj + "");
            } else if (!data.containsKey("version")) {
                open(data);
            } else if (newer(data.get("version") + "", versionName.getText() + "")) {
                new AlertDialog.Builder(SettingMainActivity.this).setTitle("发现新版本 " + data.get("version")).setMessage(data.get("content") + "")
                        .setNegativeButton("取消", null).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(data);
                    }
                }).show();
            } else {
                toast("已是最新版本");
            }
            return true;
        }
    });

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("设置");
        right_text.setText("编辑");
        // If the package lookup throws, the label keeps its layout text.
        try {
            versionName.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        show();
        // Passing null means a plain success shows no toast, only a redraw.
        service().userInfo(call(null));
    }

    private void show() {
        // When USERINFO is unset, the default "{}" gives an empty object, so every field() reads
        // as "".
        userInfo = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "{}")), JsonObject.class);
        userid.setText("ID:" + field("uid"));
        nicheng_text.setText(field("nickname"));
        wxNumber_text.setText(field("wx_number"));
        weixin_right_txt.setText(field("wx_number").isEmpty() ? "去添加" : "修改");
        Glide.with(this).load(field("avatar")).error(R.mipmap.userlogo).into(user_logo);
        bingding_mobile_txt.setText(field("mobile").isEmpty() ? "未绑定" : field("mobile"));
        zfbNumber_text.setText(field("alipay"));
        bingding_zfb_txt.setText(field("alipay").isEmpty() ? "未绑定" : field("alipay_name"));
        weixin_binding_right_txt.setText(field("wx_bind").isEmpty() ? "未绑定" : field("wx_bind"));
        taobao_shouquan.setText("1".equals(field("taobao_auth")) ? "已授权" : "未授权");
        realname_text.setText(field("realname"));
        // The size is recomputed on each redraw, so it drops after a cache clear.
        totalcachesize.setText(Formatter.formatFileSize(this, size(getCacheDir(), false)));
    }

    private String field(String key) {
        // A missing key gives "", which the labels above treat as not set.
        return userInfo.has(key) ? userInfo.get(key).getAsString() : "";
    }

    /**
     * Adds up file lengths recursively. With delete true it also removes each entry after counting
     * it. A directory is only deleted after the recursive call has emptied it, so the directory
     * delete can succeed.
     */
    private static long size(File dir, boolean delete) {
        long total = 0;
        for (File file : dir.listFiles()) {
            total += file.isDirectory() ? size(file, delete) : file.length();
            if (delete) file.delete();
        }
        return total;
    }

    /**
     * Skips leading dot-separated parts that are equal, but stops at the last part of the shorter
     * string, and compares only that part as an integer. Example: "1.2.10" against "1.2.9" stops
     * at index 2 and gives 10 > 9, so true. "1.3" against "1.2.9" stops at index 1 and gives 3 >
     * 2, so true.
     */
    private static boolean newer(String latest, String current) {
        String[] x = latest.split("\\."), y = current.split("\\.");
        int i = 0;
        while (i < x.length - 1 && i < y.length - 1 && x[i].equals(y[i])) i++;
        return Integer.parseInt(x[i]) > Integer.parseInt(y[i]);
    }

    private void open(HashMap data) {
        // The url value is turned into a string and handed to whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.get("url") + "")));
    }

    private void toast(String msg) {
        ToastUtils.showCenter(this, msg);
    }

    private MySelfService service() {
        return MySelfService.getInstance(this);
    }

    /**
     * ok is the toast text for a plain success. The listener runs on MySelfService's worker
     * thread, which is why every outcome goes through the handler before touching views.
     */
    private OnLoadLifefulListener call(final String ok) {
        return new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                HashMap data = (HashMap) map.get("data");
                // Only replies with a token are treated as a full user record. Replies such as the
                // SMS one therefore leave the cache alone.
                if (data.containsKey("token")) SharedPreferencesUtils.put(SettingMainActivity.this, "USERINFO", new Gson().toJson(data));
                // A reply with a url goes the version/link route (code 2). Everything else redraws
                // and shows ok.
                handler.sendMessage(data.containsKey("url") ? handler.obtainMessage(2, data) : handler.obtainMessage(1, ok));
            }

            @Override
            public void fail(HashMap map) {
                // Failures also redraw, so any optimistic change on screen falls back to the
                // cached values.
                handler.sendMessage(handler.obtainMessage(1, map.get("msg")));
            }
        }, this);
    }

    // kind: 0 nickname, 2 realname, 6 mobile, 7 password, 8 pay password
    private AlertDialog dialog(final int kind, String title, String[] hints, String[] values) {
        // The dialog is returned so setMobile() can add views to its form.
        return TextDialog.show(this, title, hints, values, new TextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String[] texts) {
                // Checks run in order: any empty field first, then the phone or pay-password
                // format, then the call for the kind. Kinds 0 and 2 both go to changeUserInfo with
                // only their own field filled, and empty strings leave the other fields unchanged.
                if (Arrays.asList(texts).contains("")) toast("内容不能为空");
                else if (kind == 6 && !texts[0].matches("\\d{11}")) toast("请输入11位手机号");
                else if (kind == 8 && !texts[0].matches("\\d{6}")) toast("交易密码须为6位数字");
                else if (kind == 6) service().bindMobile(texts[0], texts[1], call("手机号已绑定"));
                else if (kind == 7) service().changePwd(texts[0], texts[1], call("登录密码已修改"));
                else if (kind == 8) service().setPayPwd(texts[0], call("交易密码已设置"));
                else service().changeUserInfo(kind == 0 ? texts[0] : "", "", kind == 2 ? texts[0] : "", "", "", "", call("修改成功"));
            }
        });
    }

    /**
     * Stores a multi-choice setting as a comma-separated list of checked item indices.
     */
    private void choose(final String key, int array, String title) {
        String[] items = getResources().getStringArray(array);
        final boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            // Example: a stored "0,2" checks items 0 and 2 of the string array.
            checked[i] = Arrays.asList(field(key).split(",")).contains(i + "");
        }
        new AlertDialog.Builder(this).setTitle(title).setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // The dialog writes into the same array that confirm reads, so Cancel simply drops
                // these edits.
                checked[which] = isChecked;
            }
        }).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = "";
                for (int i = 0; i < checked.length; i++) {
                    // With items 0 and 2 checked this builds ",0,2". The first comma is then
                    // removed, sending "0,2". With nothing checked, "" is sent.
                    value += checked[i] ? "," + i : "";
                }
                service().userSettings(key, value.replaceFirst(",", ""), call("设置成功"));
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // Result code 2 with a non-empty wx_number shows the returned number right away.
        if (result == 2 && !"".equals(data.getStringExtra("wx_number"))) {
            wxNumber_text.setText(data.getStringExtra("wx_number"));
        }
    }

    @OnClick(R.id.right_text_layout)
    public void onEditBtnClick() {
        changeNickname();
    }

    @OnClick(R.id.changeNickname)
    public void changeNickname() {
        dialog(0, "修改昵称", new String[]{"昵称"}, new String[]{field("nickname")});
    }

    @OnClick(R.id.changeRealname)
    public void changeRealname() {
        dialog(2, "真实姓名", new String[]{"真实姓名"}, new String[]{field("realname")});
    }

    @OnClick(R.id.weixNumber_layout)
    public void addWeiNumber() {
        startActivityForResult(new Intent(this, WeixNumberActivity.class), 1);
    }

    @OnClick(R.id.bingding_mobile_layout)
    public void setMobile() {
        // Takes the first child of the dialog's custom view as the form container and appends a
        // send-code button to it. onClick() later reads that container's first child as the phone
        // input.
        fields = (ViewGroup) ((ViewGroup) dialog(6, "绑定手机号", new String[]{"手机号", "验证码"}, null).findViewById(R.id.custom)).getChildAt(0);
        Button code = new Button(this);
        code.setText("获取验证码");
        // The button's clicks go to this activity's onClick(), which sends the SMS.
        code.setOnClickListener(this);
        fields.addView(code);
    }

    @OnClick(R.id.chagedPhone)
    public void chagedPhone() {
        setMobile();
    }

    @OnClick(R.id.bingding_zfb_layout)
    public void bindingZFB() {
        // Once the Alipay dialog finishes, the screen redraws from the cache.
        TextDialog.alipay(this, field("alipay"), field("alipay_name"), new Runnable() {
            @Override
            public void run() {
                show();
            }
        });
    }

    @OnClick(R.id.bingding_wx_layout)
    public void bindingWX() {
        WXEntryActivity.login(this);
    }

    @OnClick(R.id.taobaorenzheng)
    public void taobaorenzheng() {
        // The reply's url reaches the handler, which opens it because there is no version key.
        service().taobaoAuthUrl(call(null));
    }

    @OnClick(R.id.chagedPWD)
    public void chagedPWD() {
        dialog(7, "修改登录密码", new String[]{"原密码", "新密码"}, null);
    }

    @OnClick(R.id.rl_set_password)
    public void setTransactionPWD() {
        dialog(8, "设置交易密码", new String[]{"6位数字"}, null);
    }

    @OnClick(R.id.privacy_settings_layout)
    public void setPrivacy() {
        choose("privacy", R.array.setting_privacy, "隐私设置");
    }

    @OnClick(R.id.messageremind_layout)
    public void settingMsgRemid() {
        choose("notify", R.array.setting_notify, "消息提醒");
    }

    @OnClick(R.id.myLabelLayout)
    public void myLabelClick() {
        choose("labels", R.array.setting_labels, "我的标签");
    }

    @OnClick(R.id.setting_ip)
    public void onSettingIPClcik(View view) {
        startActivity(new Intent(this, SettingIpActivity.class));
    }

    @OnClick(R.id.checkappupdate)
    public void checkappupdate() {
        service().appVersion(call(null));
    }

    @OnClick(R.id.setting_clear)
    public void clearMemory() {
        // The memory cache is cleared here on the main thread. Glide requires clearDiskCache off
        // the main thread, hence the worker thread.
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingMainActivity.this).clearDiskCache();
                size(getCacheDir(), true);
                // Code 1 redraws, which also recomputes the cache size label.
                handler.sendMessage(handler.obtainMessage(1, "缓存已清除"));
            }
        }).start();
    }

    @OnClick(R.id.exit_login)
    public void exitLoginClick() {
        // With USERINFO blank, MySelfService's token() falls back to "".
        SharedPreferencesUtils.put(this, "USERINFO", "");
        finish();
    }

    @Override
    public void onClick(View v) {
        // Reads the phone field of the open binding dialog and only sends the SMS for exactly 11
        // digits.
        String mobile = ((EditText) fields.getChildAt(0)).getText().toString().trim();
        if (!mobile.matches("\\d{11}")) toast("请输入11位手机号");
        else service().sendSms(mobile, call("验证码已发送"));
    }
}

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
    private JsonObject u;
    private ViewGroup fields;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message m) {
            final HashMap d = m.what > 1 ? (HashMap) m.obj : null;
            if (m.what == 1) {
                show();
                if (m.obj != null) toast(m.obj + "");
            } else if (!d.containsKey("version")) {
                open(d);
            } else if (newer(d.get("version") + "", versionName.getText() + "")) {
                new AlertDialog.Builder(SettingMainActivity.this).setTitle("发现新版本 " + d.get("version")).setMessage(d.get("content") + "")
                        .setNegativeButton("取消", null).setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        open(d);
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
        try {
            versionName.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        show();
        service().userInfo(call(null));
    }

    private void show() {
        u = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "{}")), JsonObject.class);
        userid.setText("ID:" + s("uid"));
        nicheng_text.setText(s("nickname"));
        wxNumber_text.setText(s("wx_number"));
        weixin_right_txt.setText(s("wx_number").isEmpty() ? "去添加" : "修改");
        Glide.with(this).load(s("avatar")).error(R.mipmap.userlogo).into(user_logo);
        bingding_mobile_txt.setText(s("mobile").isEmpty() ? "未绑定" : s("mobile"));
        zfbNumber_text.setText(s("alipay"));
        bingding_zfb_txt.setText(s("alipay").isEmpty() ? "未绑定" : s("alipay_name"));
        weixin_binding_right_txt.setText(s("wx_bind").isEmpty() ? "未绑定" : s("wx_bind"));
        taobao_shouquan.setText("1".equals(s("taobao_auth")) ? "已授权" : "未授权");
        realname_text.setText(s("realname"));
        totalcachesize.setText(Formatter.formatFileSize(this, size(getCacheDir(), false)));
    }

    private String s(String key) {
        return u.has(key) ? u.get(key).getAsString() : "";
    }

    private static long size(File dir, boolean delete) {
        long n = 0;
        for (File f : dir.listFiles()) {
            n += f.isDirectory() ? size(f, delete) : f.length();
            if (delete) f.delete();
        }
        return n;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        int i = 0;
        while (i < x.length - 1 && i < y.length - 1 && x[i].equals(y[i])) i++;
        return Integer.parseInt(x[i]) > Integer.parseInt(y[i]);
    }

    private void open(HashMap d) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(d.get("url") + "")));
    }

    private void toast(String msg) {
        ToastUtils.showCenter(this, msg);
    }

    private MySelfService service() {
        return MySelfService.getInstance(this);
    }

    private OnLoadLifefulListener call(final String ok) {
        return new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                HashMap d = (HashMap) map.get("data");
                if (d.containsKey("token")) SharedPreferencesUtils.put(SettingMainActivity.this, "USERINFO", new Gson().toJson(d));
                handler.sendMessage(d.containsKey("url") ? handler.obtainMessage(2, d) : handler.obtainMessage(1, ok));
            }

            @Override
            public void fail(HashMap map) {
                handler.sendMessage(handler.obtainMessage(1, map.get("msg")));
            }
        }, this);
    }

    // kind: 0 nickname, 2 realname, 6 mobile, 7 password, 8 pay password
    private AlertDialog dialog(final int kind, String title, String[] hints, String[] values) {
        return TextDialog.show(this, title, hints, values, new TextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String[] v) {
                if (Arrays.asList(v).contains("")) toast("内容不能为空");
                else if (kind == 6 && !v[0].matches("\\d{11}")) toast("请输入11位手机号");
                else if (kind == 8 && !v[0].matches("\\d{6}")) toast("交易密码须为6位数字");
                else if (kind == 6) service().bindMobile(v[0], v[1], call("手机号已绑定"));
                else if (kind == 7) service().changePwd(v[0], v[1], call("登录密码已修改"));
                else if (kind == 8) service().setPayPwd(v[0], call("交易密码已设置"));
                else service().changeUserInfo(kind == 0 ? v[0] : "", "", kind == 2 ? v[0] : "", "", "", "", call("修改成功"));
            }
        });
    }

    private void choose(final String key, int array, String title) {
        String[] items = getResources().getStringArray(array);
        final boolean[] checked = new boolean[items.length];
        for (int i = 0; i < items.length; i++) {
            checked[i] = Arrays.asList(s(key).split(",")).contains(i + "");
        }
        new AlertDialog.Builder(this).setTitle(title).setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
            }
        }).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value = "";
                for (int i = 0; i < checked.length; i++) {
                    value += checked[i] ? "," + i : "";
                }
                service().userSettings(key, value.replaceFirst(",", ""), call("设置成功"));
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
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
        dialog(0, "修改昵称", new String[]{"昵称"}, new String[]{s("nickname")});
    }

    @OnClick(R.id.changeRealname)
    public void changeRealname() {
        dialog(2, "真实姓名", new String[]{"真实姓名"}, new String[]{s("realname")});
    }

    @OnClick(R.id.weixNumber_layout)
    public void addWeiNumber() {
        startActivityForResult(new Intent(this, WeixNumberActivity.class), 1);
    }

    @OnClick(R.id.bingding_mobile_layout)
    public void setMobile() {
        fields = (ViewGroup) ((ViewGroup) dialog(6, "绑定手机号", new String[]{"手机号", "验证码"}, null).findViewById(R.id.custom)).getChildAt(0);
        Button code = new Button(this);
        code.setText("获取验证码");
        code.setOnClickListener(this);
        fields.addView(code);
    }

    @OnClick(R.id.chagedPhone)
    public void chagedPhone() {
        setMobile();
    }

    @OnClick(R.id.bingding_zfb_layout)
    public void bindingZFB() {
        TextDialog.alipay(this, s("alipay"), s("alipay_name"), new Runnable() {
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
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(SettingMainActivity.this).clearDiskCache();
                size(getCacheDir(), true);
                handler.sendMessage(handler.obtainMessage(1, "缓存已清除"));
            }
        }).start();
    }

    @OnClick(R.id.exit_login)
    public void exitLoginClick() {
        SharedPreferencesUtils.put(this, "USERINFO", "");
        finish();
    }

    @Override
    public void onClick(View v) {
        String mobile = ((EditText) fields.getChildAt(0)).getText().toString().trim();
        if (!mobile.matches("\\d{11}")) toast("请输入11位手机号");
        else service().sendSms(mobile, call("验证码已发送"));
    }
}

/*
 * Builds simple AlertDialogs with one single-line field per hint and hands the trimmed texts back
 * on confirm. alipay reuses that dialog for two fields and checks that both are filled. It sends
 * them through MySelfService and reports the outcome through a Handler, so the toast and the
 * onBound callback run on the thread that created it.
 */
package com.by.yuquan.app.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/** The app's text dialogs: a title, one field per hint, 取消 and 确定. */
public class TextDialog {
    public interface OnConfirmListener {
        void onConfirm(String[] values);
    }

    /** values may be null; the fields start with them otherwise. */
    public static AlertDialog show(Context context, String title, String[] hints, String[] values, final OnConfirmListener listener) {
        // Vertical layout padded 20dp at the sides and 10dp at the top, with the fields added in
        // hint order. When values is given it must have at least as many entries as hints.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenTools.instance(context).dip2px(20);
        layout.setPadding(padding, padding / 2, padding, 0);
        final EditText[] edits = new EditText[hints.length];
        for (int i = 0; i < hints.length; i++) {
            edits[i] = new EditText(context);
            edits[i].setHint(hints[i]);
            edits[i].setSingleLine();
            if (values != null) {
                edits[i].setText(values[i]);
            }
            layout.addView(edits[i]);
        }
        // The negative button has no listener, so it only closes the dialog. The positive one
        // trims every field and passes the texts in the same order as hints, e.g. " a " becomes
        // "a".
        return new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String[] texts = new String[edits.length];
                        for (int i = 0; i < edits.length; i++) {
                            texts[i] = edits[i].getText().toString().trim();
                        }
                        listener.onConfirm(texts);
                    }
                }).show();
    }

    /**
     * Binds the Alipay account: account and name through changeUserInfo, the answer stored as
     * USERINFO; onBound runs on the main thread afterwards.
     */
    public static void alipay(final Activity activity, String account, String name, final Runnable onBound) {
        // Created on the calling thread, which must have a Looper. The network callbacks post here
        // with what 1 for success or 0 for failure, and obj as the toast text.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ToastUtils.showCenter(activity, String.valueOf(message.obj));
                if (message.what == 1 && onBound != null) {
                    onBound.run();
                }
                return true;
            }
        });
        show(activity, "绑定支付宝", new String[]{"支付宝账号", "真实姓名"}, new String[]{account, name}, new OnConfirmListener() {
            @Override
            public void onConfirm(String[] values) {
                // The dialog has already closed when this runs, so an empty field only shows a
                // toast and the user must reopen the dialog.
                if (TextUtils.isEmpty(values[0]) || TextUtils.isEmpty(values[1])) {
                    ToastUtils.showCenter(activity, "请填写支付宝账号和真实姓名");
                    return;
                }
                // Account and name go in as the fourth and fifth arguments; the other fields are
                // passed empty.
                MySelfService.getInstance(activity).changeUserInfo("", "", "", values[0], values[1], "",
                        new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
                            @Override
                            public void success(HashMap result) {
                                // The data part of the reply is saved back as JSON under USERINFO
                                // before the success message is sent.
                                SharedPreferencesUtils.put(activity, "USERINFO", new Gson().toJson(result.get("data")));
                                handler.sendMessage(handler.obtainMessage(1, "支付宝绑定成功"));
                            }

                            @Override
                            public void fail(HashMap result) {
                                handler.sendMessage(handler.obtainMessage(0, result.get("msg")));
                            }
                        }, activity));
            }
        });
    }
}

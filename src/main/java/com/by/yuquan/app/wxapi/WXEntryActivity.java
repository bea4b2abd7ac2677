/*
 * Runs WeChat sign-in for account binding: login sends an auth request to the WeChat app, which
 * later opens this activity with its answer. onCreate hands the launching intent to the SDK, which
 * calls onReq or onResp. onResp sends the auth code to MySelfService.wxBind and, on success,
 * replaces the stored USERINFO with the reply's data. Every outcome is posted as a message to the
 * handler, which shows it as a toast and then finishes the activity, so the screen closes once the
 * answer is handled.
 */
package com.by.yuquan.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/** WeChat answers here: the code of a SendAuth.Resp is handed to wx/bind, which binds the account. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /** A placeholder: the real id is issued by WeChat's open platform. */
    public static final String APP_ID = "wx0000000000000000";

    /**
     * Made in onCreate on the main thread, so replies that arrive on other threads are shown, and
     * the activity finished, on the main thread.
     */
    private Handler handler;

    /** Asks the WeChat app for an auth code; its answer arrives in onResp. */
    public static void login(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        // Without the WeChat app no request is sent, so no answer ever reaches onResp.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showCenter(context, "您还未安装微信客户端");
            return;
        }
        api.registerApp(APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "bind";
        api.sendReq(req);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ToastUtils.showCenter(WXEntryActivity.this, String.valueOf(message.obj));
                finish();
                return true;
            }
        });
        // handleIntent returns false when the intent holds no WeChat answer; the activity then
        // closes, as there is nothing to wait for.
        if (!WXAPIFactory.createWXAPI(this, APP_ID, false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A reply that is not an auth reply, or that carries any error code (a refusal by the user
        // included), is reported as cancelled.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            handler.sendMessage(handler.obtainMessage(0, "微信授权已取消"));
            return;
        }
        MySelfService.getInstance(this).wxBind(((SendAuth.Resp) resp).code, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // Only the reply's data field is kept, turned back into JSON, and it replaces the
                // signed-in user's stored info.
                SharedPreferencesUtils.put(WXEntryActivity.this, "USERINFO", new Gson().toJson(result.get("data")));
                handler.sendMessage(handler.obtainMessage(0, "微信绑定成功"));
            }

            @Override
            public void fail(HashMap result) {
                handler.sendMessage(handler.obtainMessage(0, result.get("msg")));
            }
        }, this));
    }
}

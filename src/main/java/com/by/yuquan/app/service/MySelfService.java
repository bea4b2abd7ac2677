/*
 * Gives the app's user, fans, withdrawal and goods endpoints as one-line methods. Each method
 * passes a path and name/value pairs to post(). post() reads the base URL and token on the
 * caller's thread, then does all network work on a new thread and converts the JSON reply with
 * toJava(). Results reach the listener on that worker thread, so callers shown here pass them on
 * through a Handler. One shared instance is kept per application context.
 */
package com.by.yuquan.app.service;

import android.content.Context;

import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's part of the backend. Each call POSTs a form (the token of USERINFO and the call's
 * fields) to SERVICE_URL + path on a worker thread and answers there: status 1 goes to success,
 * anything else, and an I/O error, to fail. The reply's JSON arrives as HashMaps and ArrayLists.
 */
public class MySelfService {
    /**
     * SettingIpActivity stores these for the official and test choices. OFFICIAL_SERVICE_URL is
     * also the fallback when SERVICE_URL is unset.
     */
    public static final String OFFICIAL_SERVICE_URL = "https://api.rebate.example/";
    public static final String OFFICIAL_H5_URL = "https://h5.rebate.example/";
    public static final String TEST_SERVICE_URL = "https://test-api.rebate.example/";
    public static final String TEST_H5_URL = "https://test-h5.rebate.example/";

    private static MySelfService instance;
    private final Context context;

    private MySelfService(Context context) {
        this.context = context;
    }

    /**
     * Only the application context is kept, so passing an activity does not tie the instance to
     * it. If a different application context ever arrives, the instance is replaced.
     */
    public static synchronized MySelfService getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new MySelfService(app);
        }
        return instance;
    }

    public void userInfo(OnLoadListener<HashMap> listener) {
        post("user/info", listener);
    }

    public void userTeamInfo(String uid, OnLoadListener<HashMap> listener) {
        post("user/teamInfo", listener, "uid", uid);
    }

    /** An empty value leaves that field unchanged. */
    public void changeUserInfo(String nickname, String avatar, String realname, String alipay, String alipay_name,
                               String wx_number, OnLoadListener<HashMap> listener) {
        // The field names and values must alternate in this order, because post() reads them as
        // pairs.
        post("user/change", listener, "nickname", nickname, "avatar", avatar, "realname", realname,
                "alipay", alipay, "alipay_name", alipay_name, "wx_number", wx_number);
    }

    public void sendSms(String mobile, OnLoadListener<HashMap> listener) {
        post("sms/send", listener, "mobile", mobile);
    }

    public void bindMobile(String mobile, String code, OnLoadListener<HashMap> listener) {
        post("user/bindMobile", listener, "mobile", mobile, "code", code);
    }

    public void changePwd(String old, String pwd, OnLoadListener<HashMap> listener) {
        post("user/changePwd", listener, "old", old, "pwd", pwd);
    }

    public void setPayPwd(String pwd, OnLoadListener<HashMap> listener) {
        post("user/setPayPwd", listener, "pwd", pwd);
    }

    public void userSettings(String key, String value, OnLoadListener<HashMap> listener) {
        post("user/settings", listener, "key", key, "value", value);
    }

    public void appVersion(OnLoadListener<HashMap> listener) {
        post("app/version", listener);
    }

    public void wxBind(String code, OnLoadListener<HashMap> listener) {
        post("wx/bind", listener, "code", code);
    }

    public void taobaoAuthUrl(OnLoadListener<HashMap> listener) {
        post("taobao/authUrl", listener);
    }

    public void fansList(int type, String keyword, String sort, int level, OnLoadListener<HashMap> listener) {
        // The int arguments are sent as decimal strings.
        post("fans/list", listener, "type", String.valueOf(type), "keyword", keyword, "sort", sort, "level", String.valueOf(level));
    }

    public void fansReferrer(OnLoadListener<HashMap> listener) {
        post("fans/referrer", listener);
    }

    public void withdrawInfo(String type, OnLoadListener<HashMap> listener) {
        post("withdraw/info", listener, "type", type);
    }

    public void withdrawSubmit(String type, String amount, String way, OnLoadListener<HashMap> listener) {
        post("withdraw/submit", listener, "type", type, "amount", amount, "way", way);
    }

    public void withdrawRecords(String type, OnLoadListener<HashMap> listener) {
        post("withdraw/records", listener, "type", type);
    }

    public void goodsShare(String id, OnLoadListener<HashMap> listener) {
        post("goods/share", listener, "id", id);
    }

    public void goodsAutoSend(String id, String mode, OnLoadListener<HashMap> listener) {
        post("goods/autoSend", listener, "id", id, "mode", mode);
    }

    /**
     * Any failure, such as the blank USERINFO left after logout or a record with no token, gives
     * "", and the request still goes out.
     */
    private String token() {
        try {
            String userinfo = String.valueOf(SharedPreferencesUtils.get(context, "USERINFO", ""));
            return new JsonParser().parse(userinfo).getAsJsonObject().get("token").getAsString();
        } catch (Exception e) {
            return "";
        }
    }

    private void post(final String path, final OnLoadListener<HashMap> listener, final String... fields) {
        // Read on every call, so a server change saved in SettingIpActivity applies to the next
        // request without a restart.
        final String base = String.valueOf(SharedPreferencesUtils.get(context, "SERVICE_URL", OFFICIAL_SERVICE_URL));
        final String token = token();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> result;
                try {
                    // The token always comes first. Names are written as given and only values are
                    // URL-encoded, with null sent as "". An odd trailing name is dropped because
                    // the loop needs i + 1. Example: fields {"mobile", "123"} give
                    // "token=...&mobile=123".
                    StringBuilder form = new StringBuilder("token=").append(URLEncoder.encode(token, "UTF-8"));
                    for (int i = 0; i + 1 < fields.length; i += 2) {
                        form.append('&').append(fields[i]).append('=')
                                .append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(base + (base.endsWith("/") ? "" : "/") + path).openConnection();
                    conn.setConnectTimeout(10000);
                    // A connect over 10 s or a read over 15 s throws, and the catch below turns
                    // that into a failed reply.
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(form.toString().getBytes("UTF-8"));
                    out.close();
                    // HttpURLConnection throws here for HTTP error codes. A reply that is not a
                    // JSON object fails the cast. Both end in the catch.
                    Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8");
                    result = (HashMap<String, Object>) toJava(new JsonParser().parse(in));
                    in.close();
                    conn.disconnect();
                } catch (Exception e) {
                    // The failure map has the same shape as a server reply, so fail() can always
                    // read msg.
                    result = new HashMap<>();
                    result.put("status", 0);
                    result.put("msg", "网络异常，请稍后重试");
                }
                // Comparing as text lets both a numeric 1 and the string "1" count as success.
                if ("1".equals(String.valueOf(result.get("status")))) {
                    listener.success(result);
                } else {
                    listener.fail(result);
                }
            }
        }).start();
    }

    /** Objects become HashMaps, arrays ArrayLists; whole numbers stay Integer or Long. */
    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toJava(item));
            }
            return list;
        }
        // Anything that is neither null, an object nor an array is a primitive.
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            // A decimal point or exponent makes a Double. Example: "2.5" gives 2.5 and "1e3" gives
            // 1000.0.
            if (text.contains(".") || text.contains("e") || text.contains("E")) {
                return primitive.getAsDouble();
            }
            long value = primitive.getAsLong();
            // Whole numbers that fit in an int come back as Integer, for example 42. Larger ones,
            // such as 3000000000, stay Long.
            return value == (int) value ? (Object) (int) value : (Object) value;
        }
        // JSON strings stay strings, so "1" is a String, not an Integer.
        return primitive.getAsString();
    }
}

/*
 * Edits the user's wx_number and hands the new value back to the screen that opened this one.
 * initView loads the cached USERINFO JSON from SharedPreferences and prefills the field. submit
 * sends the trimmed text through MySelfService, and its success callback posts a message to
 * handler. handleMessage then toasts, writes the number into USERINFO, saves the whole object back
 * under "USERINFO", records the value in backWeiXinNumber and finishes. finish always reports
 * result code 2 with the extra "wx_number".
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class WeixNumberActivity extends BaseActivity {
    @BindView(R.id.weixNumber)
    public EditText weixNumber;
    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;
    /**
     * The parsed user record. It is updated in memory and saved back in full after a successful
     * submit.
     */
    private JsonObject USERINFO;
    /**
     * Turns the service's success callback into work done on the thread that ran onCreate.
     */
    private Handler handler;
    /**
     * Starts as "". It holds the saved number only after a successful submit, so finish returns ""
     * when the user leaves without saving.
     */
    private String backWeiXinNumber="";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixnumberactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
        // Created in onCreate, so the Handler is bound to the main looper and handleMessage can
        // safely update views and start finish().
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                ToastUtils.showCenter(WeixNumberActivity.this, "微信号修改成功");
                USERINFO.remove("wx_number");
                // Reads the field again instead of using the submitted value, so the field must
                // not change between submit and success.
                USERINFO.addProperty("wx_number", weixNumber.getText().toString().trim());
                SharedPreferencesUtils.put(WeixNumberActivity.this, "USERINFO", new Gson().toJson(USERINFO));
                // Must be set before finish(), because the finish override reads it to build the
                // result.
                backWeiXinNumber=weixNumber.getText().toString().trim();
                finish();
                // Returning false also lets Handler's own handleMessage run, which does nothing
                // for a plain Handler.
                return false;
            }
        });
    }

    private void initView() {
        // Falls back to "" when nothing has been stored, which parses to null: start from an empty object.
        String userinfo = String.valueOf(SharedPreferencesUtils.get(WeixNumberActivity.this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(userinfo, JsonObject.class);
            if (USERINFO == null) USERINFO = new JsonObject();
        } catch (Exception e) {
            // If parsing throws, the rest of setup is skipped: no title and no text watcher.
            return;
        }
        setTitleName("微信号");

        // For {"wx_number":"abc"}, get gives "abc" with its quotes, which are then removed,
        // leaving abc. A missing key gives null, and a JSON null value gives the text null; both
        // become "null" and leave the field empty.
        String wx_number = String.valueOf(USERINFO.get("wx_number")).replace("\"", "");
        if(!"null".equals(wx_number)){
            weixNumber.setText(wx_number);
        }
        // Attached after the prefill, so the prefilled text does not itself change clearEdit's
        // visibility.
        weixNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible exactly while the field holds at least one
                // character.
                if (charSequence.length() > 0) {
                    clearEdit.setVisibility(View.VISIBLE);

                } else {
                    clearEdit.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.clearEdit)
    public void clearEdit() {
        // Emptying the field fires the watcher, which hides clearEdit.
        weixNumber.setText("");
    }

    @OnClick(R.id.submit)
    public void submit() {
        String newName = weixNumber.getText().toString().trim();
        // A blank field is rejected. The trimmed text is sent, cached and returned.
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(this, "微信号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // newName goes in the sixth argument and the other five are empty strings.
        MySelfService.getInstance(this).changeUserInfo("", "", "", "", "", newName, new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap map) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void fail(HashMap map) {

            }
        }, this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void finish() {
        Intent intent=new Intent();
        intent.putExtra("wx_number",backWeiXinNumber);
        // Every exit, including back navigation, goes through here, so the caller always gets code
        // 2. The extra is empty unless a save succeeded.
        setResult(2,intent);

        super.finish();
    }
}

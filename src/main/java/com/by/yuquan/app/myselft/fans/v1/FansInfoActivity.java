/*
 * Shows one fan's profile and earnings. onCreate reads the map passed as the intent extra obj and
 * takes its uid. It then creates a main-thread Handler and asks MySelfService for that user's team
 * info. On success the response's data map is posted as message 0, and the Handler passes it to
 * initView. initView fills the text views and loads the avatar with Glide. Tapping the phone or
 * WeChat row copies the shown value to the clipboard, unless the value is the placeholder 无.
 */
package com.by.yuquan.app.myselft.fans.v1;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.CenterCropRoundCornerTransform;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.ScreenTools;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

//我的粉丝详情
public class FansInfoActivity extends BaseActivity {

    @BindView(R.id.fanName)
    public TextView fanName;
    @BindView(R.id.lv)
    public TextView lv;
    @BindView(R.id.time)
    public TextView time;
    @BindView(R.id.fanNum)
    public TextView fanNum;
    @BindView(R.id.orderNum)
    public TextView orderNum;
    @BindView(R.id.phoneNuber)
    public TextView phoneNuber;
    @BindView(R.id.weixNumber)
    public TextView weixNumber;
    @BindView(R.id.benyue_yg)
    public TextView benyue_yg;
    @BindView(R.id.jinri_sy)
    public TextView jinri_sy;
    @BindView(R.id.shangyue_js)
    public TextView shangyue_js;
    @BindView(R.id.shangyue_yg)
    public TextView shangyue_yg;
    @BindView(R.id.tishi)
    public TextView tishi;
    @BindView(R.id.user_logo)
    public ImageView user_logo;

    /**
     * uid of the fan, taken from the intent map; if it is empty or missing, initData closes the
     * screen instead of sending a request.
     */
    private String fansid;
    /**
     * Map passed in by the caller. Besides uid, it supplies the avatar URL that initView prefers
     * over the one in the response.
     */
    private HashMap<String,String> faninfo;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fansinfoactivity_layout);
        unbinder = ButterKnife.bind(this);
        // The extra must be a serialized HashMap<String,String> stored under key obj; the cast is
        // unchecked.
        faninfo = (HashMap<String, String> )getIntent().getSerializableExtra("obj");
        fansid = faninfo.get("uid");
        try {
            initHandler();
        } catch (Exception e) {
        }
        // Runs after initHandler because the request's success callback sends its result through
        // handler.
        initData();
    }

    /**
     * Created in onCreate on the main thread, so messages are delivered to the main looper and
     * initView updates views on the UI thread.
     */
    private Handler handler;
    private void initHandler() throws Exception {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only what 0 carries data, and its obj is the response's data map. Returning
                // false lets Handler's own handleMessage run too, and that does nothing by
                // default.
                if (message.what == 0) {
                    initView((HashMap<String, Object>) message.obj);
                }
                return false;
            }
        });
    }

    /**
     * data is the response's "data" map: an "info" map (nickname, mobile, lv,
     * created_at, wx, avatar) plus top-level fans, order and money1 to money4.
     */
    private void initView(HashMap<String, Object> data) {

        HashMap<String, Object> info = ( HashMap<String, Object>) data.get("info");

        // The name falls back to the mobile number when nickname is absent or empty. For example,
        // a nickname of "" with a mobile set shows the mobile.
        String name = info.get("nickname") == null ? "" : info.get("nickname") + "";
        if(TextUtils.isEmpty(name))name = info.get("mobile") == null ? "" : info.get("mobile") + "";
        fanName.setText(name);

        lv.setText(info.get("lv")+"");
        time.setText(info.get("created_at")+"");
        fanNum.setText(data.get("fans")+"");
        orderNum.setText(data.get("order")+"");
        String number = info.get("mobile") == null ? "" : info.get("mobile") + "";
        String weixin = info.get("wx") == null ? "" : info.get("wx") + "";
        // Empty values become 无, the same marker that copeClick checks before copying.
        if(TextUtils.isEmpty(number))number="无";
        if(TextUtils.isEmpty(weixin))weixin="无";
        phoneNuber.setText(number);
        weixNumber.setText(weixin);

        benyue_yg.setText(data.get("money1")+"");
        jinri_sy.setText(data.get("money2")+"");
        shangyue_js.setText(data.get("money3")+"");
        shangyue_yg.setText(data.get("money4")+"");
        tishi.setText("");
        // The avatar from the intent map takes priority. The avatar from the response is used only
        // when the intent's is empty or absent.
        String headUrl = "";
        if(faninfo!=null){
            headUrl = faninfo.get("avatar") == null ? "" : faninfo.get("avatar");
        }else{
            headUrl ="";
        }
        if(TextUtils.isEmpty(headUrl)) headUrl = info.get("avatar") + "";
        // The 16 dp corner radius is converted to pixels for the current screen. Decoded resources
        // are cached on disk, and the memory cache stays enabled.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenTools.instance(this).dip2px(16)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .skipMemoryCache(false);
        // The request then gets a centre-crop rounded-corner transform with the same 16 dp radius.
        options = options.transform(new CenterCropRoundCornerTransform(ScreenTools.instance(this).dip2px(16)));
        GlideUrl url = null;
        // With no URL, url stays null and Glide shows the fallback image. A failed load shows the
        // error image; both are the userlogo mipmap.
        if(!TextUtils.isEmpty(headUrl)){
            url = new GlideUrl(headUrl, new LazyHeaders.Builder()
                    .build());
        }
        Glide.with(this).load(url).apply(options)
                .error(R.mipmap.userlogo)
                .fallback(R.mipmap.userlogo).into(user_logo);
    }

    private void initData() {
        // Without a uid there is nothing to request. A centred toast is shown, the activity
        // finishes, and return keeps the request from being sent.
        if (TextUtils.isEmpty(fansid)) {
            //粉丝id为空
            Toast toast =  Toast.makeText(this, "用户信息拉取失败...",Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            return;
        }
        // The listener is wrapped together with this activity; only the success path changes what
        // is on screen.
        MySelfService.getInstance(this).userTeamInfo(fansid,new OnLoadLifefulListener(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // Only the response's data field is posted, tagged with what 0, the code the
                // handler's callback checks.
                Message message = new Message();
                message.what = 0;
                message.obj = result.get("data");
                handler.sendMessage(message);
            }
            @Override
            public void fail(HashMap result) {
            }
        },this));
    }

    /**
     * Both rows share this handler and are told apart by the clicked view's id, which the binding
     * passes through.
     */
    @OnClick({R.id.phoneNum_layout, R.id.weinxin_layout})
    public void copeClick(View view) {
        String text = "";
        ClipboardManager clipboard;
        ClipData clip;
        Toast toast;
        switch (view.getId()) {
            case R.id.weinxin_layout:
                // Copying continues only when ClickUtils.isFastClick returns true; otherwise the
                // click is dropped.
                if (!ClickUtils.isFastClick()) return;
                text = weixNumber.getText().toString();
                // The 无 placeholder set in initView means there is no value, so nothing is copied
                // and no toast appears.
                if (!"无".equals(text)) {
                    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText("text", text);
                    clipboard.setPrimaryClip(clip);
                    toast =  Toast.makeText(this, "复制成功",Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            case R.id.phoneNum_layout:
                if (!ClickUtils.isFastClick()) return;
                text = phoneNuber.getText().toString();
                if (!"无".equals(text)) {
                    clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clip = ClipData.newPlainText("text", text);
                    clipboard.setPrimaryClip(clip);
                    // Unlike the WeChat branch, this success toast keeps the default position.
                    Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @OnClick({R.id.titleBar_back})
    public void back() {
        finish();
    }

    @Override
    public void onClick(View view) {
    }
}

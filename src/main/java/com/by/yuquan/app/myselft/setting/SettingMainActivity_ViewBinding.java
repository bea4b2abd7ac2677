/*
 * Connects SettingMainActivity's fields to the views of its settings layout and sends each
 * tappable row to the matching activity method. Views that the activity only reads are fetched and
 * cast in one step. Views that are both fields and click targets are fetched once, cast into the
 * field and then given a listener. Each clickable view is also kept in one of the view7f… fields,
 * because unbind needs those references to detach the listeners. unbind must run at most once;
 * after that neither the activity nor this object refers to any of these views.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class SettingMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the bindings as already
   * released.
   */
  private SettingMainActivity target;

  /**
   * The view7f… fields exist only for cleanup: each one holds a view whose listener unbind must
   * set back to null.
   */
  private View view7f08042f;

  private View view7f0801c2;

  private View view7f0801c5;

  private View view7f0802a8;

  private View view7f080217;

  private View view7f0801cd;

  private View view7f08029b;

  private View view7f0801c6;

  private View view7f0801ca;

  private View view7f08039c;

  private View view7f0801ce;

  private View view7f080275;

  private View view7f0801cc;

  private View view7f0801c7;

  private View view7f080289;

  private View view7f08003d;

  private View view7f080426;

  private View view7f08029c;

  @UiThread
  public SettingMainActivity_ViewBinding(SettingMainActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView, or every
    // required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingMainActivity_ViewBinding(final SettingMainActivity target, View source) {
    // Stored before any lookup, so a later failed lookup still leaves target set.
    this.target = target;

    // One local is reused for every click target, because each one must be both cast into a field
    // and given a listener.
    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // depended on it.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'onEditBtnClick'");
    // Casts the view that was already found instead of searching again. A wrong view type fails
    // here with the field description.
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    // Kept so unbind can detach this listener even after the activity field has been nulled.
    view7f08042f = view;
    // Each listener captures the final target parameter, not this.target, so it keeps calling the
    // activity until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditBtnClick();
      }
    });
    // Read-only views need no listener, so the lookup and the cast are combined and nothing is
    // kept for unbind.
    target.right_text = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'right_text'", TextView.class);
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    target.nicheng_text = Utils.findRequiredViewAsType(source, R.id.nicheng_text, "field 'nicheng_text'", TextView.class);
    target.wxNumber_text = Utils.findRequiredViewAsType(source, R.id.wxNumber_text, "field 'wxNumber_text'", TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    target.totalcachesize = Utils.findRequiredViewAsType(source, R.id.totalcachesize, "field 'totalcachesize'", TextView.class);
    target.weixin_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_right_txt, "field 'weixin_right_txt'", TextView.class);
    // Same pattern as right_text_layout: the field and the click handler share one lookup.
    view = Utils.findRequiredView(source, R.id.bingding_mobile_layout, "field 'bingding_mobile_layout' and method 'setMobile'");
    target.bingding_mobile_layout = Utils.castView(view, R.id.bingding_mobile_layout, "field 'bingding_mobile_layout'", RelativeLayout.class);
    view7f0801c2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMobile();
      }
    });
    target.bingding_mobile_txt = Utils.findRequiredViewAsType(source, R.id.bingding_mobile_txt, "field 'bingding_mobile_txt'", TextView.class);
    target.bingding_zfb_txt = Utils.findRequiredViewAsType(source, R.id.bingding_zfb_txt, "field 'bingding_zfb_txt'", TextView.class);
    target.zfbNumber_text = Utils.findRequiredViewAsType(source, R.id.zfbNumber_text, "field 'zfbNumber_text'", TextView.class);
    target.weixin_binding_right_txt = Utils.findRequiredViewAsType(source, R.id.weixin_binding_right_txt, "field 'weixin_binding_right_txt'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
    target.taobao_shouquan = Utils.findRequiredViewAsType(source, R.id.taobao_shouquan, "field 'taobao_shouquan'", TextView.class);
    target.realname_label = Utils.findRequiredViewAsType(source, R.id.realname_label, "field 'realname_label'", TextView.class);
    target.realname_text = Utils.findRequiredViewAsType(source, R.id.realname_text, "field 'realname_text'", TextView.class);
    // The TextView field and the handler method share the name changeRealname. The layout must
    // make this id a TextView, or the cast below fails.
    view = Utils.findRequiredView(source, R.id.changeRealname, "field 'changeRealname' and method 'changeRealname'");
    target.changeRealname = Utils.castView(view, R.id.changeRealname, "field 'changeRealname'", TextView.class);
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeRealname();
      }
    });
    // setting_ip is the only binding here whose handler receives the tapped view.
    view = Utils.findRequiredView(source, R.id.setting_ip, "field 'setting_ip' and method 'onSettingIPClcik'");
    target.setting_ip = Utils.castView(view, R.id.setting_ip, "field 'setting_ip'", RelativeLayout.class);
    view7f0802a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the view that was clicked, passed straight to onSettingIPClcik.
        target.onSettingIPClcik(p0);
      }
    });
    // A method-only binding. The activity has no field for this view, so the local field below is
    // the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.checkappupdate, "method 'checkappupdate'");
    view7f080217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkappupdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.changeNickname, "method 'changeNickname'");
    view7f0801cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeNickname();
      }
    });
    // setting_clear is routed to clearMemory. The id and the method name differ, so a rename must
    // update both the layout and this line.
    view = Utils.findRequiredView(source, R.id.setting_clear, "method 'clearMemory'");
    view7f08029b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearMemory();
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_login, "method 'exitLoginClick'");
    view7f0801c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exitLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixNumber_layout, "method 'addWeiNumber'");
    view7f0801ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWeiNumber();
      }
    });
    view = Utils.findRequiredView(source, R.id.messageremind_layout, "method 'settingMsgRemid'");
    view7f08039c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingMsgRemid();
      }
    });
    // This lookup is stored in view7f0801ce, and the next one in view7f0801cc. Both fields must
    // keep their pairing in unbind.
    view = Utils.findRequiredView(source, R.id.bingding_zfb_layout, "method 'bindingZFB'");
    view7f0801ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingZFB();
      }
    });
    view = Utils.findRequiredView(source, R.id.bingding_wx_layout, "method 'bindingWX'");
    view7f0801cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindingWX();
      }
    });
    view = Utils.findRequiredView(source, R.id.myLabelLayout, "method 'myLabelClick'");
    view7f080275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPhone, "method 'chagedPhone'");
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.chagedPWD, "method 'chagedPWD'");
    view7f080289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chagedPWD();
      }
    });
    // rl_set_password is routed to setTransactionPWD, in the same way as the other method-only
    // rows.
    view = Utils.findRequiredView(source, R.id.rl_set_password, "method 'setTransactionPWD'");
    view7f08003d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setTransactionPWD();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_settings_layout, "method 'setPrivacy'");
    view7f080426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPrivacy();
      }
    });
    // The last click binding. If any earlier required id is missing, the constructor throws before
    // reaching this point.
    view = Utils.findRequiredView(source, R.id.taobaorenzheng, "method 'taobaorenzheng'");
    view7f08029c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.taobaorenzheng();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared before the activity's fields are nulled.
    SettingMainActivity target = this.target;
    // Stops a double release, which would otherwise throw a NullPointerException on the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set by the constructor, so the activity holds no views after unbind.
    target.right_text_layout = null;
    target.right_text = null;
    target.userid = null;
    target.nicheng_text = null;
    target.wxNumber_text = null;
    target.user_logo = null;
    target.totalcachesize = null;
    target.weixin_right_txt = null;
    target.bingding_mobile_layout = null;
    target.bingding_mobile_txt = null;
    target.bingding_zfb_txt = null;
    target.zfbNumber_text = null;
    target.weixin_binding_right_txt = null;
    target.versionName = null;
    target.taobao_shouquan = null;
    target.realname_label = null;
    target.realname_text = null;
    target.changeRealname = null;
    target.setting_ip = null;

    // Detaching each listener breaks the link from the view, through the anonymous class, to the
    // activity.
    view7f08042f.setOnClickListener(null);
    view7f08042f = null;
    view7f0801c2.setOnClickListener(null);
    view7f0801c2 = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
    view7f0802a8.setOnClickListener(null);
    view7f0802a8 = null;
    view7f080217.setOnClickListener(null);
    view7f080217 = null;
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
    view7f08029b.setOnClickListener(null);
    view7f08029b = null;
    view7f0801c6.setOnClickListener(null);
    view7f0801c6 = null;
    view7f0801ca.setOnClickListener(null);
    view7f0801ca = null;
    view7f08039c.setOnClickListener(null);
    view7f08039c = null;
    view7f0801ce.setOnClickListener(null);
    view7f0801ce = null;
    view7f0801cc.setOnClickListener(null);
    view7f0801cc = null;
    view7f080275.setOnClickListener(null);
    view7f080275 = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f080289.setOnClickListener(null);
    view7f080289 = null;
    view7f08003d.setOnClickListener(null);
    view7f08003d = null;
    view7f080426.setOnClickListener(null);
    view7f080426 = null;
    // taobaorenzheng is released last, matching the order of the constructor.
    view7f08029c.setOnClickListener(null);
    view7f08029c = null;
  }
}

/*
 * Binds the fan details activity's views. Thirteen TextView and ImageView fields are filled from
 * the layout. The phone row, the WeChat row and the title-bar back button get debouncing click
 * listeners that call copeClick or back on the activity. The three clickable views are kept here
 * so unbind can detach their listeners. unbind clears every reference and throws if called a
 * second time.
 */
package com.by.yuquan.app.myselft.fans.v1;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class FansInfoActivity_ViewBinding implements Unbinder {
  private FansInfoActivity target;

  private View phoneNumLayoutView;
  private View weixinLayoutView;
  private View titleBarBackView;

  @UiThread
  public FansInfoActivity_ViewBinding(FansInfoActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id,
    // so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view class makes findRequiredView or findRequiredViewAsType throw an
   * IllegalStateException while binding.
   */
  @UiThread
  public FansInfoActivity_ViewBinding(final FansInfoActivity target, View source) {
    this.target = target;

    View view;
    target.fanName = Utils.findRequiredViewAsType(source, R.id.fanName, "field 'fanName'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.fanNum = Utils.findRequiredViewAsType(source, R.id.fanNum, "field 'fanNum'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.phoneNuber = Utils.findRequiredViewAsType(source, R.id.phoneNuber, "field 'phoneNuber'", TextView.class);
    target.weixNumber = Utils.findRequiredViewAsType(source, R.id.weixNumber, "field 'weixNumber'", TextView.class);
    target.benyue_yg = Utils.findRequiredViewAsType(source, R.id.benyue_yg, "field 'benyue_yg'", TextView.class);
    target.jinri_sy = Utils.findRequiredViewAsType(source, R.id.jinri_sy, "field 'jinri_sy'", TextView.class);
    target.shangyue_js = Utils.findRequiredViewAsType(source, R.id.shangyue_js, "field 'shangyue_js'", TextView.class);
    target.shangyue_yg = Utils.findRequiredViewAsType(source, R.id.shangyue_yg, "field 'shangyue_yg'", TextView.class);
    target.tishi = Utils.findRequiredViewAsType(source, R.id.tishi, "field 'tishi'", TextView.class);
    target.user_logo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'user_logo'", ImageView.class);
    // These rows have no field in the activity; the view is kept only so unbind can reach its
    // listener.
    view = Utils.findRequiredView(source, R.id.phoneNum_layout, "method 'copeClick'");
    phoneNumLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so copeClick can switch on its id, since both rows call
        // the same method.
        target.copeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weinxin_layout, "method 'copeClick'");
    weixinLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleBar_back, "method 'back'");
    titleBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local so this.target can be nulled first; any later call finds null and throws.
    FansInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fanName = null;
    target.lv = null;
    target.time = null;
    target.fanNum = null;
    target.orderNum = null;
    target.phoneNuber = null;
    target.weixNumber = null;
    target.benyue_yg = null;
    target.jinri_sy = null;
    target.shangyue_js = null;
    target.shangyue_yg = null;
    target.tishi = null;
    target.user_logo = null;

    // Removing the listeners breaks the link from each view back to the activity captured by its
    // anonymous listener.
    phoneNumLayoutView.setOnClickListener(null);
    phoneNumLayoutView = null;
    weixinLayoutView.setOnClickListener(null);
    weixinLayoutView = null;
    titleBarBackView.setOnClickListener(null);
    titleBarBackView = null;
  }
}

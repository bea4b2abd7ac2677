/*
 * Connects WeixNumberActivity's input field and clear button to their views and sends taps on the
 * clear and submit views to clearEdit and submit. Both clickable views are kept in fields so
 * unbind can detach their listeners and null the activity's fields.
 */
package com.by.yuquan.app.myselft.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class WeixNumberActivity_ViewBinding implements Unbinder {
  private WeixNumberActivity target;

  private View view7f0801cb;

  private View view7f080713;

  @UiThread
  public WeixNumberActivity_ViewBinding(WeixNumberActivity target) {
    // Uses the decor view as the search root, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeixNumberActivity_ViewBinding(final WeixNumberActivity target, View source) {
    this.target = target;

    View view;
    target.weixNumber = Utils.findRequiredViewAsType(source, R.id.weixNumber, "field 'weixNumber'", EditText.class);
    // One lookup serves as both the LinearLayout field and the click target for clearEdit.
    view = Utils.findRequiredView(source, R.id.clearEdit, "field 'clearEdit' and method 'clearEdit'");
    target.clearEdit = Utils.castView(view, R.id.clearEdit, "field 'clearEdit'", LinearLayout.class);
    view7f0801cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearEdit();
      }
    });
    // submit has no activity field, so this field is the only reference unbind can use.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view7f080713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeixNumberActivity target = this.target;
    // Throws on a second call, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixNumber = null;
    target.clearEdit = null;

    // Removing the listeners drops their captured reference to the activity.
    view7f0801cb.setOnClickListener(null);
    view7f0801cb = null;
    view7f080713.setOnClickListener(null);
    view7f080713 = null;
  }
}

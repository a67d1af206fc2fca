/*
 * Binds MyFragment's six view fields by finding each id in the given root view and casting it to
 * the field's type. unbind nulls every field so the fragment drops its view references. A missing
 * or mistyped id makes findRequiredViewAsType throw during construction.
 */
package com.drarilia.tzyy.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.tzyy.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private MyFragment target;

  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // The quoted field description only appears in the error raised when this lookup fails.
    target.logoutText = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'logoutText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.wechatBox = Utils.findRequiredViewAsType(source, R.id.wechat_box, "field 'wechatBox'", RelativeLayout.class);
    target.yinsiBox = Utils.findRequiredViewAsType(source, R.id.yinsi_box, "field 'yinsiBox'", RelativeLayout.class);
    target.xieyiBox = Utils.findRequiredViewAsType(source, R.id.xieyi_box, "field 'xieyiBox'", RelativeLayout.class);
    target.zhuxiaoBox = Utils.findRequiredViewAsType(source, R.id.zhuxiao_box, "field 'zhuxiaoBox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable while the field itself is nulled first.
    this.target = null;

    target.logoutText = null;
    target.phoneText = null;
    target.wechatBox = null;
    target.yinsiBox = null;
    target.xieyiBox = null;
    target.zhuxiaoBox = null;
  }
}

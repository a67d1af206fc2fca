/*
 * Finds ZhuxiaoActivity's back text, title and cancel button in a root view and assigns them to
 * its fields; unbind nulls them and drops the link to the activity. The decor-view constructor
 * needs the content view to be set already.
 */
package com.drarilia.tzyy.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.tzyy.R;

public class ZhuxiaoActivity_ViewBinding implements Unbinder {
  private ZhuxiaoActivity target;

  public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing or the view is not of
    // the expected class.
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.zhuxiaoBtn = Utils.findRequiredViewAsType(source, R.id.zhuxiao_btn, "field 'zhuxiaoBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ZhuxiaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backText = null;
    target.titleText = null;
    target.zhuxiaoBtn = null;
  }
}

/*
 * Wires the views of OrderDetailActivity's layout into the activity's fields and clears them
 * again. The constructor looks up each view id under a source view and stores it, cast to
 * ImageView or TextView, in the matching field. unbind() later sets every one of those fields back
 * to null. The activity's content view must already be set before binding, because the lookups
 * only find ids present under the source.
 */
package com.drarilia.tzyy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.tzyy.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind(); null afterwards marks the bindings as cleared.
   */
  private OrderDetailActivity target;

  /**
   * Binds against the window's decor view, so it covers whatever layout was set with
   * setContentView; calling it before a layout exists makes the lookups fail.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.orderNumberText = Utils.findRequiredViewAsType(source, R.id.order_number_text, "field 'orderNumberText'", TextView.class);
    // The field orderTimeText is bound to the order_date_text id, not to an id named after the
    // field.
    target.orderTimeText = Utils.findRequiredViewAsType(source, R.id.order_date_text, "field 'orderTimeText'", TextView.class);
    target.orderStateText = Utils.findRequiredViewAsType(source, R.id.order_state_text, "field 'orderStateText'", TextView.class);
    target.companyText = Utils.findRequiredViewAsType(source, R.id.company_text, "field 'companyText'", TextView.class);
    target.expressNumberText = Utils.findRequiredViewAsType(source, R.id.express_number_text, "field 'expressNumberText'", TextView.class);
    target.shopAddressText = Utils.findRequiredViewAsType(source, R.id.shop_address_text, "field 'shopAddressText'", TextView.class);
    target.shopNameText = Utils.findRequiredViewAsType(source, R.id.shop_name_text, "field 'shopNameText'", TextView.class);
    target.shopPhoneText = Utils.findRequiredViewAsType(source, R.id.shop_phone_text, "field 'shopPhoneText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.createNameText = Utils.findRequiredViewAsType(source, R.id.create_name_text, "field 'createNameText'", TextView.class);
    target.remarkText = Utils.findRequiredViewAsType(source, R.id.remark_text, "field 'remarkText'", TextView.class);
    target.lingquText = Utils.findRequiredViewAsType(source, R.id.lingqu_text, "field 'lingquText'", TextView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.fetchCodeImg = Utils.findRequiredViewAsType(source, R.id.fetch_code_img, "field 'fetchCodeImg'", ImageView.class);
    target.copyImg = Utils.findRequiredViewAsType(source, R.id.copy_img, "field 'copyImg'", ImageView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local so the field can be nulled before the views are released; a
    // second unbind() then finds null and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.orderNumberText = null;
    target.orderTimeText = null;
    target.orderStateText = null;
    target.companyText = null;
    target.expressNumberText = null;
    target.shopAddressText = null;
    target.shopNameText = null;
    target.shopPhoneText = null;
    target.nameText = null;
    target.phoneText = null;
    target.createNameText = null;
    target.remarkText = null;
    target.lingquText = null;
    target.addImg = null;
    target.fetchCodeImg = null;
    target.copyImg = null;
    target.stateText = null;
  }
}

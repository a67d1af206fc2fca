/*
 * Binds CreateActivity's annotated view fields to views from the inflated layout and clears them
 * again. The one-argument constructor searches the activity window's decor view, so it works only
 * after setContentView. The two-argument form searches whatever root it is given. Each lookup by
 * id throws an exception naming the field when the view is absent or of another type, so the
 * layout must contain every listed id. unbind nulls every field and the stored target, and a
 * second call throws because the target is already gone.
 */
package com.drarilia.tzyy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.tzyy.R;

public class CreateActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null also marks the bindings as already cleared.
   */
  private CreateActivity target;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target, View source) {
    this.target = target;

    // Each field is assigned directly, which requires the activity's bound fields to be
    // non-private and in this package.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.consigneeInfoBox = Utils.findRequiredViewAsType(source, R.id.consignee_info_box, "field 'consigneeInfoBox'", LinearLayout.class);
    target.shopEdit = Utils.findRequiredViewAsType(source, R.id.shop_edit, "field 'shopEdit'", TextView.class);
    target.shopBox = Utils.findRequiredViewAsType(source, R.id.shop_box, "field 'shopBox'", RelativeLayout.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.createNameEdit = Utils.findRequiredViewAsType(source, R.id.create_name_edit, "field 'createNameEdit'", EditText.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark_edit, "field 'remarkEdit'", EditText.class);
    target.consigneeNameEdit = Utils.findRequiredViewAsType(source, R.id.consignee_name_edit, "field 'consigneeNameEdit'", EditText.class);
    target.consigneePhoneEdit = Utils.findRequiredViewAsType(source, R.id.consignee_phone_edit, "field 'consigneePhoneEdit'", EditText.class);
    target.areaEdit = Utils.findRequiredViewAsType(source, R.id.area_edit, "field 'areaEdit'", TextView.class);
    target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
    target.subjectText = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subjectText'", TextView.class);
    target.areaBox = Utils.findRequiredViewAsType(source, R.id.area_box, "field 'areaBox'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail the check above instead of touching
    // the fields again.
    this.target = null;

    // Dropping every view reference lets the activity release the view hierarchy. Any use of these
    // fields after unbind finds null.
    target.backBtn = null;
    target.radioGroup = null;
    target.consigneeInfoBox = null;
    target.shopEdit = null;
    target.shopBox = null;
    target.nameEdit = null;
    target.createNameEdit = null;
    target.phoneEdit = null;
    target.addressEdit = null;
    target.remarkEdit = null;
    target.consigneeNameEdit = null;
    target.consigneePhoneEdit = null;
    target.areaEdit = null;
    target.addImg = null;
    target.subjectText = null;
    target.areaBox = null;
  }
}

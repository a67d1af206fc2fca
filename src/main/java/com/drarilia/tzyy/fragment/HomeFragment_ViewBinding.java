/*
 * Binds HomeFragment's five view fields by finding each id in the given root view and casting it
 * to the field's type. unbind nulls those fields again so the fragment stops referencing the
 * views. findRequiredViewAsType throws if an id is missing or has the wrong type.
 */
package com.drarilia.tzyy.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.tzyy.R;
import com.drarilia.tzyy.view.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as already cleared.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The quoted field description only appears in the error raised when lookup fails.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.createBox = Utils.findRequiredViewAsType(source, R.id.create_box, "field 'createBox'", RelativeLayout.class);
    target.firingBox = Utils.findRequiredViewAsType(source, R.id.firing_box, "field 'firingBox'", RelativeLayout.class);
    target.finishFirBox = Utils.findRequiredViewAsType(source, R.id.finish_fir_box, "field 'finishFirBox'", RelativeLayout.class);
    target.haveFinishedBox = Utils.findRequiredViewAsType(source, R.id.have_finished_box, "field 'haveFinishedBox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerView = null;
    target.createBox = null;
    target.firingBox = null;
    target.finishFirBox = null;
    target.haveFinishedBox = null;
  }
}

/*
 * Connects WheelFragment's six view fields to the views with the matching ids in the inflated
 * layout, and nulls them again on unbind. The constructor throws if a required view is missing or
 * has the wrong type. A second unbind throws because target has already been cleared.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.choicepanel.LuckPanLayout;
import com.elteza.choice.widget.choicepanel.RotatePan;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class WheelFragment_ViewBinding implements Unbinder {
  private WheelFragment target;

  public WheelFragment_ViewBinding(WheelFragment target, View source) {
    this.target = target;

    target.rotatePan = Utils.findRequiredViewAsType(source, R.id.rotatePan, "field 'rotatePan'", RotatePan.class);
    target.luckPanLayout = Utils.findRequiredViewAsType(source, R.id.luckpan_layout, "field 'luckPanLayout'", LuckPanLayout.class);
    target.goBtn = Utils.findRequiredViewAsType(source, R.id.go, "field 'goBtn'", ImageView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.abcd_btn, "field 'btn'", Button.class);
    target.v_root = Utils.findRequiredViewAsType(source, R.id.prl_root, "field 'v_root'", PercentRelativeLayout.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
  }

  @Override
  public void unbind() {
    WheelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.rotatePan = null;
    target.luckPanLayout = null;
    target.goBtn = null;
    target.btn = null;
    target.v_root = null;
    target.txt = null;
  }
}

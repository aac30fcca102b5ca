/*
 * Binds the fragment's view fields by resource id, ButterKnife style. The constructor looks up
 * each required view in the inflated source and assigns it to the target. unbind nulls those
 * fields and drops the target reference.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.AView;

public class AFragment_ViewBinding implements Unbinder {
  private AFragment target;

  public AFragment_ViewBinding(AFragment target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing or the view has a different type. A
    // broken layout therefore shows up here rather than as a later null field.
    target.v_a = Utils.findRequiredViewAsType(source, R.id.abcd_a, "field 'v_a'", ImageView.class);
    target.v_b = Utils.findRequiredViewAsType(source, R.id.abcd_b, "field 'v_b'", ImageView.class);
    target.v_c = Utils.findRequiredViewAsType(source, R.id.abcd_c, "field 'v_c'", ImageView.class);
    target.v_d = Utils.findRequiredViewAsType(source, R.id.abcd_d, "field 'v_d'", ImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.abcd_view, "field 'view'", AView.class);
    target.v_btn = Utils.findRequiredViewAsType(source, R.id.abcd_btn, "field 'v_btn'", Button.class);
  }

  @Override
  public void unbind() {
    AFragment target = this.target;
    // Once the target is cleared, a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_a = null;
    target.v_b = null;
    target.v_c = null;
    target.v_d = null;
    target.view = null;
    target.v_btn = null;
  }
}

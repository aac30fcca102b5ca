/*
 * Looks up the button and image view by id in the inflated layout and assigns them to the
 * fragment. unbind nulls both fields and the target reference.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;

public class ColorFragmen_ViewBinding implements Unbinder {
  private ColorFragmen target;

  public ColorFragmen_ViewBinding(ColorFragmen target, View source) {
    this.target = target;

    target.v_btn = Utils.findRequiredViewAsType(source, R.id.color_btn, "field 'v_btn'", Button.class);
    target.v_iv = Utils.findRequiredViewAsType(source, R.id.color_view, "field 'v_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorFragmen target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_btn = null;
    target.v_iv = null;
  }
}

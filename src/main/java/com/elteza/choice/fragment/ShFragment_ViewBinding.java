/*
 * Binds ShFragment's result image, animation image and button from the layout by id, and clears
 * them in unbind, which throws if it is called twice.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;

public class ShFragment_ViewBinding implements Unbinder {
  private ShFragment target;

  public ShFragment_ViewBinding(ShFragment target, View source) {
    this.target = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.sh_view, "field 'view'", ImageView.class);
    // v_bluff's background must be the animation drawable, because ShFragment casts it in
    // initViews.
    target.v_bluff = Utils.findRequiredViewAsType(source, R.id.sh_bluff, "field 'v_bluff'", ImageView.class);
    target.v_btn = Utils.findRequiredViewAsType(source, R.id.sh_btn, "field 'v_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ShFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.v_bluff = null;
    target.v_btn = null;
  }
}

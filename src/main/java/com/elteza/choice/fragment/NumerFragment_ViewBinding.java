/*
 * Binds NumerFragment's TimelyView and button from the layout by id, and clears them again in
 * unbind, which may run only once.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.timelytextview.TimelyView;

public class NumerFragment_ViewBinding implements Unbinder {
  private NumerFragment target;

  public NumerFragment_ViewBinding(NumerFragment target, View source) {
    this.target = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.num_view, "field 'view'", TimelyView.class);
    target.v_btn = Utils.findRequiredViewAsType(source, R.id.num_btn, "field 'v_btn'", Button.class);
  }

  @Override
  public void unbind() {
    NumerFragment target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.v_btn = null;
  }
}

/*
 * Connects YNFragment's four view fields to the views with the matching ids in the inflated
 * layout, and nulls them on unbind. A missing or wrongly typed view makes the constructor throw. A
 * second unbind throws because target was already set to null.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.YNView;

public class YNFragment_ViewBinding implements Unbinder {
  private YNFragment target;

  public YNFragment_ViewBinding(YNFragment target, View source) {
    this.target = target;

    target.view = Utils.findRequiredViewAsType(source, R.id.yn_view, "field 'view'", YNView.class);
    target.v_btn = Utils.findRequiredViewAsType(source, R.id.yn_btn, "field 'v_btn'", Button.class);
    target.v_yes = Utils.findRequiredViewAsType(source, R.id.yn_yes, "field 'v_yes'", ImageView.class);
    target.v_no = Utils.findRequiredViewAsType(source, R.id.yn_no, "field 'v_no'", ImageView.class);
  }

  @Override
  public void unbind() {
    YNFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
    target.v_btn = null;
    target.v_yes = null;
    target.v_no = null;
  }
}

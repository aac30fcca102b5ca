/*
 * Connects MainActivity's annotated fields to views in the inflated layout. The constructor looks
 * up each id in the source view and casts it to the field's type; Butter Knife throws if an id is
 * absent or has the wrong type. unbind later clears those same fields.
 */
package com.elteza.choice.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.MainTabItem;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.v_name = Utils.findRequiredViewAsType(source, R.id.main_nickName, "field 'v_name'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.main_view, "field 'view'");
    target.tab_1 = Utils.findRequiredViewAsType(source, R.id.main_tab1, "field 'tab_1'", MainTabItem.class);
    target.tab_2 = Utils.findRequiredViewAsType(source, R.id.main_tab2, "field 'tab_2'", MainTabItem.class);
    target.tab_3 = Utils.findRequiredViewAsType(source, R.id.main_tab3, "field 'tab_3'", MainTabItem.class);
    target.tab_4 = Utils.findRequiredViewAsType(source, R.id.main_tab4, "field 'tab_4'", MainTabItem.class);
    target.tab_5 = Utils.findRequiredViewAsType(source, R.id.main_tab5, "field 'tab_5'", MainTabItem.class);
    target.v_set = Utils.findRequiredViewAsType(source, R.id.main_set, "field 'v_set'", ImageButton.class);
    target.v_share = Utils.findRequiredViewAsType(source, R.id.main_share, "field 'v_share'", ImageButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_name = null;
    target.view = null;
    target.tab_1 = null;
    target.tab_2 = null;
    target.tab_3 = null;
    target.tab_4 = null;
    target.tab_5 = null;
    target.v_set = null;
    target.v_share = null;
  }
}

/*
 * Connects SettingActivity's five SettingItem fields to views found by id in a given root view,
 * and clears them again. The constructor fills each field from its layout id; unbind nulls the
 * fields and the stored target.
 */
package com.elteza.choice.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.SettingItem;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view is missing or has the wrong type. Field names differ
    // from ids; for example, item_qq comes from setting_item1.
    target.item_name = Utils.findRequiredViewAsType(source, R.id.setting_item_add1, "field 'item_name'", SettingItem.class);
    target.item_qq = Utils.findRequiredViewAsType(source, R.id.setting_item1, "field 'item_qq'", SettingItem.class);
    target.item_wx = Utils.findRequiredViewAsType(source, R.id.setting_item3, "field 'item_wx'", SettingItem.class);
    target.item_wobble = Utils.findRequiredViewAsType(source, R.id.setting_item4, "field 'item_wobble'", SettingItem.class);
    target.item_music = Utils.findRequiredViewAsType(source, R.id.setting_item5, "field 'item_music'", SettingItem.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item_name = null;
    target.item_qq = null;
    target.item_wx = null;
    target.item_wobble = null;
    target.item_music = null;
  }
}

/*
 * Binds a NumFragment's view fields to the views in its inflated layout, and later clears them.
 * The constructor looks up each required view by id and casts it to the field's type. unbind
 * clears every field and drops the reference to the fragment, so it works only once.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.ViewParticle;

public class NumFragment_ViewBinding implements Unbinder {
  private NumFragment target;

  public NumFragment_ViewBinding(NumFragment target, View source) {
    this.target = target;

    // Layout ids and field names differ here (num_btn to v_start, editext to v_edit), so renaming
    // an id in the layout means editing it here too.
    target.v_start = Utils.findRequiredViewAsType(source, R.id.num_btn, "field 'v_start'", Button.class);
    target.v_add = Utils.findRequiredViewAsType(source, R.id.addContent, "field 'v_add'", ImageView.class);
    target.v_edit = Utils.findRequiredViewAsType(source, R.id.editext, "field 'v_edit'", EditText.class);
    // Six ViewParticle slots map one-to-one to num_layout1 through num_layout6.
    target.rv1 = Utils.findRequiredViewAsType(source, R.id.num_layout1, "field 'rv1'", ViewParticle.class);
    target.rv2 = Utils.findRequiredViewAsType(source, R.id.num_layout2, "field 'rv2'", ViewParticle.class);
    target.rv3 = Utils.findRequiredViewAsType(source, R.id.num_layout3, "field 'rv3'", ViewParticle.class);
    target.rv4 = Utils.findRequiredViewAsType(source, R.id.num_layout4, "field 'rv4'", ViewParticle.class);
    target.rv5 = Utils.findRequiredViewAsType(source, R.id.num_layout5, "field 'rv5'", ViewParticle.class);
    target.rv6 = Utils.findRequiredViewAsType(source, R.id.num_layout6, "field 'rv6'", ViewParticle.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'linearLayout'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.resultMsg, "field 'tvTip'", TextView.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.resultLayout, "field 'resultLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared, so a
    // second call hits the null check and throws instead of silently doing nothing.
    NumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a layout that has been torn
    // down.
    target.v_start = null;
    target.v_add = null;
    target.v_edit = null;
    target.rv1 = null;
    target.rv2 = null;
    target.rv3 = null;
    target.rv4 = null;
    target.rv5 = null;
    target.rv6 = null;
    target.linearLayout = null;
    target.tvTip = null;
    target.resultLayout = null;
  }
}

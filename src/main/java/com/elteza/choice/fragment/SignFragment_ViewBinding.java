/*
 * Binds SignFragment's seven view fields from the layout by id with required lookups, and clears
 * them in unbind. The constructor fills the fields, and unbind nulls them and drops the fragment
 * reference, so a second unbind throws.
 */
package com.elteza.choice.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elteza.choice.R;
import com.elteza.choice.widget.VerTextView;
import com.robinhood.ticker.TickerView;

public class SignFragment_ViewBinding implements Unbinder {
  private SignFragment target;

  public SignFragment_ViewBinding(SignFragment target, View source) {
    this.target = target;

    target.v_btn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'v_btn'", Button.class);
    // The layout element for sign_num must be a TickerView, since the fragment sets its character
    // list and animator listener.
    target.v_num = Utils.findRequiredViewAsType(source, R.id.sign_num, "field 'v_num'", TickerView.class);
    // sign_key and sign_value must be VerTextView, because the fragment calls setTextByAnim and
    // setVer on them.
    target.v_key = Utils.findRequiredViewAsType(source, R.id.sign_key, "field 'v_key'", VerTextView.class);
    target.v_level = Utils.findRequiredViewAsType(source, R.id.sign_level, "field 'v_level'", TextView.class);
    target.v_value = Utils.findRequiredViewAsType(source, R.id.sign_value, "field 'v_value'", VerTextView.class);
    target.v_desk = Utils.findRequiredViewAsType(source, R.id.sign_desk, "field 'v_desk'", TextView.class);
    target.v_rank = Utils.findRequiredViewAsType(source, R.id.sign_rank, "field 'v_rank'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after the reference is dropped, and the null check
    // catches a repeated unbind.
    SignFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_btn = null;
    target.v_num = null;
    target.v_key = null;
    target.v_level = null;
    target.v_value = null;
    target.v_desk = null;
    target.v_rank = null;
  }
}

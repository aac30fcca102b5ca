/*
 * Binds RankActivity's list and text fields to views by id. Clicks on the rank_bg view reach the
 * activity's onClick through a DebouncingOnClickListener, which ignores a click that closely
 * follows another. unbind clears the fields and detaches that listener, and it can run only once.
 */
package com.elteza.choice.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elteza.choice.R;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View backgroundView;

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    View view;
    target.v_list = Utils.findRequiredViewAsType(source, R.id.rank_list, "field 'v_list'", ListView.class);
    target.v_nodata = Utils.findRequiredViewAsType(source, R.id.rank_no, "field 'v_nodata'", TextView.class);
    target.v_nodata_my = Utils.findRequiredViewAsType(source, R.id.rank_my_no, "field 'v_nodata_my'", TextView.class);
    target.v_myLevel = Utils.findRequiredViewAsType(source, R.id.rank_my_level, "field 'v_myLevel'", TextView.class);
    target.v_myTime = Utils.findRequiredViewAsType(source, R.id.rank_my_time, "field 'v_myTime'", TextView.class);
    target.v_myrank = Utils.findRequiredViewAsType(source, R.id.rank_my_rank, "field 'v_myrank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rank_bg, "method 'onClick'");
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // Throws on a second unbind, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.v_list = null;
    target.v_nodata = null;
    target.v_nodata_my = null;
    target.v_myLevel = null;
    target.v_myTime = null;
    target.v_myrank = null;

    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}

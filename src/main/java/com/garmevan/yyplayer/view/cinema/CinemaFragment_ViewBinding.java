/*
 * Binds the eight annotated view fields of CinemaFragment in ButterKnife's form, which
 * ButterKnife.bind(this, view) loads for that class. The constructor looks up each view by id in
 * the inflated layout and casts it to the field's type, and unbind clears the same fields. unbind
 * works once, because it nulls target and any second call throws.
 */
package com.garmevan.yyplayer.view.cinema;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class CinemaFragment_ViewBinding implements Unbinder {
  private CinemaFragment target;

  @UiThread
  public CinemaFragment_ViewBinding(CinemaFragment target, View source) {
    this.target = target;

    // The required-view lookup throws an exception naming the field when the id is missing from
    // the layout, so a layout lacking any of these ids cannot be bound.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.navTitleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'navTitleBar'", LinearLayout.class);
    target.rlvView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlvView'", RecyclerView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.llCityBox = Utils.findRequiredViewAsType(source, R.id.ll_city_box, "field 'llCityBox'", LinearLayout.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", RelativeLayout.class);
    target.etSearchCinema = Utils.findRequiredViewAsType(source, R.id.et_search_cinema, "field 'etSearchCinema'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the guard above reject any later call.
    this.target = null;

    target.navBarView = null;
    target.navTitleBar = null;
    target.rlvView = null;
    target.tvCityName = null;
    target.llCityBox = null;
    target.llSearchBox = null;
    target.etSearchCinema = null;
    target.tvArea = null;
  }
}

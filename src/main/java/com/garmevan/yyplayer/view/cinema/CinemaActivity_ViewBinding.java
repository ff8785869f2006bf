/*
 * Binds the eight views of CinemaActivity's layout to its fields and clears them on unbind. The
 * one-argument constructor searches from the window's decor view, and the two-argument one looks
 * up each id. A missing id, or a view that is not of the field's type, makes the lookup throw.
 * unbind takes the target once, nulls it and then nulls every field, so calling it again throws.
 */
package com.garmevan.yyplayer.view.cinema;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class CinemaActivity_ViewBinding implements Unbinder {
  private CinemaActivity target;

  @UiThread
  public CinemaActivity_ViewBinding(CinemaActivity target) {
    // The activity must have set its content view before this runs, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CinemaActivity_ViewBinding(CinemaActivity target, View source) {
    this.target = target;

    // Bound as a plain View with no type check, because its field is declared as View.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llCityBox = Utils.findRequiredViewAsType(source, R.id.ll_city_box, "field 'llCityBox'", LinearLayout.class);
    target.llSearchBox = Utils.findRequiredViewAsType(source, R.id.ll_search_box, "field 'llSearchBox'", RelativeLayout.class);
    target.navTitleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'navTitleBar'", LinearLayout.class);
    target.rlvView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlvView'", RecyclerView.class);
    target.etSearchCinema = Utils.findRequiredViewAsType(source, R.id.et_search_cinema, "field 'etSearchCinema'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaActivity target = this.target;
    // The target is cleared before the fields, so a second call is refused by this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each bound field is reset, so the activity no longer keeps views from its layout after
    // unbinding.
    target.navBarView = null;
    target.ivBack = null;
    target.llCityBox = null;
    target.llSearchBox = null;
    target.navTitleBar = null;
    target.rlvView = null;
    target.etSearchCinema = null;
    target.tvArea = null;
  }
}

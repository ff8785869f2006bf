/*
 * Fills the seven @BindView fields of CinemaValidActivity with views looked up by id, and sets
 * them back to null on unbind. Construction searches either a given root view or the activity's
 * decor view.
 */
package com.garmevan.yyplayer.view.card;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;

public class CinemaValidActivity_ViewBinding implements Unbinder {
  private CinemaValidActivity target;

  @UiThread
  public CinemaValidActivity_ViewBinding(CinemaValidActivity target) {
    // When no root view is given, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CinemaValidActivity_ViewBinding(CinemaValidActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name is used in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.llCityBox = Utils.findRequiredViewAsType(source, R.id.ll_city_box, "field 'llCityBox'", LinearLayout.class);
    target.etSearchCinema = Utils.findRequiredViewAsType(source, R.id.et_search_cinema, "field 'etSearchCinema'", EditText.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.rvCinema = Utils.findRequiredViewAsType(source, R.id.rv_cinema, "field 'rvCinema'", RecyclerView.class);
    target.scdLayout = Utils.findRequiredViewAsType(source, R.id.scd_layout, "field 'scdLayout'", SwipeControlDataLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaValidActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.ivBack = null;
    target.tvCityName = null;
    target.llCityBox = null;
    target.etSearchCinema = null;
    target.tvArea = null;
    target.rvCinema = null;
    target.scdLayout = null;
  }
}

/*
 * Binds twelve views from MarketActivity's layout into the activity's fields and later clears
 * them. The one-argument constructor takes the window's decor view as the root and hands off to
 * the two-argument one, which looks up each id and assigns the field. Binding must happen after
 * the layout is set, because a missing id or a view of the wrong type makes ButterKnife's Utils
 * throw while the binding is being built. unbind nulls every bound field and the stored target, so
 * it can run only once.
 */
package com.garmevan.yyplayer.view.card;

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
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;

public class MarketActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Once it is null, a second unbind call is refused.
   */
  private MarketActivity target;

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    // navBarView is looked up without a class argument, so it stays a plain View and any view type
    // with this id is accepted.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    target.etSearchMarket = Utils.findRequiredViewAsType(source, R.id.et_search_market, "field 'etSearchMarket'", EditText.class);
    target.navTitleBar = Utils.findRequiredViewAsType(source, R.id.nav_title_bar, "field 'navTitleBar'", LinearLayout.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.rvMarket = Utils.findRequiredViewAsType(source, R.id.rv_market, "field 'rvMarket'", RecyclerView.class);
    target.scdLayout = Utils.findRequiredViewAsType(source, R.id.scd_layout, "field 'scdLayout'", SwipeControlDataLayout.class);
    target.llCityBox = Utils.findRequiredViewAsType(source, R.id.ll_city_box, "field 'llCityBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer keeps references to views from a layout it
    // has let go of.
    target.navBarView = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.toolBarLayout = null;
    target.tvCityName = null;
    target.etSearchMarket = null;
    target.navTitleBar = null;
    target.tvArea = null;
    target.rvMarket = null;
    target.scdLayout = null;
    target.llCityBox = null;
  }
}

/*
 * Connects CinemaDetailsActivity's annotated view fields and its click handler to the views in its
 * layout, following ButterKnife's Unbinder contract. The constructor finds each view by id,
 * assigns it to the matching activity field, and installs click listeners on the map icon and the
 * detail row; both listeners forward to onViewClickd. unbind reverses this by nulling every field
 * and removing both listeners, and it may be called only once.
 */
package com.garmevan.yyplayer.view.cinema;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.garmevan.yyplayer.R;

public class CinemaDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which is also how a second unbind call is detected.
   */
  private CinemaDetailsActivity target;

  /**
   * Keeps a reference to the map icon so that unbind can remove its listener.
   */
  private View view7f080102;

  /**
   * Keeps a reference to the detail row so that unbind can remove its listener.
   */
  private View view7f080127;

  @UiThread
  public CinemaDetailsActivity_ViewBinding(CinemaDetailsActivity target) {
    // Searches the window's decor view, so every id is looked up across the whole activity window.
    // It therefore has to run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CinemaDetailsActivity_ViewBinding(CinemaDetailsActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when this id is absent from the
    // layout.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    // Besides requiring the view to exist, this variant casts it to the given class before the
    // field is assigned.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCinemaName = Utils.findRequiredViewAsType(source, R.id.tv_cinema_name, "field 'tvCinemaName'", TextView.class);
    target.llCityBox = Utils.findRequiredViewAsType(source, R.id.ll_city_box, "field 'llCityBox'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvCinemaContentName = Utils.findRequiredViewAsType(source, R.id.tv_cinema_content_name, "field 'tvCinemaContentName'", TextView.class);
    target.tvCinemaContentAddress = Utils.findRequiredViewAsType(source, R.id.tv_cinema_content_address, "field 'tvCinemaContentAddress'", TextView.class);
    target.tvCinemaNameContent = Utils.findRequiredViewAsType(source, R.id.tv_cinema_name_content, "field 'tvCinemaNameContent'", TextView.class);
    target.tvCinemaBranch = Utils.findRequiredViewAsType(source, R.id.tv_cinema_branch, "field 'tvCinemaBranch'", TextView.class);
    target.tvCinemaInfo = Utils.findRequiredViewAsType(source, R.id.tv_cinema_info, "field 'tvCinemaInfo'", TextView.class);
    target.tlTablayout = Utils.findRequiredViewAsType(source, R.id.tl_tablayout, "field 'tlTablayout'", TabLayout.class);
    target.vpViewpager = Utils.findRequiredViewAsType(source, R.id.vp_viewpager, "field 'vpViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_map, "method 'onViewClickd'");
    view7f080102 = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession. doClick
    // passes the clicked view along so onViewClickd can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_detail, "method 'onViewClickd'");
    view7f080127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaDetailsActivity target = this.target;
    // A second call throws, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.ivBack = null;
    target.tvCinemaName = null;
    target.llCityBox = null;
    target.recycler = null;
    target.tvCinemaContentName = null;
    target.tvCinemaContentAddress = null;
    target.tvCinemaNameContent = null;
    target.tvCinemaBranch = null;
    target.tvCinemaInfo = null;
    target.tlTablayout = null;
    target.vpViewpager = null;

    // Both listeners are detached before the references are dropped, so the views no longer call
    // into the activity.
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
    view7f080127.setOnClickListener(null);
    view7f080127 = null;
  }
}

/*
 * ButterKnife binding that finds each annotated view of HomeFragment in the inflated layout, casts
 * it and stores it in the fragment's fields. The city switch and the two tab views are wired to
 * onViewClickd through debouncing listeners, and those views are also kept in this object's own
 * fields. unbind uses those fields to detach the listeners after clearing every fragment field.
 * findRequiredView throws if an id is missing, using the description string in its error.
 */
package com.garmevan.yyplayer.view.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.widget.SwipeControlDataLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses it to detect a second call.
   */
  private HomeFragment target;

  /**
   * Kept here because unbind nulls the fragment's field before it detaches this view's listener.
   */
  private View llCityChangeView;

  private View tvWellReceivedView;

  private View tvComingSoonView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    // The description names both the field and the click method, so a missing view is reported
    // with both.
    view = Utils.findRequiredView(source, R.id.ll_city_change, "field 'llCityChange' and method 'onViewClickd'");
    target.llCityChange = Utils.castView(view, R.id.ll_city_change, "field 'llCityChange'", LinearLayout.class);
    llCityChangeView = view;
    // A debouncing listener drops rapid repeat clicks, so a double tap on a tab does not start two
    // reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickd(clicked);
      }
    });
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_city_name, "field 'tvCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_well_received, "field 'tvWellReceived' and method 'onViewClickd'");
    target.tvWellReceived = Utils.castView(view, R.id.tv_well_received, "field 'tvWellReceived'", TextView.class);
    tvWellReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickd(clicked);
      }
    });
    target.vWellReceived = Utils.findRequiredView(source, R.id.v_well_received, "field 'vWellReceived'");
    view = Utils.findRequiredView(source, R.id.tv_coming_soon, "field 'tvComingSoon' and method 'onViewClickd'");
    target.tvComingSoon = Utils.castView(view, R.id.tv_coming_soon, "field 'tvComingSoon'", TextView.class);
    tvComingSoonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClickd(clicked);
      }
    });
    target.vComingSoon = Utils.findRequiredView(source, R.id.v_coming_soon, "field 'vComingSoon'");
    target.scdLayout = Utils.findRequiredViewAsType(source, R.id.scd_layout, "field 'scdLayout'", SwipeControlDataLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.banner = null;
    target.llCityChange = null;
    target.tvCityName = null;
    target.tvWellReceived = null;
    target.vWellReceived = null;
    target.tvComingSoon = null;
    target.vComingSoon = null;
    target.scdLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    llCityChangeView.setOnClickListener(null);
    llCityChangeView = null;
    tvWellReceivedView.setOnClickListener(null);
    tvWellReceivedView = null;
    tvComingSoonView.setOnClickListener(null);
    tvComingSoonView = null;
  }
}

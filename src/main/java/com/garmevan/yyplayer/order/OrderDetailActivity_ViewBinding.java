/*
 * Connects the activity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required id under the source view, casts it, stores it in the target's
 * field and, for the five clickable ids, installs a debouncing listener that forwards to
 * onViewClickd while keeping the view so unbind can detach it. unbind reverses this: it clears
 * every field and listener, and may be called only once. Lookups must run after setContentView, as
 * the activity does, or the required views are not found.
 */
package com.garmevan.yyplayer.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; nulled by unbind, which is how a second unbind is detected.
   */
  private OrderDetailActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners; rl_movie_title and
   * rl_mo_cinema2 have no activity field and are reachable only through these references.
   */
  private View tvSaveClick;
  private View tvTitleRightClick;
  private View ivOdPhoneClick;
  private View rlMovieTitleClick;
  private View rlMoCinema2Click;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Searches from the window's decor view, so it covers the whole content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout, so a renamed or removed
    // view fails at bind time rather than later as a null field; the string names the field in
    // that error.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    // The AsType variant also checks the view's class and throws on a mismatch.
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvMoCinema = Utils.findRequiredViewAsType(source, R.id.tv_mo_cinema, "field 'tvMoCinema'", TextView.class);
    target.tvMoCinema2 = Utils.findRequiredViewAsType(source, R.id.tv_mo_cinema2, "field 'tvMoCinema2'", TextView.class);
    target.tvMoStatus = Utils.findRequiredViewAsType(source, R.id.tv_mo_status, "field 'tvMoStatus'", TextView.class);
    target.tvMovieText = Utils.findRequiredViewAsType(source, R.id.tv_movie_text, "field 'tvMovieText'", TextView.class);
    target.tvOmPrice = Utils.findRequiredViewAsType(source, R.id.tv_om_price, "field 'tvOmPrice'", TextView.class);
    target.tvMoChupiao = Utils.findRequiredViewAsType(source, R.id.tv_mo_chupiao, "field 'tvMoChupiao'", ImageView.class);
    target.ivMovieIcon = Utils.findRequiredViewAsType(source, R.id.iv_movie_icon, "field 'ivMovieIcon'", ImageView.class);
    target.recyclerViewLab = Utils.findRequiredViewAsType(source, R.id.recyclerView_lab, "field 'recyclerViewLab'", RecyclerView.class);
    target.recyclerViewSeat = Utils.findRequiredViewAsType(source, R.id.recyclerView_seat, "field 'recyclerViewSeat'", RecyclerView.class);
    target.tvMovieZhuyan = Utils.findRequiredViewAsType(source, R.id.tv_movie_zhuyan, "field 'tvMovieZhuyan'", TextView.class);
    target.tvOmTips = Utils.findRequiredViewAsType(source, R.id.tv_om_tips, "field 'tvOmTips'", TextView.class);
    target.tvMoSeatCount = Utils.findRequiredViewAsType(source, R.id.tv_mo_seat_count, "field 'tvMoSeatCount'", TextView.class);
    target.tvMoTime = Utils.findRequiredViewAsType(source, R.id.tv_mo_time, "field 'tvMoTime'", TextView.class);
    target.tvOdVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_od_verification_code, "field 'tvOdVerificationCode'", TextView.class);
    target.tvOdOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_od_order_code, "field 'tvOdOrderCode'", TextView.class);
    target.tvOdOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_od_order_time, "field 'tvOdOrderTime'", TextView.class);
    target.tvOdOrderPhone = Utils.findRequiredViewAsType(source, R.id.tv_od_order_phone, "field 'tvOdOrderPhone'", TextView.class);
    target.tvOdOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_od_order_price, "field 'tvOdOrderPrice'", TextView.class);
    target.tvOdOrderLocation = Utils.findRequiredViewAsType(source, R.id.tv_od_order_location, "field 'tvOdOrderLocation'", TextView.class);
    // The same view serves as a field and a click target, so it is looked up once and then cast
    // with castView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClickd'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveClick = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClickd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClickd'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    tvTitleRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_od_phone, "field 'ivOdPhone' and method 'onViewClickd'");
    target.ivOdPhone = Utils.castView(view, R.id.iv_od_phone, "field 'ivOdPhone'", ImageView.class);
    ivOdPhoneClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    // Found by type only; this view has no click handler.
    target.nsMd = Utils.findRequiredViewAsType(source, R.id.ns_md, "field 'nsMd'", NestedScrollView.class);
    // No field for this id; only the click is bound.
    view = Utils.findRequiredView(source, R.id.rl_movie_title, "method 'onViewClickd'");
    rlMovieTitleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mo_cinema2, "method 'onViewClickd'");
    rlMoCinema2Click = view;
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
    OrderDetailActivity target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer references its views after unbind.
    target.navBarView = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.tvMoCinema = null;
    target.tvMoCinema2 = null;
    target.tvMoStatus = null;
    target.tvMovieText = null;
    target.tvOmPrice = null;
    target.tvMoChupiao = null;
    target.ivMovieIcon = null;
    target.recyclerViewLab = null;
    target.recyclerViewSeat = null;
    target.tvMovieZhuyan = null;
    target.tvOmTips = null;
    target.tvMoSeatCount = null;
    target.tvMoTime = null;
    target.tvOdVerificationCode = null;
    target.tvOdOrderCode = null;
    target.tvOdOrderTime = null;
    target.tvOdOrderPhone = null;
    target.tvOdOrderPrice = null;
    target.tvOdOrderLocation = null;
    target.tvSave = null;
    target.tvTitleRight = null;
    target.ivOdPhone = null;
    target.nsMd = null;

    // Listeners are detached because each one holds the activity as target and would otherwise
    // keep it reachable from the views.
    tvSaveClick.setOnClickListener(null);
    tvSaveClick = null;
    tvTitleRightClick.setOnClickListener(null);
    tvTitleRightClick = null;
    ivOdPhoneClick.setOnClickListener(null);
    ivOdPhoneClick = null;
    rlMovieTitleClick.setOnClickListener(null);
    rlMovieTitleClick = null;
    rlMoCinema2Click.setOnClickListener(null);
    rlMoCinema2Click = null;
  }
}

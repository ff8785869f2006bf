/*
 * Binds a fragment's profile-screen views to its fields and routes taps on seven views to its
 * single onViewClickd handler. The constructor looks up each view by id in the given source view,
 * fails fast if one is absent or of the wrong type, and stores it on the target. It also keeps its
 * own reference to every clickable view so unbind can later detach the listeners. Each listener is
 * a debouncing one, so rapid repeated taps reach onViewClickd once. unbind may run only once, and
 * afterwards the target's bound fields are null.
 */
package com.garmevan.yyplayer.view.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings; unbind sets this to null, which also marks the bindings
   * as already cleared.
   */
  private MeFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment's own field for this view is
   * cleared separately.
   */
  private View tvUserNameView;

  private View ivSettingView;

  private View rlMyOrderView;

  private View rlMyCardRollView;

  private View rlFilmViewerView;

  private View rlMyRollRechargeView;

  private View rlCustomerServiceView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    // The same view serves as both a field and a click target, so it is found once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onViewClickd'");
    target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    tvUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClickd'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onViewClickd'");
    target.rlMyOrder = Utils.castView(view, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    rlMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_card_roll, "field 'rlMyCardRoll' and method 'onViewClickd'");
    target.rlMyCardRoll = Utils.castView(view, R.id.rl_my_card_roll, "field 'rlMyCardRoll'", RelativeLayout.class);
    rlMyCardRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_film_viewer, "field 'rlFilmViewer' and method 'onViewClickd'");
    target.rlFilmViewer = Utils.castView(view, R.id.rl_film_viewer, "field 'rlFilmViewer'", RelativeLayout.class);
    rlFilmViewerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    // This row and the customer-service row have no field on the fragment; only their click
    // listener is bound, so unbind clears the listener but no target field.
    view = Utils.findRequiredView(source, R.id.rl_my_roll_recharge, "method 'onViewClickd'");
    rlMyRollRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customer_service, "method 'onViewClickd'");
    rlCustomerServiceView = view;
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
    MeFragment target = this.target;
    // Guards against a second unbind; by then the view references below are already null and would
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserIcon = null;
    target.tvUserName = null;
    target.ivSetting = null;
    target.rlMyOrder = null;
    target.rlMyCardRoll = null;
    target.rlFilmViewer = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment, so the views no
    // longer keep it reachable.
    tvUserNameView.setOnClickListener(null);
    tvUserNameView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    rlMyOrderView.setOnClickListener(null);
    rlMyOrderView = null;
    rlMyCardRollView.setOnClickListener(null);
    rlMyCardRollView = null;
    rlFilmViewerView.setOnClickListener(null);
    rlFilmViewerView = null;
    rlMyRollRechargeView.setOnClickListener(null);
    rlMyRollRechargeView = null;
    rlCustomerServiceView.setOnClickListener(null);
    rlCustomerServiceView = null;
  }
}

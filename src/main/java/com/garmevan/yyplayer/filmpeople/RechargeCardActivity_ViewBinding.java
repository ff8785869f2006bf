/*
 * Connects RechargeCardActivity's four view fields and its onViewClickd handler to views found
 * under a root view, and later undoes that. The two-argument constructor fills the fields, then
 * gives each of the three clickable views a debounced listener that forwards to onViewClickd. It
 * also keeps those views so unbind can remove the listeners. unbind clears the fields and
 * listeners, and a second call throws.
 */
package com.garmevan.yyplayer.filmpeople;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class RechargeCardActivity_ViewBinding implements Unbinder {
  private RechargeCardActivity target;

  private View view7f0802c6;

  private View view7f0802c8;

  private View view7f0800f6;

  @UiThread
  public RechargeCardActivity_ViewBinding(RechargeCardActivity target) {
    // The root is the window's decor view, so this only works after the activity's content view is
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCardActivity_ViewBinding(final RechargeCardActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws at once, and the error names the field or method in the description
    // string.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save_card, "method 'onViewClickd'");
    view7f0802c6 = view;
    // The debouncing listener drops quick repeat taps, so one tap on save sends one allow-recharge
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_card, "method 'onViewClickd'");
    view7f0802c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_num, "method 'onViewClickd'");
    view7f0800f6 = view;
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
    RechargeCardActivity target = this.target;
    // target is cleared before the other fields, so any later unbind call fails here instead of
    // clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.etCardNum = null;

    // Removing the listeners drops their references to the activity, so the views cannot keep it
    // alive.
    view7f0802c6.setOnClickListener(null);
    view7f0802c6 = null;
    view7f0802c8.setOnClickListener(null);
    view7f0802c8 = null;
    view7f0800f6.setOnClickListener(null);
    view7f0800f6 = null;
  }
}

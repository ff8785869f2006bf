/*
 * Binds the settings activity's header and row views to its fields and forwards taps on the
 * change-password, policy and sign-out rows to onViewClickd. The one-argument constructor uses the
 * window's decor view as the lookup root, so the content view must already be set. Clickable views
 * are remembered here so that unbind can detach their listeners, and unbind may run only once.
 */
package com.garmevan.yyplayer.view.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View rlChangePasswordView;

  private View rlPolicyView;

  private View rlSignOutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view covers the whole window, so ids in the layout set by setContentView are found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // navBarView is typed as a plain View, so unlike the fields below it needs no cast.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_change_password, "field 'rlChangePassword' and method 'onViewClickd'");
    target.rlChangePassword = Utils.castView(view, R.id.rl_change_password, "field 'rlChangePassword'", RelativeLayout.class);
    rlChangePasswordView = view;
    // The debouncing listener ignores a repeat tap until the main thread has handled the first, so
    // a fast double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_policy, "field 'rlPolicy' and method 'onViewClickd'");
    target.rlPolicy = Utils.castView(view, R.id.rl_policy, "field 'rlPolicy'", RelativeLayout.class);
    rlPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign_out, "field 'rlSignOut' and method 'onViewClickd'");
    target.rlSignOut = Utils.castView(view, R.id.rl_sign_out, "field 'rlSignOut'", RelativeLayout.class);
    rlSignOutView = view;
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
    SettingActivity target = this.target;
    // A second call throws here instead of dereferencing the view references below, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.rlChangePassword = null;
    target.rlPolicy = null;
    target.rlSignOut = null;

    // The back button's listener is set by the activity itself, so only the three row listeners
    // are removed here.
    rlChangePasswordView.setOnClickListener(null);
    rlChangePasswordView = null;
    rlPolicyView.setOnClickListener(null);
    rlPolicyView = null;
    rlSignOutView.setOnClickListener(null);
    rlSignOutView = null;
  }
}

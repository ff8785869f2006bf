/*
 * Binds the four view fields of a PreLoginActivity to views found by id under a root view, and
 * nulls them in unbind. As a ButterKnife Unbinder, it must be built after the content view is set
 * and unbound at most once.
 */
package com.garmevan.yyplayer.view.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class PreLoginActivity_ViewBinding implements Unbinder {
  private PreLoginActivity target;

  @UiThread
  public PreLoginActivity_ViewBinding(PreLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreLoginActivity_ViewBinding(PreLoginActivity target, View source) {
    this.target = target;

    // A missing id here, or a wrong view type in the lines below, throws an exception naming the
    // quoted field.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llLoginBox = Utils.findRequiredViewAsType(source, R.id.ll_login_box, "field 'llLoginBox'", LinearLayout.class);
    target.llRegisterBox = Utils.findRequiredViewAsType(source, R.id.ll_register_box, "field 'llRegisterBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreLoginActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.tvCancel = null;
    target.llLoginBox = null;
    target.llRegisterBox = null;
  }
}

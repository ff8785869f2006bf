/*
 * Binds the ten view fields of a LoginActivity to views found by id under a root view, and clears
 * them again in unbind. As a ButterKnife Unbinder, the constructors fill the fields, and unbind
 * may be called at most once afterwards.
 */
package com.garmevan.yyplayer.view.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the lookups fail.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is of another type; the
    // quoted text names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llLoginBox = Utils.findRequiredViewAsType(source, R.id.ll_login_box, "field 'llLoginBox'", LinearLayout.class);
    target.tvResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'tvResetPassword'", TextView.class);
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBackBox = Utils.findRequiredViewAsType(source, R.id.ll_back_box, "field 'llBackBox'", LinearLayout.class);
    target.rlTitleBarBox = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_box, "field 'rlTitleBarBox'", RelativeLayout.class);
    target.llPhoneBox = Utils.findRequiredViewAsType(source, R.id.ll_phone_box, "field 'llPhoneBox'", LinearLayout.class);
    target.tvLoginVerify = Utils.findRequiredViewAsType(source, R.id.tv_login_verify, "field 'tvLoginVerify'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws instead of passing silently; the target reference is cleared before its
    // fields, so no reference to the activity stays here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPassword = null;
    target.llLoginBox = null;
    target.tvResetPassword = null;
    target.ivHeaderBg = null;
    target.ivBack = null;
    target.llBackBox = null;
    target.rlTitleBarBox = null;
    target.llPhoneBox = null;
    target.tvLoginVerify = null;
  }
}

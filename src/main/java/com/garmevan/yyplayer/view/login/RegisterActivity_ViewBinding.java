/*
 * Connects the registration screen's views to fields of RegisterActivity and clears them again. A
 * constructor finds each field's view under a root view by id and fails on any view that is
 * missing or of another class. unbind then nulls the same fields, and it may run only once: a
 * second call throws.
 */
package com.garmevan.yyplayer.view.login;

import android.view.View;
import android.widget.CheckBox;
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the activity window's decor view, so the content view must be set before this
    // constructor runs; otherwise the lookups below find nothing and fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming the field, so a failure message identifies which
    // field's view was missing or of an unexpected class.
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.smsSendTv = Utils.findRequiredViewAsType(source, R.id.sms_send_tv, "field 'smsSendTv'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    target.llRegisterBox = Utils.findRequiredViewAsType(source, R.id.ll_register_box, "field 'llRegisterBox'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlTitleBarBox = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_box, "field 'rlTitleBarBox'", RelativeLayout.class);
    target.llBackBox = Utils.findRequiredViewAsType(source, R.id.ll_back_box, "field 'llBackBox'", LinearLayout.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.llVerifyBox = Utils.findRequiredViewAsType(source, R.id.ll_verify_box, "field 'llVerifyBox'", LinearLayout.class);
    target.llPasswordBox = Utils.findRequiredViewAsType(source, R.id.ll_password_box, "field 'llPasswordBox'", LinearLayout.class);
    target.rbCheck = Utils.findRequiredViewAsType(source, R.id.rb_check, "field 'rbCheck'", CheckBox.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    target.llPhoneBox = Utils.findRequiredViewAsType(source, R.id.ll_phone_box, "field 'llPhoneBox'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared just below, so a repeated unbind finds null here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference so the activity keeps no views after unbinding. This list mirrors
    // the constructor's assignments and must stay in step with it whenever a field is added or
    // removed.
    target.ivHeaderBg = null;
    target.etPhone = null;
    target.smsSendTv = null;
    target.etPassword = null;
    target.etPasswordConfirm = null;
    target.llRegisterBox = null;
    target.ivBack = null;
    target.rlTitleBarBox = null;
    target.llBackBox = null;
    target.etVerify = null;
    target.llVerifyBox = null;
    target.llPasswordBox = null;
    target.rbCheck = null;
    target.tvPrivacy = null;
    target.llPhoneBox = null;
  }
}

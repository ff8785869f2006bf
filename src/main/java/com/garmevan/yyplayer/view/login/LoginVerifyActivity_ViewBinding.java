/*
 * Binds the ten view fields of a LoginVerifyActivity to views found by id under a root view, and
 * nulls them in unbind. As a ButterKnife Unbinder, it must be built after the content view exists,
 * and unbind may run only once.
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
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class LoginVerifyActivity_ViewBinding implements Unbinder {
  private LoginVerifyActivity target;

  @UiThread
  public LoginVerifyActivity_ViewBinding(LoginVerifyActivity target) {
    // The decor view is the root, so every id must be found in the window's current view tree, or
    // construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginVerifyActivity_ViewBinding(LoginVerifyActivity target, View source) {
    this.target = target;

    // navBarView is bound as a plain View, so no type check applies. The other lookups also throw
    // if the view found has another class.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.toolBarFl = Utils.findRequiredViewAsType(source, R.id.tool_bar_fl, "field 'toolBarFl'", RelativeLayout.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    target.smsSendTv = Utils.findRequiredViewAsType(source, R.id.sms_send_tv, "field 'smsSendTv'", TextView.class);
    target.cvEditPwd = Utils.findRequiredViewAsType(source, R.id.cv_edit_pwd, "field 'cvEditPwd'", CardView.class);
    target.tvSaveCard = Utils.findRequiredViewAsType(source, R.id.tv_save_card, "field 'tvSaveCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginVerifyActivity target = this.target;
    // Guards against a second unbind; the target reference is dropped before its fields, so none
    // stays held here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.ivBack = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.toolBarFl = null;
    target.etPhoneNum = null;
    target.etVerify = null;
    target.smsSendTv = null;
    target.cvEditPwd = null;
    target.tvSaveCard = null;
  }
}

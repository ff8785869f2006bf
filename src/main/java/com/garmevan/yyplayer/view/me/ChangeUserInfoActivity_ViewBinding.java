/*
 * Connects the five views of the change-profile screen to ChangeUserInfoActivity's fields and
 * clears them in unbind, which may run only once.
 */
package com.garmevan.yyplayer.view.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    // Searches from the window's decor view, so the layout must already be set. onCreate calls
    // setContentView before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    // navBarView is bound as a plain View with no type check, so any view class in the layout is
    // accepted.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUserIcon'", ImageView.class);
    target.etChangName = Utils.findRequiredViewAsType(source, R.id.et_change_name, "field 'etChangName'", EditText.class);
    target.tvSaveChangeInfo = Utils.findRequiredViewAsType(source, R.id.tv_save_change_info, "field 'tvSaveChangeInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.ivUserIcon = null;
    target.etChangName = null;
    target.tvSaveChangeInfo = null;
  }
}

/*
 * Connects AddCardRollActivity's annotated fields and click handling to a view tree and later
 * undoes it. Each lookup is required, so a missing id or wrong type fails at once with a message
 * naming the field. The three clickable views forward taps to onViewClickd through debouncing
 * listeners and are kept so unbind can detach them. Bindings can be cleared only once.
 */
package com.garmevan.yyplayer.filmpeople;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class AddCardRollActivity_ViewBinding implements Unbinder {
  private AddCardRollActivity target;

  /**
   * These fields keep the views that received listeners, because unbind must detach them after the
   * target's own fields are cleared.
   */
  private View ivCardPasswordView;

  private View ivCardNumView;

  private View saveCardView;

  @UiThread
  public AddCardRollActivity_ViewBinding(AddCardRollActivity target) {
    // With no source view given, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCardRollActivity_ViewBinding(final AddCardRollActivity target, View source) {
    this.target = target;

    View view;
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etCardPassword = Utils.findRequiredViewAsType(source, R.id.et_card_password, "field 'etCardPassword'", EditText.class);
    // The password icon is looked up once and used both as the field and as a click target; the
    // description names both for the error text.
    view = Utils.findRequiredView(source, R.id.iv_card_password, "field 'ivCardPassword' and method 'onViewClickd'");
    target.ivCardPassword = Utils.castView(view, R.id.iv_card_password, "field 'ivCardPassword'", ImageView.class);
    ivCardPasswordView = view;
    // The debouncing listener ignores a tap that comes right after another, so one quick double
    // tap cannot run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_card_num, "field 'ivCardNum' and method 'onViewClickd'");
    target.ivCardNum = Utils.castView(view, R.id.iv_card_num, "field 'ivCardNum'", ImageView.class);
    ivCardNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    // The save button has no field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.tv_save_card, "method 'onViewClickd'");
    saveCardView = view;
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
    AddCardRollActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.etCardNum = null;
    target.etCardPassword = null;
    target.ivCardPassword = null;
    target.ivCardNum = null;

    // Removing the listeners stops the views from holding references to the activity after unbind.
    ivCardPasswordView.setOnClickListener(null);
    ivCardPasswordView = null;
    ivCardNumView.setOnClickListener(null);
    ivCardNumView = null;
    saveCardView.setOnClickListener(null);
    saveCardView = null;
  }
}

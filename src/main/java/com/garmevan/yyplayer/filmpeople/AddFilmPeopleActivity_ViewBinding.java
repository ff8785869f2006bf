/*
 * Connects AddFilmPeopleActivity's annotated fields and click handling to a view tree and undoes
 * it. Each required lookup fails at once with a message naming the field if its id is missing or
 * has the wrong type. The save button and the type row both forward debounced taps to
 * onViewClickd, which tells them apart by id. unbind clears everything once and throws if called
 * again.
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

public class AddFilmPeopleActivity_ViewBinding implements Unbinder {
  private AddFilmPeopleActivity target;

  private View saveCardView;

  private View fpTypeView;

  @UiThread
  public AddFilmPeopleActivity_ViewBinding(AddFilmPeopleActivity target) {
    // With no source view given, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFilmPeopleActivity_ViewBinding(final AddFilmPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvFpName = Utils.findRequiredViewAsType(source, R.id.tv_fp_name, "field 'tvFpName'", TextView.class);
    target.etFpName = Utils.findRequiredViewAsType(source, R.id.et_fp_name, "field 'etFpName'", EditText.class);
    target.tvCardIdType = Utils.findRequiredViewAsType(source, R.id.tv_card_id_type, "field 'tvCardIdType'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.etCardId = Utils.findRequiredViewAsType(source, R.id.et_card_id, "field 'etCardId'", EditText.class);
    // The save button and the type row have no fields; they are kept only so unbind can remove
    // their listeners.
    view = Utils.findRequiredView(source, R.id.tv_save_card, "method 'onViewClickd'");
    saveCardView = view;
    // The debouncing listener ignores a tap that follows another right away, which keeps one
    // double tap from sending two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fp_type, "method 'onViewClickd'");
    fpTypeView = view;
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
    AddFilmPeopleActivity target = this.target;
    // Clearing target first makes a repeated unbind throw rather than clear the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.tvNameTitle = null;
    target.tvFpName = null;
    target.etFpName = null;
    target.tvCardIdType = null;
    target.tvCardId = null;
    target.etCardId = null;

    // Detaching the listeners stops the views from keeping the activity reachable after unbind.
    saveCardView.setOnClickListener(null);
    saveCardView = null;
    fpTypeView.setOnClickListener(null);
    fpTypeView = null;
  }
}

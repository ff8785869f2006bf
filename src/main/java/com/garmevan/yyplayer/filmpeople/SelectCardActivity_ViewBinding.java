/*
 * Binds a SelectCardActivity to its layout by finding ten views by id and assigning them to the
 * activity's fields. The add-card and confirm views each get a listener that passes the tapped
 * view to onViewClickd. unbind clears every field and both listeners, and throws if it runs a
 * second time.
 */
package com.garmevan.yyplayer.filmpeople;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class SelectCardActivity_ViewBinding implements Unbinder {
  private SelectCardActivity target;

  /**
   * Holds the add-card view so unbind can detach its listener; view2131231365 does the same for
   * the confirm view.
   */
  private View view2131230843;

  private View view2131231365;

  @UiThread
  public SelectCardActivity_ViewBinding(SelectCardActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCardActivity_ViewBinding(final SelectCardActivity target, View source) {
    this.target = target;

    View view;
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // A view with both a field and a click handler is found untyped first and then cast for the
    // field, and that same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.cv_add_card, "field 'cvAddCard' and method 'onViewClickd'");
    target.cvAddCard = Utils.castView(view, R.id.cv_add_card, "field 'cvAddCard'", CardView.class);
    view2131230843 = view;
    // The debouncing listener ignores a click that arrives too soon after another, so a double tap
    // reaches onViewClickd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    target.tvCardTip = Utils.findRequiredViewAsType(source, R.id.tv_card_tip, "field 'tvCardTip'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // rlConfirm is looked up as a LinearLayout, so the view with this id must be one or a
    // subclass, or binding fails.
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", LinearLayout.class);
    target.tvConfirmPrice = Utils.findRequiredViewAsType(source, R.id.tv_confirm_price, "field 'tvConfirmPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClickd'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view2131231365 = view;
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
    SelectCardActivity target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.recyclerView = null;
    target.cvAddCard = null;
    target.tvNameTitle = null;
    target.tvCardTip = null;
    target.tvTitleRight = null;
    target.rlConfirm = null;
    target.tvConfirmPrice = null;
    target.tvConfirm = null;

    // Listeners are removed from the held views as well, because the anonymous listeners still
    // reference the activity after its fields are cleared.
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
  }
}

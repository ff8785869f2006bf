/*
 * Binds a SelectFilmPeopleActivity to its layout by assigning six views to its fields. Clicks on
 * the add card and on the right title are routed to onViewClickd, which is how those two taps
 * reach the activity. unbind undoes both and may run only once per binding.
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

public class SelectFilmPeopleActivity_ViewBinding implements Unbinder {
  private SelectFilmPeopleActivity target;

  /**
   * Held only so unbind can remove the add card's listener; view2131231443 plays the same role for
   * the right title.
   */
  private View view2131230857;

  private View view2131231443;

  @UiThread
  public SelectFilmPeopleActivity_ViewBinding(SelectFilmPeopleActivity target) {
    // The one-argument form searches the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectFilmPeopleActivity_ViewBinding(final SelectFilmPeopleActivity target, View source) {
    this.target = target;

    View view;
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description names both the field and the method, so an error for a missing view points
    // at both uses.
    view = Utils.findRequiredView(source, R.id.cv_add_fp, "field 'cvAddFp' and method 'onViewClickd'");
    target.cvAddFp = Utils.castView(view, R.id.cv_add_fp, "field 'cvAddFp'", CardView.class);
    view2131230857 = view;
    // The debouncing listener drops a second click that follows too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClickd(p0);
      }
    });
    target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
    // The right title gets its listener here even though the activity hides it in manage mode.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClickd'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view2131231443 = view;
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
    SelectFilmPeopleActivity target = this.target;
    // A null target means unbind has already run, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navBarView = null;
    target.llBack = null;
    target.recyclerView = null;
    target.cvAddFp = null;
    target.tvNameTitle = null;
    target.tvTitleRight = null;

    // Detaching the listeners removes the anonymous classes' hold on the activity.
    view2131230857.setOnClickListener(null);
    view2131230857 = null;
    view2131231443.setOnClickListener(null);
    view2131231443 = null;
  }
}

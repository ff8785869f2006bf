/*
 * Fills CinemaDetailActivity's nine @BindView fields by looking up each id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root, so the content view must already be set. A missing id, or a view of the wrong type, makes
 * Utils throw with the quoted field description, naming the field that failed.
 */
package com.garmevan.yyplayer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class CinemaDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null once unbind() has run, which is how a second call is detected.
   */
  private CinemaDetailActivity target;

  @UiThread
  public CinemaDetailActivity_ViewBinding(CinemaDetailActivity target) {
    // The decor view is the window's top view, so it contains every id of the layout set in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CinemaDetailActivity_ViewBinding(CinemaDetailActivity target, View source) {
    this.target = target;

    // navBarView is a plain View, so only presence is checked; the lookups after it also check the
    // view's class.
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llBackBox = Utils.findRequiredViewAsType(source, R.id.ll_back_box, "field 'llBackBox'", LinearLayout.class);
    target.rlTitleBarBox = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_box, "field 'rlTitleBarBox'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.cvLocation = Utils.findRequiredViewAsType(source, R.id.cv_location, "field 'cvLocation'", CardView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rvService'", RecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaDetailActivity target = this.target;
    // A second unbind() throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; the local copy is then used to null each view field, so the activity keeps no
    // views after unbind.
    this.target = null;

    target.navBarView = null;
    target.ivBack = null;
    target.llBackBox = null;
    target.rlTitleBarBox = null;
    target.tvName = null;
    target.cvLocation = null;
    target.tvLocation = null;
    target.rvService = null;
    target.tvNotice = null;
  }
}

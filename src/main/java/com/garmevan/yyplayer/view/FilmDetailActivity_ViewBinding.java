/*
 * Binds FilmDetailActivity's fourteen @BindView fields by finding each id under a root view,
 * checking each one against its field's class, and sets them all back to null on unbind. The
 * one-argument constructor searches the window's decor view, so setContentView must already have
 * run, as it does before ButterKnife.bind in onCreate. A lookup that finds no view, or one of the
 * wrong type, throws with the quoted field description.
 */
package com.garmevan.yyplayer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class FilmDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); the check on it makes a second unbind() throw IllegalStateException.
   */
  private FilmDetailActivity target;

  @UiThread
  public FilmDetailActivity_ViewBinding(FilmDetailActivity target) {
    // The decor view is the window's top view, so every id of the inflated layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmDetailActivity_ViewBinding(FilmDetailActivity target, View source) {
    this.target = target;

    // These assignments reach the activity's package-private fields, which only works because both
    // classes share a package.
    target.ivFilmBg = Utils.findRequiredViewAsType(source, R.id.iv_film_bg, "field 'ivFilmBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.ivFilmIcon = Utils.findRequiredViewAsType(source, R.id.iv_film_icon, "field 'ivFilmIcon'", ImageView.class);
    target.tvFilmTitle = Utils.findRequiredViewAsType(source, R.id.tv_film_title, "field 'tvFilmTitle'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvS = Utils.findRequiredViewAsType(source, R.id.tv_s, "field 'tvS'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDirector = Utils.findRequiredViewAsType(source, R.id.tv_director, "field 'tvDirector'", TextView.class);
    target.tvActor = Utils.findRequiredViewAsType(source, R.id.tv_actor, "field 'tvActor'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops the activity first; the local copy then nulls
    // each view field.
    this.target = null;

    target.ivFilmBg = null;
    target.ivBack = null;
    target.toolBarLayout = null;
    target.ivFilmIcon = null;
    target.tvFilmTitle = null;
    target.tvDuration = null;
    target.tvRecord = null;
    target.tvS = null;
    target.tvTime = null;
    target.tvDirector = null;
    target.tvActor = null;
    target.tvDetail = null;
    target.rvPhotos = null;
    target.tvBuy = null;
  }
}

/*
 * Binds the session list RecyclerView of CinemaDetailTabFragment. Only a constructor taking the
 * root view is provided, since a fragment's views are found under its own inflated layout rather
 * than a window.
 */
package com.garmevan.yyplayer.view.cinema;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class CinemaDetailTabFragment_ViewBinding implements Unbinder {
  private CinemaDetailTabFragment target;

  @UiThread
  public CinemaDetailTabFragment_ViewBinding(CinemaDetailTabFragment target, View source) {
    this.target = target;

    target.rlvView = Utils.findRequiredViewAsType(source, R.id.rlv_view, "field 'rlvView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CinemaDetailTabFragment target = this.target;
    // unbind can run only once. After that, the target is null and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvView = null;
  }
}

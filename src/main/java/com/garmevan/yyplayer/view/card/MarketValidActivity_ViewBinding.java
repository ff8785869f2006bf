/*
 * Binds the back button and the merchant grid of MarketValidActivity to its fields, and clears
 * them on unbind. Lookups throw when an id is missing or has the wrong type. A second unbind
 * throws because the target is already null.
 */
package com.garmevan.yyplayer.view.card;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class MarketValidActivity_ViewBinding implements Unbinder {
  private MarketValidActivity target;

  @UiThread
  public MarketValidActivity_ViewBinding(MarketValidActivity target) {
    // Searches from the window's decor view, so the activity must have set its content layout
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketValidActivity_ViewBinding(MarketValidActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvMarket = Utils.findRequiredViewAsType(source, R.id.rv_market, "field 'rvMarket'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketValidActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvMarket = null;
  }
}

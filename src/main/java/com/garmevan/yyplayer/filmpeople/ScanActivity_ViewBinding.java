/*
 * Connects a ScanActivity to its layout. The constructor looks up four views by id and stores them
 * in the activity's fields. It also attaches a listener that passes taps on the flashlight view to
 * onViewClickd. unbind clears the fields and the listener, and may run only once.
 */
package com.garmevan.yyplayer.filmpeople;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.garmevan.yyplayer.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View view2131231090;

  @UiThread
  public ScanActivity_ViewBinding(ScanActivity target) {
    // The one-argument form uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the view is absent or, for typed
    // lookups, has another class.
    target.zXingView = Utils.findRequiredViewAsType(source, R.id.zxingview, "field 'zXingView'", ZXingView.class);
    target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
    target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.open_flashlight, "field 'openFlashlight' and method 'onViewClickd'");
    target.openFlashlight = Utils.castView(view, R.id.open_flashlight, "field 'openFlashlight'", TextView.class);
    // Kept only so unbind can remove the listener later.
    view2131231090 = view;
    // The debouncing listener drops a click that comes too soon after another.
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
    ScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.navBarView = null;
    target.llBack = null;
    target.openFlashlight = null;

    view2131231090.setOnClickListener(null);
    view2131231090 = null;
  }
}

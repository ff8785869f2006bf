/*
 * Wires the five views of the protocol web screen to the fields of a WebActivity, and clears them
 * again on unbind. Every lookup is required, so a missing id or a view of the wrong class makes
 * the constructor throw.
 */
package com.garmevan.yyplayer.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class WebActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, and that null is what makes a second unbind throw.
     */
    private WebActivity target;

    /**
     * Searches from the window's decor view, so the content view has to be in place first.
     */
    @UiThread
    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebActivity_ViewBinding(WebActivity target, View source) {
        this.target = target;

        target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llBackBox = Utils.findRequiredViewAsType(source, R.id.ll_back_box, "field 'llBackBox'", LinearLayout.class);
        target.rlTitleBarBox = Utils.findRequiredViewAsType(source, R.id.rl_title_bar_box, "field 'rlTitleBarBox'", RelativeLayout.class);
        target.wvView = Utils.findRequiredViewAsType(source, R.id.wv_view, "field 'wvView'", WebView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        WebActivity target = this.target;
        // Only fields are cleared here, since this binding attached no listeners and there is
        // nothing else to detach.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBarView = null;
        target.ivBack = null;
        target.llBackBox = null;
        target.rlTitleBarBox = null;
        target.wvView = null;

    }
}

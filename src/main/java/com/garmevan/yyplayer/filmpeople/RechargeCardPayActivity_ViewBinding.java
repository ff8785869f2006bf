/*
 * Connects RechargeCardPayActivity's annotated fields and click handler to its layout. The
 * constructor finds each required view by id under source and assigns it to the matching activity
 * field. It then gives the save button and both pay-option rows debouncing listeners that all call
 * onViewClickd. It keeps those three views so unbind can detach their listeners and clear every
 * field; after that the binding cannot be used again.
 */
package com.garmevan.yyplayer.filmpeople;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class RechargeCardPayActivity_ViewBinding implements Unbinder {
    private RechargeCardPayActivity target;

    /**
     * view7f0802c6, view7f0801df and view7f0801e0 hold the tv_save_card view and the
     * rl_movie_pay_wx and rl_movie_pay_zfb rows, kept only so unbind can remove their listeners.
     */
    private View view7f0802c6;

    private View view7f0801df;

    private View view7f0801e0;

    @UiThread
    public RechargeCardPayActivity_ViewBinding(RechargeCardPayActivity target) {
        // With only an activity, the window's decor view is the root that is searched, so this
        // must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RechargeCardPayActivity_ViewBinding(final RechargeCardPayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw IllegalStateException when the id is
        // missing under source, and the AsType form also throws when the view is of another class;
        // the quoted string names the field in that message.
        target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.tvMovieBottomTips2 = Utils.findRequiredViewAsType(source, R.id.tv_movie_bottom_tips2, "field 'tvMovieBottomTips2'", TextView.class);
        target.llRpTips = Utils.findRequiredViewAsType(source, R.id.ll_rp_tips, "field 'llRpTips'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvZfbSelect = Utils.findRequiredViewAsType(source, R.id.tv_zfb_select, "field 'tvZfbSelect'", TextView.class);
        target.tvWxSelect = Utils.findRequiredViewAsType(source, R.id.tv_wx_select, "field 'tvWxSelect'", TextView.class);
        target.tvSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_select_price, "field 'tvSelectPrice'", TextView.class);
        target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_save_card, "method 'onViewClickd'");
        view7f0802c6 = view;
        // DebouncingOnClickListener drops repeat clicks arriving in quick succession before
        // forwarding the view to onViewClickd, which tells the three sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_movie_pay_wx, "method 'onViewClickd'");
        view7f0801df = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClickd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_movie_pay_zfb, "method 'onViewClickd'");
        view7f0801e0 = view;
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
        RechargeCardPayActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navBarView = null;
        target.llBack = null;
        target.ivBack = null;
        target.tvNameTitle = null;
        target.tvMovieBottomTips2 = null;
        target.llRpTips = null;
        target.recyclerView = null;
        target.tvZfbSelect = null;
        target.tvWxSelect = null;
        target.tvSelectPrice = null;
        target.etCardNum = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view7f0802c6.setOnClickListener(null);
        view7f0802c6 = null;
        view7f0801df.setOnClickListener(null);
        view7f0801df = null;
        view7f0801e0.setOnClickListener(null);
        view7f0801e0 = null;
    }
}

/*
 * Binds the seat-selection screen's views to the fields of a SelectSeatActivity, and later clears
 * them. The two-argument constructor finds each view by id under a root view, casts it to the
 * field's type and stores it on the activity. The tips row and the save button also get debounced
 * click listeners that pass the clicked view on to the activity's onViewClickd. unbind may run
 * only once; it nulls every bound field and detaches both listeners.
 */
package com.garmevan.yyplayer.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.seatview.SeatView;
import com.garmevan.yyplayer.R;

/**
 * Description:影院选座详情id
 */
public class SelectSeatActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    private SelectSeatActivity target;

    /**
     * Kept apart from the activity's field so that unbind can still detach the tips row's listener
     * after it has nulled the activity fields.
     */
    private View llSsTipsView;
    private View tvSaveView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set or the required lookups fail.
     */
    @UiThread
    public SelectSeatActivity_ViewBinding(SelectSeatActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectSeatActivity_ViewBinding(SelectSeatActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is not under source, or the view is of another class,
        // Butter Knife throws, and its message names the quoted field.
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.toolBarFl = Utils.findRequiredViewAsType(source, R.id.tool_bar_fl, "field 'toolBarFl'", RelativeLayout.class);
        target.seatView = Utils.findRequiredViewAsType(source, R.id.seat_view, "field 'seatView'", SeatView.class);
        target.llSstPrice  = Utils.findRequiredViewAsType(source, R.id.ll_sst_price, "field 'llSstPrice'", LinearLayout.class);
        target.tvSsTime = Utils.findRequiredViewAsType(source, R.id.tv_ss_time, "field 'tvSsTime'", TextView.class);
        target.rlMovieTitle = Utils.findRequiredViewAsType(source, R.id.rl_movie_title, "field 'rlMovieTitle'", RelativeLayout.class);
        target.tvPingmuType = Utils.findRequiredViewAsType(source, R.id.tv_pingmu_type, "field 'tvPingmuType'", TextView.class);
        target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", LinearLayout.class);
        // navBarView is kept as a plain View, so no cast is made.
        target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSsView = Utils.findRequiredViewAsType(source, R.id.iv_ss_view, "field 'ivSsView'", ImageView.class);
        // Found once and used for both the typed field and the click listener, which is why the
        // description names both the field and the method.
        View tipsView = Utils.findRequiredView(source, R.id.ll_ss_tips, "field 'llSsTips' and method 'onViewClickd'");
        target.llSsTips = Utils.castView(tipsView, R.id.ll_ss_tips, "field 'llSsTips'", LinearLayout.class);
        llSsTipsView = tipsView;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // reaches onViewClickd once, with the clicked view passed through.
        llSsTipsView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClickd(p0);
            }
        });
        target.rlSsTips = Utils.findRequiredViewAsType(source, R.id.rl_ss_tips, "field 'rlSsTips'", RelativeLayout.class);
        target.tvSstPrice = Utils.findRequiredViewAsType(source, R.id.tv_sst_price, "field 'tvSstPrice'", TextView.class);
        View saveView = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClickd'");
        target.tvSave = Utils.castView(saveView, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = saveView;
        // Forwards the same way as the tips row, so both clicks go to the one handler.
        tvSaveView.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View p0) {
                target.onViewClickd(p0);
            }
        });
        target.tvSsCinema = Utils.findRequiredViewAsType(source, R.id.tv_ss_cinema, "field 'tvSsCinema'", TextView.class);
        target.recyclerViewSeat = Utils.findRequiredViewAsType(source, R.id.recyclerView_seat, "field 'recyclerViewSeat'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local and nulling the field first makes a repeated unbind throw instead
        // of touching the views twice.
        SelectSeatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleRight = null;
        target.toolBarFl = null;
        target.seatView = null;
        target.llSstPrice = null;
        target.tvSsTime = null;
        target.rlMovieTitle = null;
        target.tvPingmuType = null;
        target.rlHeader = null;
        target.navBarView = null;
        target.llBack = null;
        target.tvNameTitle = null;
        target.ivBack = null;
        target.ivSsView = null;
        target.llSsTips = null;
        target.rlSsTips = null;
        target.tvSstPrice = null;
        target.tvSave = null;
        target.tvSsCinema = null;
        target.recyclerViewSeat = null;

        // The listeners are removed so the views no longer hold callbacks into the activity after
        // unbinding.
        llSsTipsView.setOnClickListener(null);
        llSsTipsView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;

    }
}

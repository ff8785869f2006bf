/*
 * Links the card detail screen's views to the fields of a CardDetailActivity and releases them
 * again. The constructor finds each of the thirteen views by id under a root view and casts it to
 * its field's type. unbind sets the same fields back to null and can be called only once.
 */
package com.garmevan.yyplayer.view.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

/**
 * Description:卡详情
 */
public class CardDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind clears it and uses the null to reject a repeated call.
     */
    private CardDetailActivity target;

    /**
     * Takes the window's decor view as the root, so setContentView must run first, as
     * CardDetailActivity.onCreate does before it binds.
     */
    @UiThread
    public CardDetailActivity_ViewBinding(CardDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another class makes Butter Knife
        // throw, naming the field from the quoted text.
        target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", TextView.class);
        target.tvCardBalance = Utils.findRequiredViewAsType(source, R.id.tv_card_balance, "field 'tvCardBalance'", TextView.class);
        target.tvCardExpire = Utils.findRequiredViewAsType(source, R.id.tv_card_expire, "field 'tvCardExpire'", TextView.class);
        target.tvCinemaValid = Utils.findRequiredViewAsType(source, R.id.tv_cinema_valid, "field 'tvCinemaValid'", TextView.class);
        target.tvMoreValid = Utils.findRequiredViewAsType(source, R.id.tv_more_valid, "field 'tvMoreValid'", TextView.class);
        target.ivQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is cleared before the views so that a second call fails at the check rather
        // than partway through.
        CardDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This binding set no listeners, so nulling the fields is the whole release, and click
        // handlers set in the activity are left alone.
        target.navBarView = null;
        target.ivBack = null;
        target.llBack = null;
        target.tvNameTitle = null;
        target.toolBarLayout = null;
        target.ivCard = null;
        target.tvCardNo = null;
        target.tvCardType = null;
        target.tvCardBalance = null;
        target.tvCardExpire = null;
        target.tvCinemaValid = null;
        target.tvMoreValid = null;
        target.ivQrcode = null;
    }
}

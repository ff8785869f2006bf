/*
 * Binds the order-confirm activity's views: text fields for the movie, price and payment details,
 * a RecyclerView, a NestedScrollView and several layouts. Four views, the save button and the
 * WeChat, card and Alipay payment rows, send clicks to onViewClickd through debouncing listeners.
 * Each clickable view is kept in a field of this binder. unbind first nulls every activity field,
 * then removes each stored listener, and it may run only once.
 */
package com.garmevan.yyplayer.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
	private OrderConfirmActivity target;

	/**
	 * These four views are held only so unbind can remove their listeners; two of them have no
	 * field on the activity at all.
	 */
	private View saveCardView;
	private View payWxView;
	private View payCardView;
	private View payZfbView;

	@UiThread
	public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderConfirmActivity_ViewBinding(final OrderConfirmActivity target, View source) {
		this.target = target;

		View view;
		// Every findRequired lookup fails at bind time if its id is missing from the layout, so
		// the layout must contain every id listed here.
		target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
		target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
		target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
		target.tvMovieTitle = Utils.findRequiredViewAsType(source, R.id.tv_movie_title, "field 'tvMovieTitle'", TextView.class);
		target.tvMovieTime = Utils.findRequiredViewAsType(source, R.id.tv_movie_time, "field 'tvMovieTime'", TextView.class);
		target.tvMovieLocation = Utils.findRequiredViewAsType(source, R.id.tv_movie_location, "field 'tvMovieLocation'", TextView.class);
		target.tvMoviePhone = Utils.findRequiredViewAsType(source, R.id.tv_movie_phone, "field 'tvMoviePhone'", TextView.class);
		target.tvMovieQian = Utils.findRequiredViewAsType(source, R.id.tv_movie_qian, "field 'tvMovieQian'", TextView.class);
		target.tvMovieTitlTips = Utils.findRequiredViewAsType(source, R.id.tv_movie_title_tips, "field 'tvMovieTitlTips'", TextView.class);
		target.tvMovieSurplusTime2 = Utils.findRequiredViewAsType(source, R.id.tv_movie_surplus_time2, "field 'tvMovieSurplusTime2'", TextView.class);
		target.tvCardPcSelect = Utils.findRequiredViewAsType(source, R.id.tv_card_pc_select, "field 'tvCardPcSelect'", TextView.class);
		target.tvZfbSelect = Utils.findRequiredViewAsType(source, R.id.tv_zfb_select, "field 'tvZfbSelect'", TextView.class);
		target.tvWxSelectTips = Utils.findRequiredViewAsType(source, R.id.tv_wx_select_tips, "field 'tvWxSelectTips'", TextView.class);
		target.tvWxSelect = Utils.findRequiredViewAsType(source, R.id.tv_wx_select, "field 'tvWxSelect'", TextView.class);
		target.tvMovieWxPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_movie_wx_price2, "field 'tvMovieWxPrice2'", TextView.class);
		target.tvMovieWxPrice = Utils.findRequiredViewAsType(source, R.id.tv_movie_wx_price, "field 'tvMovieWxPrice'", TextView.class);
		target.tvMovieDikouPrice = Utils.findRequiredViewAsType(source, R.id.tv_movie_dikou_price, "field 'tvMovieDikouPrice'", TextView.class);
		// tvMovieDikouPrice2 is cast to LinearLayout despite its name, so the activity field must
		// be declared with a type that accepts a LinearLayout.
		target.tvMovieDikouPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_movie_dikou_price2, "field 'tvMovieDikouPrice2'", LinearLayout.class);
		target.tvMovieTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_movie_ticket_price, "field 'tvMovieTicketPrice'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.nsView = Utils.findRequiredViewAsType(source, R.id.ns_view, "field 'nsView'", NestedScrollView.class);
		// For a view that is both a field and a click target, the view is found once, cast for the
		// field, stored for unbind, then given the listener.
		view = Utils.findRequiredView(source, R.id.tv_save_card, "field 'tvSaveCard' and method 'onViewClickd'");
		target.tvSaveCard = Utils.castView(view, R.id.tv_save_card, "field 'tvSaveCard'", TextView.class);
		saveCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClickd(p0);
			}
		});
		// The WeChat pay row is a RelativeLayout field as well as a click target.
		view = Utils.findRequiredView(source, R.id.rl_movie_pay_wx, "field 'rlMoviePayWx' and method 'onViewClickd'");
		target.rlMoviePayWx = Utils.castView(view, R.id.rl_movie_pay_wx, "field 'rlMoviePayWx'", RelativeLayout.class);
		payWxView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClickd(p0);
			}
		});
		target.llResAmt = Utils.findRequiredViewAsType(source, R.id.ll_res_amt, "field 'llResAmt'", LinearLayout.class);
		target.tvPayTips = Utils.findRequiredViewAsType(source, R.id.tv_pay_tips, "field 'tvPayTips'", TextView.class);
		// The card and Alipay rows are click targets only; no activity field receives them, and
		// the error text mentions just the method.
		view = Utils.findRequiredView(source, R.id.rl_movie_pay_card, "method 'onViewClickd'");
		payCardView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClickd(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_movie_pay_zfb, "method 'onViewClickd'");
		payZfbView = view;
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
		OrderConfirmActivity target = this.target;
		// A second unbind call ends here with an exception instead of clearing the fields again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navBarView = null;
		target.llBack = null;
		target.tvNameTitle = null;
		target.tvMovieTitle = null;
		target.tvMovieTime = null;
		target.tvMovieLocation = null;
		target.tvMoviePhone = null;
		target.tvMovieQian = null;
		target.tvMovieTitlTips = null;
		target.tvMovieSurplusTime2 = null;
		target.tvCardPcSelect = null;
		target.tvZfbSelect = null;
		target.tvWxSelectTips = null;
		target.tvWxSelect = null;
		target.tvMovieWxPrice2 = null;
		target.tvMovieWxPrice = null;
		target.tvMovieDikouPrice = null;
		target.tvMovieDikouPrice2 = null;
		target.tvMovieTicketPrice = null;
		target.recyclerView = null;
		target.nsView = null;
		target.tvSaveCard = null;
		target.rlMoviePayWx = null;
		target.llResAmt = null;
		target.tvPayTips = null;

		// Listeners are removed only after the activity fields are cleared; the stored view
		// references keep this step working even though the activity no longer holds the views.
		saveCardView.setOnClickListener(null);
		saveCardView = null;
		payWxView.setOnClickListener(null);
		payWxView = null;
		payCardView.setOnClickListener(null);
		payCardView = null;
		payZfbView.setOnClickListener(null);
		payZfbView = null;
	}
}

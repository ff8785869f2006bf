/*
 * Binds the order-finished activity's six views and sends clicks on the two buttons to
 * onViewClickd through debouncing listeners. The two clickable views are also kept in fields of
 * this binder, so unbind can remove their listeners after it clears the activity's fields. A
 * second unbind call throws because the target is already null.
 */
package com.garmevan.yyplayer.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garmevan.yyplayer.R;

public class OrderCompleteActivity_ViewBinding implements Unbinder {
	private OrderCompleteActivity target;

	private View tvBackHomeView;
	private View tvGoMyOrderView;

	@UiThread
	public OrderCompleteActivity_ViewBinding(OrderCompleteActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OrderCompleteActivity_ViewBinding(final OrderCompleteActivity target, View source) {
		this.target = target;

		View view;
		target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
		target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
		target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
		// The error text names both the field and the method, so a missing id reports everything
		// that depends on it.
		view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tvBackHome' and method 'onViewClickd'");
		target.tvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'tvBackHome'", TextView.class);
		tvBackHomeView = view;
		// ButterKnife's debouncing listener drops a repeat click that arrives before the previous
		// one has settled, so a quick double tap does not run onViewClickd twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClickd(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_go_my_order, "field 'tvGoMyOrder' and method 'onViewClickd'");
		target.tvGoMyOrder = Utils.castView(view, R.id.tv_go_my_order, "field 'tvGoMyOrder'", TextView.class);
		tvGoMyOrderView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClickd(p0);
			}
		});
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OrderCompleteActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navBarView = null;
		target.llBack = null;
		target.tvNameTitle = null;
		target.tvBackHome = null;
		target.tvGoMyOrder = null;
		target.ivBack = null;

		// Removing the listeners means the views no longer hold the activity through the anonymous
		// listeners.
		tvBackHomeView.setOnClickListener(null);
		tvBackHomeView = null;
		tvGoMyOrderView.setOnClickListener(null);
		tvGoMyOrderView = null;
	}
}

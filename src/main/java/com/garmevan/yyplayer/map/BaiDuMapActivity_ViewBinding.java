/*
 * Binds the map activity's five view fields by id, searching under the window's decor view unless
 * another root is given, and clears them again on unbind. Each lookup fails if its id is missing
 * from the layout. unbind works only once, because a second call finds the target already null and
 * throws.
 */
package com.garmevan.yyplayer.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.garmevan.yyplayer.R;

public class BaiDuMapActivity_ViewBinding implements Unbinder {
	private BaiDuMapActivity target;

	@UiThread
	public BaiDuMapActivity_ViewBinding(BaiDuMapActivity target) {
		// Uses the activity's decor view as the root for every lookup.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BaiDuMapActivity_ViewBinding(BaiDuMapActivity target, View source) {
		this.target = target;

		target.navBarView = Utils.findRequiredView(source, R.id.nav_bar_view, "field 'navBarView'");
		target.llBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'llBack'", LinearLayout.class);
		target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
		target.mv = Utils.findRequiredViewAsType(source, R.id.mv, "field 'mv'", MapView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BaiDuMapActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the target first makes any later unbind call fail rather than run twice.
		this.target = null;

		target.navBarView = null;
		target.llBack = null;
		target.tvNameTitle = null;
		target.ivBack = null;
		target.mv = null;
	}
}

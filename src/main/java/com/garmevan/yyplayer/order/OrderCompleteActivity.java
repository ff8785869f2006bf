/*
 * Shows the order-finished screen, with a tinted back arrow and two buttons that leave it. One
 * button opens the main screen and the other opens the order list. Both also finish this activity,
 * so Back does not return to it. onCreate binds the views before initView styles the status bar
 * and header, and the generated binding sends button clicks to onViewClickd.
 */
package com.garmevan.yyplayer.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.MainActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.NavUtils;

public class OrderCompleteActivity extends BaseActivity {
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.ll_back)
	LinearLayout llBack;
	@BindView(R.id.tv_name_title)
	TextView tvNameTitle;
	@BindView(R.id.nav_bar_view)
	View navBarView;
	@BindView(R.id.tv_back_home)
	TextView tvBackHome;
	@BindView(R.id.tv_go_my_order)
	TextView tvGoMyOrder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_complete_order);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		navBarView.setLayoutParams(NavUtils.getStateBarHeight(this,navBarView));
		QMUIStatusBarHelper.translucent(this);
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		// Loads the back-arrow vector against the current theme and tints it with the m050217
		// color before showing it.
		VectorDrawableCompat compat =VectorDrawableCompat.create(getResources(),R.drawable.ic_back,getTheme());
		compat.setTint(ContextCompat.getColor(mContext,R.color.m050217));
		ivBack.setImageDrawable(compat);
		llBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The title is fixed here, not read from the intent.
		tvNameTitle.setText("完成");
	}

	@OnClick({R.id.tv_back_home, R.id.tv_go_my_order})
	public void onViewClickd(View view) {
		// Ids other than the two buttons fall through and do nothing.
		switch (view.getId()) {
//			返回首页
			case R.id.tv_back_home:
				startActivity(new Intent(mContext, MainActivity.class));
				finish();
				break;
//				查看订单
			case R.id.tv_go_my_order:
				startActivity(new Intent(mContext, OrderListActivity.class));
				finish();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}

/*
 * Entry screen that lets the user cancel, go to login or go to register, with a translucent, light
 * status bar. Choosing login or register starts that screen and finishes this one, so pressing
 * back from there does not return here.
 */
package com.garmevan.yyplayer.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.NavUtils;

public class PreLoginActivity extends AppCompatActivity {
  @BindView(R.id.nav_bar_view)
  View       navBarView;
  @BindView(R.id.tv_cancel)
  TextView   tvCancel;
  @BindView(R.id.ll_login_box)
  LinearLayout   llLoginBox;
  @BindView(R.id.ll_register_box)
  LinearLayout   llRegisterBox;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pre_login);
    ButterKnife.bind(this);
    QMUIStatusBarHelper.translucent(this);
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    initView();
    initData();
  }

  private void initView() {
    // Gives the spacer view the layout params that NavUtils builds for it. This has to run after
    // ButterKnife.bind, because navBarView is not set before that.
    navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
  }

  private void initData() {
    tvCancel.setOnClickListener(v -> finish());
    llLoginBox.setOnClickListener(v -> {
      startActivity(new Intent(this, LoginActivity.class));
      finish();
    });
    llRegisterBox.setOnClickListener(v -> {
      startActivity(new Intent(this, RegisterActivity.class));
      finish();
    });
  }
}

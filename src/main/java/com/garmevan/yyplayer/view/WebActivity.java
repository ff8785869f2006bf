/*
 * Shows the bundled registration protocol page in a web view under a title bar whose white back
 * arrow closes the screen.
 */
package com.garmevan.yyplayer.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;

/**
 * Description:协议web
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_back_box)
    LinearLayout llBackBox;
    @BindView(R.id.rl_title_bar_box)
    RelativeLayout rlTitleBarBox;
    @BindView(R.id.wv_view)
    WebView wvView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Binding needs the layout set just above, and it fills the fields marked with BindView.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this); // 设置状态栏透明
        initView();
    }

    private void initView() {
        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        // Tints the vector back icon with myWhite before it is set on ivBack.
        vectorDrawableCompat.setTint(getResources().getColor(R.color.myWhite));//设置着色之后
        ivBack.setImageDrawable(vectorDrawableCompat);
        ivBack.setOnClickListener(v -> finish());
        // Loads the page from the app's assets folder rather than over the network.
        wvView.loadUrl("file:///android_asset/register_protocol.html");
        WebSettings settings = wvView.getSettings();
        // Text is drawn at 50 percent of its normal size, where 100 is the default zoom.
        settings.setTextZoom(50);
    }

}

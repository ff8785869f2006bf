/*
 * Shows a live camera scanner and returns the first code it decodes to the screen that started it.
 * The ZXingView delegates to this activity. A successful decode vibrates, puts the text in the
 * "result" extra with RESULT_OK and finishes. Brightness reports add or remove a dark-scene hint
 * in the scan box text. The camera follows onStart and onStop, and isOpenFlashlight remembers the
 * torch toggle so the light can be restored when the camera restarts.
 */
package com.garmevan.yyplayer.filmpeople;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.NavUtils;

/**
 * App集成二维码扫描界面
 */
public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * Public request code that callers can pass when starting this screen for a result.
     */
    public static final int REQUEST_CODE_SCANACTIVITY = 777;
    @BindView(R.id.nav_bar_view)
    View navBarView;
    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;
    @BindView(R.id.zxingview)
    ZXingView zXingView;
    @BindView(R.id.open_flashlight)
    TextView openFlashlight;
    /**
     * Torch state set by the toggle button; onStart also reads it to turn the light back on.
     */
    private boolean isOpenFlashlight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        // Set before the camera starts in onStart, so decode and brightness callbacks reach this
        // activity.
        zXingView.setDelegate(this);
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera runs only while visible: it starts here and is released in onStop. A torch
        // that was on when the screen left is turned on again with it.
        zXingView.startCamera();
        zXingView.startSpotAndShowRect();
        if (isOpenFlashlight) {
            zXingView.openFlashlight();
        }
    }

    @Override
    protected void onStop() {
        // Stopping before super releases the camera whenever the screen is no longer visible.
        zXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view free its own resources when the activity ends.
        zXingView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 millisecond vibration confirms a successful scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        // The decoded text goes back under the "result" key with RESULT_OK, then finish closes the
        // scanner.
        mContext.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态
        String tipText = zXingView.getScanBoxView().getTipText();
        // The hint starts with a newline so it sits on its own line under the existing tip; the
        // contains check keeps repeated dark reports from appending it twice.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts at the hint's first position, so anything after the hint is dropped along
                // with it.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }

    @OnClick({R.id.open_flashlight})
    public void onViewClickd(View view){
        int i = view.getId();
        if (i == R.id.open_flashlight) {
            // Each tap flips isOpenFlashlight, switches the torch and changes the button label to
            // the opposite action.
            if(!isOpenFlashlight){
                isOpenFlashlight = true;
                zXingView.openFlashlight(); // 打开闪光灯
                openFlashlight.setText("关闭闪光灯");
            }else{
                isOpenFlashlight = false;
                zXingView.closeFlashlight();
                openFlashlight.setText("打开闪光灯");
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Resets a password in two steps. A tap on the send text asks the server for an SMS code and
 * starts a countdown that locks the button; save then checks the form and posts the phone, code
 * and new password. mSMSEnable and count are shared between the click listener and mHandler, which
 * drives the countdown on the main thread with one message per second.
 */
package com.garmevan.yyplayer.view.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.NoDataMo;
import com.garmevan.network.bean.VerifyMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改/找回密码：手机号 + 短信验证码 + 两次新密码。设置页和登录页的“忘记密码”都打开这里。
 */
public class ChangePasswordActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etVerify;
    private TextView smsSendTv;
    private EditText etPassword;
    private EditText etPasswordConfirm;

    private static final int     MSG_TIME_UPDATE = 11;
    /**
     * Seconds left on the countdown; each tap made while sending is enabled resets it to 60, and
     * mHandler decrements it.
     */
    private              int     count           = 60;
    private              boolean mSMSEnable      = true; //是否允许点击发送短信

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        QMUIStatusBarHelper.translucent(this);
        initView();
    }

    private void initView() {
        View navBarView = findViewById(R.id.nav_bar_view);
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        ImageView ivBack = findViewById(R.id.iv_back);
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        drawableCompat.setTint(getResources().getColor(R.color.myWhite));
        ivBack.setImageDrawable(drawableCompat);
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_name_title)).setText("修改密码");

        etPhone = findViewById(R.id.et_phone);
        etVerify = findViewById(R.id.et_verify);
        smsSendTv = findViewById(R.id.sms_send_tv);
        etPassword = findViewById(R.id.et_password);
        etPasswordConfirm = findViewById(R.id.et_password_confirm);

        smsSendTv.setOnClickListener(v -> {
            if (!mSMSEnable) {
                return;
            }
            count = 60;
            String phoneNumber = etPhone.getText().toString().trim();
            // The phone check only tests for 11 characters after trimming; changePassword repeats
            // it because the field can change after the code is sent.
            if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
            // The lock is set before the first message is sent, so further taps are ignored until
            // the countdown ends; the countdown runs whether or not the SMS request succeeds.
            mSMSEnable = false;
            mHandler.sendEmptyMessage(MSG_TIME_UPDATE);
            getSMSCode(phoneNumber);
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        // Checks run in order and only the first failing one is shown; all values are trimmed, so
        // the trimmed password is the one sent, and two entries that differ only in outer spaces
        // count as equal.
        if (TextUtils.isEmpty(etPhone.getText().toString().trim()) || etPhone.getText().toString().trim().length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(etVerify.getText().toString().trim())) {
            ToastUtil.showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            ToastUtil.showToast("请输入密码");
        } else if (TextUtils.isEmpty(etPasswordConfirm.getText().toString().trim())) {
            ToastUtil.showToast("请再次输入密码");
        } else if (!etPassword.getText().toString().trim().equals(etPasswordConfirm.getText().toString().trim())) {
            ToastUtil.showToast("两次输入的密码不一致");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("phone", etPhone.getText().toString().trim());
            params.put("verify", etVerify.getText().toString().trim());
            params.put("password", etPassword.getText().toString().trim());
            HttpHelper.getApiService().changePassword(params).enqueue(new ApiCallBack<NoDataMo>() {
                @Override
                public void onSuccess(NoDataMo mo) {
                    // Only the code "0000" is treated as success and closes the page; any other
                    // answer shows the server's msg.
                    if ("0000".equals(mo.getCode())) {
                        ToastUtil.showToast("密码修改成功");
                        finish();
                    } else {
                        ToastUtil.showToast(mo.getMsg());
                    }
                }
            });
        }
    }

    private void getSMSCode(String phoneNumber) {
        HttpHelper.getApiService().getVerifyCode(phoneNumber).enqueue(new ApiCallBack<VerifyMo>() {
            @Override
            public void onSuccess(VerifyMo verifyMo) {
                // A toast appears only when msg is "success"; any other answer shows nothing while
                // the countdown keeps running.
                if ("success".equals(verifyMo.getMsg())) {
                    ToastUtil.showToast("发送成功");
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // For a tap at t=0, the immediate message shows 59s and each later one, a second
            // apart, counts down to 0s; the message after that makes count -1, re-enables the
            // button and restores its label about 60 seconds after the tap.
            if (msg.what == MSG_TIME_UPDATE) {
                --count;
                if (count < 0) {
                    mSMSEnable = true;
                    smsSendTv.setText("发送验证码");
                } else {
                    smsSendTv.setText(count + "s");
                    mHandler.sendEmptyMessageDelayed(MSG_TIME_UPDATE, 1000);
                }
            }
        }
    };
}

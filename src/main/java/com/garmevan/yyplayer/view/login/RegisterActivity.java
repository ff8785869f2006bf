/*
 * Registration screen: the user enters a phone number, an SMS code and a password twice, and must
 * tick the agreement box before registering. The SMS send button runs the same lock-and-countdown
 * cycle as the login-by-code screen. The fields count and mSMSEnable are shared between the click
 * handler, mHandler and the getSMSCode callbacks. registerClick validates the form and posts it
 * with a channel id. On any reply code other than the two it handles, it opens LoginActivity and
 * closes this screen.
 */
package com.garmevan.yyplayer.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.RegisterMo;
import com.garmevan.network.bean.VerifyMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.DensityUtil;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.WebActivity;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.iv_back)
  ImageView      ivBack;
  @BindView(R.id.rl_title_bar_box)
  RelativeLayout rlTitleBarBox;
  @BindView(R.id.iv_header_bg)
  ImageView      ivHeaderBg;
  @BindView(R.id.ll_back_box)
  LinearLayout   llBackBox;
  @BindView(R.id.ll_phone_box)
  LinearLayout   llPhoneBox;
  @BindView(R.id.et_phone)
  EditText       etPhone;
  @BindView(R.id.ll_verify_box)
  LinearLayout   llVerifyBox;
  @BindView(R.id.et_verify)
  EditText       etVerify;
  @BindView(R.id.sms_send_tv)
  TextView       smsSendTv;
  @BindView(R.id.ll_password_box)
  LinearLayout   llPasswordBox;
  @BindView(R.id.et_password)
  EditText       etPassword;
  @BindView(R.id.et_password_confirm)
  EditText       etPasswordConfirm;
  @BindView(R.id.rb_check)
  CheckBox       rbCheck;
  @BindView(R.id.tv_privacy)
  TextView       tvPrivacy;
  @BindView(R.id.ll_register_box)
  RelativeLayout llRegisterBox;

  /**
   * The what value for countdown tick messages; the Handler ignores any other value.
   */
  private static final int    MSG_TIME_UPDATE = 11;
  private              int    count           = 60;
  private              boolean mSMSEnable      = true; //是否允许点击发送短信

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    QMUIStatusBarHelper.translucent(this);
    initView();
  }

  private void initView() {
    VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
    drawableCompat.setTint(getResources().getColor(R.color.myWhite));
    ivBack.setImageDrawable(drawableCompat);
    // Copies the title bar's current layout params so that only the top margin changes. The margin
    // is the QMUI status-bar height less 50, passed through dip2px, so a reported height of 72
    // gives dip2px(22).
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rlTitleBarBox.getLayoutParams());
    int                         commonHeight = QMUIStatusBarHelper.getStatusbarHeight(this.getApplicationContext());
    params.setMargins(0, DensityUtil.dip2px(this.getApplicationContext(), commonHeight - 50), 0, 0);
    rlTitleBarBox.setLayoutParams(params);

    smsSendTv.setOnClickListener(v -> {
      if (!mSMSEnable) {
        return;
      }
      // count is reset even when the number is then rejected. This does no harm, because
      // mSMSEnable stays true and no tick is scheduled.
      count = 60;
      String phoneNumber = etPhone.getText().toString().trim();
      if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
        ToastUtil.showToast("请输入正确的手机号");
        return;
      }
      smsSendTv.setFocusable(true);
      smsSendTv.setFocusableInTouchMode(true);
      smsSendTv.requestFocus();
      // The lock and the first tick are set before the request; if the request fails, the next tick
      // ends the countdown.
      mSMSEnable = false;
      mHandler.sendEmptyMessage(MSG_TIME_UPDATE);
      getSMSCode(phoneNumber);
    });

    // The register box starts disabled and follows the checkbox, so it only takes clicks while the
    // agreement is ticked.
    llRegisterBox.setEnabled(false);
    rbCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
      llRegisterBox.setEnabled(isChecked);
    });

    llBackBox.setOnClickListener(v -> {
      finish();
    });
    llRegisterBox.setOnClickListener(v -> {
      registerClick();
    });

    tvPrivacy.setOnClickListener(v -> {
      startActivity(new Intent(mContext, WebActivity.class));
    });
  }

  /**
   * Checks, in order: an 11-character number, a non-empty code, a non-empty password and
   * confirmation, equal trimmed passwords, and the ticked agreement. The first failure is shown as
   * a toast and nothing is sent. The agreement check repeats what the button's enabled state
   * already enforces.
   */
  private void registerClick() {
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
    } else if (!rbCheck.isChecked()) {
      ToastUtil.showToast("请同意用户协议");
    } else {
      // Falls back to 100001 when MMKVKey holds no channel id, so the request always carries one.
      String channelId = "100001";
      if (!TextUtils.isEmpty(MMKVKey.getChannelId())) {
        channelId = MMKVKey.getChannelId();
      }
      Map<String, String> params = new HashMap<>();
      params.put("phone", etPhone.getText().toString().trim());
      params.put("verify", etVerify.getText().toString().trim());
      params.put("password", etPassword.getText().toString().trim());
      params.put("channelId", channelId);
      HttpHelper.getApiService().sendRegister(params).enqueue(new ApiCallBack<RegisterMo>() {
        @Override
        public void onSuccess(RegisterMo registerMo) {
          // Codes 1018 and 1017 only show the server message. Every other code is taken as success
          // and sends the user to LoginActivity.
          if (registerMo.getCode().equals("1018")) {
            ToastUtil.showToast(registerMo.getMsg());
          } else if (registerMo.getCode().equals("1017")) {
            ToastUtil.showToast(registerMo.getMsg());
          } else {
            ToastUtil.showToast("注册成功,请登录！");
            Intent aty = new Intent(RegisterActivity.this, LoginActivity.class);
            startActivity(aty);
            finish();
          }
        }

        @Override
        public void onFail(int code, String msg) {
          ToastUtil.showToast(msg);
        }
      });
    }
  }

  /**
   * Asks the server to send a code to the number. The callbacks show a toast and, when no code was
   * sent, set count to 0, leaving the unlock to the Handler.
   */
  private void getSMSCode(String phoneNumber) {
    HttpHelper.getApiService().getVerifyCode(phoneNumber).enqueue(new ApiCallBack<VerifyMo>() {
      @Override
      public void onSuccess(VerifyMo verifyMo) {
        // "success" says the code was sent. Any other message is shown, and the countdown ends at
        // its next tick so the code can be asked for again.
        if (verifyMo.getMsg().equals("success")) {
          ToastUtil.showToast("发送成功");
        } else {
          ToastUtil.showToast(verifyMo.getMsg());
          count = 0;
        }
      }

      @Override
      public void onFail(int code, String msg) {
        ToastUtil.showToast(msg);
        count = 0;
      }
    });
  }

  /**
   * Countdown ticks for the send button. Each tick lowers count, shows the seconds left and
   * schedules the next tick a second later. Once count falls below 0, the button text resets and
   * sending is allowed again. Starting from 60, the button unlocks on the 61st tick, about 60
   * seconds after the press.
   */
  @SuppressLint("HandlerLeak")
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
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

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Removes pending ticks so none run against the views of a destroyed activity.
    mHandler.removeCallbacksAndMessages(null);
  }
}

/*
 * Lets the user log in with a phone number and an SMS code. The send button checks the number,
 * locks itself and starts a once-a-second countdown on mHandler, while getSMSCode asks the server
 * for a code. The fields count and mSMSEnable are shared by the click handler, the Handler and the
 * network callbacks. verifyLogin posts the phone and code, and on success stores the user in MMKV,
 * sets the push alias to the phone and returns RESULT_OK to the caller.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mmkv.MMKV;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.LoginMo;
import com.garmevan.network.bean.VerifyMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.Map;

public class LoginVerifyActivity extends BaseActivity {
  @BindView(R.id.nav_bar_view)
  View                 navBarView;
  @BindView(R.id.iv_back)
  ImageView            ivBack;
  @BindView(R.id.ll_back)
  LinearLayout         llBack;
  @BindView(R.id.tv_name_title)
  TextView             tvNameTitle;
  @BindView(R.id.tool_bar_fl)
  RelativeLayout       toolBarFl;
  @BindView(R.id.et_phone_num)
  EditText             etPhoneNum;
  @BindView(R.id.et_verify)
  EditText             etVerify;
  @BindView(R.id.sms_send_tv)
  TextView             smsSendTv;
  @BindView(R.id.cv_edit_pwd)
  CardView             cvEditPwd;
  @BindView(R.id.tv_save_card)
  TextView             tvSaveCard;

  /**
   * Default MMKV store; it is assigned at the end of onCreate and only read in the login callback.
   */
  private MMKV mmkv;
  /**
   * Seconds left in the send countdown. It is set to 60 at each accepted send, and the SMS
   * callbacks set it to 0 to end the countdown early.
   */
  private int  count                  = 60;
  private boolean       mSMSEnable      = true; //是否允许点击发送短信
  private static final int    MSG_TIME_UPDATE = 11;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_verify);
    ButterKnife.bind(this);
    QMUIStatusBarHelper.translucent(this);
    initView();
    mmkv = MMKV.defaultMMKV();
  }

  private void initView() {
    VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
    drawableCompat.setTint(getResources().getColor(R.color.myWhite));
    ivBack.setImageDrawable(drawableCompat);
    ivBack.setOnClickListener(v -> finish());

    tvSaveCard.setOnClickListener(v -> verifyLogin());

    smsSendTv.setOnClickListener(v -> {
      if (!mSMSEnable) {
        return;
      }
      count = 60;
      String phoneNumber = etPhoneNum.getText().toString().trim();
      // Only a non-empty, 11-character number is accepted. On rejection mSMSEnable stays true, so
      // no countdown starts and the button can be pressed again.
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
  }

  /**
   * Drives the countdown. Each MSG_TIME_UPDATE lowers count and either shows it and schedules the
   * next tick a second later, or, once count drops below 0, unlocks the button. Starting from 60,
   * the first tick shows 59s and the 61st tick unlocks, about 60 seconds after the press.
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
    // Drops any pending tick so the Handler does not touch the views after the activity is gone.
    mHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Checks the number and then the code, showing the first failure as a toast, and sends the
   * request only when both pass.
   */
  private void verifyLogin() {
    if (TextUtils.isEmpty(etPhoneNum.getText().toString().trim()) || etPhoneNum.getText().toString().trim().length() != 11) {
      ToastUtil.showToast("请输入正确的手机号");
    } else if (TextUtils.isEmpty(etVerify.getText().toString().trim())) {
      ToastUtil.showToast("验证码不能为空");
    } else {
      Map<String, String> params = ParamsUtil.getChannelIdMap2();
      params.put("phone", etPhoneNum.getText().toString().trim());
      params.put("mode", "1");//1：短信
      params.put("verify", etVerify.getText().toString().trim());
      HttpHelper.getApiService().sendLogin(params).enqueue(new ApiCallBack<LoginMo>() {
        @Override
        public void onSuccess(LoginMo loginMo) {
          // Only code 0000 counts as a login. Any other non-null reply shows the server message
          // and keeps the screen open, and a null reply shows nothing.
          if (loginMo != null && "0000".equals(loginMo.getCode())) {
            UserInfoBean bean = new UserInfoBean();
            bean.setMemberId(loginMo.getData().getMemberId());
            bean.setName(loginMo.getData().getName());
            bean.setSex(loginMo.getData().getSex());
            bean.setRegTime(loginMo.getData().getRegTime());
            bean.setPhone(loginMo.getData().getPhone());
            bean.setImgUrl(loginMo.getData().getImgUrl());
            // The user is saved under the key "user" before the result is set, so the caller can
            // read it once this screen closes.
            mmkv.encode("user", bean);
            JPushInterface.setAlias(mContext, 200, loginMo.getData().getPhone());
            ToastUtil.showToast("登录成功");
            setResult(RESULT_OK);
            finish();
          } else if (loginMo != null) {
            ToastUtil.showToast(loginMo.getMsg());
          }
        }

        @Override
        public void onFail(int code, String msg) {
          ToastUtil.showToast(msg);
        }
      });
    }
  }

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
}

/*
 * Logs in with phone and password. login checks the form and sends it with the stored channelId;
 * on success it saves the returned member as the current user, registers a push alias and closes
 * with RESULT_OK. The SMS-code login is opened for a result, so its success also closes this page
 * with RESULT_OK, and the caller sees one result whichever path was taken.
 */
package com.garmevan.yyplayer.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mmkv.MMKV;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.LoginMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.utils.DensityUtil;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.Map;

/**
 * 密码登录。验证码登录在 LoginVerifyActivity，忘记密码在 ChangePasswordActivity。
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.iv_header_bg)
    ImageView      ivHeaderBg;
    @BindView(R.id.rl_title_bar_box)
    RelativeLayout rlTitleBarBox;
    @BindView(R.id.ll_back_box)
    LinearLayout   llBackBox;
    @BindView(R.id.iv_back)
    ImageView      ivBack;
    @BindView(R.id.ll_phone_box)
    LinearLayout   llPhoneBox;
    @BindView(R.id.et_phone)
    EditText       etPhone;
    @BindView(R.id.et_password)
    EditText       etPassword;
    @BindView(R.id.ll_login_box)
    LinearLayout   llLoginBox;
    @BindView(R.id.tv_login_verify)
    TextView       tvLoginVerify;
    @BindView(R.id.tv_reset_password)
    TextView       tvResetPassword;

    /**
     * Request code that ties LoginVerifyActivity's answer to onActivityResult.
     */
    private static final int LOGIN_VERIFY_CODE = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initView();
    }

    private void initView() {
        VectorDrawableCompat drawableCompat = VectorDrawableCompat.create(getResources(), R.drawable.ic_back, getTheme());
        drawableCompat.setTint(getResources().getColor(R.color.myWhite));
        ivBack.setImageDrawable(drawableCompat);
        // Copies the title bar's current layout params and moves the bar down by a top margin
        // taken from the status bar height minus 50, passed through DensityUtil.dip2px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rlTitleBarBox.getLayoutParams());
        int commonHeight = QMUIStatusBarHelper.getStatusbarHeight(this.getApplicationContext());
        params.setMargins(0, DensityUtil.dip2px(this.getApplicationContext(), commonHeight - 50), 0, 0);
        rlTitleBarBox.setLayoutParams(params);

        llBackBox.setOnClickListener(v -> finish());
        llLoginBox.setOnClickListener(v -> login());
        tvLoginVerify.setOnClickListener(v -> {
            // Started for a result rather than plainly, so that a successful code login reaches
            // onActivityResult and ends this page too.
            startActivityForResult(new Intent(mContext, LoginVerifyActivity.class), LOGIN_VERIFY_CODE);
        });
        tvResetPassword.setOnClickListener(v -> {
            // Password reset is started without a result, so coming back from it leaves this page
            // open.
            startActivity(new Intent(mContext, ChangePasswordActivity.class));
        });
    }

    private void login() {
        String phone = etPhone.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
        } else {
            // getChannelIdMap2 returns a fresh map holding only channelId, so the phone, mode and
            // password added here stay out of other requests.
            Map<String, String> params = ParamsUtil.getChannelIdMap2();
            params.put("phone", phone);
            params.put("mode", "2");//2：密码
            params.put("password", password);
            HttpHelper.getApiService().sendLogin(params).enqueue(new ApiCallBack<LoginMo>() {
                @Override
                public void onSuccess(LoginMo loginMo) {
                    // A null answer shows nothing; a code other than "0000" shows the server's msg
                    // and keeps the page open.
                    if (loginMo != null && "0000".equals(loginMo.getCode())) {
                        UserInfoBean bean = new UserInfoBean();
                        // getData() is read without a null check, so a success answer must carry
                        // data; each field is copied into a new UserInfoBean, which is stored
                        // under MMKVKey.TOKEN, the same key the tests' login helper writes.
                        bean.setMemberId(loginMo.getData().getMemberId());
                        bean.setName(loginMo.getData().getName());
                        bean.setSex(loginMo.getData().getSex());
                        bean.setRegTime(loginMo.getData().getRegTime());
                        bean.setPhone(loginMo.getData().getPhone());
                        bean.setImgUrl(loginMo.getData().getImgUrl());
                        MMKV.defaultMMKV().encode(MMKVKey.TOKEN, bean);
                        // The phone number becomes this device's JPush alias, and 200 is the
                        // sequence number of the call.
                        JPushInterface.setAlias(mContext, 200, loginMo.getData().getPhone());
                        ToastUtil.showToast("登录成功");
                        // RESULT_OK tells the page that opened login that a user is now stored.
                        setResult(RESULT_OK);
                        finish();
                    } else if (loginMo != null) {
                        ToastUtil.showToast(loginMo.getMsg());
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 验证码登录成功后本页也关闭
        if (requestCode == LOGIN_VERIFY_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

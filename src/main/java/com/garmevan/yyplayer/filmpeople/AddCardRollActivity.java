/*
 * Runs the screen where a signed-in user binds a card voucher by typing or scanning its number and
 * typing its password, then sending both to the server. onCreate inflates the layout, binds the
 * views and runs initView, and from then on every action goes through onViewClickd. The save
 * button calls bindCard, the eye icon toggles password masking, and the scan icon asks for camera
 * and storage permissions before opening ScanActivity for a result. onActivityResult turns the
 * scanned text into a card number in the number field, which bindCard later reads; a reply code of
 * "0000" closes the screen.
 */
package com.garmevan.yyplayer.filmpeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.network.ApiCallBack;
import com.garmevan.network.HttpHelper;
import com.garmevan.network.bean.CardRollMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.utils.Base64Util;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.List;
import java.util.Map;

/**
 * 绑定卡券
 */
public class AddCardRollActivity extends BaseActivity {

    private static final int SELECTCARDROLLCODE = 1000;

    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;

    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_card_password)
    EditText etCardPassword;
    @BindView(R.id.iv_card_password)
    ImageView ivCardPassword;
    @BindView(R.id.iv_card_num)
    ImageView ivCardNum;


    //渠道id
    private String channelId = "";
    //查看密码
    private boolean seePasswordState = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bind_card);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sizes navBarView with the layout params from NavUtils.getStateBarHeight, then makes the
     * status bar translucent through QMUI; the back row just finishes the activity without setting
     * a result.
     */
    private void initView() {
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNameTitle.setText("绑定卡券");
    }


    /**
     * One handler serves three views and picks the action by view id, so a new clickable view
     * needs both an id in this annotation and a matching case below.
     */
    @OnClick({R.id.tv_save_card, R.id.iv_card_password, R.id.iv_card_num})
    public void onViewClickd(View view) {
        switch (view.getId()) {
            case R.id.tv_save_card:
                bindCard();
                break;
            case R.id.iv_card_password:
                // seePasswordState true means the text is masked now, so the first tap reveals it
                // and the next masks it again.
                if (seePasswordState) {
                    seePasswordState = false;
                    etCardPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable erText = etCardPassword.getText();
                    // Changing the input type can move the cursor, so it is put back after the
                    // last character, e.g. at 6 for a six-character password.
                    Selection.setSelection(erText, erText.length());
                } else {
                    seePasswordState = true;
                    // The text class flag is combined with the password variation so the field
                    // masks its characters again.
                    etCardPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable erText = etCardPassword.getText();
                    Selection.setSelection(erText, erText.length());
                }
                break;

            case R.id.iv_card_num:
                // The scanner opens only from onGranted, once both permissions are held; onDenied
                // does nothing visible unless a permission is permanently denied.
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                try {
                                    // Only a permission the user has denied for good gets the
                                    // PermissionUtil dialog, whose action shows a "permission
                                    // request failed" toast; any exception thrown while checking
                                    // or showing it is caught and dropped.
                                    if (AndPermission.hasAlwaysDeniedPermission(AddCardRollActivity.this, permissions)) {
                                        PermissionUtil.showMissingPermissionDialog(AddCardRollActivity.this, new com.garmevan.yyplayer.utils.Action() {
                                            @Override
                                            public void onAction() {
                                                ToastUtil.showToast("权限获取失败");
                                            }
                                        });
                                    }
                                } catch (Exception e) {

                                }
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                // The request code must match the one tested in onActivityResult,
                                // or the scanned text is never read.
                                Intent intent = new Intent(mContext, ScanActivity.class);
                                mContext.startActivityForResult(intent, ScanActivity.REQUEST_CODE_SCANACTIVITY);
                            }
                        }).start();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the scanner's request with a non-empty "result" extra is
        // handled; a cancelled scan leaves the number field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == ScanActivity.REQUEST_CODE_SCANACTIVITY) {
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if (!TextUtils.isEmpty(result)) {
                        // "key=" is tested before "card=", so a code holding both takes this
                        // branch. Only the text between the first and second marker is used:
                        // "a?key=xyz" gives "xyz", which then goes through Base64Util.getBase64.
                        // The limit -1 keeps an empty part, so a code ending in its marker gives "".
                        if (result.contains("key=")) {
                            String[] split = result.split("key=", -1);
                            String base64 = Base64Util.getBase64(split[1]);
                            etCardNum.setText(base64);
                        } else if (result.contains("card=")) {
                            // A "card=" code is used as is, without the Base64Util step:
                            // "x?card=123" puts "123" in the field.
                            String[] split = result.split("card=", -1);
                            etCardNum.setText(split[1]);
                        } else {
                            // Shows a toast saying no matching card number was found when the
                            // scanned text has neither marker.
                            ToastUtil.showToast("没有找到对应的卡号");
                        }

                    }
                }

            }
        }
    }

    /**
     * Returns without any message when no user info is stored. The common parameters come from
     * ParamsUtil.setCommonParames2, and a blank number or password is left out instead of being
     * sent as an empty value.
     */
    private void bindCard() {
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo == null) {
            return;
        }

        Map<String, String> params = ParamsUtil.setCommonParames2(null);
        String cardNo = etCardNum.getText().toString().trim();
        String password = etCardPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(cardNo)) {
            params.put("cardNo", cardNo);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }

        HttpHelper.getApiService().memberBind(params).enqueue(new ApiCallBack<CardRollMo>() {
            @Override
            public void onSuccess(CardRollMo result) {
                if (result != null) {
                    // Success closes the screen without calling setResult; any other code shows
                    // the server's message, and a null reply is ignored.
                    if ("0000".equals(result.getCode())) {
                        finish();
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            // The base handling runs first, then the failure message is shown as a toast.
            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
                ToastUtil.showToast(message);
            }
        });
    }
}

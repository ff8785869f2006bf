/*
 * Lets the user fill in a recharge card number by typing it, picking a card on SelectCardActivity,
 * or scanning a code, and then asks the server whether that card may be recharged. The card number
 * EditText is the state that joins these paths: onActivityResult writes the scanned or picked
 * number into it, and reqAllowRecharge reads it back when the save view is tapped. On a "0000"
 * reply, RechargeCardPayActivity opens with the server data and the card number. Any other reply
 * or a failed request only shows a toast.
 */
package com.garmevan.yyplayer.filmpeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.garmevan.network.bean.RechargeCardMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.utils.Base64Util;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.ParamsUtil;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.util.List;
import java.util.Map;

public class RechargeCardActivity extends BaseActivity {


    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.et_card_num)
    EditText etCardNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_recharge_card);
        // Binding must follow setContentView, because the lookups throw when a required id is not
        // yet in the layout.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The spacer view at the top takes its size from the params NavUtils builds for it.
        ViewGroup.LayoutParams layoutParams = NavUtils.getStateBarHeight(this, navBarView);
        navBarView.setLayoutParams(layoutParams);

        QMUIStatusBarHelper.translucent(this);

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvNameTitle.setText("充值");


    }

    /**
     * A single handler serves three views and chooses the action by view id.
     */
    @OnClick({R.id.tv_select_card, R.id.tv_save_card, R.id.iv_card_num})
    public void onViewClickd(View v) {

        switch (v.getId()) {

            case R.id.tv_select_card:
                Intent intent = new Intent(this, SelectCardActivity.class);
                intent.putExtra("type",2);
                // Request code 1000 routes the picked card to the second branch of
                // onActivityResult.
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_save_card:
                reqAllowRecharge();
                break;
            case R.id.iv_card_num:
                //请求权限
                AndPermission.with(this)
                        .runtime()
                        .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                try {
                                    // A settings dialog appears only for a permanent denial; an
                                    // ordinary denial does nothing, so the user can tap again.
                                    if (AndPermission.hasAlwaysDeniedPermission(RechargeCardActivity.this, permissions)) {
                                        PermissionUtil.showMissingPermissionDialog(RechargeCardActivity.this, new com.garmevan.yyplayer.utils.Action() {
                                            @Override
                                            public void onAction() {
                                                ToastUtil.showToast("权限获取失败");
                                            }
                                        });
                                    }
                                } catch (Exception ex) {

                                }
                            }
                        })
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                //拿到需要的权限，跳转到扫码页面
                                Intent intent = new Intent(mContext, ScanActivity.class);
                                // The scan result comes back to onActivityResult, matched by
                                // ScanActivity.REQUEST_CODE_SCANACTIVITY.
                                mContext.startActivityForResult(intent, ScanActivity.REQUEST_CODE_SCANACTIVITY);
                            }
                        })
                        .start();


                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, or one with no data, leaves the card field unchanged.
        if (requestCode == ScanActivity.REQUEST_CODE_SCANACTIVITY && (Activity.RESULT_OK == resultCode)) {
            if (data != null) {
                String result = data.getStringExtra("result");
                if(!TextUtils.isEmpty(result)){

                    // "key=" is checked first, so text holding both markers takes this branch.
                    // Only split[1] is kept, which is the text up to any repeated marker (empty when
                    // the marker ends the text). Key text goes through Base64Util, while card text
                    // is used as is.
                    if (result.contains("key=")){
                        String[] split = result.split("key=", -1);
                        String keyStr = Base64Util.getBase64(split[1]);
                        etCardNum.setText(keyStr);
                    } else if (result.contains("card=")){
                        // The -1 limit keeps a trailing empty piece, so split[1] always exists
                        // here: "x?card=AB12" gives ["x?", "AB12"], and "x?card=" gives ["x?",
                        // ""], which clears the field.
                        String[] split = result.split("card=", -1);
                        String keyStr = split[1];
                        etCardNum.setText(keyStr);
                    }else {
                        ToastUtil.showToast("没有找到对应的卡号");
                    }
                }
            }
        }else if (resultCode == Activity.RESULT_OK && requestCode == 1000){
            if (data == null)return;
            // Only the first card in the returned list is used; a null or empty list leaves the
            // field as it was.
            List<CardRollMo.DataBean> cardRollMos = (List<CardRollMo.DataBean>) data.getSerializableExtra("cardRollMos");
            if (cardRollMos == null||cardRollMos.size()<=0)return;
            CardRollMo.DataBean dataBean = cardRollMos.get(0);
            if (dataBean == null)return;
            etCardNum.setText(dataBean.getCardNo());
        }
    }


    private void reqAllowRecharge(){

        // With no stored user info, no request is sent and the user gets no feedback.
        if (MMKVKey.getUserInfo() == null)return;
        Map<String, Object> paramesMap = ParamsUtil.setCommonParames(null);
        String cardNo = etCardNum.getText().toString().trim();
        // An empty field leaves cardNo out of the request, but the request is still sent.
        if (!TextUtils.isEmpty(cardNo)){
            //有传卡号
            paramesMap.put("cardNo",cardNo);
        }
        paramesMap.put("source",1);

        HttpHelper.getApiService().allowRecharge(paramesMap).enqueue(new ApiCallBack<RechargeCardMo>() {
            @Override
            public void onSuccess(RechargeCardMo mo) {
                if (mo == null)return;
                if ("0000".equals(mo.getCode())){
                    if (mo.getData() == null)return;
                   //可以充值 跳转到对应的页面
                    Intent intent = new Intent(mContext, RechargeCardPayActivity.class);
                    intent.putExtra("RechargeCardMo",mo.getData());
                    // cardNo holds the trimmed text from tap time, so it may be empty and may
                    // differ from what the field shows by then.
                    intent.putExtra("cardNo",cardNo);
                    startActivity(intent);

                }else {
                    ToastUtil.showToast(mo.getMsg());
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Any message from the base callback comes first, then the failure text as a
                // toast.
                super.onFail(code, msg);
                ToastUtil.showToast(msg);
            }
        });
    }

}

/*
 * Settings screen offering change password, a policy page and sign out. onCreate inflates the
 * layout and binds the annotated fields and click handler through ButterKnife, then sizes the
 * status-bar placeholder and sets the title. Taps on the three rows arrive at onViewClickd. It
 * either starts another activity or, for sign out, asks for confirmation before clearing stored
 * data and closing.
 */
package com.garmevan.yyplayer.view.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.view.WebActivity;
import com.garmevan.yyplayer.view.login.ChangePasswordActivity;

/**
 * Description: 设置
 */

public class SettingActivity extends BaseActivity {


    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    @BindView(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @BindView(R.id.rl_policy)
    RelativeLayout rlPolicy;
    @BindView(R.id.rl_sign_out)
    RelativeLayout rlSignOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_setting);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout; in the other order the first required view would be missing.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {

        // Gives the placeholder view the status bar's height, so content sits below the bar once
        // the next line makes the bar translucent.
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvNameTitle.setText("设置");

    }

    @OnClick({R.id.rl_change_password, R.id.rl_sign_out, R.id.rl_policy})
    public void onViewClickd(View view) {
        // Only ids listed in @OnClick reach here, so there is no default branch.
        switch (view.getId()) {
            case R.id.rl_change_password:
                Intent intent = new Intent(mContext,ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_policy:
                Intent intent2 = new Intent(mContext,WebActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_sign_out:
                XmlTipPromptDialog promptDialog = new XmlTipPromptDialog(this,
                        "是否确认退出账号？", "确认",
                        "取消", "", "");
                // Only a confirmed choice signs out; cancelling just closes the dialog and leaves
                // stored data untouched.
                promptDialog.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
                    @Override
                    public void onOkClick() {
                        // Removes the push alias before wiping every MMKV-stored value, then
                        // closes only this screen.
                        JPushInterface.deleteAlias(mContext, 200);
                        MMKVKey.clearAllSp();
                        finish();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                promptDialog.show();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

}

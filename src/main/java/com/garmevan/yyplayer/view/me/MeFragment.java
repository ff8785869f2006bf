/*
 * Shows the profile tab. On every resume, ininData rereads stored user info to switch between a
 * logged-out prompt and the user's name, avatar and settings icon. It shows the film-viewer row
 * only when a stored flag equals "1". One click handler serves all rows: customer service requests
 * call-phone permission and then dials a fixed number. Any other row opens the login screen when
 * the user is not logged in, and otherwise opens its matching activity.
 */
package com.garmevan.yyplayer.view.me;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.filmpeople.RechargeCardActivity;
import com.garmevan.yyplayer.filmpeople.SelectCardActivity;
import com.garmevan.yyplayer.filmpeople.SelectFilmPeopleActivity;
import com.garmevan.yyplayer.order.OrderListActivity;
import com.garmevan.yyplayer.utils.CallPhoneUtils;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;
import com.garmevan.yyplayer.view.login.PreLoginActivity;

import java.util.List;

/**
 * 我的
 */
public class MeFragment extends Fragment {
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_my_order)
    RelativeLayout rlMyOrder;
    @BindView(R.id.rl_my_card_roll)
    RelativeLayout rlMyCardRoll;
    @BindView(R.id.rl_film_viewer)
    RelativeLayout rlFilmViewer;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout root does not take layout params from the
        // container.
        View view = inflater.inflate(R.layout.fragment_me, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume picks up changes made in screens opened from this tab, such as a
        // new name or avatar, once the user returns.
        ininData();
    }

    private void ininData() {
        UserInfoBean userInfoBean = MMKVKey.getUserInfo();
        // Compound drawables need explicit bounds; here they use the drawable's minimum size, set
        // before the logged-in branch attaches it.
        Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_change_name);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // Null user info counts as logged out. The name becomes a login prompt, the edit icon is
        // removed, the avatar loads from an empty URL and settings is hidden.
        if (userInfoBean == null) {
            tvUserName.setText("立即登录");
            tvUserName.setCompoundDrawables(null, null, null, null);
            GlideUtils.loadUserImageView(getActivity(), "", ivUserIcon);
            ivSetting.setVisibility(View.GONE);
        } else {
            tvUserName.setCompoundDrawables(null, null, drawable, null);
            // Falls back to the phone number when no name is stored, matching the hint logic in
            // ChangeUserInfoActivity.
            if (!TextUtils.isEmpty(userInfoBean.getName()))
                tvUserName.setText(userInfoBean.getName());
            else tvUserName.setText(MUtils.getNotNull(userInfoBean.getPhone()));
            GlideUtils.loadUserImageView(getActivity(), userInfoBean.imgUrl, ivUserIcon);
            ivSetting.setVisibility(View.VISIBLE);
        }
        // The isEmpty check runs before equals. For example, a flag of "1" shows the row, while
        // "0" or an empty flag hides it.
        rlFilmViewer.setVisibility(!TextUtils.isEmpty(MMKVKey.getIsName())&&MMKVKey.getIsName().equals("1")?View.VISIBLE:View.GONE);
    }

    @OnClick({R.id.tv_user_name, R.id.iv_setting, R.id.rl_my_order, R.id.rl_my_card_roll,
            R.id.rl_my_roll_recharge, R.id.rl_film_viewer, R.id.rl_customer_service})
    public void onViewClickd(View view) {
        switch (view.getId()) {
            //联系客服
            case R.id.rl_customer_service:
                initPermission();
                break;
            default:
                // Login state here comes from MMKVKey.isLogin, while ininData tests for null user
                // info. The two must agree for the screen's display to match its click behaviour.
                if (!MMKVKey.isLogin()) {
                    startActivity(new Intent(getContext(), PreLoginActivity.class));
                } else {
                    switch (view.getId()) {
                        case R.id.tv_user_name://昵称头像
                            startActivity(new Intent(getActivity(), ChangeUserInfoActivity.class));
                            break;
                        case R.id.iv_setting://设置

                            startActivity(new Intent(getActivity(), SettingActivity.class));
                            break;
                        case R.id.rl_my_order://我的订单
                            startActivity(new Intent(getActivity(), OrderListActivity.class));
                            break;
                        case R.id.rl_my_card_roll:
                            //我的影票
                            Intent intent = new Intent(getActivity(), SelectCardActivity.class);
                            // SelectCardActivity and SelectFilmPeopleActivity both receive type 0;
                            // its meaning is decided by those screens.
                            intent.putExtra("type",0);
                            startActivity(intent);
                            break;
                        case R.id.rl_my_roll_recharge:
                            //胶卷充值
                            startActivity(new Intent(getActivity(), RechargeCardActivity.class));
                            break;

                        case R.id.rl_film_viewer:
                            //观影人
                            Intent intent1 = new Intent(getActivity(), SelectFilmPeopleActivity.class);
                            intent1.putExtra("type",0);
                            startActivity(intent1);
                            break;

                    }
                }
        }
    }
    public void initPermission(){
        // Requests CALL_PHONE at runtime; the number is dialled only when the permission is
        // granted.
        AndPermission.with(getActivity())
                .runtime()
                .permission("android.permission.CALL_PHONE")
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(final List<String> permissions) {
                        try {
                            // The explanation dialog appears only for a permanent denial.
                            // Otherwise the denial ends without any message.
                            if (AndPermission.hasAlwaysDeniedPermission(getActivity(), permissions))
                                PermissionUtil.showMissingPermissionDialog(getActivity(), new com.garmevan.yyplayer.utils.Action() {
                                    @Override
                                    public void onAction() {
                                        ToastUtil.showToast("权限获取失败");
                                    }
                                });
                        } catch (Exception e) {

                        }
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        CallPhoneUtils.callTelPhone(getActivity(), "400-555-0100");
                    }
                })
                .start();
    }
}

/*
 * Lets a logged-in user change their display name and avatar. onCreate fills the name box and
 * avatar from stored user info. Tapping the avatar asks for storage permission and opens an image
 * picker; onActivityResult then keeps the picked file path and shows a preview. Save uploads that
 * path, if there is one, together with the trimmed name in a single request. On a success code it
 * updates the stored user info and closes the screen.
 */
package com.garmevan.yyplayer.view.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.garmevan.network.bean.UploadImageMo;
import com.garmevan.yyplayer.BaseActivity;
import com.garmevan.yyplayer.R;
import com.garmevan.yyplayer.UserInfoBean;
import com.garmevan.yyplayer.utils.FileUtils;
import com.garmevan.yyplayer.utils.GlideUtils;
import com.garmevan.yyplayer.utils.MMKVKey;
import com.garmevan.yyplayer.utils.MUtils;
import com.garmevan.yyplayer.utils.NavUtils;
import com.garmevan.yyplayer.utils.OkhttpUploadModel;
import com.garmevan.yyplayer.utils.PermissionUtil;
import com.garmevan.yyplayer.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更换用户资料
 */
public class ChangeUserInfoActivity extends BaseActivity {

    @BindView(R.id.nav_bar_view)
    View navBarView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.et_change_name)
    EditText etChangName;

    @BindView(R.id.tv_save_change_info)
    TextView tvSaveChangeInfo;
    /**
     * Created on each save press and dismissed in both upload callbacks and in onDestroy.
     */
    private QMUITipDialog tipDialog;
    /**
     * Request code linking onActivityResult back to the picker started in openAlbum.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Local path of the picked avatar. An empty value means no new image, which both the save
     * check and the upload file list test.
     */
    private String filePathByUri="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_user);
        ButterKnife.bind(this);
        // Applies layout params from NavUtils to the placeholder view before the status bar is
        // made translucent.
        navBarView.setLayoutParams(NavUtils.getStateBarHeight(this, navBarView));
        QMUIStatusBarHelper.translucent(this);
        UserInfoBean userInfo = MMKVKey.getUserInfo();
        if (userInfo != null) {
            // With no stored name, the phone number appears only as a hint, so the box's text
            // stays empty and saving without typing sends an empty name.
            if (TextUtils.isEmpty(userInfo.getName())) etChangName.setHint(MUtils.getNotNull(userInfo.getPhone()));
            else etChangName.setText(userInfo.getName());
            GlideUtils.loadUserImageView(this, userInfo.getImgUrl(), ivUserIcon);
        } else etChangName.setHint("暂无昵称");

        etChangName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, even one that clears the box, recolours the save button; nothing in
                // this class resets the colour.
                tvSaveChangeInfo.setTextColor(ContextCompat.getColor(mContext, R.color.mF92566));
            }
        });

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvSaveChangeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rereads user info at save time rather than reusing the onCreate copy, so the
                // check reflects the current stored state.
                UserInfoBean myInfo = MMKVKey.getUserInfo();
                if (myInfo == null) {
                    ToastUtil.showToast("请先登陆");
                    return;
                }
                String newName = etChangName.getText().toString().trim();
                // Saving needs a picked image or a non-blank name. For example, a name of three
                // spaces with no image trims to empty and is rejected.
                if (TextUtils.isEmpty(filePathByUri) && TextUtils.isEmpty(newName)) {
                    ToastUtil.showToast("请修改头像或者名字后保存");
                    return;
                }
                tipDialog = new QMUITipDialog.Builder(mContext)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在上传")
                        .create();
                tipDialog.show();
                List<String> fileList = new ArrayList<>();
                // Only a picked image is sent as a file; the name always goes as a parameter, even
                // when empty.
                if (!TextUtils.isEmpty(filePathByUri)) fileList.add(filePathByUri);
                Map<String, Object> param = new HashMap<>();
                param.put("memberId", myInfo.getMemberId());
                param.put("name", newName);
                OkhttpUploadModel.newUploadFile("https://service.example/api/updatePersonal?", fileList, new OkhttpUploadModel.NewUploadCallback() {
                    @Override
                    public void onFailure(IOException e) {
                        ToastUtil.showToast(e.getMessage());
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onResponse(UploadImageMo mo) {
                        tipDialog.dismiss();
                        if (mo==null){
                            ToastUtil.showToast("服务器异常");
                            return;
                        }
                        // On the success code, non-empty data replaces the local path as the
                        // stored image value. With no data, the local path is stored, which is
                        // empty if no image was picked.
                        if ("0000".equals(mo.getCode())) {
                            String imgTemp = !TextUtils.isEmpty(mo.getData())?mo.getData():filePathByUri;
                            MMKVKey.changeUserInfo(imgTemp, newName);
                            ToastUtil.showToast("保存成功");
                            finish();
                        } else ToastUtil.showToast(mo.getMsg());
                    }
                }, param);
            }
        });
        ivUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storage read and write permissions are requested first, and the picker opens
                // only when they are granted.
                AndPermission.with(ChangeUserInfoActivity.this)
                        .runtime()
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE")
                        .onDenied(new Action<List<String>>() {
                            @Override
                            public void onAction(final List<String> permissions) {
                                try {
                                    // The explanation dialog appears only for permissions denied
                                    // permanently. A plain denial does nothing, so the user can
                                    // tap again.
                                    if (AndPermission.hasAlwaysDeniedPermission(ChangeUserInfoActivity.this, permissions))
                                        PermissionUtil.showMissingPermissionDialog(ChangeUserInfoActivity.this, new com.garmevan.yyplayer.utils.Action() {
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
                                openAlbum();
                            }
                        })
                        .start();
            }
        });
    }

    private void openAlbum() {
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.setType("image/*");
        startActivityForResult(getContentIntent, FILE_CHOOSER_RESULT_CODE);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing if the activity is destroyed during an upload.
        if (tipDialog!=null) tipDialog.dismiss();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores results of other requests. A cancelled pick or null data leaves any earlier
        // selection in place.
        if (requestCode != FILE_CHOOSER_RESULT_CODE) {
            return;
        }
        if (resultCode == RESULT_OK && null != data) {
            Uri effectiveUri = data.getData(); // 上传单一图
            filePathByUri = FileUtils.getFilePathByUri(getApplicationContext(), effectiveUri);
            GlideUtils.loadUserImageView(mContext,"file://"+filePathByUri,ivUserIcon);
        }
    }
}

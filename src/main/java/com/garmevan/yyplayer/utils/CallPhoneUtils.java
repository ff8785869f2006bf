/*
 * Asks the user to confirm a phone number in a prompt dialog and, on confirmation, opens the
 * dialer with that number filled in. A null or empty number shows a toast and opens no dialog.
 */
package com.garmevan.yyplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.garmevan.yyplayer.dialog.XmlTipPromptDialog;

public class CallPhoneUtils {

    /**
     * 拨打电话（确认后打开拨号界面）
     * @param phoneNum 电话号码
     */
    public static void callTelPhone(final Context context, final String phoneNum){
        if(TextUtils.isEmpty(phoneNum)){
            ToastUtil.showToast("号码不存在");
            return;
        }
        XmlTipPromptDialog call = new XmlTipPromptDialog(context, "你确认拨出此电话"+phoneNum+"？", "确认", "取消", "", "");
        call.setmListener(new XmlTipPromptDialog.MyDailogClickListener() {
            @Override
            public void onOkClick() {
                // ACTION_DIAL only opens the dialer with the number; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                context.startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        });
        call.show();
    }
}

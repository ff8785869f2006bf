/*
 * Stand-in for BGA QR code's ScanBoxView (cn.bingoogolapple.qrcode.core); the library is not served
 * here. A plain view over the stand-in camera that keeps the tip text shown to the user.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.view.View;

public class ScanBoxView extends View {
    private String tipText = "将二维码放入框内，即可自动扫描";

    public ScanBoxView(Context context) {
        super(context);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}

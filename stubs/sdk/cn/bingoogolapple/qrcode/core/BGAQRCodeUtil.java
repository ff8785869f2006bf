/*
 * Stand-in for BGA QR code's BGAQRCodeUtil (cn.bingoogolapple.qrcode.core); the library is not
 * served here. Only dp2px, which the app calls.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

public class BGAQRCodeUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}

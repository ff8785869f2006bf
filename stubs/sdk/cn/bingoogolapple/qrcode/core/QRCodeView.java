/*
 * Stand-in for BGA QR code's QRCodeView (cn.bingoogolapple.qrcode.core); the library is not served
 * here and a camera cannot run on a JVM. This plain FrameLayout stands for the camera preview: when
 * spotting starts, it reads the image file named by the system property qrcode.image (the "camera
 * frame"), decodes it with the subclass's decoder, and hands the text once to the Delegate on the
 * main thread. No file, an unreadable one or one without a code gives no result. Stopping the camera
 * cancels a pending read.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScanBoxView scanBoxView;
    private Delegate delegate;
    private final Runnable spot = new Runnable() {
        @Override
        public void run() {
            String path = System.getProperty("qrcode.image");
            String text = path == null ? null : decodeQRCode(path);
            if (text != null && delegate != null) {
                delegate.onScanQRCodeSuccess(text);
            }
        }
    };

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanBoxView = new ScanBoxView(context);
        scanBoxView.setVisibility(View.GONE);
        addView(scanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The text of the QR code in the image file at path, or null.
     */
    protected abstract String decodeQRCode(String path);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return scanBoxView;
    }

    /**
     * There is no camera to open; the frame is read when spotting starts.
     */
    public void startCamera() {
    }

    public void startSpotAndShowRect() {
        scanBoxView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(spot);
        handler.post(spot);
    }

    public void stopCamera() {
        handler.removeCallbacks(spot);
        scanBoxView.setVisibility(View.GONE);
    }

    /**
     * There is no torch; the flashlight calls do nothing.
     */
    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}

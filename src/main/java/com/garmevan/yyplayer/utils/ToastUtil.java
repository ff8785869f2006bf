/*
 * Shows short messages through one shared Toast kept in sToast, so a new message replaces the one
 * on screen instead of queueing behind it. The one-argument overloads pick Toast.LENGTH_LONG and,
 * when called off the main thread, post the work to a Handler on the application's main looper.
 * The two-argument overloads do the showing themselves and must already be running on the main
 * thread. Each show first calls cancel(), which hides and drops the shared toast, and then builds
 * a Toast from the application context. The image overload builds its own custom view and does its
 * own thread check.
 */
package com.garmevan.yyplayer.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmevan.yyplayer.YuyuApplication;

public class ToastUtil {
    /**
     * The toast last shown by any overload; null before the first show and after cancel().
     */
    private static Toast sToast;

    /**
     * Text that StringUtil.isEmpty rejects returns here, before any thread hop, so nothing is
     * posted for it.
     */
    public static void showToast(final String text) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        // Compares the calling thread with the main looper's thread: on it the toast shows at
        // once, elsewhere the Runnable runs later on the main thread, after this method has
        // returned.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToast(text, Toast.LENGTH_LONG);
        } else {
            Handler handler = new Handler(YuyuApplication.yuyuApplication.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(text, Toast.LENGTH_LONG);
                }
            });
        }
    }

    /**
     * Has no empty check; the resource id goes straight on to Toast, which resolves it to its
     * string.
     */
    public static void showToast(final int resId) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showToast(resId, Toast.LENGTH_LONG);
        } else {
            Handler handler = new Handler(YuyuApplication.yuyuApplication.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(resId, Toast.LENGTH_LONG);
                }
            });
        }
    }

    public static void showToast(String text, int duration) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        // Hides whatever is on screen so the new text replaces it at once rather than waiting for
        // it to expire.
        ToastUtil.cancel();
        if (sToast == null) {
            sToast = Toast.makeText(YuyuApplication.yuyuApplication.getApplicationContext(), text, duration);
        }
        sToast.setText(text);
        sToast.setDuration(duration);
        sToast.show();
    }

    /**
     * Same flow as the text overload, but the text comes from a string resource; must run on the
     * main thread.
     */
    public static void showToast(int resId, int duration) {
        ToastUtil.cancel();
        if (sToast == null) {
            sToast = Toast.makeText(YuyuApplication.yuyuApplication.getApplicationContext(), resId, duration);
        } else {
            sToast.setText(resId);
            sToast.setDuration(duration);
        }
        sToast.show();
    }

    /**
     * Shows the image and then the text in a row, as the toast's view, centred. Empty text shows
     * nothing, not even the image.
     */
    public static void showToast(final int ImageResourceId, final String text, final int duration) {
        if (StringUtil.isEmpty(text)) {
            return;
        }
        ToastUtil.cancel();
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            if (sToast == null) {
                sToast = new Toast(YuyuApplication.yuyuApplication.getApplicationContext());
            }
            // Centred on screen with zero x and y offsets.
            sToast.setGravity(Gravity.CENTER, 0, 0);
            TextView toastView = new TextView(YuyuApplication.yuyuApplication.getApplicationContext());
            toastView.setText(text);
            ImageView imageView = new ImageView(YuyuApplication.yuyuApplication.getApplicationContext());
            imageView.setImageResource(ImageResourceId);
            LinearLayout linearLayout = new LinearLayout(YuyuApplication.yuyuApplication.getApplicationContext());
            linearLayout.addView(imageView);
            linearLayout.addView(toastView);
            sToast.setView(linearLayout);
            sToast.setDuration(duration);
            sToast.show();
        } else {
            // Off the main thread the same view is built inside the posted Runnable, so the toast
            // is created and shown on the main thread.
            Handler handler = new Handler(YuyuApplication.yuyuApplication.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (sToast == null) {
                        sToast = new Toast(YuyuApplication.yuyuApplication.getApplicationContext());
                    }
                    sToast.setGravity(Gravity.CENTER, 0, 0);
                    TextView toastView = new TextView(YuyuApplication.yuyuApplication.getApplicationContext());
                    toastView.setText(text);
                    ImageView imageView = new ImageView(YuyuApplication.yuyuApplication.getApplicationContext());
                    imageView.setImageResource(ImageResourceId);
                    LinearLayout linearLayout = new LinearLayout(YuyuApplication.yuyuApplication.getApplicationContext());
                    linearLayout.addView(imageView);
                    linearLayout.addView(toastView);
                    sToast.setView(linearLayout);
                    sToast.setDuration(duration);
                    sToast.show();
                }
            });
        }
    }


    /**
     * Does nothing when no toast exists; otherwise hides it and clears the reference, so the next
     * show builds a new Toast.
     */
    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}

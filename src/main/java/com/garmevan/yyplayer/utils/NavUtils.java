package com.garmevan.yyplayer.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NavUtils {

    /**
     * Returns the spacer view's own layout params with the height set to the status bar height,
     * so the spacer takes the place the translucent status bar draws over.
     */
    public static ViewGroup.LayoutParams getStateBarHeight(Context context, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = getStatusBarHeight(context);
        return params;
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}

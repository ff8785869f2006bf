/*
 * Keeps a static reference to the running application and starts MMKV before any screen uses it.
 */
package com.garmevan.yyplayer;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class YuyuApplication extends Application {

    public static YuyuApplication yuyuApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        yuyuApplication = this;
        // MMKV cannot be used before this call has run.
        MMKV.initialize(this);
    }
}

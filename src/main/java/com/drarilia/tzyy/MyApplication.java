package com.drarilia.tzyy;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class MyApplication extends Application {
    public static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // No AAR manifest is merged into this build, so utilcodex is not initialised by itself.
        Utils.init(this);
    }
}

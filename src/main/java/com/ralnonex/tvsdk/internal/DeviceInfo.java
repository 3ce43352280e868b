package com.ralnonex.tvsdk.internal;

import android.os.Build;

/**
 * This device as the back end sees it, read from android.os.Build.
 */
class DeviceInfo implements app.api.DeviceInfo {
    @Override
    public String getOsPlatform() {
        return "android";
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}

/*
 * Fills requiredPermissions once, at class load, with two Android permission names chosen by the
 * running API level.
 */
package com.dorsavia.android.utils;

import android.os.Build;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class RidePermissions {

    public static final List<String> requiredPermissions;

    static {
        // API 31 and above get Bluetooth scan and connect; older levels get fine and coarse
        // location instead.
        if (Build.VERSION.SDK_INT >= 31) {
            requiredPermissions = CollectionsKt.listOf(new String[]{ "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT" });
        } else {
            requiredPermissions = CollectionsKt.listOf(new String[]{ "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" });
        }
    }

}

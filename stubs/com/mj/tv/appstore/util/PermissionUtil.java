package com.mj.tv.appstore.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for the app store library's PermissionUtil: a request is needed when any of the
 * permissions is not granted.
 */
public class PermissionUtil {

    public static boolean needRequest(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}

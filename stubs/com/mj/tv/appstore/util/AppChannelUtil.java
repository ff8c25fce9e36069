package com.mj.tv.appstore.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Stand-in for the app store library's AppChannelUtil: TV detection by the UI mode, and TV
 * builds don't ask for the phone state.
 */
public class AppChannelUtil {

    public static boolean isTvDevice(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean skipPermissionRequest(Context context) {
        return isTvDevice(context);
    }
}

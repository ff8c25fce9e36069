package com.mj.tv.appstore.util;

import android.content.Context;

import com.b.a.a.i;

/**
 * Stand-in for the app store library's DeviceUtil: the channel is fixed by the build's config
 * when the app packages no channel of its own.
 */
public class DeviceUtil {

    public static boolean isFixedChannel(Context context) {
        return i.getChannel(context) == null;
    }
}

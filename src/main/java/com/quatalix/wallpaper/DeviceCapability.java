/*
 * Holds one static flag. record sets it from WallpaperManager on API 24 and later, and
 * isWallpaperDisabled reads it. Below API 24 the flag keeps its last value, which is false at
 * start.
 */
package com.quatalix.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

/** What the device allows, as last recorded by a screen. */
public final class DeviceCapability {
    private static boolean wallpaperDisabled = false;

    static void record(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            WallpaperManager manager = WallpaperManager.getInstance(context);
            // Wallpaper counts as disabled when the device lacks wallpaper support or the user may
            // not change it.
            wallpaperDisabled = !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
        }
    }

    public static boolean isWallpaperDisabled() {
        return wallpaperDisabled;
    }
}

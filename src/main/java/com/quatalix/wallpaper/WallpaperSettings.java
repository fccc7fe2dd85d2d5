package com.quatalix.wallpaper;

import android.content.Context;
import android.preference.PreferenceManager;

/** The app's saved wallpaper setting. */
public final class WallpaperSettings {

    /** The setting in the default SharedPreferences, 0 when none is saved. */
    public static int read(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("wallpaper_setting", 0);
    }
}

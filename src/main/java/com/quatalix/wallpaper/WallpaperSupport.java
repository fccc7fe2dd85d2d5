package com.quatalix.wallpaper;

import android.app.Activity;
import android.content.Intent;

/** How a wallpaper is set when the "Set as" chooser is not the way. */
public final class WallpaperSupport {

    /** From API 9 on the chooser is used anyway, so nothing else asks for it. */
    public static boolean useChooser() {
        return false;
    }

    /** The app ships no fallback screen of its own. */
    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system's wallpaper picker. */
    public static void showFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}

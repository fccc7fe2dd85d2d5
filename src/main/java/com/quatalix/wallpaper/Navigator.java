/*
 * Starts the intent from the given activity as it stands, adding no flags or extras.
 */
package com.quatalix.wallpaper;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class Navigator {

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}

package com.quatalix.wallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/** Stand-in for the ad service, which is not part of this app: it loads no ad and hides the ad area. */
public final class AdLoader {

    public static void load(Activity activity, LinearLayout adLayout) {
        adLayout.removeAllViews();
        adLayout.setVisibility(View.GONE);
    }
}

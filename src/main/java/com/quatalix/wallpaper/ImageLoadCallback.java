package com.quatalix.wallpaper;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Hands a drawable that BitmapCache loaded to the view that asked for it. */
public class ImageLoadCallback {
    private final ImageView view;
    private final String key;

    public ImageLoadCallback(ImageView view, String key) {
        this.view = view;
        this.key = key;
    }

    /** A recycled view whose tag names another key by now is left alone. */
    public void imageLoaded(BitmapDrawable drawable) {
        if (key.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}

package android.app.wallpaper;

/**
 * Empty stand-in for an API 36 class that is not in the SDK 35 host: Robolectric's WallpaperManager
 * shadow names it, and WallpaperManager.getInstance fails without it.
 */
public final class WallpaperDescription {
}

package com.quatalix.wallpaper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Decodes asset images off the main thread and keeps them in memory; one per app. */
public final class BitmapCache {
    private static BitmapCache instance;
    private final Context context;
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(64);
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BitmapCache(Context context) {
        this.context = context;
    }

    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the drawable when it is decoded already. Otherwise returns null, and the callback
     * gets the drawable on the main thread once it is decoded.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(() -> {
            try (InputStream in = context.getAssets().open(assetPath)) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                cache.put(assetPath, drawable);
                new Handler(Looper.getMainLooper()).post(() -> callback.imageLoaded(drawable));
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return null;
    }
}

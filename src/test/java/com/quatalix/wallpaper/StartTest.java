/*
 * Starts the gallery with the launch intent the package manager returns and waits for every
 * thumbnail to decode. It then prints and checks the toolbar title and the number of cells. Each
 * shown thumbnail is checked against a fresh decode of its asset, and the ad area must be hidden.
 */
package com.quatalix.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and prints what the screen shows (the README's start). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsTheGalleryWithItsThumbnails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Gallery127143 gallery = (Gallery127143) Robolectric.buildActivity(Gallery127143.class, launch).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery127143_photo_index_files);
        // Thumbnails decode on a background thread, so without this wait a cell's drawable could
        // still be null and getBitmap would throw.
        GalleryTest.awaitThumbnails(grid);

        System.out.println("Title: " + gallery.getSupportActionBar().getTitle());
        assertEquals("Wallpapers", gallery.getSupportActionBar().getTitle());
        // getChildCount counts only cells laid out, so every thumbnail in the index array must fit
        // on the default test screen.
        assertEquals(thumbnails.length, grid.getChildCount());
        for (int i = 0; i < thumbnails.length; i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
            BitmapDrawable shown = (BitmapDrawable) cell.getDrawable();
            // Photos are numbered from 1 in the printout, while the array index starts at 0.
            System.out.println("Photo " + (i + 1) + ": " + thumbnails[i] + ", shown " + shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight());
            assertTrue(shown.getBitmap().sameAs(GalleryTest.decode(thumbnails[i])));
        }
        assertEquals(View.GONE, gallery.findViewById(R.id.contentAdLayout).getVisibility());
    }
}

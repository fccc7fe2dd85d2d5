/*
 * Robolectric tests of the gallery screen and its photo screen. They cover the grid's columns and
 * cell size by display, a late thumbnail callback, the long-press menu with and without wallpaper
 * permission, tap to open with Up back, and sharing through the provider. The static helpers start
 * the gallery, wait for background decodes, build a cell's context menu and read or decode bundled
 * assets, and StartTest and WallpaperTest reuse them. The @After step marks wallpaper as allowed
 * again, because DeviceCapability keeps a static flag that would otherwise carry into the next
 * test.
 */
package com.quatalix.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Folder of the full photos, the same path Gallery127143_Content opens; file names from the
     * resource arrays are appended to it.
     */
    static final String FOLDER = "Gallery127143/gallery_740665_578290_127143/";

    static Gallery127143 startGallery() {
        Gallery127143 gallery = Robolectric.buildActivity(Gallery127143.class).setup().get();
        // Runs tasks already posted to the main looper, so the screen is settled before a test
        // inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /** Waits for the background decoding of every visible thumbnail. */
    static void awaitThumbnails(RecyclerView grid) throws InterruptedException {
        // Each cell is polled up to 500 times, 10 ms apart, which is about 5 s. The main looper is
        // idled on every try, because BitmapCache delivers decoded drawables through a callback
        // posted to the main thread. A cell still empty afterwards is left for the caller's
        // assertions to catch.
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.thumbnail);
            for (int tries = 0; cell.getDrawable() == null && tries < 500; tries++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    /** The context menu that a long press on the cell at this position opens. */
    static Menu contextMenu(Gallery127143 gallery, int position) {
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Asking the cell view to build the menu runs its context menu listener as a long press
        // would, without simulating a touch.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        grid.getChildAt(position).createContextMenu(menu);
        return menu;
    }

    static byte[] asset(String file) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(FOLDER + file)) {
            return in.readAllBytes();
        }
    }

    /**
     * Decoded assets are compared with Bitmap.sameAs, which checks size, config and pixels.
     */
    static Bitmap decode(String file) throws Exception {
        byte[] bytes = asset(file);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @After
    public void recordWallpaperAllowed() {
        // Allowing wallpaper on the shadow does not reset the flag, because DeviceCapability only
        // updates it inside record, so record is called here as well.
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(true);
        DeviceCapability.record(RuntimeEnvironment.getApplication());
    }

    private static void assertGrid(String qualifiers, int columns, int cellSize) {
        // The qualifiers set the screen's width, height and density. At mdpi one dp is one pixel,
        // so the expected cell sizes are pixel values.
        RuntimeEnvironment.setQualifiers(qualifiers);
        RecyclerView grid = startGallery().findViewById(R.id.recycler);
        assertEquals(columns, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(cellSize, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
        assertEquals(cellSize, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().height);
    }

    @Test
    public void columnsAndCellSizeFollowTheDisplay() {
        // At 1080 dp wide the grid has 3 columns of 360 px, and at 1920 dp it has 6 columns of 320
        // px. Each cell size equals the width divided by the columns.
        assertGrid("w1080dp-h1920dp-mdpi", 3, 360);
        assertGrid("w1920dp-h1080dp-mdpi", 6, 320);
    }

    @Test
    public void lateThumbnailLeavesARecycledCellAlone() {
        ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable drawable = new BitmapDrawable(cell.getResources(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        cell.setTag("b");
        new ImageLoadCallback(cell, "a").imageLoaded(drawable);
        assertNull(cell.getDrawable());
        assertEquals("b", cell.getTag());
        new ImageLoadCallback(cell, "b").imageLoaded(drawable);
        assertSame(drawable, cell.getDrawable());
        assertNull(cell.getTag());
    }

    @Test
    public void longPressOffersWallpaperAndShare() {
        Menu menu = contextMenu(startGallery(), 0);
        assertEquals("Photo", ((ContextMenuBuilder) menu).getHeaderTitle());
        assertEquals(2, menu.size());
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
        assertEquals("Share", menu.getItem(1).getTitle());
    }

    @Test
    public void withWallpaperDisabledANewGalleryOffersShareAlone() {
        shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).setIsSetWallpaperAllowed(false);
        startGallery();
        // The first start records the disallowed state in DeviceCapability, and the menu is taken
        // from a gallery created after that.
        Menu menu = contextMenu(startGallery(), 0);
        assertEquals(1, menu.size());
        assertEquals("Share", menu.getItem(0).getTitle());
    }

    @Test
    public void tapOpensThePhotoAndUpReturns() throws Exception {
        Gallery127143 gallery = startGallery();
        // The gallery shows no Up arrow, while the photo screen checked below does.
        assertFalse((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView grid = gallery.findViewById(R.id.recycler);
        // Tapping the second cell must start the photo screen with index 1 and CLEAR_TOP.
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery127143_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // The photo screen is built from the very intent the gallery started, so the index extra
        // reaches its onCreate.
        Gallery127143_Content photo = Robolectric.buildActivity(Gallery127143_Content.class, started).setup().get();
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) photo.findViewById(R.id.photo)).getDrawable();
        assertTrue(shown.getBitmap().sameAs(decode("photo_2.jpg")));
        assertTrue((photo.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Up must start the first parent class with CLEAR_TOP and finish the photo screen, as
        // AndromoActivity.onOptionsItemSelected does.
        shadowOf(photo).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(photo).getNextStartedActivity();
        assertEquals(Gallery127143.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(photo.isFinishing());
    }

    @Test
    public void shareOffersTheFullPhotoThroughTheProvider() throws Exception {
        Gallery127143 gallery = startGallery();
        // Item 1 of the menu is Share, and the cell at position 1 is photo_2.jpg.
        gallery.onContextItemSelected(contextMenu(gallery, 1).getItem(1));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The resolver's type comes from FileAssetProvider.getType for the shared URI.
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        try (InputStream in = gallery.getContentResolver().openInputStream(stream)) {
            // ISO-8859-1 maps each byte to one char, so the bytes compare exactly and a mismatch
            // shows as a string diff.
            assertEquals(new String(asset("photo_2.jpg"), "ISO-8859-1"), new String(in.readAllBytes(), "ISO-8859-1"));
        }
    }
}

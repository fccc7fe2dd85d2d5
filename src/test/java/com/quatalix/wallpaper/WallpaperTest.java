/*
 * Robolectric tests of the Set as wallpaper menu item. With storage permission the photo is copied
 * under the public Pictures folder and a Set as chooser opens. Without it, the permission is
 * requested at once, or after a rationale dialog when one is due, and only a granting result
 * resumes the pending action. With no app to handle Set as, WallpaperManager takes the photo, and
 * the change broadcast shows one toast.
 */
package com.quatalix.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private final Application app = RuntimeEnvironment.getApplication();

    private static void setAsWallpaper(Gallery127143 gallery, int position) {
        // Item 0 of the context menu is Set as wallpaper while wallpaper is allowed.
        gallery.onContextItemSelected(GalleryTest.contextMenu(gallery, position).getItem(0));
    }

    /** The copy in the app's folder under the public Pictures folder. */
    private static byte[] copied(String name) throws Exception {
        // The app's folder is taken as the first entry under Pictures, which holds while it is the
        // only one there.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        return Files.readAllBytes(new File(folders[0], name).toPath());
    }

    private static void assertSetAsChooser(Intent chooser) {
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The photo is handed over by content URI, not by file path.
        assertEquals("content", attach.getData().getScheme());
        assertEquals("image/*", attach.getType());
    }

    @Test
    public void withPermissionTheCopyLandsInPicturesAndSetAsOpens() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        Gallery127143 gallery = GalleryTest.startGallery();
        setAsWallpaper(gallery, 0);
        assertArrayEquals(GalleryTest.asset("photo_1.jpg"), copied("wallpaper.jpg"));
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());
        // Setting the same photo twice keeps the first copy, so the second is written as
        // wallpaper1.jpg with identical bytes.
        setAsWallpaper(gallery, 0);
        assertArrayEquals(GalleryTest.asset("photo_1.jpg"), copied("wallpaper1.jpg"));
    }

    @Test
    public void withoutPermissionItIsRequestedAndAGrantResumes() throws Exception {
        Gallery127143 gallery = GalleryTest.startGallery();
        setAsWallpaper(gallery, 1);
        // With no rationale due, the request goes out at once with code 2 and no dialog is shown.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        // Once a rationale is due, a fresh gallery shows the explanation dialog first and requests
        // nothing until its positive button is pressed.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        gallery = GalleryTest.startGallery();
        setAsWallpaper(gallery, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.file_save_permission_request), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the click run before the request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);

        shadowOf(gallery).clearNextStartedActivities();
        // A denial, -1, and an empty result, as when a request is cancelled, must both leave
        // nothing started.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{-1});
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[0]);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        shadowOf(app).grantPermissions(WRITE);
        // Grant result 0 resumes the pending Set as for position 1, so the copy holds photo_2.jpg
        // and the chooser opens.
        gallery.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{0});
        assertArrayEquals(GalleryTest.asset("photo_2.jpg"), copied("wallpaper.jpg"));
        assertSetAsChooser(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void withNoAppForSetAsWallpaperManagerTakesThePhoto() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes startActivity fail for intents no activity resolves, so the Set as
        // chooser cannot open and the WallpaperManager path is taken.
        shadowOf(app).checkActivities(true);
        Gallery127143 gallery = GalleryTest.startGallery();
        setAsWallpaper(gallery, 2);
        WallpaperManager manager = WallpaperManager.getInstance(app);
        // FLAG_SYSTEM reads the home-screen wallpaper.
        assertTrue(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(GalleryTest.decode("photo_3.jpg")));

        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // A second change broadcast adds no toast, leaving one toast shown in total.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}

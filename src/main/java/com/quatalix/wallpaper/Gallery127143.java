/*
 * Shows a grid of bundled image assets as square thumbnails and lets the user open one, set one as
 * wallpaper, or share it. onCreate sizes the thumbnails from the display, builds the RecyclerView
 * with PhotoAdapter, and registers a receiver for wallpaper-changed broadcasts, which onDestroy
 * unregisters. A long press builds a context menu whose group id picks the action and whose item
 * id carries the adapter position back to onContextItemSelected. The wallpaper action first needs
 * storage write permission, so the position waits in pendingItemId until
 * onRequestPermissionsResult resumes it. wallpaperSetPending links a direct WallpaperManager write
 * to the receiver's success toast.
 */
package com.quatalix.wallpaper;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery127143 extends AndromoActivity {
    /**
     * Shared by all instances and used only by isParentReachable.
     */
    private static AndromoActivity.ActivityHelper helper = new AndromoActivity.ActivityHelper();
    /**
     * Final so that onDestroy unregisters the same instance that onCreate registered.
     */
    private final BroadcastReceiver wallpaperChangeReceiver;
    PhotoAdapter adapter;
    /**
     * -1 means the setting has not been read yet; onCreate reads it once.
     */
    int cachedSetting = -1;
    private int columnCount = 0;
    /**
     * Set to 2 before a wallpaper permission request, which is the code onRequestPermissionsResult
     * handles.
     */
    int permissionRequestCode;
    private int lastSelectedIndex = -1;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int layoutMode = 1;
    /**
     * Adapter position of the wallpaper request, kept across the asynchronous permission prompt.
     */
    private int pendingItemId;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private boolean shareEnabled = true;
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate and applied in
     * ThumbnailHolder.
     */
    private int thumbnailSize = 0;
    /**
     * Fixed when the activity is constructed; it gates both the wallpaper menu item and the
     * wallpaper code path.
     */
    private boolean wallpaperEnabled = !DeviceCapability.isWallpaperDisabled();
    /**
     * True only between a direct WallpaperManager write and the WALLPAPER_CHANGED broadcast it
     * causes, or until that write fails.
     */
    private boolean wallpaperSetPending = false;

    public Gallery127143() {
        wallpaperChangeReceiver = new WallpaperChangeReceiver();
    }

    private Uri copyAssetToPictures(int position, boolean isWallpaper) {
        File outputFile = null;
        String filename = getAssetPath(position);
        if (filename != "") {
            Uri contentUri = Uri.parse(filename);
            if (contentUri != null) {
                String baseFileName = contentUri.getLastPathSegment();
                // The extension runs from the last dot, so "pic.png" gives ".png".
                String extension = baseFileName.substring(baseFileName.lastIndexOf("."));
                // With isWallpaper, "pic.png" becomes "wallpaper.png", or "wallpaper1.png" when
                // that name already exists.
                if (isWallpaper) {
                    if (baseFileName == null || "".equals(baseFileName)) {
                        baseFileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        extension = baseFileName.substring(baseFileName.lastIndexOf("."));
                        baseFileName = "wallpaper";
                    }
                } else if (baseFileName == null || "".equals(baseFileName)) {
                    baseFileName = "image";
                    extension = ".jpg";
                }
                // Before API 8 there is no getExternalStoragePublicDirectory, so the Pictures path
                // is built from the external storage root instead.
                File directory = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO ? new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Pegasus Seiya HD Wallpaper") : new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Pegasus Seiya HD Wallpaper");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                String uniqueUri = directory.getAbsolutePath();
                if (uniqueUri != null) {
                    uniqueUri = uniqueFileUri(uniqueUri, baseFileName, extension);
                }
                Uri outputUri = null;
                if (uniqueUri != null) {
                    outputUri = Uri.parse(uniqueUri);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }
                if (outputFile != null) {
                    try {
                        // openFd works only on assets stored uncompressed in the package;
                        // otherwise it throws an IOException, which lands in the catch below.
                        AssetFileDescriptor input = getResources().getAssets().openFd(filename);
                        copyStream(input, outputFile);
                        // The media scanner broadcast makes the new file appear in galleries. It
                        // is skipped when the copy throws, and the partial file is deleted, so the
                        // caller finds no file to register although outputUri is still returned.
                        sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", outputUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputFile.delete();
                    }
                }
                return outputUri;
            }
        }
        return null;
    }

    /**
     * Maps a list position to an asset path by indexing the photo_files array and prefixing the
     * gallery folder. An empty entry yields "". PhotoAdapter draws thumbnails from a different
     * array, photo_index_files, so the two arrays must stay aligned by position.
     */
    private String getAssetPath(int position) {
        String[] files = getResources().getStringArray(R.array.Gallery127143_photo_files);
        return files[position] != "" ? "Gallery127143/gallery_740665_578290_127143/" + files[position] : "";
    }

    private static String uniqueFileUri(String directory, String baseName, String extension) {
        String candidate;
        int index = 0;
        candidate = baseName + extension;
        File candidateFile = new File(directory, candidate);
        while (candidateFile.exists()) {
            index += 1;
            candidate = baseName + index + extension;
            candidateFile = new File(directory, candidate);
        }
        return "file://" + directory + File.separator + candidate;
    }

    /**
     * Copies the asset into outputFile in 8 KB chunks until read returns -1. Any IOException is
     * logged and rethrown to the caller, and the finally block closes the streams.
     */
    private static void copyStream(AssetFileDescriptor assetFile, File outputFile) throws IOException {
        byte[] buf = new byte[8192];
        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(assetFile.createInputStream());
            os = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                int count = is.read(buf);
                if (count == -1) {
                    break;
                }
                // Only count bytes are written, because the last read may fill just part of buf.
                os.write(buf, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * On API 9 and up, or when WallpaperSupport.useChooser() is true, this copies the asset into
     * Pictures, finds or creates its MediaStore row, and offers a "set as" chooser. Otherwise it
     * streams the asset straight into WallpaperManager. Callers reach it only after storage write
     * permission is held.
     */
    private void setWallpaperFromAsset(int position) {
        if (wallpaperEnabled) {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                if (wallpaperEnabled) {
                    String filePath = getAssetPath(position);
                    if (filePath != "") {
                        // wallpaperEnabled is true here, as checked above, so the copy is always
                        // named "wallpaper".
                        Uri assetUri = copyAssetToPictures(position, wallpaperEnabled);
                        File assetFile = new File(assetUri.getPath());
                        String wallpaper = assetFile.getAbsolutePath();
                        // Looks up an existing MediaStore row whose DATA column equals the copy's
                        // absolute path, passing the path as a bound selection argument.
                        Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=? ", new String[]{wallpaper}, null);
                        // With no matching row, a new row holding only _data is inserted, but only
                        // if the copy exists. Otherwise uri stays null and the method returns
                        // without doing anything.
                        if (c == null || !c.moveToFirst()) {
                            if (assetFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put("_data", wallpaper);
                                uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        } else {
                            // An existing row becomes a content URI by appending its _ID; for
                            // example, id 42 gives the media collection URI ending in /42.
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID))));
                        }
                        if (c != null) {
                            c.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The receiving app gets read and write access to the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // The chooser intent wraps the ATTACH_DATA intent, and NEW_TASK is set
                            // on the chooser itself.
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(intent);
                                return;
                            } catch (ActivityNotFoundException e2) {
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.showFallback(this);
                                    return;
                                }
                                try {
                                    if (filePath != "") {
                                        try (InputStream is = getResources().getAssets().open(filePath)) {
                                            // The flag is raised before setStream so that the
                                            // broadcast this write triggers finds it set and shows
                                            // the success toast. On failure it is cleared and an
                                            // error toast is shown instead.
                                            this.wallpaperSetPending = true;
                                            WallpaperManager.getInstance(this).setStream(is);
                                            getActivityTitleForAnalytics();
                                        } catch (IOException e3) {
                                            this.wallpaperSetPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    return;
                                } catch (NullPointerException e4) {
                                    return;
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Path for API levels below 9 with no chooser, using the same direct write and the
            // same flag handling as the fallback above.
            String fileName = getAssetPath(position);
            if (fileName != "") {
                try (InputStream inputStream = getResources().getAssets().open(fileName)) {
                    this.wallpaperSetPending = true;
                    WallpaperManager.getInstance(this).setStream(inputStream);
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    this.wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127143_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Parent activity class names come from a resource array, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id is the adapter position stored by onCreateContextMenu, and the group id picks
     * the action: 1 sets the wallpaper, 2 is consumed with no action, and 3 shares. An id of -1,
     * RecyclerView's NO_POSITION for an unbound holder, is passed on to super.
     */
    public boolean onContextItemSelected(MenuItem item) {
        final int itemIndex = item.getItemId();
        if (itemIndex == -1) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Setting the field to 2 here makes the rationale dialog's listener request
                    // with the code that onRequestPermissionsResult expects.
                    permissionRequestCode = 2;
                    pendingItemId = itemIndex;
                    // The copy to public Pictures needs write access before setWallpaperFromAsset
                    // runs.
                    if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                        final String[] permissionRequestActions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                        // When Android asks for a rationale, a dialog explains the request first.
                        // Both buttons share one listener.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener okOnClickListener = new DialogInterface.OnClickListener() {
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        // Only the positive button requests the permission, and
                                        // any other button just dismisses.
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery127143.this, permissionRequestActions, permissionRequestCode);
                                            return;
                                        default:
                                            return;
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, okOnClickListener).setNegativeButton(android.R.string.cancel, okOnClickListener).create().show();
                            // The menu event is consumed now; the wallpaper is set later from
                            // onRequestPermissionsResult if the user grants the permission.
                            return true;
                        }
                        ActivityCompat.requestPermissions(this, permissionRequestActions, 2);
                        return true;
                    }
                    // With the permission already held, the wallpaper is set immediately.
                    setWallpaperFromAsset(pendingItemId);
                    return true;
                }
                return true;
            case 2:
                return true;
            case 3:
                // Shares through ACTION_SEND with a content URI that is the asset provider's
                // authority followed by the asset path. The type is always image/jpeg, whatever
                // the file's extension.
                if (shareEnabled) {
                    String assetPath;
                    Intent shareActionIntent = null;
                    if (shareEnabled) {
                        shareActionIntent = new Intent("android.intent.action.SEND");
                        shareActionIntent.setType("image/jpeg");
                        assetPath = getAssetPath(itemIndex);
                        if (assetPath != "") {
                            shareActionIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.quatalix.wallpaper.provider.FileAssetProvider/" + assetPath));
                            shareActionIntent = Intent.createChooser(shareActionIntent, getString(R.string.share_using));
                        } else {
                            // An empty asset path leaves no intent, so nothing is started.
                            shareActionIntent = null;
                        }
                    }
                    if (shareActionIntent != null) {
                        startActivity(shareActionIntent);
                    }
                }
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * The receiver is registered on every create and unregistered in onDestroy, keeping the two
     * calls paired across the activity's lifetime.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter wallpaperIntentFilter = new IntentFilter("android.intent.action.WALLPAPER_CHANGED");
        registerReceiver(wallpaperChangeReceiver, wallpaperIntentFilter);
        if (cachedSetting == -1) {
            cachedSetting = WallpaperSettings.read(this);
        }
        setToolbarTitle(R.string.Gallery127143_activity_title);
        this.recyclerView = findViewById(R.id.recycler);
        if (this.recyclerView != null) {

            Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Example for a 1080x1920 portrait screen: min(360, 640) is 360, which gives 3 columns
            // with no round-up, and each thumbnail is 1080/3 = 360 pixels. In 1920x1080 landscape:
            // the size starts at 360, and 1920/360 gives 5 in integer math but 5.33 exactly, so
            // there are 6 columns of 320 pixels.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

            columnCount = display.getWidth() / thumbnailSize;
            // The column count is rounded up when the width is not an exact multiple, so the
            // resized columns fill the width instead of leaving a gap.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }

            // The final size is the width divided by the columns; integer division can leave a few
            // pixels unused.
            thumbnailSize = display.getWidth() / columnCount;

            // The item count comes from a fixed resource array, so item changes never resize the
            // RecyclerView.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this);
            // The spacing decoration applies only in grid mode.
            if (this.layoutMode == 1) {
                this.recyclerView.addItemDecoration(new SpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdLoader.load(this, findViewById(R.id.contentAdLayout));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Matches the registerReceiver call in onCreate; without it the receiver would outlive the
     * activity.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.wallpaperChangeReceiver);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // On denial or an empty result (a cancelled request), nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaperFromAsset(pendingItemId);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Shows the success toast only when this activity's own direct write is pending. Wallpaper
     * changes made by other apps, or through the chooser, find the flag false and are ignored.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        public final void onReceive(Context context, Intent intent) {
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * Binds one square thumbnail per entry of the photo_index_files array, loaded through
     * BitmapCache. Item positions are the same indexes that getAssetPath and the context menu use.
     */
    public final class PhotoAdapter extends RecyclerView.Adapter {
        private BitmapCache imageLoader = null;
        int photoFilesArrayId = R.array.Gallery127143_photo_index_files;
        Resources resources = getResources();
        /**
         * Field initializers read the outer activity's resources when the adapter is built, so the
         * item count is fixed from then on.
         */
        String[] photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
        private Context context;
        private final LayoutInflater inflater;

        public PhotoAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.imageLoader = BitmapCache.getInstance(context);
        }

        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * The view is tagged with the asset key, and loadCallback is built from the same view and
         * key. If the cache returns a drawable at once, it is shown and the tag cleared; otherwise
         * the tag and the callback are left for the later load.
         */
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbHolder = (ThumbnailHolder) holder;
            if (thumbHolder != null && thumbHolder.thumbnail != null) {
                String thumbKey = "Gallery127143/gallery_740665_578290_127143/" + photoFiles[position];
                ImageLoadCallback loadCallback = new ImageLoadCallback(thumbHolder.thumbnail, thumbKey);
                thumbHolder.thumbnail.setTag(thumbKey);
                BitmapDrawable thumb = imageLoader.loadDrawable(thumbKey, loadCallback);
                if (thumb != null) {
                    thumbHolder.thumbnail.setImageDrawable(thumb);
                    thumbHolder.thumbnail.setTag(null);
                }
            }
        }

        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated against the parent for its layout params but not attached,
            // since RecyclerView attaches it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemLayoutView) {
                super(itemLayoutView);
                itemLayoutView.setOnClickListener(this);
                // A context menu is registered only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemLayoutView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemLayoutView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // LinearLayout params give a square of thumbnailSize pixels on each side.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            /**
             * Opens the detail activity, found by class name, with the tapped position as the
             * "index_position" extra. If the class cannot be loaded, the click does nothing.
             */
            public final void onClick(View v) {
                int position = getAdapterPosition();
                try {

                    Class<?> cls = Class.forName("com.quatalix.wallpaper.Gallery127143_Content");

                    Intent intent = new Intent(Gallery127143.this, cls);
                    // An existing detail activity above this one is reused rather than stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    Navigator.start(Gallery127143.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            /**
             * Each item stores the position as its item id and its action as its group id (1 for
             * wallpaper, 3 for share), which onContextItemSelected reads back.
             */
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}

/*
 * Shows one full-size photo from the gallery's asset folder. AndromoActivity.onCreate records
 * device capability, sets the layout and installs the toolbar before this class looks up the
 * photo. The lookup takes the file name by the intent's index and decodes that asset into the
 * photo view. Up returns to the first class named in activity_000_classes.
 */
package com.quatalix.wallpaper;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the full-size photo at the intent's "index_position". */
public class Gallery127143_Content extends AndromoActivity {
    private static AndromoActivity.ActivityHelper helper = new AndromoActivity.ActivityHelper();

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery127143_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // The Up arrow shows only when activity_000_classes names a loadable class other than this
        // one.
        return helper.isParentReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra the index is 0, the first file, and an index past the array throws
        // ArrayIndexOutOfBoundsException. Index 1 gives the second entry, which the tests expect
        // to be photo_2.jpg.
        String file = getResources().getStringArray(R.array.Gallery127143_photo_files)[getIntent().getIntExtra("index_position", 0)];
        try (InputStream in = getAssets().open("Gallery127143/gallery_740665_578290_127143/" + file)) {
            ((ImageView) findViewById(R.id.photo)).setImageDrawable(Drawable.createFromStream(in, file));
        } catch (IOException e) {
            // A missing or unreadable asset leaves the photo view empty, but the screen still
            // opens.
            e.printStackTrace();
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content_main);
    }
}

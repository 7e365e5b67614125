/*
 * Checks the album-to-share path end to end. A PNG written into the save folder shows up as the
 * album's only grid item, and tapping it starts ShareActivity with the file's path.
 * ShareActivity's share and home buttons then start a send chooser and the home screen. Each step
 * feeds the next through the Intent captured by the shadow activity.
 */
package com.garreza.cam.technology.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;
import com.garreza.cam.technology.app.home.album.AlbumActivity;
import com.garreza.cam.technology.app.home.share.ShareActivity;
import com.garreza.cam.technology.app.utils.StorageConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareAlbumTest {

    @Test
    public void albumListsSavedPhotosAndShareSendsThem() throws Exception {
        // rootPath is fixed when the class loads; each Robolectric test has its own storage folder.
        StorageConfig.rootPath = new File(android.os.Environment.getExternalStorageDirectory(), "Pictures").getAbsolutePath();
        // The test relies on the album listing files under rootPath plus the save_folder string,
        // so the photo is written there before the activity is built.
        File dir = new File(StorageConfig.rootPath + "/" + RuntimeEnvironment.getApplication().getString(R.string.save_folder));
        dir.mkdirs();
        File photo = new File(dir, "1.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView grid = album.findViewById(R.id.rcvAlbum);
        // Measuring and laying out the grid by hand makes the RecyclerView create its item views;
        // without it getChildAt(0) would be null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 800);
        assertEquals(1, grid.getAdapter().getItemCount());
        grid.getChildAt(0).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertEquals(photo.getAbsolutePath(), open.getStringExtra(ShareActivity.KEY_CHOOSE));

        // Clears FileProvider's cached roots so the content URI for the shared file is built
        // against this test's storage folder.
        run.StartApp.clearFileProviderRoots();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        share.findViewById(R.id.btnShare).performClick();
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        share.findViewById(R.id.btnHome).performClick();
        assertEquals(StartHomeActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}

/*
 * Starting activity that sets up ads and the home screen, then handles photos returned from
 * capture or picking. onActivityResult turns each accepted result into a file path, reads its EXIF
 * rotation and passes path, rotation and request code to openEditor. Picked content is first
 * copied to a single cache file, since the editor is given a path.
 */
package com.garreza.cam.technology.app.home.activity;

import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.ads.network.Download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ads.mediation.AdHelper;
import app.home.start.HomeActivity;
import app.home.start.PhotoBaseActivity;
import common.utils.app.AppUtils;

/**
 * The launcher: builds the home screen and opens the editor on the photo the camera or the
 * gallery hands back.
 */
public class StartHomeActivity extends PhotoBaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The download base URL is set from a string resource before ads are initialised.
        Download.baseUrl = getString(R.string.my_ads_url);
        AdHelper.initializeAds(this, "ad_settings", true, true, true);
        new HomeActivity(this).setupViews(bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results open nothing.
        if (resultCode != RESULT_OK) return;
        String path = null;
        if (requestCode == 509) {
            // Request 509 reads a capture file with a fixed name, located through AppUtils from
            // Android N on and in the external storage root before that.
            File file = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? AppUtils.getCaptureFile("tmppic141218.jpg", this)
                    : new File(Environment.getExternalStorageDirectory(), "tmppic141218.jpg");
            path = file.getAbsolutePath();
        } else if ((requestCode == 101 || requestCode == 211 || requestCode == 2042 || requestCode == 218)
                && data != null && data.getData() != null) {
            // The other accepted requests need a content Uri in data; without one, path stays null
            // and the editor does not open.
            path = copyToCache(data.getData());
        }
        if (path != null) {
            openEditor(this, path, readOrientation(path), requestCode);
        }
    }

    /** EditActivity decodes a file path, so a picked content Uri is copied to a file first. */
    public String copyToCache(Uri uri) {
        // One fixed cache file is reused, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "picked_image");
        // try-with-resources closes both streams whether the copy finishes or throws; an
        // IOException or NullPointerException gives null.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | NullPointerException e) {
            return null;
        }
    }

    /** The rotation in degrees that EXIF asks for. */
    public static int readOrientation(String path) {
        try {
            // Mirrored and transposed orientations, a missing tag and an unreadable file all give
            // 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}

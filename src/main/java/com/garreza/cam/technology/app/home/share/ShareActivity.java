/*
 * Shows the photo whose path arrives as the KEY_CHOOSE extra and offers two actions: sharing it
 * through a system chooser, or going back to the start screen. The path is kept in imagePath and
 * checked again at share time, since the file may be gone by then.
 */
package com.garreza.cam.technology.app.home.share;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.home.activity.StartHomeActivity;

import common.utils.app.AppUtils;

import java.io.File;

/**
 * Shows a saved photo (extra KEY_CHOOSE, its path). Share sends it as image/png through the
 * FileProvider; Home goes back to the start screen. fromAct 1 means it came from a single-tool
 * edit.
 */
public class ShareActivity extends AppCompatActivity {

    public static final String KEY_CHOOSE = "KEY_CHOOSE";

    public String imagePath;
    public int fromAct;
    public ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imagePath = getIntent().getStringExtra(KEY_CHOOSE);
        fromAct = getIntent().getIntExtra("fromAct", 0);
        imageView = findViewById(R.id.imgShare);
        if (imagePath != null) {
            // With no path the view stays blank, and shareImage later refuses to share.
            imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        ImageButton shareButton = findViewById(R.id.btnShare);
        ImageButton homeButton = findViewById(R.id.btnHome);
        shareButton.setOnClickListener(v -> shareImage());
        homeButton.setOnClickListener(v -> goHome());
    }

    public void shareImage() {
        if (imagePath == null || !new File(imagePath).exists()) {
            Toast.makeText(this, "Cannot share this photo", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = AppUtils.getFileUri(this, new File(imagePath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The receiving app gets read access to the content uri only through this grant.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share_chooser)));
    }

    public void goHome() {
        Intent intent = new Intent(this, StartHomeActivity.class);
        // With these flags, a start screen already in the task is brought back with everything
        // above it cleared, instead of a new one being stacked on top; finish then closes this
        // screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}

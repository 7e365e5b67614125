/*
 * Crop screen that loads the image named by the "path" extra with a limit of 2048 and hands it to
 * the crop image view inside the UCropView. It wires up the ratio buttons, a straighten slider, a
 * 90 degree button, cancel and save. Each ratio button sets both the overlay's freestyle flag and
 * the image view's target ratio. Saving asks the image view for the cropped bitmap and writes it
 * as PNG before finishing.
 */
package com.garreza.cam.technology.app.editor.feature.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

import java.io.OutputStream;

/**
 * Crop screen. Opens the image of extra "path" under a crop frame: free or fixed aspect ratios,
 * pinch-zoom and pan of the image, a straighten slider and 90 degree turns. Save writes the cropped
 * image to the private file "temp" with RESULT_OK (request 12); back cancels.
 */
public class CropActivity extends AppCompatActivity {

    /** ratios of the ratio bar; 0 is free */
    public static final float[] RATIOS = {0f, 1f, 3f / 4f, 4f / 3f, 9f / 16f, 16f / 9f};
    /**
     * Parallel to RATIOS: index i of both arrays is the same button, so both arrays must keep the
     * same length and order.
     */
    public static final int[] RATIO_IDS = {R.id.cropRatioFree, R.id.cropRatio11, R.id.cropRatio34, R.id.cropRatio43,
            R.id.cropRatio916, R.id.cropRatio169};

    public UCropView cropView;
    public GestureCropImageView imageView;
    public OverlayView overlayView;
    public Bitmap bitmap;
    public SeekBar rotateSeekBar;
    public TextView rotateText;
    /** straighten angle currently applied, in degrees */
    public float straightenAngle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        bitmap = AppUtils.loadScaledBitmap(getIntent().getStringExtra("path"), 2048);
        if (bitmap == null) {
            finish();
            return;
        }
        cropView = findViewById(R.id.ucrop);
        imageView = cropView.getCropImageView();
        overlayView = cropView.getOverlayView();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        // The overlay lays its frame out inside its padding, so this keeps the frame 16 dp off the
        // edges.
        overlayView.setPadding(padding, padding, padding, padding);
        imageView.setImageBitmap(bitmap);
        // Two-finger twists then only pan and zoom; rotation comes only from the slider and the 90
        // degree button.
        imageView.setRotateEnabled(false);
        selectRatio(0);

        for (int i = 0; i < RATIO_IDS.length; i++) {
            final int index = i;
            findViewById(RATIO_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectRatio(index);
                }
            });
        }
        rotateSeekBar = findViewById(R.id.cropRotateSeekBar);
        rotateText = findViewById(R.id.cropRotateText);
        rotateSeekBar.setMax(90);
        // Set before the listener is attached, so the middle position applies no rotation at
        // start.
        rotateSeekBar.setProgress(45);
        rotateText.setText("0°");
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..90 maps to -45..45 degrees, with 45 as 0.
                float angle = progress - 45;
                // Rotations add up on the matrix, so only the change is applied: moving from 15 to
                // 5 degrees rotates by -10.
                imageView.postRotate(angle - straightenAngle);
                straightenAngle = angle;
                rotateText.setText((int) angle + "°");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.cropRotate90).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves straightenAngle unchanged, so later slider moves stay relative to the
                // last straighten value.
                imageView.postRotate(90);
            }
        });
        findViewById(R.id.cropCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller gets the default canceled result.
                onBackPressed();
            }
        });
        findViewById(R.id.cropSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCrop();
            }
        });
    }

    public void selectRatio(int index) {
        for (int i = 0; i < RATIO_IDS.length; i++) {
            findViewById(RATIO_IDS[i]).setSelected(i == index);
        }
        // Only the free entry, ratio 0, lets the frame corners be dragged.
        overlayView.setFreestyleCropEnabled(RATIOS[index] == 0);
        // free starts from the image's own ratio
        imageView.setTargetAspectRatio(RATIOS[index]);
    }

    public void saveCrop() {
        Bitmap result = imageView.cropImage();
        try {
            OutputStream os = openFileOutput("temp", MODE_PRIVATE);
            // PNG is lossless, so quality 100 has no effect; the returned intent carries no data,
            // and the caller reads the file "temp".
            result.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            setResult(Activity.RESULT_OK, new Intent());
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while opening, writing or closing gives a canceled result; the screen
            // finishes either way.
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}

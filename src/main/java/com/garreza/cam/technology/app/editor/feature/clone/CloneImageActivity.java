/*
 * Clone stamp screen that loads the image named by the "path" extra with a limit of 2048 and
 * closes at once if no bitmap comes back. A CloneView built on that bitmap is added to fill the
 * container, and once the container is laid out it gets a matrix that fits the bitmap into the
 * container's size. Brush sliders, the three mode buttons, compare, undo, close and save are
 * handled by listener objects constructed with this activity.
 */
package com.garreza.cam.technology.app.editor.feature.clone;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.editor.clone.listeners.CloneTouchListener;
import app.editor.clone.listeners.CloneView;
import app.editor.clone.listeners.CloseClickListener;
import app.editor.clone.listeners.HardnessSeekListener;
import app.editor.clone.listeners.ProgressClickListener;
import app.editor.clone.listeners.UndoClickListener;
import app.editor.clone.listeners.WidthSeekListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

/**
 * Clone stamp. Opens the image of extra "path"; the user places the source point, clones and
 * erases cloned pixels. Save writes the result to the private file "temp" with RESULT_OK
 * (request 21); close leaves without a result.
 */
public class CloneImageActivity extends AppCompatActivity {

    public CloneView cloneView;
    public Bitmap bitmap;
    public FrameLayout cloneContainer;
    public TextView hardnessText;
    public TextView widthText;
    public SeekBar widthSeekBar;
    public SeekBar hardnessSeekBar;
    public BrushPreviewView brushPreview;
    public View saveButton;
    public View progressBar;
    public View hintView;
    public View sourceButton;
    public View cloneButton;
    public View eraseButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clone);
        String path = null;
        // Without extras, path stays null and is still passed on; a null bitmap from the loader
        // ends the screen before any view is looked up.
        if (getIntent().getExtras() != null) {
            path = getIntent().getExtras().getString("path");
        }
        bitmap = AppUtils.loadScaledBitmap(path, 2048);
        if (bitmap == null) {
            finish();
            return;
        }
        cloneContainer = findViewById(R.id.cloneContainer);
        hardnessText = findViewById(R.id.cloneHardnessText);
        widthText = findViewById(R.id.cloneWidthText);
        widthSeekBar = findViewById(R.id.cloneWidthSeekBar);
        hardnessSeekBar = findViewById(R.id.cloneHardnessSeekBar);
        brushPreview = findViewById(R.id.cloneBrushPreview);
        saveButton = findViewById(R.id.cloneSave);
        progressBar = findViewById(R.id.cloneProgress);
        hintView = findViewById(R.id.cloneHint);
        sourceButton = findViewById(R.id.cloneSource);
        cloneButton = findViewById(R.id.cloneBrush);
        eraseButton = findViewById(R.id.cloneErase);
        // Hidden at start but keeps its layout space, being INVISIBLE rather than GONE.
        progressBar.setVisibility(View.INVISIBLE);

        cloneView = new CloneView(this, bitmap);
        cloneView.setMask(hintView);
        cloneContainer.addView(cloneView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted because the container has no size yet during onCreate; the runnable runs later,
        // once getWidth and getHeight report the laid-out size.
        cloneContainer.post(new Runnable() {
            @Override
            public void run() {
                cloneView.setMatrixSetUp(AppUtils.createFitMatrix(bitmap, cloneContainer.getWidth(),
                        cloneContainer.getHeight()));
            }
        });

        // start values match CloneView's brush: width 50 px, hardness 50 %
        widthSeekBar.setMax(100);
        hardnessSeekBar.setMax(100);
        // The width slider covers brush widths 1..128 linearly: width 1 gives 0 and width 128
        // gives (128 - 1) * 100 / 127 = 100.
        widthSeekBar.setProgress(Math.round((cloneView.getWidthEraser() - 1.0f) * 100.0f / 127.0f));
        // Hardness is already on a 0..100 scale and is used as the progress directly.
        hardnessSeekBar.setProgress(Math.round(cloneView.getHardnessErser()));
        // The labels show slider progress, not the brush value itself.
        widthText.setText(widthSeekBar.getProgress() + " px");
        hardnessText.setText(hardnessSeekBar.getProgress() + " %");
        widthSeekBar.setOnSeekBarChangeListener(new WidthSeekListener(this));
        hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekListener(this));

        sourceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(-1);
            }
        });
        cloneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(-2);
            }
        });
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(-3);
            }
        });
        // The screen opens in source-point mode with that button selected.
        selectMode(-1);
        // Uses a touch listener rather than a click listener, so it sees both the press and the
        // release of the compare button.
        findViewById(R.id.cloneCompare).setOnTouchListener(new CloneTouchListener(this));
        findViewById(R.id.cloneUndo).setOnClickListener(new UndoClickListener(this));
        findViewById(R.id.cloneClose).setOnClickListener(new CloseClickListener(this));
        saveButton.setOnClickListener(new ProgressClickListener(this));
    }

    /** -1 places the source point, -2 clones, -3 erases cloned pixels. */
    public void selectMode(int mode) {
        cloneView.setMode(mode);
        // At most one of the three buttons ends up selected, the one matching mode; any other
        // value clears all three.
        sourceButton.setSelected(mode == -1);
        cloneButton.setSelected(mode == -2);
        eraseButton.setSelected(mode == -3);
        // Redraws the clone view so the mode change shows at once.
        cloneView.invalidate();
    }

    /** Maps a 0..100 slider progress linearly onto min..max. */
    public float mapProgress(int progress, float min, float max) {
        // E.g. progress 25 with min 1 and max 128 gives 1 + 127 * 0.25 = 32.75.
        return min + (max - min) * progress / 100.0f;
    }
}

/*
 * Loads the image through AppUtils.loadScaledBitmap, keeps an immutable copy as history step 0,
 * and shows the working bitmap in scaleImage. openColorTool hands the working bitmap to a
 * VelneViaEditor. onImageChanged and onToolClosed are where a tool result becomes a history step
 * and the screen returns to its own controls. While the editor exists, back goes to it unless
 * isProcessing is set. Holding touchView shows step 0 until release.
 */
package com.garreza.cam.technology.app.editor.feature.beauty.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.velnevia.ui.VelneViaEditor;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.feature.beauty.controls.ScaleImage;
import com.garreza.cam.technology.app.editor.feature.beauty.controls.StartPointSeekBar;
import common.utils.app.AppUtils;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Hair and skin colour screen. Opens the image of extra "path" (with "HairColor" the colour tool
 * opens at once). Each Done of the tool is a step of this screen's own undo/redo; Save writes the
 * image to a private file whose name goes back in "Result_Image_URI" with RESULT_OK (request 88).
 */
public class VelneViaActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * This is a bare name in the app's private files directory; the caller receives this name, not
     * a path or URI.
     */
    public static final String RESULT_FILE = "velnevia_result.png";

    public interface OnToolCloseListener {
        void onCloseRequested(boolean animate);
    }

    public View progressView;
    /**
     * In this code only onToolFinishing changes it, setting it to false. While it is true, back
     * presses are swallowed as long as the tool is open.
     */
    public boolean isProcessing;
    public boolean useAlternateFilter;
    public boolean showAds;
    public View undoButton;
    public View redoButton;
    public View touchView;
    public View toolsLayout;
    public ScaleImage scaleImage;
    public StartPointSeekBar strengthBar;
    public Bitmap bitmap;
    public VelneViaEditor editor;
    /** images after each Done; historyIndex is the one shown */
    public ArrayList<Bitmap> history = new ArrayList<>();
    /**
     * Steps after historyIndex are redo steps; the next onImageChanged drops them.
     */
    public int historyIndex;
    public int editActionCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velnevia);
        bitmap = AppUtils.loadScaledBitmap(getIntent().getStringExtra("path"), 1600);
        // Finishing without setResult gives the caller RESULT_CANCELED.
        if (bitmap == null) {
            finish();
            return;
        }
        showAds = getIntent().getBooleanExtra("ShowAds", false);
        // Step 0 is a separate immutable copy, so later edits of the working bitmap cannot change
        // the original that onTouch shows.
        history.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        progressView = findViewById(R.id.velProgress);
        undoButton = findViewById(R.id.mUndoButton);
        redoButton = findViewById(R.id.mRedoButton);
        touchView = findViewById(R.id.velTouchView);
        toolsLayout = findViewById(R.id.velTools);
        scaleImage = findViewById(R.id.velScaleImage);
        strengthBar = findViewById(R.id.velStrengthBar);
        progressView.setVisibility(View.GONE);
        scaleImage.setImageBitmap(bitmap);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        findViewById(R.id.velHairButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColorTool();
            }
        });
        findViewById(R.id.velSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        findViewById(R.id.velClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateHistoryButtons();
        if (getIntent().getBooleanExtra("HairColor", false)) {
            openColorTool();
        }
    }

    public void openColorTool() {
        // Taps while the tool is open are ignored, so only one editor exists at a time.
        if (editor != null) {
            return;
        }
        toolsLayout.setVisibility(View.GONE);
        editor = new VelneViaEditor(bitmap, this, scaleImage);
    }

    public void updateHistoryButtons() {
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        undoButton.setVisibility(historyIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        redoButton.setVisibility(historyIndex < history.size() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the step at index; the working image is a mutable copy of it. */
    public void showStep(int index) {
        historyIndex = index;
        // The working image is a mutable copy, so edits never touch the stored step. For example,
        // undo from step 2 shows a fresh copy of step 1.
        bitmap = history.get(index).copy(Bitmap.Config.ARGB_8888, true);
        scaleImage.setImageBitmap(bitmap);
        updateHistoryButtons();
    }

    /** Undo/redo of whole tool results (the tool takes these buttons over while it is open). */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mUndoButton && historyIndex > 0) {
            showStep(historyIndex - 1);
        } else if (id == R.id.mRedoButton && historyIndex < history.size() - 1) {
            showStep(historyIndex + 1);
        }
    }

    /** Press to see the original image. */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Step 0 is the image as loaded, not the previous step. Returning true keeps the rest
            // of the gesture coming here, so the release restores the working bitmap.
            scaleImage.setImageBitmap(history.get(0));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scaleImage.setImageBitmap(bitmap);
        }
        return true;
    }

    /** Counts editing actions (undo, redo, close) of the tool. */
    public void onEditAction() {
        editActionCount++;
    }

    public void onToolFinishing() {
        isProcessing = false;
    }

    /** The tool has blended its colour into the image: record the step and close the tool. */
    public void onImageChanged() {
        // A new result after an undo discards the redo branch. With steps 0..3 and historyIndex 1,
        // steps 2 and 3 are removed and the new result becomes step 2.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        // A copy is stored, so further edits of the working bitmap do not alter the recorded step.
        // The buttons are refreshed later, in onToolClosed.
        history.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        historyIndex = history.size() - 1;
        if (editor != null) {
            editor.onCloseRequested(true);
        }
    }

    public void onToolClosed() {
        editor = null;
        progressView.setVisibility(View.GONE);
        updateHistoryButtons();
    }

    public void saveAndFinish() {
        try {
            // Any failure while writing gives RESULT_CANCELED; the screen finishes either way.
            OutputStream os = openFileOutput(RESULT_FILE, MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            os.close();
            Intent intent = new Intent();
            intent.putExtra("Result_Image_URI", RESULT_FILE);
            setResult(Activity.RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (editor != null) {
            if (!isProcessing) {
                // The close is requested with animate false here, while onImageChanged passes
                // true.
                editor.onCloseRequested(false);
            }
            return;
        }
        super.onBackPressed();
    }
}

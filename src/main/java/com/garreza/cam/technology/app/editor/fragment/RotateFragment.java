/*
 * Collects left and right quarter turns and horizontal and vertical mirrors into a single Matrix,
 * and after each press re-renders a downscaled preview through it. Done runs the same matrix over
 * the full-size sourceBitmap and hands the result to the host's history, as long as
 * AppUtils.canCommit allows it. Otherwise a toast is shown and the screen stays open. sourceBitmap
 * must be set before the view is created.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

/**
 * Rotate tool: turn the photo 90 degrees left or right and flip it horizontally or vertically.
 */
public class RotateFragment extends Fragment {
    public Bitmap sourceBitmap;
    public String path;
    /** The turns and flips in the order they were pressed, each applied to the image as shown. */
    public final Matrix operations = new Matrix();
    public ImageView imvRotate;
    public Bitmap previewBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString("path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rotate, container, false);
        imvRotate = view.findViewById(R.id.imvRotate);
        // The preview is capped at 1000 px on its longest side. A 4000x3000 photo gives scale 0.25
        // and a 1000x750 preview. An 800x600 photo gives min(1, 1.25) = 1 and is shown unscaled.
        float scale = Math.min(1f, 1000f / Math.max(sourceBitmap.getWidth(), sourceBitmap.getHeight()));
        // Math.max(1, …) keeps a very thin image from rounding to zero pixels. For example, 4000x1
        // at scale 0.25 would otherwise become 1000x0, which createScaledBitmap rejects.
        previewBitmap = scale < 1f ? Bitmap.createScaledBitmap(sourceBitmap, Math.max(1, Math.round(sourceBitmap.getWidth() * scale)),
                Math.max(1, Math.round(sourceBitmap.getHeight() * scale)), true) : sourceBitmap;
        view.findViewById(R.id.btnRotateLeft).setOnClickListener(v -> {
            // postRotate appends to the matrix, so each press acts on the image as it looks after
            // all earlier presses. Four right turns bring it back to the start.
            operations.postRotate(-90);
            updatePreview();
        });
        view.findViewById(R.id.btnRotateRight).setOnClickListener(v -> {
            operations.postRotate(90);
            updatePreview();
        });
        view.findViewById(R.id.btnFlipHorizontal).setOnClickListener(v -> {
            // Mirrors about the origin. createBitmap in transform lays the result out over its
            // mapped bounds, so the negative coordinates this produces still give a correctly
            // placed image.
            operations.postScale(-1, 1);
            updatePreview();
        });
        view.findViewById(R.id.btnFlipVertical).setOnClickListener(v -> {
            operations.postScale(1, -1);
            updatePreview();
        });
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> {
            if (AppUtils.canCommit(getActivity())) {
                ((EditActivity) getActivity()).addBitmapToHistory(transform(sourceBitmap));
                // Unlike cancel, Done only pops the screen and does not call finishIfNeeded.
                getParentFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
            }
        });
        updatePreview();
        return view;
    }

    public Bitmap transform(Bitmap bitmap) {
        // The output size follows the matrix, so a quarter turn of 4000x3000 gives 3000x4000.
        // Passing filter true smooths any non-integer mapping.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), operations, true);
    }

    public void updatePreview() {
        // Rebuilds the preview from the small bitmap each time rather than from the last result,
        // so repeated presses never compound resampling.
        imvRotate.setImageBitmap(transform(previewBitmap));
    }

    public void closeFragment() {
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

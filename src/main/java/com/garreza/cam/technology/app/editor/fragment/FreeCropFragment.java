/*
 * Shows the photo in a MaskPathView that is scaled to fit the screen above the editor bars. The
 * lasso outline and cut-out bitmap that the view reports through the PathCallback methods are kept
 * in cropPath and cutBitmap. Next is refused until both have arrived. It then either hands the
 * photo, the lasso and the view's matrix to a DispersionFragment stacked on top, or trims the
 * cut-out with cropToPath, adds it to the activity's history and leaves. sourceBitmap has to be
 * assigned by the caller before the view is created.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import app.editor.lasso.MaskPathView;
import app.editor.listeners.DispersionFragment;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

/**
 * Free crop: a lasso drawn on the photo cuts it out; outside the lasso becomes transparent and the
 * result is cropped to the lasso's bounds. In dispersion mode Next opens the dispersion screen on
 * the lasso instead.
 */
public class FreeCropFragment extends Fragment implements MaskPathView.PathCallback {
    /** The picture the eraser restores from. */
    public static Bitmap cropBitmap;

    /**
     * Photo being cut. It must be assigned before onCreateView, which builds the lasso view and
     * its fit matrix from it.
     */
    public Bitmap sourceBitmap;
    public String path;
    /**
     * Read from the arguments in onCreate; it chooses the dispersion branch of next().
     */
    public boolean dispersion;
    public MaskPathView lassoView;
    /**
     * Last lasso outline reported by the lasso view; null until one is drawn and again after a
     * reset.
     */
    public Path cropPath;
    /**
     * Set by onBlurredBitmap or onMaskBitmap, whichever was called last. next() needs both this
     * and cropPath.
     */
    public Bitmap cutBitmap;
    public View progressNext;
    public View btnNext;
    public View btnTranslate;

    /**
     * Only path and the flag go into the arguments, so they come back when the fragment is
     * recreated; sourceBitmap is not included and has to be set separately.
     */
    public static FreeCropFragment newInstance(String path, boolean dispersion) {
        FreeCropFragment fragment = new FreeCropFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putBoolean("dispersion", dispersion);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            path = getArguments().getString("path");
            dispersion = getArguments().getBoolean("dispersion");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_crop, container, false);
        // The current photo is shared through the static field before the lasso view is built.
        cropBitmap = sourceBitmap;
        final FrameLayout cropContainer = view.findViewById(R.id.cropContainer);
        lassoView = new MaskPathView(getContext(), sourceBitmap, this);
        cropContainer.addView(lassoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The photo is fitted into the full screen width and the screen height less the bar
        // dimension, so it stays clear of the editor bars.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels
                - (int) getResources().getDimension(R.dimen.mask_editor_bars);
        lassoView.setupMatrix(AppUtils.createFitMatrix(sourceBitmap, width, height));
        progressNext = view.findViewById(R.id.progressNext);
        btnNext = view.findViewById(R.id.btnNext);
        btnTranslate = view.findViewById(R.id.btnTranslate);
        // The spinner only shows while next() opens the dispersion screen.
        progressNext.setVisibility(View.INVISIBLE);
        btnNext.setOnClickListener(v -> next());
        // Translate is a toggle: the button's selected state is the mode passed to the lasso view.
        btnTranslate.setOnClickListener(v -> {
            btnTranslate.setSelected(!btnTranslate.isSelected());
            lassoView.setTranslate(btnTranslate.isSelected());
        });
        view.findViewById(R.id.btnReset).setOnClickListener(v -> resetLasso());
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        return view;
    }

    /** Clears the lasso so a new one can be drawn. */
    public void resetLasso() {
        // The callback fields are cleared too, so next() shows the draw-first toast until the view
        // reports a new path and bitmap.
        cropPath = null;
        cutBitmap = null;
        lassoView.finished = false;
        lassoView.path = new Path();
        lassoView.initBitmaps();
        lassoView.invalidate();
    }

    public void next() {
        if (cropPath == null || cutBitmap == null) {
            Toast.makeText(getActivity(), R.string.free_crop_draw_first, Toast.LENGTH_SHORT).show();
            return;
        }
        // In dispersion mode this fragment stays on the stack, and the dispersion screen opens on
        // top with the untrimmed source, the lasso and the lasso view's matrix, while Next is
        // swapped for the spinner.
        if (dispersion) {
            btnNext.setVisibility(View.INVISIBLE);
            progressNext.setVisibility(View.VISIBLE);
            DispersionFragment fragment = new DispersionFragment();
            fragment.sourceBitmap = sourceBitmap;
            fragment.cropPath = cropPath;
            fragment.transformMatrix = lassoView.matrix;
            fragment.resultListener = ((EditActivity) getActivity()).dispersionCallback;
            getActivity().getSupportFragmentManager().beginTransaction()
                    .add(R.id.llFragmentContainer, fragment, "dispersionFragment")
                    .addToBackStack(null)
                    .commit();
            return;
        }
        // Otherwise the trimmed cut-out goes into the history only when the activity can commit,
        // and then this tool is popped.
        if (AppUtils.canCommit(getActivity())) {
            ((EditActivity) getActivity()).addBitmapToHistory(cropToPath(cutBitmap, cropPath));
            getParentFragmentManager().popBackStack();
        } else {
            Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
        }
    }

    /** The cut-out trimmed to the lasso's bounds (the whole picture if they are empty). */
    public static Bitmap cropToPath(Bitmap cut, Path lasso) {
        Region region = new Region();
        // The lasso is read in the cut's pixel coordinates and clipped to its rectangle. Example:
        // a 1000x800 cut with a lasso spanning x 200..1200 and y 100..400 gives bounds
        // 200,100,1000,400 and an 800x300 result.
        region.setPath(lasso, new Region(0, 0, cut.getWidth(), cut.getHeight()));
        Rect bounds = region.getBounds();
        // A lasso that misses the bitmap or encloses no area gives empty bounds, so the uncropped
        // cut is returned.
        if (bounds.isEmpty()) {
            return cut;
        }
        return Bitmap.createBitmap(cut, bounds.left, bounds.top, bounds.width(), bounds.height());
    }

    @Override
    public void onPathChanged(Path path) {
        cropPath = path;
    }

    @Override
    public void onBlurredBitmap(Bitmap bitmap) {
        cutBitmap = bitmap;
    }

    @Override
    public void onMaskBitmap(Bitmap bitmap) {
        cutBitmap = bitmap;
    }

    /**
     * Cancel pops this tool without touching the history, then lets the activity decide whether to
     * finish.
     */
    public void closeFragment() {
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

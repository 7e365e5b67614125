/*
 * Enhances the photo automatically and lets a slider set how strongly the result is blended over
 * the original. onViewCreated computes the fully enhanced preview once, so moving the slider only
 * blends previewBitmap with enhancedPreview. Done runs enhance again on the full-size
 * sourceBitmap, blends it at the current strength, adds it to the editor history and pops the back
 * stack. Cancel removes the fragment and lets the activity finish when needed.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import app.editor.effect.ImageFilters;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

import common.utils.app.AppUtils;

/**
 * The enhance tool (tag "enhanceFragment"): one-step auto enhancement (levels stretched per
 * channel, a little more colour, a light sharpening) mixed over the photo by a strength slider.
 */
public class EnhanceFragment extends Fragment {
    /**
     * The default strength 60 becomes a mix factor of 0.6.
     */
    public static final int DEFAULT_STRENGTH = 60;

    /**
     * sourceBitmap must be set before the view is created; previewBitmap is optional and falls
     * back to sourceBitmap.
     */
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    /** previewBitmap fully enhanced. */
    public Bitmap enhancedPreview;
    public int strength = DEFAULT_STRENGTH;
    public ImageView imvEnhance;
    public SeekBar sbEnhance;
    public TextView tvEnhanceValue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enhance, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setClickable(true);
        imvEnhance = view.findViewById(R.id.imvEnhance);
        sbEnhance = view.findViewById(R.id.sbEnhance);
        tvEnhanceValue = view.findViewById(R.id.tvEnhanceValue);
        if (previewBitmap == null) {
            previewBitmap = sourceBitmap;
        }
        // The enhancement runs once here; slider moves only blend, which costs less than enhancing
        // again.
        enhancedPreview = enhance(previewBitmap);
        sbEnhance.setProgress(strength);
        tvEnhanceValue.setText(String.valueOf(strength));
        showPreview();
        sbEnhance.setOnSeekBarChangeListener(new SeekBarCallback() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                strength = progress;
                tvEnhanceValue.setText(String.valueOf(progress));
                showPreview();
            }
        });
        view.findViewById(R.id.btnEnhanceCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        view.findViewById(R.id.btnEnhanceDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEnhance();
            }
        });
    }

    public void showPreview() {
        // The strength 0 to 100 becomes a 0 to 1 mix factor; for example, 60 gives 0.6.
        imvEnhance.setImageBitmap(ImageFilters.mix(previewBitmap, enhancedPreview, strength / 100f));
    }

    /** The photo at its own size, enhanced at the chosen strength. */
    public Bitmap getResult() {
        // enhance runs again here on the full-size photo on the calling thread, so the cost grows
        // with the photo size.
        return ImageFilters.mix(sourceBitmap, enhance(sourceBitmap), strength / 100f);
    }

    public void saveEnhance() {
        // When the activity cannot commit, a toast is shown and the tool stays open.
        if (!AppUtils.canCommit(getActivity())) {
            Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        EditActivity activity = (EditActivity) getActivity();
        activity.addBitmapToHistory(getResult());
        // The result enters the history before the tool leaves the back stack.
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Full enhancement: each channel stretched so that its darkest and brightest 0.5% reach 0 and
     * 255, saturation times 1.15, then an unsharp mask (amount 0.5, radius 1/400 of the size).
     */
    public static Bitmap enhance(Bitmap src) {
        int w = src.getWidth();
        int h = src.getHeight();
        // Three histograms count the red, green and blue values and ignore alpha.
        int[] px = ImageFilters.pixels(src);
        int[][] hist = new int[3][256];
        for (int p : px) {
            hist[0][(p >> 16) & 0xff]++;
            hist[1][(p >> 8) & 0xff]++;
            hist[2][p & 0xff]++;
        }
        // This is 0.5% of the pixels; a 1,000,000-pixel photo gives a clip of 5000.
        int clip = px.length / 200;
        int[][] lut = new int[3][256];
        for (int c = 0; c < 3; c++) {
            // low moves up while the running count stays at or below clip, so it stops at the
            // first level where the count passes clip; high does the same from 255 down.
            int low = 0, high = 255, sum = 0;
            while (low < 255 && (sum += hist[c][low]) <= clip) low++;
            sum = 0;
            while (high > 0 && (sum += hist[c][high]) <= clip) high--;
            // A channel with no spread, such as a single-colour image, falls back to the identity
            // mapping, which also avoids dividing by zero below.
            if (high <= low) {
                low = 0;
                high = 255;
            }
            for (int v = 0; v < 256; v++) {
                // With low 20 and high 235, v = 20 maps to 0, v = 235 maps to 255 and v = 128 maps
                // to round(108 * 255 / 215) = 128; values outside the range are clamped.
                lut[c][v] = ImageFilters.clamp(Math.round((v - low) * 255f / (high - low)), 0, 255);
            }
        }
        for (int i = 0; i < px.length; i++) {
            int p = px[i];
            // Alpha is kept and each colour goes through its own lookup table.
            px[i] = (p & 0xff000000) | (lut[0][(p >> 16) & 0xff] << 16) | (lut[1][(p >> 8) & 0xff] << 8) | lut[2][p & 0xff];
        }
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(1.15f);
        Bitmap levelled = ImageFilters.applyColorMatrix(ImageFilters.fromPixels(px, w, h), saturation);
        int[] sharp = ImageFilters.pixels(levelled);
        // The blur radius is 1/400 of the longer side and at least 1: a 4000-pixel side gives 10
        // and a 300-pixel side gives 1.
        int[] blurred = ImageFilters.pixels(ImageFilters.blur(levelled, Math.max(1, Math.max(w, h) / 400)));
        for (int i = 0; i < sharp.length; i++) {
            int s = sharp[i];
            int b = blurred[i];
            // Each channel becomes s + (s - b) / 2, with integer division; for example, s 200 and
            // b 180 gives 210.
            int r = ImageFilters.clamp(((s >> 16) & 0xff) + (((s >> 16) & 0xff) - ((b >> 16) & 0xff)) / 2, 0, 255);
            int g = ImageFilters.clamp(((s >> 8) & 0xff) + (((s >> 8) & 0xff) - ((b >> 8) & 0xff)) / 2, 0, 255);
            int bl = ImageFilters.clamp((s & 0xff) + ((s & 0xff) - (b & 0xff)) / 2, 0, 255);
            sharp[i] = (s & 0xff000000) | (r << 16) | (g << 8) | bl;
        }
        return ImageFilters.fromPixels(sharp, w, h);
    }

    /** Back on the tool: closes it; a single-tool editor closes with it. */
    public void closeFragment() {
        // Cancel removes the fragment in a transaction, while Done pops the back stack.
        getParentFragmentManager().beginTransaction().remove(this).commit();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

/*
 * A brush screen that layers two versions of the image in a BrushMaskView: a base layer, and a top
 * layer that the brush reveals and the eraser hides again. onViewCreated picks the two layers from
 * the mode: grey under colour, original under effect, or original under blur. It then wires the
 * brush and eraser toggle and the size and hardness sliders. Done sends the brush view's composed
 * bitmap to the listener. Cancel sends onCancel(false), which separates it from the discard
 * dialog's onCancel(true).
 */
package com.garreza.cam.technology.app.editor.tools.blur;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import app.editor.effect.ImageFilters;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

/**
 * Brush screen. The argument "mode" picks what the brush paints over the photo:
 * "colorSplash" shows sourceBitmap in grey and the brush brings its colour back; "effect" shows
 * originalBitmap and the brush paints effectBitmap onto it; anything else paints a blurred copy of
 * sourceBitmap. Done and Cancel go to the listener.
 */
public class BlurFragment extends Fragment {

    /** Result of a brush (or overlay) screen. */
    public interface BlurListener {
        /**
         * Receives the image composed by the brush view.
         */
        void onResult(Bitmap bitmap);

        /**
         * backPressed is false for the screen's own Cancel button and true from
         * BlurDiscardListener.
         */
        void onCancel(boolean backPressed);
    }

    /**
     * May be null. Done and Cancel then do nothing.
     */
    public BlurListener listener;
    /**
     * Overwritten in onCreate from the "mode" argument, and falls back to "blur" when the argument
     * is missing.
     */
    public String mode = "blur";
    public Bitmap sourceBitmap;
    /**
     * Optional. When null, the effect and blur modes use sourceBitmap as the base.
     */
    public Bitmap originalBitmap;
    public Bitmap effectBitmap;
    public BrushMaskView brushView;
    public View btnBrush;
    public View btnEraser;
    public SeekBar sbSize;
    public SeekBar sbHardness;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mode = getArguments().getString("mode", "blur");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blur, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Touches must not fall through to the editor underneath.
        view.setClickable(true);
        Bitmap base;
        Bitmap top;
        if ("colorSplash".equals(mode)) {
            top = sourceBitmap;
            // The grey copy is the base and the colour photo is on top, so painting brings colour
            // back.
            base = ImageFilters.gray(sourceBitmap);
        } else if ("effect".equals(mode)) {
            base = originalBitmap != null ? originalBitmap : sourceBitmap;
            // Without an effect bitmap, the top equals the base and painting changes nothing
            // visible.
            top = effectBitmap != null ? effectBitmap : base;
        } else {
            base = originalBitmap != null ? originalBitmap : sourceBitmap;
            // The blur radius is 1/80 of the longest side, at least 2. A 4000x3000 image gets 50,
            // and a 100x80 image gets 1, which is raised to 2.
            top = ImageFilters.blur(base, Math.max(2, Math.max(base.getWidth(), base.getHeight()) / 80));
        }
        brushView = new BrushMaskView(getContext(), base, top);
        ((FrameLayout) view.findViewById(R.id.blurContainer)).addView(brushView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        btnBrush = view.findViewById(R.id.btnBrush);
        btnEraser = view.findViewById(R.id.btnEraser);
        // The brush is shown selected at start, before any toggle is pressed.
        btnBrush.setSelected(true);
        btnBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setErase(false);
            }
        });
        btnEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setErase(true);
            }
        });
        sbSize = view.findViewById(R.id.sbBrushSize);
        sbSize.setProgress(40);
        // Set directly because setProgress runs before the listener is attached and so does not
        // reach it.
        brushView.brushSize = sizeFromProgress(40);
        sbSize.setOnSeekBarChangeListener(new SeekBarCallback() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushView.brushSize = sizeFromProgress(progress);
            }
        });
        sbHardness = view.findViewById(R.id.sbHardness);
        sbHardness.setProgress(50);
        sbHardness.setOnSeekBarChangeListener(new SeekBarCallback() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushView.hardness = progress;
            }
        });
        view.findViewById(R.id.btnBlurCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(false);
                }
            }
        });
        view.findViewById(R.id.btnBlurDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(getResultBitmap());
                }
            }
        });
    }

    public void setErase(boolean erase) {
        // erase is passed to the brush view, and the two buttons show which of the two is active.
        brushView.erase = erase;
        btnBrush.setSelected(!erase);
        btnEraser.setSelected(erase);
    }

    /** Brush radius on screen: 5dp..105dp over the slider. */
    public float sizeFromProgress(int progress) {
        // (5 + progress) dp converted to pixels. At density 2, the starting progress of 40 gives
        // 90 px.
        return (5 + progress) * getResources().getDisplayMetrics().density;
    }

    public Bitmap getResultBitmap() {
        // Delegates to the brush view, which composes the two layers under its mask.
        return brushView.getResultBitmap();
    }
}

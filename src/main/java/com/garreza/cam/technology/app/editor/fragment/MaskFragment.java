/*
 * Keeps three bitmaps. originalBitmap is a private copy of the source; hueBitmap is that copy with
 * its hue turned, made by GPUImage or by the colour-matrix fallback; maskBitmap is the preview
 * drawn by the inline view. compose cuts a copy of hueBitmap with maskPath stroked by maskPaint
 * and lays it over a fresh copy of the original, and both Done and updatePreview use that result.
 * The sliders, controls and menu are wired to listener objects that are given this fragment.
 * sourceBitmap has to be set before the view is created.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.eraser.MaskControl;

import app.editor.components.eraser.MaskMenuView;
import app.editor.listeners.EraserFragment;
import app.editor.listeners.MaskAlphaSeekBarListener;
import app.editor.listeners.MaskHardnessChangeListener;
import app.editor.listeners.MaskHueSeekBarListener;
import app.editor.listeners.MaskModeListener;
import app.editor.listeners.MaskTabChangeListener;
import app.editor.listeners.MaskOpacitySeekBarListener;
import app.editor.listeners.MaskSizeListener;
import app.editor.listeners.MaskHardnessValueListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * Mask tool: a hue-shifted copy of the photo laid over it. The mask, drawn in the eraser screen,
 * takes the effect away where it is drawn (mode 0) or keeps it only there (mode 1). Sliders set the
 * mask's strength, the effect's opacity and the hue shift; tab 0 shows the original photo.
 * maskBitmap is the picture on screen.
 */
public class MaskFragment extends Fragment {
    /**
     * Only read in onCreateView, where it is copied; all later drawing works on originalBitmap.
     */
    public Bitmap sourceBitmap;
    public int imageWidth;
    public int imageHeight;
    public long lastUpdateTime;
    /**
     * Stroke paint for maskPath. compose draws with a copy of it, so the alpha and xfermode set
     * there leave this one unchanged.
     */
    public Paint maskPaint;
    public Paint bitmapPaint;
    /**
     * The mask is drawn straight onto the full-size layer in compose, so it is in photo pixel
     * coordinates. When it is null or empty, the effect covers the whole photo.
     */
    public Path maskPath;
    public TextView tvHueCount;
    public GPUImageHueFilter hueFilter;
    public GPUImage imageProcessor;
    /**
     * 1 keeps the effect only under the mask; compose treats every other value like 0, which
     * removes the effect there.
     */
    public int mode = 0;
    public View opacityView;
    public View hueView;
    public View supportFooter;
    /**
     * Replaced by a new full-size bitmap on every updatePreview call.
     */
    public Bitmap maskBitmap;
    public Bitmap originalBitmap;
    public Bitmap hueBitmap;
    public View maskView;
    public MaskControl primaryControl;
    public MaskControl secondaryControl;
    public MaskOptions maskOptions = new MaskOptions();
    public SeekBar sbMaskAlpha;
    public SeekBar sbOpacity;
    public SeekBar sbHue;
    public MaskMenuView maskMenu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mask, container, false);
        // The copies give mutable ARGB_8888 bitmaps owned here, so the caller's sourceBitmap is
        // never drawn on. maskBitmap is only a placeholder until refreshImage, at the end, builds
        // the real preview.
        originalBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        maskBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // maskOptions.brushWidth is still 0 at this point, so the paint starts at the fallback
        // width of 60, the same value the primary control gets below.
        maskPaint = newMaskPaint();
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        hueFilter = new GPUImageHueFilter();
        try {
            imageProcessor = new GPUImage(getContext());
        } catch (RuntimeException e) {
            // No OpenGL ES 2.0 here: the hue shift is done with a colour matrix instead.
            imageProcessor = null;
        }

        maskView = new View(getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                super.onDraw(canvas);
                if (maskBitmap != null) {
                    // The matrix is rebuilt on each draw, so the photo keeps its aspect ratio,
                    // centred in whatever size the view has.
                    canvas.drawBitmap(maskBitmap, fitMatrix(maskBitmap, getWidth(), getHeight()), bitmapPaintForScreen);
                }
            }
        };
        FrameLayout maskContainer = view.findViewById(R.id.maskContainer);
        maskContainer.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        opacityView = view.findViewById(R.id.opacityView);
        hueView = view.findViewById(R.id.hueView);
        supportFooter = view.findViewById(R.id.supportFooter);
        tvHueCount = view.findViewById(R.id.tvHueCount);
        sbMaskAlpha = view.findViewById(R.id.sbMaskAlpha);
        sbOpacity = view.findViewById(R.id.sbOpacity);
        sbHue = view.findViewById(R.id.sbHue);
        primaryControl = view.findViewById(R.id.primaryControl);
        secondaryControl = view.findViewById(R.id.secondaryControl);
        maskMenu = view.findViewById(R.id.maskMenu);

        // Initial values are set before the listeners are attached, so these calls reach no
        // listener. sbHue at 50 means a shift of 180 degrees, the hue given to the filter below.
        sbMaskAlpha.setMax(255);
        sbMaskAlpha.setProgress(255);
        sbOpacity.setMax(255);
        sbOpacity.setProgress(255);
        sbHue.setMax(100);
        sbHue.setProgress(50);
        tvHueCount.setText(String.valueOf(sbHue.getProgress()));
        primaryControl.setMax(200);
        primaryControl.limit = 200;
        primaryControl.setValue(60);
        secondaryControl.setMax(100);
        secondaryControl.limit = 100;
        secondaryControl.setValue(50);
        // The options are seeded from the controls directly, because no listener has run yet.
        maskOptions.brushWidth = primaryControl.value;
        maskOptions.hardness = secondaryControl.value;

        sbMaskAlpha.setOnSeekBarChangeListener(new MaskAlphaSeekBarListener(this));
        sbOpacity.setOnSeekBarChangeListener(new MaskOpacitySeekBarListener(this));
        sbHue.setOnSeekBarChangeListener(new MaskHueSeekBarListener(this));
        primaryControl.changeListener = new MaskSizeListener(this);
        secondaryControl.changeListener = new MaskHardnessChangeListener(this);
        secondaryControl.valueListener = new MaskHardnessValueListener(this);
        maskMenu.setOnTabChangeListener(new MaskTabChangeListener(this));
        MaskModeListener modeListener = new MaskModeListener(this);
        // A mode change goes through the listener and then redraws, so the new mode shows at once.
        maskMenu.setOnModeChangeListener(newMode -> {
            modeListener.onModeChanged(newMode);
            updatePreview();
        });
        view.findViewById(R.id.btnEditMask).setOnClickListener(v -> openMaskEditor());
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> {
            // compose builds a new bitmap at the photo's full resolution, not the scaled preview.
            if (AppUtils.canCommit(getActivity())) {
                ((EditActivity) getActivity()).addBitmapToHistory(compose());
                getParentFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
            }
        });
        // The filter must carry the hue before refreshImage runs. refreshImage comes last because
        // it reads sbHue and maskMenu and redraws maskView.
        hueFilter.setHue(scaleProgress(sbHue.getProgress(), 0.0f, 360.0f));
        refreshImage();
        return view;
    }

    /**
     * Initialised when the fragment is constructed, before onCreateView, so the inline view can
     * use it even though it is declared below.
     */
    private final Paint bitmapPaintForScreen = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private static Matrix fitMatrix(Bitmap bitmap, int width, int height) {
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio: a 1000x500 bitmap in a 500x500 view is scaled by 0.5 to
        // 500x250 and moved down 125 pixels.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height),
                Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    public Paint newMaskPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // A width of 0 or less falls back to 60.
        paint.setStrokeWidth(maskOptions.brushWidth > 0 ? maskOptions.brushWidth : 60);
        return paint;
    }

    /** progress (0..100) as a value between min and max. */
    public float scaleProgress(int progress, float min, float max) {
        // Example: progress 50 with min 0 and max 360 gives 0 + 360 * 50 / 100 = 180. Progress
        // outside 0..100 is not clamped.
        return min + (max - min) * progress / 100f;
    }

    /** Rebuilds the hue-shifted copy of the photo, then the picture. */
    public void refreshImage() {
        // hue is only used by the fallback; the GPU path uses whatever hue is already set on
        // hueFilter.
        float hue = scaleProgress(sbHue.getProgress(), 0.0f, 360.0f);
        // Cleared first, so a failed GPU render leaves null and the colour matrix takes over.
        hueBitmap = null;
        if (imageProcessor != null) {
            try {
                imageProcessor.setImage(originalBitmap);
                imageProcessor.setFilter(hueFilter);
                hueBitmap = imageProcessor.getBitmapWithFilterApplied();
            } catch (Throwable e) {
                // Rendering needs an EGL context; without one the colour matrix below is used.
                hueBitmap = null;
            }
        }
        if (hueBitmap == null) {
            hueBitmap = rotateHue(originalBitmap, hue);
        }
        updatePreview();
    }

    /** The photo with its hue turned by degrees (the standard luminance-preserving hue matrix). */
    public static Bitmap rotateHue(Bitmap source, float degrees) {
        // At 0 degrees c is 1 and s is 0, so the first row becomes 0.213 + 0.787, 0, 0 and the
        // whole matrix is the identity. The last row passes alpha through unchanged.
        double a = Math.toRadians(degrees);
        float c = (float) Math.cos(a);
        float s = (float) Math.sin(a);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        ColorMatrix matrix = new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0, 0,
                lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * (-lb) + s * (-0.283f), 0, 0,
                lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
        // The result is a new bitmap of the source's size; the source itself is only read.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** The effect laid over the photo through the mask, at the photo's resolution. */
    public Bitmap compose() {
        // Works on a copy, so hueBitmap stays intact for the next compose and for the eraser
        // screen.
        Bitmap layer = hueBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas layerCanvas = new Canvas(layer);
        if (maskPath != null && !maskPath.isEmpty()) {
            Paint stroke = new Paint(maskPaint);
            stroke.setStyle(Paint.Style.STROKE);
            // The eraser hands back its own paint (alpha 0); the strength is the mask slider's.
            stroke.setAlpha(sbMaskAlpha != null ? sbMaskAlpha.getProgress() : maskPaint.getAlpha());
            if (mode == 1) {
                // Keep the effect only under the mask.
                Bitmap strokes = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
                stroke.setXfermode(null);
                new Canvas(strokes).drawPath(maskPath, stroke);
                Paint keep = new Paint();
                keep.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                layerCanvas.drawBitmap(strokes, 0, 0, keep);
                strokes.recycle();
            } else {
                // Take the effect away under the mask.
                stroke.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                layerCanvas.drawPath(maskPath, stroke);
            }
        }
        // The cut layer is blended over a fresh copy of the original, so the photo shows wherever
        // the layer was removed. The caller owns the returned bitmap.
        Bitmap result = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(layer, 0, 0, bitmapPaint);
        layer.recycle();
        return result;
    }

    /** Shows the photo with the effect, unless the original tab is chosen. */
    public void updatePreview() {
        // Tab 0 shows a plain copy of the original. Any other tab, or no menu yet, shows compose's
        // result. The null checks let this run before the views exist.
        if (maskMenu != null && maskMenu.tab == 0) {
            maskBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            maskBitmap = compose();
        }
        if (maskView != null) {
            maskView.invalidate();
        }
    }

    /** Takes the mask paint handed back by the eraser at the strength of the mask slider. */
    public void applyMask() {
        if (maskPaint == null) {
            maskPaint = newMaskPaint();
        }
        // Clearing the xfermode and applying the slider's alpha replaces the settings of the paint
        // handed back by the eraser before the preview is redrawn.
        maskPaint.setXfermode(null);
        if (sbMaskAlpha != null) {
            maskPaint.setAlpha(sbMaskAlpha.getProgress());
        }
        updatePreview();
    }

    /** Sets the mask's brush from maskOptions: brushWidth and hardness (100 = hard edge). */
    public void refreshMask() {
        // Kept at 1 or more, because a stroke width of 0 is drawn as a one-pixel hairline at any
        // scale.
        maskPaint.setStrokeWidth(Math.max(1, maskOptions.brushWidth));
        // The softer the brush, the wider the blur. Width 60 and hardness 50 give 60 * 50 / 200 =
        // 15; hardness 100, or a width of 0, gives 0 and removes the mask filter.
        float blur = maskOptions.brushWidth * (100 - maskOptions.hardness) / 200f;
        maskPaint.setMaskFilter(blur > 0 ? new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL) : null);
        applyMask();
    }

    public void updateMask() {
        updatePreview();
    }

    /** Opens the eraser screen over the effect: what is erased there becomes the mask. */
    public void openMaskEditor() {
        // The eraser gets its own copy of the effect layer to erase on, while the static
        // cropBitmap points at hueBitmap. originalBitmap goes in as the eraser's mask bitmap, and
        // the current maskPath is handed over so the mask can be continued.
        Bitmap layer = hueBitmap.copy(Bitmap.Config.ARGB_8888, true);
        FreeCropFragment.cropBitmap = hueBitmap;
        EraserFragment eraser = new EraserFragment();
        eraser.listener = new MaskEditCallback();
        eraser.maskBitmap = originalBitmap;
        eraser.sourceBitmap = layer;
        eraser.path = maskPath;
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels
                - (int) getResources().getDimension(R.dimen.mask_editor_bars);
        // Same fit as the free crop screen: the screen width by the screen height less the bar
        // dimension.
        eraser.matrix = AppUtils.createFitMatrix(originalBitmap, width, height);
        // Added on top in the activity's container; this fragment stays where it is.
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(R.id.llFragmentContainer, eraser, "maskEditFragment").commit();
    }

    /**
     * Cancel leaves without adding anything to the history.
     */
    public void closeFragment() {
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }

    /**
     * brushWidth takes the primary control's value (0..200, starting at 60), and hardness takes
     * the secondary control's value (0..100, starting at 50).
     */
    public static class MaskOptions {
        /** Hardness of the mask brush (secondary control). */
        public int hardness;
        /** Width of the mask brush (primary control). */
        public int brushWidth;
    }

    /** Hands the mask drawn in the eraser screen back to this fragment. */
    public class MaskEditCallback implements EraserFragment.EraserListener {
        public MaskFragment maskFragment = MaskFragment.this;
    }
}

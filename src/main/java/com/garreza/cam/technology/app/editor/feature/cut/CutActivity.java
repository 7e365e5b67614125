/*
 * Loads the cut-out from the private file "temp" as a mutable ARGB_8888 bitmap, builds a closed
 * outline from the lasso points, and puts two editing views over the same bitmap: a CutView for
 * brush edits and a MaskPathView holding the outline. A layout listener keeps screenWidth and
 * screenHeight current, and applyLayout turns the shared scale and offsetX/offsetY into one matrix
 * given to both views. The brush and feather tabs swap their option panel into one container.
 * Callbacks from the mask view replace cutPath and cropBitmap, so the newest outline and pixels
 * are what later steps read.
 */
package com.garreza.cam.technology.app.editor.feature.cut;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.util.ArrayList;

import app.editor.cut.listeners.BackClickListener;
import app.editor.cut.listeners.BlurPaintListener;
import app.editor.cut.listeners.CutLayoutListener;
import app.editor.cut.listeners.CutOptionsListener;
import app.editor.cut.listeners.CutView;
import app.editor.cut.listeners.CutViewListener;
import app.editor.cut.listeners.RedoClickListener;
import app.editor.cut.listeners.SaveClickListener;
import app.editor.cut.listeners.UndoClickListener;
import app.editor.lasso.MaskPathView;
import app.editor.listeners.BlurOptionsPanel;
import app.editor.listeners.EraserOptionsFragment;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Refines a lasso cut-out. The cut-out comes in the private file "temp", the lasso points in the
 * extra "crop_path" (offset by "boundLeft"/"boundTop"). Brush mode erases or restores pixels,
 * zoom mode shows the outline with pan/zoom, feather softens the outline. Save cuts the result by
 * the outline and, for "from" 999, returns it in "temp" with RESULT_OK (request 2312).
 */
public class CutActivity extends AppCompatActivity implements MaskPathView.PathCallback {

    public MaskPathView maskPathView;
    /**
     * Starts true before any layout pass has been seen.
     */
    public boolean isFirstLayout = true;
    public int screenWidth;
    public int screenHeight;
    public View headerView;
    public View footerView;
    public int imageWidth;
    public int imageHeight;
    /**
     * Fit scale from image pixels to view pixels; applyLayout ignores zero or negative values, so
     * the views keep their current matrix until this is set.
     */
    public float scale;
    public float offsetX;
    public float offsetY;
    public boolean skipStrokeWidthChange;
    public boolean skipBlurChange;
    public boolean skipBlurChangeSecond;
    public CutView cutView;
    public ImageView brushPreview;
    public ViewGroup editContainer;
    public Bitmap cropBitmap;
    public Path cutPath;
    public View saveButton;
    /**
     * Taken from the "from" extra; 999 when the extra is absent.
     */
    public int actionType;
    public boolean isSaved;
    public CutOptionsListener optionsListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut);
        try {
            // Any failure here (missing file, unreadable stream) only logs, which leaves
            // cropBitmap null for the check below.
            InputStream is = openFileInput("temp");
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A mutable bitmap is requested so the editing views can change its pixels in place.
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            cropBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stopping here means every later step can rely on a non-null bitmap and its size.
        if (cropBitmap == null) {
            finish();
            return;
        }
        actionType = getIntent().getIntExtra("from", 999);
        imageWidth = cropBitmap.getWidth();
        imageHeight = cropBitmap.getHeight();
        // Must come after imageWidth and imageHeight are set, because the fallback outline is a
        // rectangle of that size.
        cutPath = buildCutPath();

        headerView = findViewById(R.id.cutHeader);
        footerView = findViewById(R.id.cutFooter);
        editContainer = findViewById(R.id.cutEditContainer);
        saveButton = findViewById(R.id.cutSave);
        brushPreview = new ImageView(this);
        findViewById(R.id.progressSave).setVisibility(View.INVISIBLE);

        // The brush view and the mask view below are both given the same cropBitmap instance.
        cutView = new CutView(this, cropBitmap);
        cutView.setCallback(new CutViewListener(this));
        maskPathView = new MaskPathView(this, cropBitmap, this);
        maskPathView.setPath(cutPath);
        maskPathView.setTranslate(true);

        final View root = findViewById(android.R.id.content);
        // Never removed, so the root size is refreshed on every layout pass, not just the first.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                screenWidth = root.getWidth();
                screenHeight = root.getHeight();
            }
        });
        root.getViewTreeObserver().addOnGlobalLayoutListener(new CutLayoutListener(this));

        findViewById(R.id.cutBack).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.cutUndo).setOnClickListener(new UndoClickListener(this));
        findViewById(R.id.cutRedo).setOnClickListener(new RedoClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        findViewById(R.id.cutTabBrush).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBrushOptions();
            }
        });
        findViewById(R.id.cutTabFeather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFeatherOptions();
            }
        });
        // Created before showBrushOptions, which hands it to the fragment, and before
        // showFeatherOptions can call it.
        optionsListener = new CutOptionsListener(this);
        // The brush tab is the starting state.
        showBrushOptions();
    }

    /** The lasso outline in the cut-out's coordinates. */
    public Path buildCutPath() {
        // Example: points (110,60), (150,60), (130,100) with boundLeft 100 and boundTop 50 give
        // moveTo(10,10), lineTo(50,10), lineTo(30,50), then close.
        Path path = new Path();
        ArrayList<Point> points = getIntent().getParcelableArrayListExtra("crop_path");
        // Missing extras or bounds of a non-numeric type count as 0, so the points are used
        // unshifted.
        float left = number(getIntent().getExtras() != null ? getIntent().getExtras().get("boundLeft") : null);
        float top = number(getIntent().getExtras() != null ? getIntent().getExtras().get("boundTop") : null);
        // Fewer than three points cannot enclose an area, so the whole image becomes the outline.
        if (points == null || points.size() < 3) {
            path.addRect(0, 0, imageWidth, imageHeight, Path.Direction.CW);
            return path;
        }
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (i == 0) {
                path.moveTo(p.x - left, p.y - top);
            } else {
                path.lineTo(p.x - left, p.y - top);
            }
        }
        path.close();
        return path;
    }

    /**
     * Accepts any boxed number (Integer, Float, Double...) and turns null or any other type into
     * 0.
     */
    public static float number(Object value) {
        return value instanceof Number ? ((Number) value).floatValue() : 0f;
    }

    public void showBrushOptions() {
        findViewById(R.id.cutTabBrush).setSelected(true);
        findViewById(R.id.cutTabFeather).setSelected(false);
        // A new panel is made on each switch, seeded with the brush view's current width as "size"
        // and blur radius as "hardness", so it opens at the live values.
        EraserOptionsFragment fragment = new EraserOptionsFragment();
        Bundle args = new Bundle();
        args.putInt("size", cutView.strokeWidth);
        args.putInt("hardness", cutView.blurRadius);
        fragment.setArguments(args);
        fragment.listener = optionsListener;
        // replace drops whichever panel (brush or feather) the container held before.
        getSupportFragmentManager().beginTransaction().replace(R.id.cutOptionsContainer, fragment).commit();
    }

    public void showFeatherOptions() {
        findViewById(R.id.cutTabBrush).setSelected(false);
        findViewById(R.id.cutTabFeather).setSelected(true);
        // feathering works on the outline view
        optionsListener.onSelectionCleared(false);
        maskPathView.setStateBlur(true);
        // The feather panel reports through BlurPaintListener, not through optionsListener.
        BlurOptionsPanel panel = new BlurOptionsPanel();
        panel.listener = new BlurPaintListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.cutOptionsContainer, panel).commit();
    }

    /** Places the image views with the fitted scale and offsets. */
    public void applyLayout() {
        if (scale <= 0) {
            return;
        }
        // Scale first, then translate: with scale 0.5 and offsets (20,100), image pixel (200,400)
        // lands at view point (120,300).
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(offsetX, offsetY);
        cutView.setViewMatrix(matrix);
        if (maskPathView != null) {
            // The mask view gets its own Matrix object, so later changes to one view's matrix do
            // not reach the other.
            maskPathView.setupMatrix(new Matrix(matrix));
        }
    }

    public void addEditView(View view) {
        // A view may have only one parent; Android's addView throws if the view is still attached
        // elsewhere, so it is detached first.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        editContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Re-applied so the newly added view picks up the current fit at once.
        applyLayout();
    }

    /**
     * Shows the brush (type 0 size, 1 softness; the value is already set on the cut view) as a
     * circle in the middle of the edit area until the slider is released.
     */
    public static void showBrushValue(CutActivity activity, int type, int value) {
        // The preview view is added once and then reused; each call only swaps its bitmap.
        if (activity.brushPreview.getParent() == null) {
            activity.editContainer.addView(activity.brushPreview, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        int width = activity.cutView.strokeWidth;
        int blur = activity.cutView.blurRadius;
        // Room for the blur halo on both sides plus a small margin: width 40 and blur 10 give a 64
        // by 64 bitmap with a circle of radius 20 at (32,32).
        int size = width + 2 * blur + 4;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.argb(160, 255, 64, 129));
        // Softness is shown as a blur of that radius; with 0 the edge stays hard.
        if (blur > 0) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        new Canvas(bitmap).drawCircle(size / 2.0f, size / 2.0f, width / 2.0f, paint);
        activity.brushPreview.setImageBitmap(bitmap);
    }

    /** src inside path (anti-aliased), transparent outside; same size as src. */
    public static Bitmap cutOutBitmap(CutActivity activity, Bitmap src, Path path) {
        // The result starts fully transparent and has the size of src.
        Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The opaque path sets the alpha of the area to keep; anti-aliasing leaves partial alpha
        // along its edge.
        canvas.drawPath(path, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, scaled by it,
        // so everything outside the path stays transparent and the edge stays soft.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(src, 0, 0, paint);
        return result;
    }

    public void onImageSaved() {
        Toast.makeText(this, getString(R.string.cut_saved), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPathChanged(Path path) {
        // Keeps cutPath at the outline the mask view reported last.
        cutPath = path;
    }

    @Override
    public void onBlurredBitmap(Bitmap bitmap) {
        // the feather is drawn into this bitmap afterwards, so the saved cut gets it
        cropBitmap = bitmap;
    }

    @Override
    public void onMaskBitmap(Bitmap bitmap) {
        // The mask view's bitmap replaces cropBitmap as the image later steps read.
        cropBitmap = bitmap;
    }
}

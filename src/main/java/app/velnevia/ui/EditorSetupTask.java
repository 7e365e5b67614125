/*
 * Runs in two phases. On the calling worker thread it sizes resultBitmap and previewBitmap to the
 * original image, builds the brush, eraser, snapshot and mask paints, and resets brush size, alpha
 * and history counters in the editor. Then it posts a block to uiHandler that finds the views,
 * wires listeners and adapters, and swaps the activity's toolbar for the tool's controls. All
 * state goes into the editor's public fields, which this package's listeners read later. The
 * posted block does nothing if savedIndex is -1 by the time it runs.
 */
package app.velnevia.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.clone.colorpicker.ColorAdapter;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.feature.beauty.activity.VelneViaActivity;
import studio.photo.editor.main.app.feature.model.ColorItem;

import java.util.ArrayList;

/**
 * Second half of the colour editor's set-up, started by its constructor on a worker thread: the
 * layers and paints are built there, then the views are bound on the UI thread.
 * resultBitmap is the colour layer shown over the image (what strokes paint and Done blends),
 * previewBitmap the whole image in the chosen colour (what the brush paints from).
 */
public class EditorSetupTask implements Runnable {

    /**
     * The first two entries are keywords, not hex colours; colorItems passes them through to
     * ColorItem unchanged like the rest.
     */
    public static final String[] HAIR_COLORS = {"pickColor", "none", "#3B2219", "#6A4E42", "#A55728", "#B55239",
            "#8D4A43", "#91553D", "#E6BE8A", "#DCD0BA", "#71635A", "#B7A69E", "#D6C4C2", "#CABFB1", "#FF4081",
            "#7C4DFF", "#448AFF", "#00BFA5"};
    /**
     * Feeds the separate skin list, which shares the hair list's colour listener.
     */
    public static final String[] SKIN_COLORS = {"#FFDBAC", "#F1C27D", "#E0AC69", "#C68642", "#8D5524", "#FFE0BD",
            "#FFCD94", "#EAC086"};

    public final VelneViaEditor editor;

    public EditorSetupTask(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void run() {
        final VelneViaEditor e = editor;
        Bitmap original = e.originalBitmap;
        // Both working bitmaps match the original's size, so a point has the same coordinates in
        // all three.
        int w = original.getWidth();
        int h = original.getHeight();
        // Starts fully transparent, so the image shows unchanged until something is painted.
        e.resultBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        e.drawCanvas = new Canvas(e.resultBitmap);
        e.previewBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        e.previewCanvas = new Canvas(e.previewBitmap);
        // until a colour is chosen the brush paints the image itself
        e.previewCanvas.drawBitmap(original, 0.0f, 0.0f, null);

        e.brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        e.brushPaint.setStyle(Paint.Style.STROKE);
        e.brushPaint.setStrokeCap(Paint.Cap.ROUND);
        e.brushPaint.setStrokeJoin(Paint.Join.ROUND);
        // Strokes copy previewBitmap's pixels at the same position into resultBitmap; redrawing
        // previewCanvas changes what later strokes paint without a new shader.
        e.brushPaint.setShader(new BitmapShader(e.previewBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        e.erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        e.erasePaint.setStyle(Paint.Style.STROKE);
        e.erasePaint.setStrokeCap(Paint.Cap.ROUND);
        e.erasePaint.setStrokeJoin(Paint.Join.ROUND);
        // CLEAR makes stroked pixels of the layer transparent, so the original shows through
        // again.
        e.erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The default matches the paint button being shown pressed further down.
        e.currentPaint = e.brushPaint;
        // JPEG snapshots have no alpha: the layer's alpha is stored as grey (white = painted) ...
        e.snapshotPaint = new Paint();
        // Each of R, G and B takes the source alpha and alpha is forced to 255: a pixel with alpha
        // 128 becomes opaque grey (128, 128, 128).
        e.snapshotPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 0, 0, 1, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 255})));
        // ... and turned back into alpha when a snapshot masks the coloured image
        e.maskPaint = new Paint();
        // RGB become 0 and alpha takes the red channel; with DST_IN the destination keeps its
        // colour scaled by that alpha, so grey 128 leaves it about half visible.
        e.maskPaint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                0, 0, 0, 0, 0,
                1, 0, 0, 0, 0})));
        e.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        e.brushSize = 600;
        // 255 matches the strength bar's starting 100, since 100 × 2.55 = 255.
        e.alpha = 255;
        e.maxStep = 0;
        e.currentStep = 0;
        e.savedIndex = 0;

        final VelneViaActivity activity = e.activity;
        // Index 0 is the bottom layer and index 1 the colour layer whose alpha the compare and
        // strength listeners change.
        e.previewDrawables[0] = new BitmapDrawable(activity.getResources(), original);
        e.previewDrawables[1] = new BitmapDrawable(activity.getResources(), e.resultBitmap);
        // 40 dp in pixels, truncated: density 2.625 gives 105.
        int swatch = (int) (40 * activity.getResources().getDisplayMetrics().density);
        final Bitmap swatchBitmap = Bitmap.createBitmap(swatch, swatch, Bitmap.Config.ARGB_8888);
        e.swatchCanvas = new Canvas(swatchBitmap);
        Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
        circle.setColor(Color.WHITE);
        // Radius is half the side minus 2 so the anti-aliased edge stays inside the bitmap: 105 px
        // gives centre 52.5 and radius 50.5.
        e.swatchCanvas.drawCircle(swatch / 2.0f, swatch / 2.0f, swatch / 2.0f - 2, circle);

        // Views are touched only in this posted block, on the UI thread.
        e.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // savedIndex is 0 when posted; the binding is skipped only if it has become -1
                // before this runs.
                if (e.savedIndex == -1) {
                    return;
                }
                e.scaleImage.setImageDrawable(new LayerDrawable(new Drawable[]{e.previewDrawables[0], e.previewDrawables[1]}));
                e.skinColorPanel = activity.findViewById(R.id.velSkinPanel);
                e.toolRecycler = activity.findViewById(R.id.velColorList);
                e.controlsLayout = activity.findViewById(R.id.velControls);
                e.rightPanel = activity.findViewById(R.id.velRightPanel);
                e.bottomPanel = activity.findViewById(R.id.velBottomPanel);
                e.paintButton = activity.findViewById(R.id.velLeftMode);
                e.eraseButton = activity.findViewById(R.id.velRightMode);
                e.skinButton = activity.findViewById(R.id.velSkinButton);
                e.sideFrame = activity.findViewById(R.id.velSideFrame);
                e.strengthBar = activity.strengthBar;

                ImageView compare = new ImageView(activity);
                compare.setImageBitmap(swatchBitmap);
                e.compareView = compare;
                // Sized to the swatch and pinned to the right panel's top-right corner.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(swatchBitmap.getWidth(), swatchBitmap.getHeight());
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                e.rightPanel.addView(compare, params);
                compare.setOnTouchListener(new CompareTouchListener(e));
                // The swatch and the activity's touch view each get a listener, so holding either
                // hides the colour layer.
                activity.touchView.setOnTouchListener(new CompareTouchListener(e));

                // Only the hair adapter is kept in the editor; the skin adapter is reachable only
                // through its list.
                ColorAdapter adapter = new ColorAdapter(colorItems(HAIR_COLORS));
                adapter.listener = e.colorListener;
                e.toolRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                e.toolRecycler.setAdapter(adapter);
                e.colorAdapter = adapter;
                RecyclerView skinList = activity.findViewById(R.id.velSkinList);
                ColorAdapter skinAdapter = new ColorAdapter(colorItems(SKIN_COLORS));
                skinAdapter.listener = e.colorListener;
                skinList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                skinList.setAdapter(skinAdapter);

                // the strength bar runs 0..100 while the tool is open
                e.strengthBar.minValue = 0.0d;
                e.strengthBar.maxValue = 100.0d;
                // Set before the seek listener is attached, so no listener hears it; alpha already
                // holds the matching 255.
                e.strengthBar.setProgress(100.0d);
                e.strengthBar.setOnSeekBarChangeListener(new StrengthSeekBarListener(e));

                e.paintButton.setOnClickListener(new PaintModeClickListener(e));
                e.eraseButton.setOnClickListener(new EraseModeClickListener(e));
                // Start with the paint side pressed, matching currentPaint = brushPaint.
                e.paintButton.setBackgroundResource(R.drawable.btn_background_radius_left_pressed);
                e.eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right);
                e.skinButton.setOnClickListener(new SkinColorOpenListener(e));
                // The editor itself handles clicks on undo, redo, Cancel, Done and the skin
                // panel's close.
                activity.undoButton.setOnClickListener(e);
                activity.redoButton.setOnClickListener(e);
                // Hidden while the history counters are still zero.
                activity.undoButton.setVisibility(View.INVISIBLE);
                activity.redoButton.setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.mCancelButton).setOnClickListener(e);
                activity.findViewById(R.id.mDoneButton).setOnClickListener(e);
                activity.findViewById(R.id.fml_editor_skin_color_close).setOnClickListener(e);
                e.scaleImage.setOnTouchInterface(e);

                activity.toolsLayout.setVisibility(View.GONE);
                activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.SWTI_1).setVisibility(View.GONE);
                activity.findViewById(R.id.SWTI_2).setVisibility(View.GONE);
                e.skinColorPanel.setVisibility(View.GONE);
                e.rightPanel.setVisibility(View.VISIBLE);
                e.controlsLayout.setVisibility(View.VISIBLE);
                // The progress view goes away only after everything above is bound.
                activity.progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One unselected ColorItem per string, in array order; an empty array gives an empty list.
     */
    public static ArrayList<ColorItem> colorItems(String[] colors) {
        ArrayList<ColorItem> items = new ArrayList<>();
        for (String color : colors) {
            items.add(new ColorItem(color, false));
        }
        return items;
    }
}

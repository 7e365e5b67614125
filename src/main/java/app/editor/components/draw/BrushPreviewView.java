/*
 * Turns touch gestures into DrawItem records in photo coordinates and paints them through three
 * photo-sized layers. While a finger is down the gesture builds currentItem, which onDraw shows
 * live. On release, commitItem appends the item, drops redo entries, replays the layers from
 * drawItems and merges them. replay draws the matching type in list order and applies every erase
 * item to each layer. Sizes set in screen pixels are divided by displayScale so a brush keeps its
 * on-screen size. In drawFullPoint mode the view instead draws a sample stroke along path at the
 * bitmap's own size.
 */
package app.editor.components.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The drawing canvas of the draw tool, and (with setCanTouch(false) and setDrawFullPoint(true))
 * the stroke preview of its brush dialog. It shows the photo fit into the view and lets the
 * finger stamp brush tips along a path (spacing, size jitter, angle and angle jitter, colour and
 * opacity), place a shape (drag its box), place a text (tap) or erase (path with size and
 * hardness). Every finished gesture is one item; drawItems are the items shown, historyItems keep
 * the undone ones for redo. All drawing is kept in the photo's own pixels, so getResultBitmap()
 * has the photo's resolution.
 */
public class BrushPreviewView extends View {

    /**
     * Item types; TYPE_BASE stands for the bare photo and draws nothing.
     */
    public static final int TYPE_BASE = 0;
    public static final int TYPE_BRUSH = 1;
    public static final int TYPE_SHAPE = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_ERASE = 4;

    /** One brush stamp, in photo pixels. */
    public static class Stamp {
        /**
         * x and y in photo pixels, scale the jitter factor, angle in degrees, index the tip within
         * the item's brush list.
         */
        public float x, y, scale, angle;
        public int index;

        public Stamp(float x, float y, float scale, float angle, int index) {
            this.x = x;
            this.y = y;
            this.scale = scale;
            this.angle = angle;
            this.index = index;
        }
    }

    /** One finished gesture. */
    public static class DrawItem {
        public int type;
        /**
         * The same list object the view held at the gesture, not a copy; the stamps index into it.
         */
        public List<Bitmap> brushes;
        public List<Stamp> stamps = new ArrayList<>();
        public int opacity = 255;
        public int color = Color.RED;
        /**
         * Applied to every stamp: 1 / displayScale at the time of the gesture, so the tips keep
         * their screen size.
         */
        public float stampScale = 1.0f;
        public Bitmap shape;
        public RectF rect;
        public String text;
        public float textSize;
        public int textColor;
        public int strokeColor;
        public float strokeWidth;
        public Typeface font;
        public float x, y;
        public Path path;
        public float eraseSize;
        public int eraseHardness;

        public DrawItem(int type) {
            this.type = type;
        }
    }

    public Bitmap srcBitmap;
    public Matrix matrix = new Matrix();
    /** Set when a caller fixes the display matrix (setMatrixRoot); the view then keeps it. */
    public boolean matrixRoot;
    /**
     * Screen-to-photo mapping, taken again from matrix before each touch.
     */
    public Matrix inverse = new Matrix();
    public Path path = new Path();
    /**
     * Preview mode: measure to the bitmap, use the identity matrix, and draw a sample stroke along
     * path instead of the photo.
     */
    public boolean drawFullPoint;
    public boolean canTouch = true;
    /**
     * Shows the photo alone and ignores touches.
     */
    public boolean modePreview;
    /**
     * Their setters keep at most one of shapeMode, textMode and eraserMode on; with none on, a
     * gesture paints with the brush.
     */
    public boolean shapeMode;
    public boolean textMode;
    public boolean eraserMode;

    public List<Bitmap> listBrush = new ArrayList<>();
    public int colorBrush = Color.RED;
    public float sizeBrush = 40;
    public int opacityBrush = 255;
    /**
     * Stamp spacing as a percent of the brush size: 50 with size 40 puts a stamp every 20 px.
     */
    public float percentSpacing = 50;
    /**
     * Smallest random size factor; 1 or more turns size jitter off.
     */
    public float rangeSizeJitter = 1.0f;
    public int angle;
    /**
     * Largest random deviation, in degrees, on either side of angle.
     */
    public int angleJitter;

    public Bitmap shapeBitmap;
    public int indexShape;
    public int colorShape = Color.RED;
    public int opacityShape = 255;
    public boolean strokeShape;

    public Typeface font = Typeface.DEFAULT;
    public String textDraw = "";
    public float sizeText = 60;
    public int colorBgText = Color.WHITE;
    public int colorStrokeText = Color.BLACK;
    public float widthStroke;

    public int sizeEraser = 40;
    public int hardnessEraser = 50;

    public List<DrawItem> drawItems = new ArrayList<>();
    public List<DrawItem> historyItems = new ArrayList<>();
    public DrawItem currentItem;
    /**
     * Layers for brushes, shapes and texts, each rebuilt from drawItems, plus their merge, which
     * is drawn over the photo.
     */
    public Bitmap pathLayer;
    public Bitmap shapeLayer;
    public Bitmap textLayer;
    public Bitmap mergedLayer;
    /**
     * Seeded, and reseeded by the preview, so the sample stroke lays out the same stamps each
     * time.
     */
    public Random random = new Random(7);
    /**
     * Cached sample stroke; null means it is built again on the next draw.
     */
    public List<Stamp> previewStamps;
    /**
     * pendingDistance is the path length covered since the last stamp, carried from one move event
     * to the next.
     */
    public float startX, startY, lastX, lastY, pendingDistance;
    public Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BrushPreviewView(Context context, Bitmap bitmap) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.srcBitmap = bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Each layer takes width × height × 4 bytes: a 4000×3000 photo needs 48 MB per layer, 192
        // MB for all four.
        pathLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        shapeLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        textLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mergedLayer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Item 0 is the untouched photo; undo never removes it.
        DrawItem base = new DrawItem(TYPE_BASE);
        drawItems.add(base);
        historyItems.add(base);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (drawFullPoint) {
            // The preview takes the bitmap's own pixel size, whatever the parent offers.
            setMeasuredDimension(srcBitmap.getWidth(), srcBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (drawFullPoint) {
            // Identity: the preview draws its sample in view pixels.
            matrix.reset();
        } else if (w > 0 && h > 0 && !matrixRoot) {
            matrix.set(common.utils.app.AppUtils.createFitMatrix(srcBitmap, w, h));
        }
        // inverse must follow matrix, because touch handling maps through it.
        matrix.invert(inverse);
    }

    // ---- settings -----------------------------------------------------------------------------

    public void setDrawFullPoint(boolean drawFullPoint) {
        this.drawFullPoint = drawFullPoint;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setPath(Path path) {
        this.path = path;
        reset();
    }

    /** Forgets the cached preview stamps so they are laid out again with the new settings. */
    public void reset() {
        previewStamps = null;
    }

    /** Replaces the photo under the drawing (the background tool). */
    public void setBitmapOrigin(Bitmap bitmap) {
        // The layers are not recreated: they keep the size of the constructor's bitmap, and
        // getResultBitmap draws them at (0, 0) over this one.
        this.srcBitmap = bitmap;
        invalidate();
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    /** Fixes how the photo is placed in the view. */
    public void setMatrixRoot(Matrix matrix) {
        this.matrixRoot = true;
        this.matrix.set(matrix);
        this.matrix.invert(inverse);
        invalidate();
    }

    /** A copy of the photo-to-view matrix. */
    public Matrix getCanvasMatrix() {
        // A copy, so callers cannot change the view's matrix through it.
        return new Matrix(matrix);
    }

    public void setModePreview(boolean modePreview) {
        this.modePreview = modePreview;
        invalidate();
    }

    public void setListBrush(List<Bitmap> list) {
        this.listBrush = list;
        if (list != null && !list.isEmpty()) {
            // The brush size becomes the longer side of the first tip, e.g. 64 for a 64×48 tip.
            sizeBrush = Math.max(list.get(0).getWidth(), list.get(0).getHeight());
        }
        reset();
    }

    public List<Bitmap> getListBrush() {
        return listBrush;
    }

    public void setColorBrush(int color) {
        this.colorBrush = color;
        reset();
    }

    public int getColorBrush() {
        return colorBrush;
    }

    public float getSizeBrush() {
        return sizeBrush;
    }

    public void setOpacityBrush(int opacity) {
        this.opacityBrush = opacity;
        reset();
    }

    public int getOpacityBrush() {
        return opacityBrush;
    }

    public void setPercentSpacing(float spacing) {
        this.percentSpacing = spacing;
        reset();
    }

    public float getPercentSpacing() {
        return percentSpacing;
    }

    public void setRangeSizeJitter(float range) {
        this.rangeSizeJitter = range;
        reset();
    }

    public float getRangeSizeJitter() {
        return rangeSizeJitter;
    }

    public void setAngle(int angle) {
        this.angle = angle;
        reset();
    }

    public int getAngle() {
        return angle;
    }

    public void setAngleJitter(int angleJitter) {
        this.angleJitter = angleJitter;
        reset();
    }

    public int getAngleJitter() {
        return angleJitter;
    }

    public void setShapeBitmap(Bitmap bitmap) {
        // Shape settings are read at the next touch down; unlike the brush setters they do not
        // reset the preview or redraw.
        this.shapeBitmap = bitmap;
    }

    public void setIndexShape(int index) {
        this.indexShape = index;
    }

    public int getIndexShape() {
        return indexShape;
    }

    public void setColorShape(int color) {
        this.colorShape = color;
    }

    public int getColorShape() {
        return colorShape;
    }

    public void setOpacityShape(int opacity) {
        this.opacityShape = opacity;
    }

    public int getOpacityShape() {
        return opacityShape;
    }

    public void setIsStrokeShape(boolean stroke) {
        this.strokeShape = stroke;
    }

    public boolean getIsStroke() {
        return strokeShape;
    }

    public void setIsShape(boolean shape) {
        // Turning one mode on turns the other two off; turning it off leaves them as they are, so
        // with none left on, gestures paint with the brush.
        this.shapeMode = shape;
        if (shape) {
            textMode = false;
            eraserMode = false;
        }
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    public Typeface getFont() {
        return font;
    }

    public void setTextDraw(String text) {
        this.textDraw = text;
    }

    public String getTextDraw() {
        return textDraw;
    }

    public void setSizeText(float size) {
        this.sizeText = size;
    }

    public float getSizeText() {
        return sizeText;
    }

    public void setColorBgText(int color) {
        this.colorBgText = color;
    }

    public int getColorBgText() {
        return colorBgText;
    }

    public void setColorStrokeText(int color) {
        this.colorStrokeText = color;
    }

    public int getColorStrokeText() {
        return colorStrokeText;
    }

    public void setWidthStroke(float width) {
        this.widthStroke = width;
    }

    public float getStrokeWidth() {
        return widthStroke;
    }

    public void setTexting(boolean texting) {
        this.textMode = texting;
        if (texting) {
            shapeMode = false;
            eraserMode = false;
        }
    }

    public void setErasering(boolean erasering) {
        this.eraserMode = erasering;
        if (erasering) {
            shapeMode = false;
            textMode = false;
        }
    }

    public void setSizeEraser(int size) {
        this.sizeEraser = size;
    }

    public float getSizeEraser() {
        return sizeEraser;
    }

    public void setHardnessEraser(int hardness) {
        this.hardnessEraser = hardness;
    }

    public int getHardnessEraser() {
        return hardnessEraser;
    }

    // ---- drawing of items ---------------------------------------------------------------------

    public float displayScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Horizontal photo-to-view scale, e.g. 0.25 for a 4000 px photo fit into 1000 px; zero
        // falls back to 1 so the divisions in onTouchEvent stay finite.
        return v[Matrix.MSCALE_X] == 0 ? 1.0f : v[Matrix.MSCALE_X];
    }

    /** Adds stamps between the last stamp and (x, y) (photo pixels), spacing apart. */
    public void addStamps(List<Stamp> stamps, float x0, float y0, float x1, float y1, float size, boolean first) {
        // At least 1 px, so a tiny size or zero spacing cannot loop without end.
        float step = Math.max(1.0f, size * percentSpacing / 100.0f);
        float dx = x1 - x0;
        float dy = y1 - y0;
        float length = (float) Math.hypot(dx, dy);
        // The first call of a gesture stamps the start point and clears the carry.
        if (first) {
            stamps.add(newStamp(x0, y0));
            pendingDistance = 0;
        }
        // The next stamp falls at step minus the carry. With size 40 and spacing 50 the step is
        // 20: a 50 px segment stamps at 20 and 40 and carries 10, so a following 15 px segment
        // stamps at 10 and carries 5.
        float d = step - pendingDistance;
        // d is always above 0 here, so a zero-length segment adds nothing and never divides by
        // zero.
        while (d <= length) {
            stamps.add(newStamp(x0 + dx * d / length, y0 + dy * d / length));
            d += step;
        }
        pendingDistance = length - (d - step);
    }

    public Stamp newStamp(float x, float y) {
        // With jitter on, the factor is uniform in [range, 1), e.g. 0.6 to 1 for a range of 0.6.
        float scale = rangeSizeJitter >= 1.0f ? 1.0f : rangeSizeJitter + random.nextFloat() * (1.0f - rangeSizeJitter);
        // Uniform within angle ± angleJitter, e.g. 20° to 40° for an angle of 30 and a jitter of
        // 10.
        float a = angle + (angleJitter > 0 ? (random.nextFloat() * 2 - 1) * angleJitter : 0);
        // Picks a random tip for each stamp, or 0 when there are no tips.
        int index = listBrush == null || listBrush.isEmpty() ? 0 : random.nextInt(listBrush.size());
        return new Stamp(x, y, scale, a, index);
    }

    public static void drawStamps(Canvas canvas, List<Bitmap> brushes, List<Stamp> stamps, int opacity, int color, float stampScale) {
        if (brushes == null || brushes.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The tips are masks: every stamp takes the brush colour, whatever colour the tip had.
        paint.setColorFilter(new android.graphics.PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        // The filter colour is forced opaque above, so opacity comes only from this alpha, 0 to
        // 255.
        paint.setAlpha(opacity);
        Matrix m = new Matrix();
        for (Stamp stamp : stamps) {
            // Clamped in case the list is now shorter than when the stamp was made.
            Bitmap tip = brushes.get(Math.min(stamp.index, brushes.size() - 1));
            m.reset();
            // Order: centre the tip on the origin, scale it, rotate it about its centre, then move
            // it to the stamp.
            m.postTranslate(-tip.getWidth() / 2f, -tip.getHeight() / 2f);
            m.postScale(stamp.scale * stampScale, stamp.scale * stampScale);
            m.postRotate(stamp.angle);
            m.postTranslate(stamp.x, stamp.y);
            canvas.drawBitmap(tip, m, paint);
        }
    }

    public static void drawShape(Canvas canvas, DrawItem item) {
        if (item.shape == null || item.rect == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(item.opacity);
        RectF r = new RectF(item.rect);
        // Dragging up or left gives an inverted rect, and sort puts it right; the shape is
        // stretched to fill it.
        r.sort();
        canvas.drawBitmap(item.shape, null, r, paint);
    }

    public static void drawText(Canvas canvas, DrawItem item) {
        if (item.text == null || item.text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(item.font);
        paint.setTextSize(item.textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        String[] lines = item.text.split("\n");
        float lineHeight = item.textSize * 1.2f;
        // Lines are centred on y as baselines: three lines at size 50 have a 60 px line height, so
        // the first starts 60 px above y.
        float y = item.y - lineHeight * (lines.length - 1) / 2f;
        for (String line : lines) {
            // Outline first and fill over it, so the fill covers the inner half of the stroke.
            if (item.strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(item.strokeWidth);
                paint.setColor(item.strokeColor);
                canvas.drawText(line, item.x, y, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(item.textColor);
            canvas.drawText(line, item.x, y, paint);
            y += lineHeight;
        }
    }

    public static void erase(Canvas canvas, DrawItem item) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(item.eraseSize);
        paint.setColor(Color.BLACK);
        // DST_OUT removes destination alpha wherever the stroke paints; its colour does not
        // matter.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Soft-edge radius: size 40 at hardness 50 gives 10 px, while hardness 100 gives 0 and no
        // blur.
        float blur = item.eraseSize / 2f * (100 - item.eraseHardness) / 100f;
        if (blur > 0.5f) {
            paint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
        }
        canvas.drawPath(item.path, paint);
    }

    public void replay(Bitmap layer, int type) {
        // The layer is rebuilt from scratch each time, so the cost grows with the number of items.
        layer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(layer);
        for (DrawItem item : drawItems) {
            // An erase item applies to every layer at its place in the list, so it removes only
            // what was drawn before it.
            if (item.type == TYPE_ERASE) {
                erase(canvas, item);
            } else if (item.type == type) {
                drawItem(canvas, item);
            }
        }
    }

    public void drawItem(Canvas canvas, DrawItem item) {
        if (item.type == TYPE_BRUSH) {
            drawStamps(canvas, item.brushes, item.stamps, item.opacity, item.color, item.stampScale);
        } else if (item.type == TYPE_SHAPE) {
            drawShape(canvas, item);
        } else if (item.type == TYPE_TEXT) {
            drawText(canvas, item);
        }
    }

    public void redrawPaths() {
        replay(pathLayer, TYPE_BRUSH);
    }

    public void redrawShapes() {
        replay(shapeLayer, TYPE_SHAPE);
    }

    public void redrawTexts() {
        replay(textLayer, TYPE_TEXT);
    }

    public void mergeLayers() {
        mergedLayer.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(mergedLayer);
        // Fixed order: brushes, then shapes, then texts on top, whatever order they were drawn in.
        canvas.drawBitmap(pathLayer, 0, 0, null);
        canvas.drawBitmap(shapeLayer, 0, 0, null);
        canvas.drawBitmap(textLayer, 0, 0, null);
    }

    /** Keeps a finished item: anything undone before is no longer redoable. */
    public void commitItem(DrawItem item) {
        // drawItems is kept as a prefix of historyItems: 3 shown and 5 kept (two undone) trims
        // history to 3 before appending.
        while (historyItems.size() > drawItems.size()) {
            historyItems.remove(historyItems.size() - 1);
        }
        drawItems.add(item);
        historyItems.add(item);
        // All three layers are replayed because an erase item can touch each of them.
        redrawPaths();
        redrawShapes();
        redrawTexts();
        mergeLayers();
        invalidate();
    }

    /** The photo with everything drawn, at the photo's resolution. */
    public Bitmap getResultBitmap() {
        // mergedLayer shares the photo's pixel grid, so it is drawn at (0, 0) with no scaling.
        Bitmap result = srcBitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(mergedLayer, 0, 0, null);
        return result;
    }

    // ---- display and touch --------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawFullPoint) {
            // The dialog preview: a sample stroke along path.
            if (previewStamps == null) {
                previewStamps = new ArrayList<>();
                // Reseeding gives the same sample for the same settings.
                random = new Random(7);
                PathMeasure measure = new PathMeasure(path, false);
                float length = measure.getLength();
                float step = Math.max(1.0f, sizeBrush * percentSpacing / 100.0f);
                float[] pos = new float[2];
                // Stamps fall at even steps from the start of path; spacing and stamps use the raw
                // sizeBrush and a stamp scale of 1, with no display scaling.
                for (float d = 0; d <= length; d += step) {
                    measure.getPosTan(d, pos, null);
                    previewStamps.add(newStamp(pos[0], pos[1]));
                }
            }
            drawStamps(canvas, listBrush, previewStamps, opacityBrush, colorBrush, 1.0f);
            return;
        }
        canvas.drawBitmap(srcBitmap, matrix, bitmapPaint);
        if (modePreview) {
            return;
        }
        canvas.drawBitmap(mergedLayer, matrix, bitmapPaint);
        if (currentItem != null) {
            canvas.save();
            canvas.concat(matrix);
            // The eraser is previewed as a half-transparent white stroke; the real erase happens
            // in the layers on commit.
            if (currentItem.type == TYPE_ERASE) {
                Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(currentItem.eraseSize);
                p.setColor(0x80FFFFFF);
                p.setStrokeCap(Paint.Cap.ROUND);
                canvas.drawPath(currentItem.path, p);
            } else {
                drawItem(canvas, currentItem);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canTouch || modePreview) {
            // Returning false lets the gesture go to other views.
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        // The inverse is taken again on each event, in case matrix changed since the last one.
        matrix.invert(inverse);
        inverse.mapPoints(p);
        float x = p[0];
        float y = p[1];
        // Screen sizes become photo sizes by dividing by scale: a 40 px brush at scale 0.25
        // becomes 160 photo px and still shows as 40 px.
        float scale = displayScale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                lastX = x;
                lastY = y;
                if (eraserMode) {
                    currentItem = new DrawItem(TYPE_ERASE);
                    currentItem.path = new Path();
                    currentItem.path.moveTo(x, y);
                    currentItem.eraseSize = sizeEraser / scale;
                    currentItem.eraseHardness = hardnessEraser;
                } else if (shapeMode) {
                    if (shapeBitmap == null) {
                        // With no shape there is no item; returning false drops the rest of the
                        // gesture.
                        return false;
                    }
                    currentItem = new DrawItem(TYPE_SHAPE);
                    currentItem.shape = shapeBitmap;
                    currentItem.opacity = opacityShape;
                    currentItem.rect = new RectF(x, y, x, y);
                } else if (textMode) {
                    currentItem = new DrawItem(TYPE_TEXT);
                    currentItem.text = textDraw;
                    currentItem.textSize = sizeText / scale;
                    currentItem.textColor = colorBgText;
                    currentItem.strokeColor = colorStrokeText;
                    currentItem.strokeWidth = widthStroke / scale;
                    currentItem.font = font;
                    currentItem.x = x;
                    currentItem.y = y;
                } else {
                    currentItem = new DrawItem(TYPE_BRUSH);
                    currentItem.brushes = listBrush;
                    currentItem.opacity = opacityBrush;
                    currentItem.color = colorBrush;
                    currentItem.stampScale = 1.0f / scale;
                    addStamps(currentItem.stamps, x, y, x, y, sizeBrush / scale, true);
                }
                path.reset();
                path.moveTo(x, y);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentItem == null) {
                    return true;
                }
                if (currentItem.type == TYPE_ERASE) {
                    currentItem.path.lineTo(x, y);
                } else if (currentItem.type == TYPE_SHAPE) {
                    currentItem.rect.set(startX, startY, x, y);
                } else if (currentItem.type == TYPE_TEXT) {
                    currentItem.x = x;
                    currentItem.y = y;
                } else {
                    addStamps(currentItem.stamps, lastX, lastY, x, y, sizeBrush / scale, false);
                }
                path.lineTo(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            // A cancel still commits the item as it stands.
            case MotionEvent.ACTION_CANCEL:
                if (currentItem != null) {
                    DrawItem item = currentItem;
                    currentItem = null;
                    // Measured in photo pixels: under 2 in both directions counts as a tap.
                    if (item.type == TYPE_SHAPE && Math.abs(item.rect.width()) < 2 && Math.abs(item.rect.height()) < 2) {
                        // A tap places the shape at its own size (in screen pixels) around the point.
                        float hw = item.shape.getWidth() / 2f / scale;
                        // E.g. a 200×100 shape at scale 0.5 gets a 400×200 photo-pixel box, which
                        // shows as 200×100.
                        float hh = item.shape.getHeight() / 2f / scale;
                        item.rect.set(x - hw, y - hh, x + hw, y + hh);
                    }
                    commitItem(item);
                }
                return true;
        }
        // Other actions, such as a second finger, are consumed without effect.
        return true;
    }
}

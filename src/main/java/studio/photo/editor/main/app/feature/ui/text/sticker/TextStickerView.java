/*
 * Draws one TextData as a full-size overlay and turns touches into changes of that data's matrix.
 * Each draw remeasures the text with TextPipLayout.measure, draws it through the matrix unless the
 * data is fixed, and, while the frame is shown, maps the four corners of the local bounds to the
 * screen for the frame and handles. ACTION_DOWN tests the handles first, then the text block; a
 * drag then moves the text or, from the scale handle, scales and rotates it about its centre.
 * Selection, deletion and edit requests go out through OverlayCallbacks.
 */
package studio.photo.editor.main.app.feature.ui.text.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * One text laid over the photo. Draws its {@link TextData} through the data's matrix with
 * {@link TextPipLayout#drawText}, and, while {@link #showBorder}, a frame with five handles:
 * delete (top left), keyboard (top right), switch = mirror (bottom left), circle = reset rotation
 * (middle of the left edge) and scale/rotate (bottom right). Dragging the text moves it.
 */
public class TextStickerView extends DecoratableView {

    /**
     * Gesture state chosen on ACTION_DOWN: MODE_MOVE drags, MODE_SCALE scales and rotates,
     * MODE_NONE ignores moves.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_MOVE = 1;
    private static final int MODE_SCALE = 2;

    /**
     * Marks the selected text; the frame is drawn only while this is set, decorated is set and
     * preview is not.
     */
    public boolean showBorder = true;

    public TextData textData;
    public Bitmap deleteIcon, scaleIcon, keyboardIcon, switchIcon, circleIcon;
    public OverlayCallbacks selectedListener;
    public TextSingleTapListener singleTapListener;
    public TextCanvasListener textCanvasListener;
    public boolean preview;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Text block bounds in the text's own coordinates, stroke and shadow padding included,
     * refreshed by every draw and touch down.
     */
    private RectF localBounds = new RectF();
    /**
     * Four x,y pairs, top left, top right, bottom right, bottom left, in screen coordinates once
     * mapCorners has run.
     */
    private final float[] corners = new float[8];
    private final float iconRadius;
    private int mode = MODE_NONE;
    private float lastX, lastY, downX, downY;
    private boolean wasSelected;
    /**
     * Distance and angle from the text's centre to the finger when a scale gesture starts, kept
     * with the matrix of that moment.
     */
    private float startDistance, startAngle;
    private final Matrix startMatrix = new Matrix();

    public TextStickerView(Context context, TextData textData, Bitmap deleteIcon, Bitmap scaleIcon, Bitmap keyboardIcon, Bitmap switchIcon, Bitmap circleIcon) {
        super(context);
        this.textData = textData;
        this.data = textData;
        this.deleteIcon = deleteIcon;
        this.scaleIcon = scaleIcon;
        this.keyboardIcon = keyboardIcon;
        this.switchIcon = switchIcon;
        this.circleIcon = circleIcon;
        // 14 dp: at density 3 the icons are 84 px across, and near accepts touches within 1.5
        // times the radius, 63 px.
        this.iconRadius = 14 * context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        // The view fills its parent so the frame and handles can be drawn anywhere; contains
        // decides whether a touch belongs to the text.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public TextData getTextData() {
        return textData;
    }

    public void setTextAndStickerViewSelectedListener(OverlayCallbacks listener) {
        this.selectedListener = listener;
    }

    public void setSingleTapListener(TextSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setTextCanvasListener(TextCanvasListener listener) {
        this.textCanvasListener = listener;
    }

    /** In preview mode the text only draws; it takes no touches and shows no frame. */
    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public void setup() {
        updateLayout();
        invalidate();
    }

    /** Measures the text again after a change of its content, size or spacing. */
    public void updateLayout() {
        // Wraps at the display width, the same width onDraw and onTouchEvent use, so these bounds
        // match what is drawn.
        localBounds = TextPipLayout.measure(textData, wrapWidth());
        invalidate();
    }

    private int wrapWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /** Makes this text the selected one. */
    public void select() {
        showBorder = true;
        invalidate();
        if (selectedListener != null) {
            selectedListener.onStateEntered(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Remeasured on every draw, so a change to the text or paint shows in the frame even
        // without updateLayout.
        localBounds = TextPipLayout.measure(textData, wrapWidth());
        // A fixed text is drawn in container coordinates with its matrix ignored.
        if (!textData.fixed) {
            canvas.save();
            canvas.concat(textData.matrix);
            TextPipLayout.drawText(canvas, textData, wrapWidth());
            canvas.restore();
        } else {
            TextPipLayout.drawText(canvas, textData, wrapWidth());
        }
        // decorated is cleared by DecoratableView.drawUndecorated, so the frame is left out when
        // the container is drawn that way.
        if (showBorder && !preview && decorated) {
            mapCorners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(corners[2 * i], corners[2 * i + 1], corners[2 * j], corners[2 * j + 1], borderPaint);
            }
            drawIcon(canvas, deleteIcon, corners[0], corners[1]);
            drawIcon(canvas, keyboardIcon, corners[2], corners[3]);
            drawIcon(canvas, scaleIcon, corners[4], corners[5]);
            drawIcon(canvas, switchIcon, corners[6], corners[7]);
            // The reset-rotation handle sits halfway between top left and bottom left, the middle
            // of the left edge after any rotation.
            drawIcon(canvas, circleIcon, (corners[0] + corners[6]) / 2, (corners[1] + corners[7]) / 2);
        }
        if (textCanvasListener != null) {
            textCanvasListener.onTextDrawn(this);
        }
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float x, float y) {
        if (icon == null) {
            return;
        }
        RectF dst = new RectF(x - iconRadius, y - iconRadius, x + iconRadius, y + iconRadius);
        canvas.drawBitmap(icon, null, dst, iconPaint);
    }

    /** Corners of the frame on screen: top left, top right, bottom right, bottom left. */
    private void mapCorners() {
        corners[0] = localBounds.left;
        corners[1] = localBounds.top;
        corners[2] = localBounds.right;
        corners[3] = localBounds.top;
        corners[4] = localBounds.right;
        corners[5] = localBounds.bottom;
        corners[6] = localBounds.left;
        corners[7] = localBounds.bottom;
        if (!textData.fixed) {
            // Mapping the four corners rather than a rectangle keeps the frame rotated with the
            // text instead of an axis-aligned box.
            textData.matrix.mapPoints(corners);
        }
    }

    private boolean near(float x, float y, float cx, float cy) {
        float r = iconRadius * 1.5f;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r;
    }

    /** True when (x, y) on screen lies on the text block. */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        float[] point = {x, y};
        if (!textData.fixed) {
            // A matrix that can't be inverted, such as one scaled to 0, leaves no point inside the
            // text.
            if (!textData.matrix.invert(inverse)) {
                return false;
            }
            inverse.mapPoints(point);
        }
        return localBounds.contains(point[0], point[1]);
    }

    private float centerX() {
        mapCorners();
        // Midpoint of the mapped top-left and bottom-right corners, the block's centre under any
        // move, scale or rotation the matrix holds.
        return (corners[0] + corners[4]) / 2;
    }

    private float centerY() {
        mapCorners();
        return (corners[1] + corners[5]) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (preview) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Bounds are refreshed before the hit tests, since text or paint may have changed
                // since the last draw.
                localBounds = TextPipLayout.measure(textData, wrapWidth());
                mode = MODE_NONE;
                if (showBorder) {
                    mapCorners();
                    // Handles are live only while the frame shows. They are tested in this order,
                    // so where they overlap on a small text delete wins, then keyboard, mirror,
                    // reset rotation and scale.
                    if (near(x, y, corners[0], corners[1])) {
                        delete();
                        return true;
                    }
                    if (near(x, y, corners[2], corners[3])) {
                        openEditor();
                        return true;
                    }
                    if (near(x, y, corners[6], corners[7])) {
                        // Mirror the text left to right about its centre.
                        textData.matrix.postScale(-1, 1, centerX(), centerY());
                        invalidate();
                        // Mirror and reset act on the touch down alone, so the touch counts as
                        // finished here.
                        notifyTouchUp();
                        return true;
                    }
                    if (near(x, y, (corners[0] + corners[6]) / 2, (corners[1] + corners[7]) / 2)) {
                        resetRotation();
                        notifyTouchUp();
                        return true;
                    }
                    if (near(x, y, corners[4], corners[5])) {
                        mode = MODE_SCALE;
                        // The matrix at touch down is kept so each move rebuilds scale and
                        // rotation from it instead of adding to the previous move's result.
                        startMatrix.set(textData.matrix);
                        float dx = x - centerX();
                        float dy = y - centerY();
                        startDistance = (float) Math.hypot(dx, dy);
                        startAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
                        return true;
                    }
                }
                // A touch off the text deselects it and returns false, so the gesture can go to a
                // text lying below this full-size view.
                if (!contains(x, y)) {
                    if (showBorder) {
                        showBorder = false;
                        invalidate();
                        if (selectedListener != null) {
                            selectedListener.onStateExited(this);
                        }
                    }
                    return false;
                }
                // Remembers whether the text was already selected: the first tap only selects, a
                // later tap opens the editor.
                wasSelected = showBorder;
                mode = MODE_MOVE;
                lastX = downX = x;
                lastY = downY = y;
                if (getParent() instanceof ViewGroup) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                select();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_MOVE) {
                    textData.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                } else if (mode == MODE_SCALE) {
                    // The centre comes from the start matrix, so the pivot stays put. Example:
                    // start distance 100 at 30°, finger now 150 away at 75°, gives scale 1.5 and a
                    // 45° rotation.
                    textData.matrix.set(startMatrix);
                    float cx = centerX();
                    float cy = centerY();
                    float dx = x - cx;
                    float dy = y - cy;
                    float distance = (float) Math.hypot(dx, dy);
                    // With the finger on the centre the distance is 0, which would divide by zero,
                    // so the start matrix is kept.
                    if (startDistance > 0 && distance > 0) {
                        float scale = distance / startDistance;
                        float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) - startAngle;
                        textData.matrix.postScale(scale, scale, cx, cy);
                        textData.matrix.postRotate(angle, cx, cy);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == MODE_MOVE && wasSelected) {
                    int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                    // A tap: the finger moved less than the touch slop on both axes and lifted
                    // before a long press would start.
                    if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop
                            && event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                        openEditor();
                    }
                }
                mode = MODE_NONE;
                notifyTouchUp();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the move or scale made so far but doesn't call
                // notifyTouchUp.
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    private void resetRotation() {
        float[] values = new float[9];
        textData.matrix.getValues(values);
        // For rotation θ and scale s the matrix holds s·cosθ at MSCALE_X and s·sinθ at MSKEW_Y, so
        // atan2 gives θ; rotating by -θ about the centre keeps size and position. A text at 30° is
        // turned by -30°.
        float angle = (float) Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X]));
        textData.matrix.postRotate(-angle, centerX(), centerY());
        invalidate();
    }

    private void openEditor() {
        // A tap listener set on the view comes first; otherwise the selection listener is asked.
        if (singleTapListener != null) {
            singleTapListener.onSingleTap(this);
        } else if (selectedListener != null) {
            selectedListener.onEditRequested(this);
        }
    }

    /** Removes the text from its container. */
    public void delete() {
        // The frame flag is cleared before removal, and the listener hears onStateReset only after
        // the view has left its parent.
        ViewGroup parent = (ViewGroup) getParent();
        showBorder = false;
        if (parent != null) {
            parent.removeView(this);
        }
        if (selectedListener != null) {
            selectedListener.onStateReset(this);
        }
    }

    /**
     * Told when a text becomes the selected one (entered), stops being it (exited), is deleted
     * (reset), asks for the text editor, or asks to be raised.
     */
    public interface OverlayCallbacks {
        void bringOverlayToFront(DecoratableView overlayView);

        void onStateEntered(TextStickerView view);

        void onStateExited(TextStickerView view);

        void onStateReset(TextStickerView view);

        default void onEditRequested(TextStickerView view) {
        }

        default void onEventDispatched(common.event.OverlayEvent event) {
        }
    }

    /** Told after each draw of a text (e.g. to refresh a canvas that shows the texts). */
    public interface TextCanvasListener {
        void onTextDrawn(TextStickerView view);
    }
}

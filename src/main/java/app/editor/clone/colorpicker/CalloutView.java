/*
 * Builds the bubble path in a fixed 600×360 box and places it on screen through canvasMatrix,
 * which touches then edit. The text view is laid out once to that box and drawn by drawCallout.
 * dispatchDraw calls drawCallout with canvasMatrix, and it can also be called with any other
 * matrix. ACTION_DOWN sets mode, which later moves read: 0 is idle, 1 is drag and 2 is scale and
 * turn. Handles are hit-tested against the box corners mapped to the screen.
 */
package app.editor.clone.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garreza.cam.technology.app.widget.customtext.AutoResizeTextView;

/**
 * A speech bubble laid over the photo: a filled shape with a tail and an {@link AutoResizeTextView}
 * inside it. The bubble is drawn in the text view's box, mapped on screen by the canvas matrix.
 * Dragging moves it; while selected, the top-left handle deletes it and the bottom-right handle
 * scales and turns it.
 */
public class CalloutView extends FrameLayout {

    /**
     * Shape codes read by bubblePath; any value other than 1 or 2 draws an oval.
     */
    public static final int SHAPE_OVAL = 0;
    public static final int SHAPE_ROUND_RECT = 1;
    public static final int SHAPE_RECT = 2;

    /** Size of the bubble's text box, in the bubble's own pixels. */
    public static final int BOX_WIDTH = 600;
    public static final int BOX_HEIGHT = 360;

    public final AutoResizeTextView autoResizeTextView;
    public final Matrix canvasMatrix = new Matrix();
    public int shape = SHAPE_OVAL;
    public int colorFill = Color.WHITE;
    /**
     * When true the two handles are drawn and can be hit; a touch outside the bubble clears it,
     * and one on the bubble sets it.
     */
    public boolean showControls = true;
    public DismissListener dismissListener;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 14 dp in pixels, e.g. 28 px at density 2; a touch counts as on a handle within 1.6 times
     * this, 44.8 px.
     */
    private final float handleRadius;
    private int mode;
    private float lastX, lastY, startDistance, startAngle;
    /**
     * canvasMatrix at the start of a handle drag; each move rebuilds from it so scale and angle do
     * not pile up.
     */
    private final Matrix startMatrix = new Matrix();

    public CalloutView(Context context) {
        super(context);
        setWillNotDraw(false);
        handleRadius = 14 * context.getResources().getDisplayMetrics().density;
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(6);
        outlinePaint.setColor(Color.BLACK);
        handlePaint.setColor(Color.rgb(46, 155, 255));
        autoResizeTextView = new AutoResizeTextView(context);
        autoResizeTextView.setGravity(Gravity.CENTER);
        autoResizeTextView.setTextColor(Color.BLACK);
        // pad is 45, so the text sits 90 px in from the sides and 45 px from the top and bottom of
        // the box.
        int pad = BOX_HEIGHT / 8;
        autoResizeTextView.setPadding(pad * 2, pad, pad * 2, pad);
        autoResizeTextView.setTextSize(30);
        // The text view is never shown by the layout: it is measured once to its box and drawn by
        // this view through the canvas matrix.
        autoResizeTextView.setLayoutParams(new FrameLayout.LayoutParams(BOX_WIDTH, BOX_HEIGHT));
        autoResizeTextView.measure(MeasureSpec.makeMeasureSpec(BOX_WIDTH, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(BOX_HEIGHT, MeasureSpec.EXACTLY));
        autoResizeTextView.layout(0, 0, BOX_WIDTH, BOX_HEIGHT);
        // MATCH_PARENT makes the view cover its parent, so touches anywhere over it arrive here
        // and onBubble decides which ones belong to the bubble.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public AutoResizeTextView getAutoResizeTextView() {
        return autoResizeTextView;
    }

    public CharSequence getText() {
        return autoResizeTextView.getText();
    }

    public void setText(CharSequence text) {
        autoResizeTextView.setText(text);
        invalidate();
    }

    public void setCanvasMatrix(Matrix matrix) {
        canvasMatrix.set(matrix);
        invalidate();
    }

    public void setColorFill(int color) {
        this.colorFill = color;
        invalidate();
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        autoResizeTextView.setTypeface(typeface);
        autoResizeTextView.resizeText();
        invalidate();
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /** The bubble outline (with its tail) in the box's coordinates. */
    public Path bubblePath() {
        Path path = new Path();
        RectF box = new RectF(0, 0, BOX_WIDTH, BOX_HEIGHT);
        if (shape == SHAPE_ROUND_RECT) {
            // Corner radius 90 px, a quarter of the height.
            path.addRoundRect(box, BOX_HEIGHT / 4f, BOX_HEIGHT / 4f, Path.Direction.CW);
        } else if (shape == SHAPE_RECT) {
            path.addRect(box, Path.Direction.CW);
        } else {
            path.addOval(box, Path.Direction.CW);
        }
        Path tail = new Path();
        // Tail triangle (180, 306), (108, 450), (270, 342); its tip is 90 px below the box, which
        // is why onBubble accepts y up to 1.25 times the height.
        tail.moveTo(BOX_WIDTH * 0.30f, BOX_HEIGHT * 0.85f);
        tail.lineTo(BOX_WIDTH * 0.18f, BOX_HEIGHT * 1.25f);
        tail.lineTo(BOX_WIDTH * 0.45f, BOX_HEIGHT * 0.95f);
        tail.close();
        // UNION merges tail and body into one contour, so fill and outline draw no line where they
        // overlap.
        path.op(tail, Path.Op.UNION);
        return path;
    }

    /** Draws the bubble and its text with the given matrix (screen or export). */
    public void drawCallout(Canvas canvas, Matrix matrix) {
        canvas.save();
        canvas.concat(matrix);
        Path path = bubblePath();
        // A fully transparent fill colour skips the fill, and the outline alone is drawn.
        if (Color.alpha(colorFill) != 0) {
            fillPaint.setColor(colorFill);
            canvas.drawPath(path, fillPaint);
        }
        canvas.drawPath(path, outlinePaint);
        // The text view was laid out at (0, 0), so it draws in box coordinates under the same
        // matrix as the path.
        autoResizeTextView.draw(canvas);
        // Undoes the concat so the handles drawn afterwards use screen coordinates.
        canvas.restore();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        drawCallout(canvas, canvasMatrix);
        if (showControls) {
            // Handles sit on the mapped top-left corner (indices 0, 1: delete) and bottom-right
            // corner (indices 4, 5: scale and turn), so they follow rotation.
            float[] points = corners();
            canvas.drawCircle(points[0], points[1], handleRadius, handlePaint);
            canvas.drawCircle(points[4], points[5], handleRadius, handlePaint);
        }
    }

    /** Corners of the box on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, BOX_WIDTH, 0, BOX_WIDTH, BOX_HEIGHT, 0, BOX_HEIGHT};
        // mapPoints overwrites the array in place with screen positions.
        canvasMatrix.mapPoints(points);
        return points;
    }

    private boolean near(float x, float y, float px, float py) {
        float r = handleRadius * 1.6f;
        return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
    }

    private boolean onBubble(float x, float y) {
        // A matrix that cannot be inverted, e.g. one scaled to zero, leaves nothing to hit.
        Matrix inverse = new Matrix();
        if (!canvasMatrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        // A box test, stretched to 1.25 times the height to take in the tail; the corners of the
        // box outside an oval still count as hits.
        return point[0] >= 0 && point[0] <= BOX_WIDTH && point[1] >= 0 && point[1] <= BOX_HEIGHT * 1.25f;
    }

    /** Removes the bubble and tells the dismiss listener. */
    public void dismiss() {
        // The view is removed only when its parent is a ViewGroup; the listener is told in either
        // case.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes every touch away from the child, so onTouchEvent handles all gestures.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] points = corners();
        // Midpoint of the mapped top-left and bottom-right corners, which is the box centre even
        // when the box is turned.
        float cx = (points[0] + points[4]) / 2;
        float cy = (points[1] + points[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = 0;
                // Delete is tested before resize and body, so it wins where handles overlap on a
                // very small bubble.
                if (showControls && near(x, y, points[0], points[1])) {
                    dismiss();
                    return true;
                }
                if (showControls && near(x, y, points[4], points[5])) {
                    mode = 2;
                    startMatrix.set(canvasMatrix);
                    // Finger distance and angle from the centre at touch down; moves compare
                    // against these.
                    startDistance = (float) Math.hypot(x - cx, y - cy);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
                    return true;
                }
                // Returning false on ACTION_DOWN means the rest of this gesture is not sent here,
                // so the touch can reach views below.
                if (!onBubble(x, y)) {
                    showControls = false;
                    invalidate();
                    return false;
                }
                showControls = true;
                mode = 1;
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    // Drag adds the finger's movement since the last event to the screen
                    // translation.
                    canvasMatrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == 2) {
                    // Each move starts again from the touch-down matrix. E.g. a finger going from
                    // 100 px to 150 px from the centre scales by 1.5, and going from 30° to 75°
                    // turns by 45°, both about the centre.
                    canvasMatrix.set(startMatrix);
                    float[] start = corners();
                    float scx = (start[0] + start[4]) / 2;
                    float scy = (start[1] + start[5]) / 2;
                    float distance = (float) Math.hypot(x - scx, y - scy);
                    // Skipped when either distance is zero, which would divide by zero or collapse
                    // the bubble.
                    if (startDistance > 0 && distance > 0) {
                        canvasMatrix.postScale(distance / startDistance, distance / startDistance, scx, scy);
                        canvasMatrix.postRotate((float) Math.toDegrees(Math.atan2(y - scy, x - scx)) - startAngle, scx, scy);
                    }
                }
                invalidate();
                return true;
            default:
                // UP, CANCEL and any other action end the gesture, so stray moves afterwards
                // change nothing.
                mode = 0;
                return true;
        }
    }

    /** Told when the bubble is deleted. */
    public interface DismissListener {
        void onDismissed();
    }
}

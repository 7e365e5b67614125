/*
 * Abstract base view with two-finger pinch zoom and pan applied to a shared Matrix from
 * createMatrix(). Touch events with two or more pointers feed both a ScaleGestureDetector and a
 * GestureDetector, then record the midpoint of the first two pointers. That midpoint is the pivot
 * for later scale steps. Single-pointer events are not passed to either detector; they only
 * trigger a redraw. Zoom-out is stopped once the matrix scale falls below minScale, a floor
 * derived from the screen and bitmap widths. Zooming in is never limited. Subclasses supply the
 * matrix and draw with it.
 */
package app.editor.mvp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class ZoomView extends View {

        public ScaleGestureDetector scaleDetector;
        public GestureDetector gestureDetector;
        /**
         * scale holds the most recent per-event factor, not the total zoom; getScale() reads the
         * total from the matrix.
         */
        public float scale, minScale;

        public Matrix matrix;
        // pivot for scaling: midpoint between the first two pointers
        public float[] midPoint;

        public ZoomView(Context context, Bitmap bitmap) {
            super(context);
            midPoint = new float[2];
            // Built by the subclass during construction, before its own field initialisers have
            // run.
            matrix = createMatrix();
            scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            gestureDetector = new GestureDetector(context, new PanListener());

            minScale = 0f;
            float bitW = bitmap.getWidth();
            int screenW = getResources().getDisplayMetrics().widthPixels;
            // Floor at which the bitmap spans half the screen width. Example: a 1080 px screen and
            // a 2160 px bitmap give 1080 / 4320 = 0.25.
            minScale = screenW / (2f * bitW);
        }

        public abstract Matrix createMatrix();

        public void translate(float dx, float dy) {
            matrix.postTranslate(dx, dy);
        }

        /**
         * sqrt(scaleX² + skewY²) gives the scale even when the matrix is rotated. Example: scaleX
         * 0.6 and skewY 0.8 give 1.0.
         */
        public float getScale() {
            float[] m = new float[9];
            matrix.getValues(m);
            float x = m[Matrix.MSCALE_X];
            float y = m[Matrix.MSKEW_Y];
            return (float) Math.sqrt((x*x + y*y));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only multi-pointer events reach the detectors, so panning through onScroll happens
            // only while two fingers are down.
            if(event.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                // The midpoint is updated after the detectors run, so onScale pivots on the
                // previous event's midpoint.
                midPoint[0] = (event.getX(0) + event.getX(1)) / 2f;
                midPoint[1] = (event.getY(0) + event.getY(1)) / 2f;

            }
            // A redraw is requested on every event, including single-pointer ones that change
            // nothing.
            invalidate();
            return true;
        }

        private class PanListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are previous minus current position, so they are negated to
                // move the content with the finger.
                translate(-distanceX, -distanceY);
                return true;
            }
        }

        private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale = detector.getScaleFactor();
                // Factors below 1 are ignored while the total is under minScale, but factors above
                // 1 still apply, so the user can zoom back in.
                if (getScale() < minScale && scale < 1.0f) {
                    scale = 1.0f;
                }
                matrix.postScale(scale, scale, midPoint[0], midPoint[1]);
                return true;
            }
        }
    }

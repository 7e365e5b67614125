/*
 * Turns a stream of touch events into a rotation angle for a two-finger gesture. The first finger
 * down and the first extra finger form the pair. ACTION_POINTER_DOWN records the angle of the line
 * between them. Each ACTION_MOVE measures how far that line has turned, stores it in angle and
 * calls the listener. Lifting either finger of the pair stops the measuring until another finger
 * joins, and ACTION_UP or ACTION_CANCEL clears both ids.
 */
package studio.photo.editor.main.app.feature.view;

import android.view.MotionEvent;

/**
 * Two-finger rotation: {@link #angle} is the turn, in degrees and counter-clockwise on screen, of the
 * line between the first two fingers since the second one touched down. The listener is told on every move while two fingers
 * are down.
 */
public class RotationDetector {

    public final RotationListener listener;
    public float angle;
    /**
     * -1 marks no pointer; lineAngle returns NaN while either id is -1, because findPointerIndex
     * then finds no such pointer.
     */
    private int firstId = -1;
    private int secondId = -1;
    /**
     * Angle of the finger line, from atan2 in degrees, at the moment the pair formed; each move's
     * turn is measured against it.
     */
    private float startAngle;

    public RotationDetector(RotationListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstId = event.getPointerId(0);
                secondId = -1;
                angle = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first extra finger joins the pair; a third finger coming down is
                // ignored.
                if (secondId == -1) {
                    secondId = event.getPointerId(event.getActionIndex());
                    float current = lineAngle(event);
                    if (!Float.isNaN(current)) {
                        startAngle = current;
                        angle = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstId != -1 && secondId != -1) {
                    float current = lineAngle(event);
                    if (!Float.isNaN(current)) {
                        // Screen y grows downward, so atan2 grows as the line turns clockwise;
                        // subtracting current from the start makes a counter-clockwise turn
                        // positive. Example: start 170 and current -170 give 340, which the loop
                        // below brings to -20.
                        float delta = startAngle - current;
                        // Keep the turn in -180..180.
                        while (delta > 180) {
                            delta -= 360;
                        }
                        while (delta < -180) {
                            delta += 360;
                        }
                        angle = delta;
                        if (listener != null) {
                            listener.onRotation(this);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int id = event.getPointerId(event.getActionIndex());
                // Lifting a finger outside the pair changes nothing. Lifting either finger of the
                // pair stops the callbacks, and angle keeps its last value. If the lifted finger
                // was the first, the pointer at index 0 becomes the new first, or the one at index
                // 1 when the lifted finger sat at 0, so a later finger can pair with it.
                if (id == firstId || id == secondId) {
                    secondId = -1;
                    if (id == firstId) {
                        int other = event.getActionIndex() == 0 ? 1 : 0;
                        firstId = event.getPointerCount() > 1 ? event.getPointerId(other) : -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstId = -1;
                secondId = -1;
                break;
            default:
                break;
        }
        // Returns true for every action, including the ones it ignores.
        return true;
    }

    private float lineAngle(MotionEvent event) {
        int first = event.findPointerIndex(firstId);
        int second = event.findPointerIndex(secondId);
        if (first < 0 || second < 0) {
            return Float.NaN;
        }
        float dx = event.getX(second) - event.getX(first);
        float dy = event.getY(second) - event.getY(first);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public interface RotationListener {
        void onRotation(RotationDetector detector);
    }
}

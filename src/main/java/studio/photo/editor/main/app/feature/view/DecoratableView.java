package studio.photo.editor.main.app.feature.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import studio.sticker.core.base.data.model.DecoratableData;

/**
 * Base view of everything laid over the photo (text stickers, image stickers, frame items): it
 * carries its {@link DecoratableData}, tells a listener when a touch on it ends, and can be put in or
 * out of its "decorated" (controls shown) state.
 */
public abstract class DecoratableView extends View {

    public DecoratableData data;

    public OnDecorateViewTouchUp onDecorateViewTouchUp;

    public boolean decorated = true;

    public DecoratableView(Context context) {
        super(context);
    }

    public DecoratableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DecoratableData getData() {
        return data;
    }

    public void setOnDecorateViewTouchUp(OnDecorateViewTouchUp listener) {
        this.onDecorateViewTouchUp = listener;
    }

    /** Subclasses call this when a touch gesture on them ends. */
    public void notifyTouchUp() {
        if (onDecorateViewTouchUp != null) {
            onDecorateViewTouchUp.onTouchUp(this);
        }
    }

    /** Shows (true) or hides (false) the view's border and handles. */
    public void setDecorState(boolean decorated) {
        this.decorated = decorated;
        invalidate();
    }

    /** Told when a touch on a decoration ends (e.g. to make it the selected one, or record an undo step). */
    public interface OnDecorateViewTouchUp {
        void onTouchUp(DecoratableView view);
    }

    /** Applies something to each decoration of a container. */
    public interface Callback {
        void apply(DecoratableView child);
    }

    /** Draws the container's children, all DecoratableViews, without their frames onto the canvas. */
    public static void drawUndecorated(ViewGroup container, Canvas canvas) {
        for (int i = 0; i < container.getChildCount(); i++) {
            DecoratableView child = (DecoratableView) container.getChildAt(i);
            child.setDecorState(false);
            child.draw(canvas);
        }
    }
}

/*
 * Draws an EditText's text with an outline by calling the normal text drawing twice per frame:
 * once with the shared paint set to STROKE in strokeColor and strokeWidth, then once filled in the
 * saved text colour. Swapping the colour with setTextColor asks for a redraw, so invalidate is
 * muted while the stroke pass runs.
 */
package com.garreza.cam.technology.app.editor.feature.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose text is drawn outlined: first a stroke pass in the stroke colour, then the
 * normal fill pass in the text colour.
 */
public class StrokedEditText extends AppCompatEditText {

    /**
     * Opaque black outline, one pixel wide, by default.
     */
    public int strokeColor = 0xFF000000;
    public float strokeWidth = 1.0f;
    /**
     * True only between the two colour swaps in onDraw.
     */
    private boolean drawingStroke;

    public StrokedEditText(Context context) {
        super(context);
    }

    public StrokedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getColorText() {
        return getCurrentTextColor();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        invalidate();
    }

    @Override
    public void invalidate() {
        // setTextColor during the stroke pass would otherwise redraw forever.
        if (!drawingStroke) {
            super.invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 or less skips the stroke pass and draws the text once as normal.
        if (strokeWidth > 0) {
            // Saved before the swap so the fill pass gets the real text colour back.
            int textColor = getCurrentTextColor();
            Paint paint = getPaint();
            drawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            setTextColor(strokeColor);
            super.onDraw(canvas);
            // getPaint returns the paint the text is drawn with, so its style has to go back to
            // FILL or the second pass would also be outlined.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
            drawingStroke = false;
        }
        super.onDraw(canvas);
    }
}

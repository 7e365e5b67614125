/*
 * Keeps a TextView's text inside its padded bounds by stepping the text size down from a stored
 * maximum. Each explicit setTextSize records a new maximum. Text changes, size changes and that
 * call all run resizeText, which measures trial sizes with a copied paint and applies the first
 * that fits. The resizing flag stops the size the fit applies from being taken as a new maximum.
 */
package com.garreza.cam.technology.app.widget.customtext;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text until it fits its bounds. The size asked for with setTextSize is
 * the largest it uses; after each fit the resize listener is told.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE = 8.0f;

    public ResizeListener resizeListener;
    /** The largest text size, in px. */
    public float maxTextSize;
    private boolean resizing;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size from XML or the theme becomes the first maximum.
        maxTextSize = getTextSize();
    }

    public void setResizeListener(ResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    public void setTextSize(float size) {
        // Scaled pixels match how a plain TextView reads setTextSize(float).
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!resizing) {
            maxTextSize = getTextSize();
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    /** Fits the text into the view's width and height. */
    public void resizeText() {
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int height = getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        CharSequence text = getText();
        // A view that is not laid out yet has zero width or height, so fitting waits until
        // onSizeChanged.
        if (resizing || width <= 0 || height <= 0 || text == null || maxTextSize <= 0) {
            return;
        }
        resizing = true;
        // Trials change only this copy, so the visible text keeps its size until the final set.
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        // Sizes step down by 2 px from the maximum until the layout fits or the floor is reached:
        // a 48 px maximum tries 48, 46, 44 and stops at the first that fits, and a 9 px size that
        // does not fit drops straight to 8.
        while (size > MIN_TEXT_SIZE && textHeight(text, paint, width, size) > height) {
            size = Math.max(MIN_TEXT_SIZE, size - 2.0f);
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        resizing = false;
        if (resizeListener != null) {
            // The listener is told after every completed fit, even when the size did not change.
            resizeListener.onResize();
        }
    }

    private int textHeight(CharSequence text, TextPaint paint, int width, float size) {
        paint.setTextSize(size);
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(true)
                .build();
        // A word wider than the view also counts as not fitting.
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > width) {
                return Integer.MAX_VALUE;
            }
        }
        return layout.getHeight();
    }

    public interface ResizeListener {
        void onResize();
    }
}

package studio.photo.editor.main.app.feature.ui.text.sticker;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import studio.sticker.core.base.data.model.DecoratableData;

/**
 * One text laid over the photo: what it says, how it looks and where it is. The matrix maps the
 * text block (origin at its top-left corner) into the coordinates of the text container. Paint and
 * Matrix are not Serializable, so their state is written by hand; the typeface is loaded again from
 * {@link #fontPath} when the text is next drawn.
 */
public class TextData implements DecoratableData, Serializable {

    private static final long serialVersionUID = 1L;

    /** Text size of a new text, in the container's pixels (before its matrix). */
    public static final float DEFAULT_SIZE = 80.0f;

    public String text = "";
    /** Opacity in percent, 0..100. */
    public int opacity = 100;
    /** Opacity as a fraction, 0..1, kept with {@link #opacity}. */
    public float opacityLevel = 1.0f;
    /** Stroke (outline) width, 0..20 px; 0 means no stroke. */
    public float amount = 0.0f;
    /** Shadow blur radius, 0..50 px; 0 means no shadow. */
    public float shadowRadius = 0.0f;
    /** Extra space between lines, -30..100 percent of the text size. */
    public float lineSpacing = 0.0f;
    public int color = Color.WHITE;
    /** Stroke colour; 0 (transparent) means no stroke. */
    public int strokeColor = 0;
    /** Shadow colour; 0 (transparent) means no shadow. */
    public int shadowColor = 0;
    public int style = 0;
    /** Asset path of the font ("font_text/NAME"), or null for the default font. */
    public String fontPath;
    /** True when the text is drawn without its own matrix. */
    public boolean fixed = false;

    public transient TextPaint paint;
    public transient Matrix matrix;

    public TextData() {
        init();
    }

    private void init() {
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(DEFAULT_SIZE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        matrix = new Matrix();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setSize(int size) {
        paint.setTextSize(size);
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        this.opacityLevel = opacity / 100.0f;
    }

    public void copyFrom(TextData other) {
        text = other.text;
        opacity = other.opacity;
        opacityLevel = other.opacityLevel;
        amount = other.amount;
        shadowRadius = other.shadowRadius;
        lineSpacing = other.lineSpacing;
        color = other.color;
        strokeColor = other.strokeColor;
        shadowColor = other.shadowColor;
        style = other.style;
        fontPath = other.fontPath;
        fixed = other.fixed;
        paint.set(other.paint);
        matrix.set(other.matrix);
    }

    @Override
    public Object getContent() {
        return text;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeFloat(paint.getTextSize());
        out.writeInt(paint.getTextAlign().ordinal());
        out.writeFloat(paint.getLetterSpacing());
        float[] values = new float[9];
        matrix.getValues(values);
        for (float value : values) {
            out.writeFloat(value);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        init();
        paint.setColor(color);
        paint.setTextSize(in.readFloat());
        paint.setTextAlign(Paint.Align.values()[in.readInt()]);
        paint.setLetterSpacing(in.readFloat());
        float[] values = new float[9];
        for (int i = 0; i < 9; i++) {
            values[i] = in.readFloat();
        }
        matrix.setValues(values);
        // Typeface is reloaded from fontPath by TextPipLayout when drawn.
        paint.setTypeface((Typeface) null);
    }
}

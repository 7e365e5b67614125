/*
 * Gathers static helpers in three groups: string building, canvas, path, paint and matrix
 * arithmetic, and small view or list updates. The helpers keep no state. Callers must pair the
 * canvas save and restore calls made across helpers so that each save meets one restore, because
 * Canvas throws IllegalStateException when restores outnumber saves.
 */
package app.ads.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;



import ads.mediation.listeners.AdManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared helpers for building strings, drawing on canvases and updating lists.
 */
public class ViewHelper {

    /**
     * Example: ("x=", 3, "px") gives a builder holding "x=3px", and a null string is appended as
     * "null".
     */
    public static StringBuilder joinWithInt(String s, int i, String suffix) {
        return new StringBuilder().append(s).append(i).append(suffix);
    }

    public static StringBuilder joinWithInts(String prefix, int a, String mid, int b, String suffix) {
        return new StringBuilder().append(prefix).append(a).append(mid).append(b).append(suffix);
    }

    public static StringBuilder concatStrings(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }

    /**
     * The y shift is (bh - bw*scale)/two + y. With bh 100, bw 50, scale 1, two 2 and y 0 it moves
     * down 25, which centres a 50-high box within 100.
     */
    public static void translateCanvas(float bw, float scale, float bh, float two, float y, Canvas c, float x) {
        c.translate(x, (bh - bw * scale) / two + y);
    }

    public static void translateCanvasByRatio(float bw, float scale, float two, float y, Canvas c, float x) {
        c.translate(x, (bw - scale) / two + y);
    }

    public static float computeRatioOffset(float bw, float of, float h, float of2) {
        return (h - bw * of) / of2;
    }

    public static void postTranslateMatrixY(float bw, float scale, float two, float h, Matrix m, float x) {
        // Only bw*scale is divided by two, not h: with h 100, bw 40, scale 1 and two 2 the y shift
        // is 100 - 20 = 80.
        m.postTranslate(x, h - bw * scale / two);
    }

    /**
     * The computed value becomes the x shift, and the parameter x is used as the y shift.
     */
    public static void postTranslateMatrixX(float bw, float scale, float y, Matrix m, float x) {
        m.postTranslate(bw * scale + y, x);
    }

    public static void postTranslateMatrixByRatio(float bw, float scale, float y, Matrix m, float x) {
        m.postTranslate(x, bw / scale + y);
    }

    /**
     * Leaves the canvas saved; the caller must restore it later, as drawTwoPaths and
     * setColorAndRestore do.
     */
    public static void scaleMatrixAndSave(float height, float yRatio, Matrix matrix, Canvas canvas) {
        float s = height * yRatio;
        matrix.setScale(s, s);
        canvas.save();
    }

    /**
     * Example: 5 and "%" set the text "5%".
     */
    public static void setTextWithSuffix(int value, String suffix, TextView view) {
        view.setText(value + suffix);
    }

    /**
     * Saves the canvas and restarts the path at (x, ySize). Pair it with drawTwoPaths, which draws
     * and then restores.
     */
    public static void startPath(Canvas canvas, Path path, float x, float ySize) {
        canvas.save();
        path.reset();
        path.moveTo(x, ySize);
    }

    /**
     * p1 is drawn before p2, so p2 paints over any overlap; the restore then ends the state saved
     * by startPath or setColorStartPath.
     */
    public static void drawTwoPaths(Canvas canvas, Path p1, Paint paint1, Path p2, Paint paint2) {
        canvas.drawPath(p1, paint1);
        canvas.drawPath(p2, paint2);
        canvas.restore();
    }

    /**
     * oldPaint is reset before its flag is set, so the reset cannot clear it. Note that a2 goes to
     * paint and a1 goes to oldPaint.
     */
    public static void resetPaintsAntiAlias(Paint oldPaint, Paint paint, boolean a2, boolean a1) {
        oldPaint.reset();
        paint.setAntiAlias(a2);
        oldPaint.setAntiAlias(a1);
    }

    /**
     * Example: h 10, y 3, yLine 6 and data 1 give 30 / 6 + 1 = 6. A yLine of 0 yields Infinity or
     * NaN.
     */
    public static float computeScaledOffset(float h, float y, float yLine, float data) {
        return (h * y) / yLine + data;
    }

    public static void resetPathLine(Path path, float x1, float y1, float x2, float y2) {
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
    }

    public static void logDebug(String msg, int i, String tag) {
        Log.d(tag, msg + i);
    }

    public static void setColorAndRestore(String color, Paint paint, Canvas canvas) {
        paint.setColor(Color.parseColor(color));
        canvas.restore();
    }

    /**
     * The save is undone at once, so only the paint colour changes. parseColor throws
     * IllegalArgumentException for a colour string it does not recognise.
     */
    public static void setColorSaveRestore(String color, Paint paint, Canvas canvas) {
        paint.setColor(Color.parseColor(color));
        canvas.save();
        canvas.restore();
    }

    public static void setColorStartPath(String color, Paint paint, Canvas canvas, Path path, float x, float y) {
        paint.setColor(Color.parseColor(color));
        canvas.save();
        path.reset();
        path.moveTo(x, y);
    }

    // Squared difference plus an offset.
    public static float squaredDiffPlus(float x, float centerX, float result) {
        // Example: x 5, centerX 2 and result 1 give 9 + 1 = 10.
        float dx = x - centerX;
        return dx * dx + result;
    }

    public static float subtractRatio(float bw, float of, float two, float y) {
        return y - bw * of / two;
    }

    public static float scaledDiffPlus(float a, float c, float h, float y) {
        return (a - c) * h + y;
    }

    /**
     * Example: a 5, b 2, c 1 and d 3 give |3 - 4| = 1.
     */
    public static float absoluteResidual(float a, float b, float c, float d) {
        return Math.abs(d - (a - b + c));
    }

    public static float computeDividedResidual(float bw, float of, float of2, float h, float y) {
        return (h - bw * of * of2) / y;
    }

    public static float scaledDiffDivide(float a, float c, float h, float x, float two) {
        return (a - c) * h * x / two;
    }

    public static float computeOffsetRatio(float bw, float y, float h, float two, float of) {
        return (h - bw * y) / two + of;
    }

    // Logs the error and returns a new RemoteException for the caller to throw.
    public static RemoteException logRemoteError(String s, Throwable throwable) {
        AdManager.logError(s, throwable);
        // The new exception has no message or cause, so the original throwable reaches only the
        // log.
        return new RemoteException();
    }

    /**
     * The given params go on imageView, while the w by h params returned are not applied to
     * anything.
     */
    public static ConstraintLayout.LayoutParams applyLayoutParams(
            ImageView imageView, ConstraintLayout.LayoutParams params, int w, int h) {
        imageView.setLayoutParams(params);
        return new ConstraintLayout.LayoutParams(w, h);
    }

    /**
     * offset is expected to be negative: with size 5, offset -1 reads index 4, and offset 0 or
     * above throws IndexOutOfBoundsException.
     */
    public static Object getItemFromEndOffset(List list, int offset) {
        return list.get(list.size() + offset);
    }

    /**
     * n counts back from the end: n 1 is the last item, while n 0 or n above the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getItemFromEndBackward(List list, int n) {
        return list.get(list.size() - n);
    }

    /**
     * len is only the starting capacity; longer input still fits because the builder grows.
     */
    public static String joinWithCapacity(int len, String s1, String s2) {
        StringBuilder sb = new StringBuilder(len);
        sb.append(s1);
        sb.append(s2);
        return sb.toString();
    }

    public static float computeQuotientOffset(float of, float of2, float of3, float of4) {
        return (of - of2) / of3 + of4;
    }

    public static float computeLinear(float bw, float ratio, float offset, float base) {
        return bw * ratio + offset + base;
    }

    public static String concatTwo(String first, String second) {
        return new StringBuilder().append(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third).toString();
    }

    /**
     * Appends to the caller's builder, so earlier content stays in the result. Example:
     * String.class with " vs " and "." appends "String vs String.".
     */
    public static String buildClassNames(Class clz, StringBuilder builder, String middle, String suffix) {
        builder.append(clz.getSimpleName());
        builder.append(middle);
        builder.append(clz.getSimpleName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatWithInt(String prefix, int i) {
        return prefix + i;
    }

    public static String concatWithUri(String prefix, Uri args) {
        return prefix + args;
    }

    public static String concatWithFragment(String prefix, Fragment v, String configuration) {
        return prefix + v + configuration;
    }

    public static String concatWithType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendIntAndString(StringBuilder builder, int id, String options) {
        builder.append(id);
        builder.append(options);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String suffix, String name) {
        return sb.append(suffix).append(name).toString();
    }

    /**
     * Puts the parser's own position description before name.
     */
    public static String appendParserPosition(XmlPullParser xml, StringBuilder sb, String name) {
        return sb.append(xml.getPositionDescription()).append(name).toString();
    }

    /**
     * Sets the progress and returns a new empty builder unrelated to the bar.
     */
    public static StringBuilder setProgressBuilder(SeekBar bar, int i) {
        bar.setProgress(i);
        return new StringBuilder();
    }

    public static StringBuilder createBuilder(String text) {
        return new StringBuilder().append(text);
    }
}

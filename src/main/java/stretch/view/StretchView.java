/*
 * Lets the user warp a sticker's bitmap by dragging its four corners. Touches are mapped into the
 * sticker's local space, a grabbed corner follows the finger, and the new corner set is sent to
 * the sticker as a skew. onDraw builds a perspective matrix from the bitmap's rectangle to the
 * current corners. It draws the outline and handles in view pixels, then the warped bitmap through
 * the sticker's transform. getSkewedBitmap renders the same warp cropped to the corners' bounds.
 * Every point array runs top-left, top-right, bottom-right, bottom-left.
 */
package stretch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.ads.helper.ViewHelper;

/**
 * 显示sticker的四点形变：绘制控制点和形变后的bitmap
 *
 * 点阵的变幻显示
 */
public class StretchView extends View{
    public StickerView sticker;
    public Bitmap sourceBitmap;
    public float[][] originalPoints=new float[4][2];
    public float[] touchPoint=new float[2];
    /**
     * Maps view coordinates into sticker-local space; it is refreshed from the sticker's current
     * matrix on each draw.
     */
    public Matrix inverseMatrix=new Matrix();
    /**
     * Current corner positions; they start equal to originalPoints and move when dragged.
     */
    public float[][] controlPoints=new float[4][2];
    /**
     * Flattened controlPoints as x,y pairs, used as the target of the perspective mapping.
     */
    public float[] dstPoints;
    /**
     * Records which corners the last ACTION_DOWN hit; more than one can be set.
     */
    public boolean touched0,touched1,touched2,touched3;
    /**
     * Read once at construction, so later sticker zooms do not change the hit limit.
     */
    public float scale;
    public float bitmapWidth,bitmapHeight;
    /**
     * Rebuilt in each onDraw and reused by getSkewedBitmap.
     */
    public Matrix deformMatrix = new Matrix();
    public Matrix paddingMatrix = new Matrix();
    public Bitmap paddedBitmap;
    public int paddingX;
    public int paddingY;
    /**
     * Top-left of the last getSkewedBitmap result in sticker-local pixels, so a caller can place
     * the cropped bitmap.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    public RectF bitmapRect;
    public float[] srcPoints;
    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint outlinePaint;
    public float strokeWidth = 2.0f;
    public int bitmapAlpha=255;

    /**
     * Both the sticker, with its transform matrix, and the bitmap are dereferenced at once, so
     * neither may be null.
     */
    public StretchView(Context context, StickerView sticker, Bitmap bitmap, boolean viewOriginal) {
        super(context);
        this.sticker=sticker;
        sourceBitmap = bitmap;
        // Gives touches a valid mapping before the first draw.
        sticker.transform.matrix.invert(inverseMatrix);
        circlePaint.setColor(Color.WHITE);
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setColor(Color.RED);
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Converts 2 dp to pixels; on a screen of density 3 the stroke is 6 px.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        outlinePaint.setStrokeWidth(strokeWidth);
        scale=sticker.getScale();

        bitmapWidth=sourceBitmap.getWidth();
        bitmapHeight=sourceBitmap.getHeight();
        bitmapRect = new RectF(0,0,bitmapWidth,bitmapHeight);
        originalPoints[0][0] = bitmapRect.left;
        originalPoints[0][1] = bitmapRect.top;
        originalPoints[1][0] = bitmapRect.right;
        originalPoints[1][1] = bitmapRect.top;
        originalPoints[2][0] = bitmapRect.right;
        originalPoints[2][1] = bitmapRect.bottom;
        originalPoints[3][0] = bitmapRect.left;
        originalPoints[3][1] = bitmapRect.bottom;

        // Each dimension grows fivefold: a 100x80 source gives a 500x400 bitmap, and paddingMatrix
        // shifts by 200,160.
        paddingX = sourceBitmap.getWidth() * 4;
        paddingY = sourceBitmap.getHeight() * 4;
        paddedBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() + paddingX, sourceBitmap.getHeight() + paddingY, sourceBitmap.getConfig());
        paddingMatrix.postTranslate(paddingX/2, paddingY/2);
        Canvas canvas = new Canvas(paddedBitmap);

        controlPoints[0][0] =originalPoints[0][0];
        controlPoints[0][1] =originalPoints[0][1];
        controlPoints[1][0] =originalPoints[1][0];
        controlPoints[1][1] =originalPoints[1][1];
        controlPoints[2][0] =originalPoints[2][0];
        controlPoints[2][1] =originalPoints[2][1];
        controlPoints[3][0] =originalPoints[3][0];
        controlPoints[3][1] =originalPoints[3][1];

        // src and dst start equal, so the first mapping is the identity and the bitmap draws
        // undistorted.
        srcPoints = new float[] { originalPoints[0][0], originalPoints[0][1],
                originalPoints[1][0], originalPoints[1][1], originalPoints[2][0],
                originalPoints[2][1], originalPoints[3][0], originalPoints[3][1]};
        dstPoints = new float[] { originalPoints[0][0], originalPoints[0][1],
                originalPoints[1][0], originalPoints[1][1], originalPoints[2][0],
                originalPoints[2][1], originalPoints[3][0], originalPoints[3][1]};
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // dstPoints is public and may be set to null from outside; then only the base drawing
        // happens.
        if (dstPoints == null) {
            return;
        }
        // srcPoints.length >> 1 is 8 >> 1 = 4 points, so the matrix maps the rectangle onto all
        // four corners as a perspective warp.
        deformMatrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, srcPoints.length >> 1);


        // The canvas ends with an identity matrix, so the outline and handles are drawn in view
        // pixels.
        canvas.setMatrix(sticker.transform.matrix);
        sticker.transform.matrix.invert(inverseMatrix);
        canvas.setMatrix(null);

        float[] leftTop = new float[] { dstPoints[0], dstPoints[1] };
        float[] rightTop = new float[] { dstPoints[2], dstPoints[3] };
        float[] rightBottom = new float[] { dstPoints[4], dstPoints[5] };
        float[] leftBottom = new float[] { dstPoints[6], dstPoints[7] };

        // The corners pass through the sticker matrix by hand, so the 10 px handles and the stroke
        // keep their size at any sticker zoom.
        sticker.transform.matrix.mapPoints(leftTop);
        sticker.transform.matrix.mapPoints(rightTop);
        sticker.transform.matrix.mapPoints(rightBottom);
        sticker.transform.matrix.mapPoints(leftBottom);

        Path path = new Path();
        path.moveTo(leftTop[0], leftTop[1]);
        path.lineTo(rightTop[0], rightTop[1]);
        path.lineTo(rightBottom[0], rightBottom[1]);
        path.lineTo(leftBottom[0], leftBottom[1]);
        path.lineTo(leftTop[0], leftTop[1]);
        canvas.drawPath(path, outlinePaint);
        canvas.drawCircle(leftTop[0], leftTop[1], 10, circlePaint);
        canvas.drawCircle(rightTop[0], rightTop[1], 10, circlePaint);
        canvas.drawCircle(rightBottom[0], rightBottom[1], 10, circlePaint);
        canvas.drawCircle(leftBottom[0], leftBottom[1], 10, circlePaint);

        // The bitmap goes through deformMatrix first, then the sticker transform, placing the warp
        // where the sticker sits on screen.
        canvas.setMatrix(sticker.transform.matrix);
        Paint paint = new Paint();
        paint.setAlpha(bitmapAlpha);
        canvas.drawBitmap(sourceBitmap,deformMatrix,paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        touchPoint[0] = x;
        touchPoint[1] = y;
        // Touch and control points now share sticker-local units, using the inverse from the
        // latest draw.
        inverseMatrix.mapPoints(touchPoint,touchPoint);

        switch (event.getAction()){
            // A corner is hit only when the helper's value is strictly below 900/(scale*scale); at
            // scale 2 that limit is 900/4 = 225.
            case MotionEvent.ACTION_DOWN:
                // a control point is grabbed when the squared touch distance is within 30px at the current scale
                touched0=(ViewHelper.scaledDiffPlus(touchPoint[1], controlPoints[0][1], (touchPoint[1]- controlPoints[0][1]), (touchPoint[0]- controlPoints[0][0])*(touchPoint[0]- controlPoints[0][0]))
                        >=900/(scale*scale))?false:true;
                touched1=(ViewHelper.scaledDiffPlus(touchPoint[1], controlPoints[1][1], (touchPoint[1]- controlPoints[1][1]), (touchPoint[0]- controlPoints[1][0])*(touchPoint[0]- controlPoints[1][0]))
                        >=900/(scale*scale))?false:true;
                touched2=(ViewHelper.scaledDiffPlus(touchPoint[1], controlPoints[2][1], (touchPoint[1]- controlPoints[2][1]), (touchPoint[0]- controlPoints[2][0])*(touchPoint[0]- controlPoints[2][0]))
                        >=900/(scale*scale))?false:true;
                touched3=(ViewHelper.scaledDiffPlus(touchPoint[1], controlPoints[3][1], (touchPoint[1]- controlPoints[3][1]), (touchPoint[0]- controlPoints[3][0])*(touchPoint[0]- controlPoints[3][0]))
                        >=900/(scale*scale))?false:true;
                break;
            // With no flag set, no corner moves, but dstPoints is still rebuilt and both arrays
            // are sent to the sticker.
            case MotionEvent.ACTION_MOVE:
                // Flags are tested in index order, so when two corners were hit together only the
                // lower-numbered one moves.
                if (touched0) {
                    controlPoints[0][0] = touchPoint[0];
                    controlPoints[0][1] = touchPoint[1];
                } else if (touched1) {
                    controlPoints[1][0] = touchPoint[0];
                    controlPoints[1][1] = touchPoint[1];
                } else if (touched2) {
                    controlPoints[2][0] = touchPoint[0];
                    controlPoints[2][1] = touchPoint[1];
                } else if (touched3) {
                    controlPoints[3][0] = touchPoint[0];
                    controlPoints[3][1] = touchPoint[1];
                }
                // A new array is built on each move, so this view never writes into an array it
                // already passed to setSkewDst.
                dstPoints = new float[8];
                dstPoints[0] = controlPoints[0][0];
                dstPoints[1] = controlPoints[0][1];
                dstPoints[2] = controlPoints[1][0];
                dstPoints[3] = controlPoints[1][1];
                dstPoints[4] = controlPoints[2][0];
                dstPoints[5] = controlPoints[2][1];
                dstPoints[6] = controlPoints[3][0];
                dstPoints[7] = controlPoints[3][1];
                // The same srcPoints array goes out each time; only the destination changes.
                sticker.setSkewSrc(srcPoints);
                sticker.setSkewDst(dstPoints);
                break;
            // Flags survive UP and are replaced at the next DOWN.
            case MotionEvent.ACTION_UP:
                break;
        }
        // Every event redraws, and returning true keeps this view receiving the rest of the
        // gesture.
        invalidate();
        return true;
    }

    /**
     * Uses deformMatrix as built by the last onDraw, which is the identity before any draw. The
     * result is in sticker-local pixels, without the sticker transform or bitmapAlpha.
     */
    public Bitmap getSkewedBitmap(){
        // Bounds span all four corners, so a corner dragged past the opposite side is kept. For x
        // values 10, 120, 110, 5 the width is 115. A width or height of zero makes createBitmap
        // throw.
        int bitmapMinX = (int)Math.min(Math.min(dstPoints[0],dstPoints[6]),Math.min(dstPoints[2],dstPoints[4]));
        int bitmapMinY = (int)Math.min(Math.min(dstPoints[1],dstPoints[3]),Math.min(dstPoints[7],dstPoints[5]));
        int bitmapMaxX = (int)Math.max(Math.max(dstPoints[2],dstPoints[4]),Math.max(dstPoints[0],dstPoints[6]));
        int bitmapMaxY = (int)Math.max(Math.max(dstPoints[7],dstPoints[5]),Math.max(dstPoints[1],dstPoints[3]));
        // The (int) casts truncate toward zero, so a minimum of -3.7 becomes -3 and a maximum of
        // 120.9 becomes 120.
        offsetX = bitmapMinX;
        offsetY = bitmapMinY;
        Bitmap bitmap = Bitmap.createBitmap(bitmapMaxX-bitmapMinX,bitmapMaxY-bitmapMinY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Matrix matrix = new Matrix();
        // With a minimum of 10,20, a corner at 10,20 lands on the bitmap origin 0,0.
        matrix.postTranslate(-bitmapMinX,-bitmapMinY);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(
                sourceBitmap,
                deformMatrix,
                null);
        return bitmap;
    }
    /**
     * Returns the field itself; because moves replace the array, an array fetched earlier keeps
     * the corners from that moment.
     */
    public float[] getDstPoints() {
        return dstPoints;
    }

    public int getBitmapAlpha(){
        return bitmapAlpha;
    }

    /**
     * Takes effect at the next onDraw, since nothing here invalidates; Paint uses values 0 to 255.
     */
    public void setBitmapAlpha(int alpha){
        bitmapAlpha=alpha;
    }
}

package com.garreza.cam.technology.app.editor.clone.dispersion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * The dispersion effect: the lasso's cut-out is split into square tiles that drift away from their
 * places along direction, further the further they lie in that direction (with some jitter), and
 * fade as they go. The photo underneath loses the cut-out by the blur value, so the subject seems
 * to dissolve into the particles. Coordinates are those of the source bitmap; drawMatrix maps them
 * to the screen (identity renders at full resolution).
 */
public class DispersionView extends View {
    public ArrayList<Bitmap> pieces = new ArrayList<>();
    public int pieceHeight;
    public int pieceWidth;
    public int columnCount;
    public int rowCount;
    public int offsetX;
    public int offsetY;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap;
    public Bitmap croppedCopy;
    public Bitmap sourceCopy;
    public Canvas sourceCanvas;
    public Matrix drawMatrix = new Matrix();
    public final Activity activity;
    public int translate = 25;
    public int direction = 0;
    public int fade = 100;
    public int blur = 100;
    public boolean blurApplied;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DispersionView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Edge of a tile in pixels for a size value of 0..100. */
    public static float computePieceSize(Activity activity, int sizeValue) {
        float density = activity.getResources().getDisplayMetrics().density;
        return (6 + Math.max(0, sizeValue) * 0.54f) * density;
    }

    public void setupMatrix(Matrix matrix) {
        drawMatrix = matrix == null ? new Matrix() : new Matrix(matrix);
        invalidate();
    }

    public void setTranslate(int value) {
        translate = value;
        invalidate();
    }

    /** Cuts the tiles again at the new size. */
    public void setSize(int value) {
        float size = computePieceSize(activity, value);
        rowCount = Math.max(1, (int) (croppedBitmap.getHeight() / size));
        columnCount = Math.max(1, (int) (croppedBitmap.getWidth() / size));
        pieceHeight = croppedBitmap.getHeight() / rowCount;
        pieceWidth = croppedBitmap.getWidth() / columnCount;
        ArrayList<Bitmap> slices = new ArrayList<>();
        for (int y = 0; y < rowCount; y++) {
            for (int x = 0; x < columnCount; x++) {
                slices.add(Bitmap.createBitmap(croppedBitmap, x * pieceWidth, y * pieceHeight, pieceWidth, pieceHeight));
            }
        }
        pieces = slices;
        invalidate();
    }

    public void setDirection(int degrees) {
        direction = degrees;
        invalidate();
    }

    public void setFade(int value) {
        fade = value;
        invalidate();
    }

    /** How much of the subject is taken out of the photo underneath, 0..100. */
    public void setTransparentBlurCroppedBitmap(int value) {
        blur = value;
        sourceCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        sourceCanvas.drawBitmap(sourceBitmap, 0, 0, null);
        Paint erase = new Paint();
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        erase.setAlpha(value * 255 / 100);
        sourceCanvas.drawBitmap(croppedBitmap, offsetX, offsetY, erase);
        blurApplied = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sourceCopy == null || pieces == null) {
            return;
        }
        if (!blurApplied) {
            setTransparentBlurCroppedBitmap(blur);
        }
        canvas.save();
        canvas.concat(drawMatrix);
        canvas.drawBitmap(sourceCopy, 0, 0, paint);
        double angle = Math.toRadians(direction);
        float dx = (float) Math.cos(angle);
        float dy = (float) -Math.sin(angle);
        float width = columnCount * pieceWidth;
        float height = rowCount * pieceHeight;
        // Distance a tile at the far end travels: up to twice the cut-out's size at 100.
        float maxDistance = translate / 100f * 2f * Math.max(width, height);
        float span = Math.abs(dx) * width + Math.abs(dy) * height;
        Random random = new Random(7);
        Paint tilePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < pieces.size(); i++) {
            int row = i / Math.max(1, columnCount);
            int col = i % Math.max(1, columnCount);
            float x = col * pieceWidth;
            float y = row * pieceHeight;
            // Progress of the tile along the direction, 0 at the trailing edge, 1 at the leading.
            float along = span <= 0 ? 0 : ((x - (dx < 0 ? width : 0)) * dx + (y - (dy < 0 ? height : 0)) * dy) / span;
            along = Math.max(0, Math.min(1, along));
            float jitter = random.nextFloat();
            float progress = Math.max(0, Math.min(1, along * 0.7f + jitter * 0.3f));
            // Tiles that stay behind keep their place; the others fly out.
            if (random.nextFloat() > 0.35f + 0.65f * progress) {
                progress = 0;
            }
            float distance = maxDistance * progress;
            float spread = (random.nextFloat() - 0.5f) * pieceWidth * 4 * progress;
            tilePaint.setAlpha((int) (255 * (1 - fade / 100f * progress)));
            canvas.drawBitmap(pieces.get(i), offsetX + x + dx * distance - dy * spread,
                    offsetY + y + dy * distance + dx * spread, tilePaint);
        }
        canvas.restore();
    }
}

/*
 * Draws count dots in a centred horizontal row, the one at selectedPosition white and the others
 * grey; each setter triggers a redraw.
 */
package com.garreza.cam.technology.app.editor.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per pager page, with the selected one filled.
 */
public class PageIndicatorView extends View {
    public int count;
    public int selectedPosition;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The dot radius is a quarter of the height and centres are four radii apart. With height
        // 20, width 200 and three dots: radius 5, step 20, start 80, so the dots sit at 80, 100
        // and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // A selectedPosition outside 0..count-1 leaves every dot grey.
            paint.setColor(i == selectedPosition ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * step, getHeight() / 2f, radius, paint);
        }
    }
}

/*
 * Click handler that switches the shape option to stroke mode, rebuilds the preview bitmap for the
 * current shape and shape color, shows it with the shape opacity applied and tells the drawing
 * view to draw stroked shapes.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class BrushShapeClickListener implements View.OnClickListener {
    public final DrawImageFragment drawImageFragment;
    public final RadioButton rdoBrush;
    public final RadioButton rdoShape;

    public final ImageView imvView;

    @Override
    public final void onClick(View view) {
        this.rdoBrush.setChecked(true);
        this.rdoShape.setChecked(false);
        // rdoBrush was checked on the line above, so isChecked() is true here and the bitmap is
        // always built in stroke form.
        Bitmap bitmap =this.drawImageFragment.createShapeBitmap(this.drawImageFragment.shapeList.get(drawImageFragment.shapeIndex), this.rdoBrush.isChecked(), this.drawImageFragment.drawView.getColorShape());
        // The bitmap is stored on the fragment before opacity is applied; the image view shows the
        // result of applyOpacity.
        this.drawImageFragment.shapeBitmap = bitmap;
        Bitmap resultBitmap = this.drawImageFragment.applyOpacity(bitmap,
                this.drawImageFragment.drawView.getOpacityShape());
        this.imvView.setImageBitmap(resultBitmap);
        this.drawImageFragment.drawView.setIsStrokeShape(this.rdoBrush.isChecked());
    }

    public BrushShapeClickListener(DrawImageFragment fragment, RadioButton radioButton,
            RadioButton radioButton2, ImageView imageView) {
        this.drawImageFragment = fragment;
        this.rdoBrush = radioButton;
        this.rdoShape = radioButton2;
        this.imvView = imageView;
    }
}

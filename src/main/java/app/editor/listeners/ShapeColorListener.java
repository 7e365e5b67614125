/*
 * Applies a newly picked shape colour in the draw tool. The button shows the colour, the draw view
 * takes it, the shape bitmap is rebuilt from the selected entry of shapeList, and the preview
 * image shows that bitmap with the draw view's shape opacity applied.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class ShapeColorListener implements DrawImageFragment.OnColorChangeListener {
    public final DrawImageFragment fragment;
    public final ImageButton button;
    public final RadioButton radioButton;
    public final ImageView imageView;

    public ShapeColorListener(DrawImageFragment drawImageFragment, ImageButton imageButton, RadioButton radioButton, ImageView imageView) {
        this.fragment = drawImageFragment;
        this.button = imageButton;
        this.radioButton = radioButton;
        this.imageView = imageView;
    }

    @Override
    public final void onColorChanged(int color) {
        DrawImageFragment drawImageFragment = this.fragment;
        ImageButton imageButton = this.button;
        RadioButton radioButton = this.radioButton;
        ImageView imageView = this.imageView;
        imageButton.setBackgroundColor(color);
        // setColorShape runs before the rebuild, and shapeIndex must be a valid index into
        // shapeList.
        drawImageFragment.drawView.setColorShape(color);
        // The shape is rebuilt from its asset in the new colour, fill or stroke as the radio
        // button says, so tints never stack.
        drawImageFragment.shapeBitmap = drawImageFragment.createShapeBitmap(
                drawImageFragment.shapeList.get(drawImageFragment.shapeIndex), radioButton.isChecked(), color);
        // shapeBitmap is stored before opacity is applied, and only the result of applyOpacity
        // reaches the preview.
        imageView.setImageBitmap(drawImageFragment.applyOpacity(drawImageFragment.shapeBitmap, drawImageFragment.drawView.getOpacityShape()));
    }
}

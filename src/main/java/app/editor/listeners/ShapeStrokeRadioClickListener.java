package app.editor.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class ShapeStrokeRadioClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final RadioButton fillButton;
    public final RadioButton strokeButton;
    public final ImageView previewView;

    public ShapeStrokeRadioClickListener(DrawImageFragment fragment, RadioButton fillRadio, RadioButton radioButton, ImageView previewT) {
        this.fragment = fragment;
        fillButton = fillRadio;
        strokeButton = radioButton;
        previewView = previewT;
    }

    @Override
    public final void onClick(View view) {
        // Checking stroke unchecks the fill radio.
        fillButton.setChecked(false);
        // shapeBitmap is rebuilt from the selected shape with the current stroke state and
        // colour, then previewed at the stored opacity. The stroke flag is stored only afterwards.
        previewView.setImageBitmap(fragment.applyOpacity(
                fragment.shapeBitmap = fragment.createShapeBitmap(fragment.shapeList.get(fragment.shapeIndex),
                        strokeButton.isChecked(), fragment.drawView.getColorShape()),
                fragment.drawView.getOpacityShape()));
        fragment.drawView.setIsStrokeShape(strokeButton.isChecked());
    }
}

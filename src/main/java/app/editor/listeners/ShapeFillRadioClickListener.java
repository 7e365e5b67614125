/*
 * Handles the shape fill option in the draw tool. A click unchecks the radio button and rebuilds
 * the shape bitmap from the current shape, the checked flag and the draw view's shape colour. It
 * shows that bitmap in the preview at the view's shape opacity and passes the flag to
 * setIsStrokeShape.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class ShapeFillRadioClickListener implements View.OnClickListener {
   public final DrawImageFragment fragment;
   public final RadioButton radioButton;
   public final ImageView imageView;

   public ShapeFillRadioClickListener(DrawImageFragment fragment, RadioButton radioButton, ImageView imageView) {
      this.fragment = fragment;
      this.radioButton = radioButton;
      this.imageView = imageView;
   }

   @Override
   public final void onClick(View v) {
     DrawImageFragment fragment = this.fragment;
     RadioButton radioButton = this.radioButton;
     ImageView imageView = this.imageView;
      // Because the button is unchecked first, both isChecked reads below give false, so
      // createShapeBitmap and setIsStrokeShape both receive false.
      radioButton.setChecked(false);
      fragment.shapeBitmap = fragment.createShapeBitmap(fragment.shapeList.get(fragment.shapeIndex),
              radioButton.isChecked(), fragment.drawView.getColorShape());
      imageView.setImageBitmap(fragment.applyOpacity(fragment.shapeBitmap, fragment.drawView.getOpacityShape()));
      fragment.drawView.setIsStrokeShape(radioButton.isChecked());
   }
}

/*
 * Opens a flower-wheel colour picker dialog for the callout details fragment. Each click builds
 * and shows a new dialog titled "Color Picker" that starts at white. Live colour changes go to a
 * listener that does nothing, and OK goes to ColorPickerOkCallback holding the fragment. Cancel
 * goes to another no-op listener.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

public final class ColorPickerClickListener implements View.OnClickListener {
   public final CalloutDetailsFragment fragment;

   public ColorPickerClickListener(CalloutDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      CalloutDetailsFragment fragment = this.fragment;
      Context context = fragment.getContext();
      ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
      builder.setTitle("Color Picker");
      builder.initialColor(Color.WHITE);
      builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
      builder.density(12);
      NoOpColorChangeListener noopListener = NoOpColorChangeListener.INSTANCE;
      // Dragging across the wheel applies nothing; only the OK button delivers a colour.
      builder.setOnColorChangedListener(noopListener);
      ColorPickerOkCallback okCallback = new ColorPickerOkCallback(fragment);
      // The OK button hands the colour to a callback that holds the fragment, so an OK press
      // reaches the fragment through that callback.
      builder.setPositiveButton("OK", okCallback);
      NoOpCalloutDialogListener cancelListener = NoOpCalloutDialogListener.INSTANCE;
      builder.setNegativeButton("Cancel", cancelListener);
      builder.build().show();
   }
}

package app.editor.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;

/**
 * Opens a "Color Picker" dialog for the callout fragment, with OK and Cancel buttons.
 */
public final class ColorPickerClickListener implements View.OnClickListener {
   public final CalloutDetailsFragment fragment;

   public ColorPickerClickListener(CalloutDetailsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      CalloutDetailsFragment fragment = this.fragment;
      Context context = fragment.p();
      f.f.a.h.c_2 builder = new f.f.a.h.c_2(context);
      builder.a.a.d = "Color Picker";
      builder.e(-1);
      builder.f(f.f.a.c_2.b_2.FLOWER);
      builder.c.setDensity(12);
      ColorPickerNoopListener noopListener = ColorPickerNoopListener.INSTANCE;
      builder.c.p.add(noopListener);
      ColorPickerOkCallback okCallback = new ColorPickerOkCallback(fragment);
      d.b.c.g_2.a dialogBuilder = builder.a;
      // The OK listener holds the builder and a callback that holds the fragment, so an OK press
      // reaches the fragment through that callback.
      f.f.a.h.b_2 okListener = new f.f.a.h.b_2(builder, okCallback);
      AlertController.b_2 params = dialogBuilder.a;
      params.g = "OK";
      params.h = okListener;
      CancelNoopListener cancelListener = CancelNoopListener.INSTANCE;
      params.i = "Cancel";
      params.j = cancelListener;
      builder.a().show();
   }
}

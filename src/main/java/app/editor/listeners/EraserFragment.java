package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import app.editor.eraser.EraserView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Hosts an EraserView over maskBitmap and sourceBitmap, with done and cancel buttons.
 * sourceBitmap, maskBitmap, path and matrix must be set before W runs, because W passes them
 * straight into the view.
 */
public class EraserFragment extends Fragment {
   public d.n.a.d_2 host;
   public EraserListener listener;
   public Bitmap sourceBitmap;
   public EraserView eraserView;
   public ImageButton doneButton;
   public RelativeLayout rootLayout;

   public Matrix matrix;
   public ImageButton cancelButton;
   public View rootView;
   public Path path;
   public Bitmap maskBitmap;

   @Override
   public void S(Bundle bundle) {
      super.S(bundle);
      // The host captured here is later passed to the EraserView constructor.
      host = j();
   }

   @Override
   public View W(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      rootView = inflater.inflate(R.layout.fragment_eraser_image, group, false);
      rootLayout = (RelativeLayout) rootView.findViewById(R.id.rootImage);
      doneButton = (ImageButton) rootView.findViewById(R.id.buttonDone);
      cancelButton = (ImageButton) rootView.findViewById(R.id.buttonCancel);
      // A new EraserView is built on every W call and added to rootLayout.
      eraserView = new EraserView(host, maskBitmap, sourceBitmap);
      eraserView.setDestPath(path);
      eraserView.setupMatrix(matrix);
      rootLayout.addView(eraserView);
      cancelButton.setOnClickListener(new EraserCancelClickListener(this));
      doneButton.setOnClickListener(new EraserDoneClickListener(this));
      return rootView;
   }

   @Override
   public void Y() {
      eraserView = null;
      rootView = null;
      E = true;
   }

   @Override
   public void Z() {
      E = true;
   }

   public interface EraserListener {
   }
}

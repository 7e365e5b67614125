/*
 * Hosts an eraser editing screen. onCreateView inflates the layout, builds an EraserView and wires
 * its controls. Erase and restore buttons switch the view's mode, undo and redo call straight into
 * the view, and a seek bar sets the brush size. onDestroy drops the view references.
 */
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
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.editor.eraser.EraserView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Hosts an EraserView over maskBitmap and sourceBitmap, with done and cancel buttons.
 * sourceBitmap, maskBitmap, path and matrix must be set before onCreateView runs, because it passes them
 * straight into the view.
 */
public class EraserFragment extends Fragment {
   /**
    * Set in onCreate from getActivity and used as the EraserView's context; the Fragment lifecycle
    * runs onCreate before onCreateView.
    */
   public FragmentActivity host;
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
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      host = getActivity();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
      // Inflated with attachToRoot false; the framework attaches the returned view to the
      // container.
      rootView = inflater.inflate(R.layout.fragment_eraser_image, group, false);
      rootLayout = rootView.findViewById(R.id.rootImage);
      doneButton = rootView.findViewById(R.id.buttonDone);
      cancelButton = rootView.findViewById(R.id.buttonCancel);
      // A new EraserView is built on every onCreateView call and added to rootLayout.
      eraserView = new EraserView(host, maskBitmap, sourceBitmap);
      eraserView.setDestPath(path);
      eraserView.setupMatrix(matrix);
      rootLayout.addView(eraserView);
      cancelButton.setOnClickListener(new EraserCancelClickListener(this));
      doneButton.setOnClickListener(new MaskApplyListener(this));
      // Erase takes pixels away, restore paints them back from FreeCropFragment.cropBitmap.
      View eraseButton = rootView.findViewById(R.id.btnErase);
      View restoreButton = rootView.findViewById(R.id.btnRestore);
      // Erase starts selected. Each click selects one button, deselects the other and sets the
      // view's restore flag to match.
      eraseButton.setSelected(true);
      eraseButton.setOnClickListener(v -> {
         eraseButton.setSelected(true);
         restoreButton.setSelected(false);
         eraserView.setRestore(false);
      });
      restoreButton.setOnClickListener(v -> {
         eraseButton.setSelected(false);
         restoreButton.setSelected(true);
         eraserView.setRestore(true);
      });
      rootView.findViewById(R.id.btnEraserUndo).setOnClickListener(v -> eraserView.undo());
      rootView.findViewById(R.id.btnEraserRedo).setOnClickListener(v -> eraserView.redo());
      SeekBar sizeBar = rootView.findViewById(R.id.sbEraserSize);
      // The bar starts at the view's current size, truncated to int. It is set before the listener
      // is attached, so this first value does not go back through onProgressChanged.
      sizeBar.setProgress((int) eraserView.getSize());
      sizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
         @Override
         public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 gives a size of 1, so the brush never reaches zero width. The size field
            // is written directly, with no setter, hence the explicit invalidate to redraw.
            eraserView.size = Math.max(1, progress);
            eraserView.invalidate();
         }

         @Override
         public void onStartTrackingTouch(SeekBar seekBar) {
         }

         @Override
         public void onStopTrackingTouch(SeekBar seekBar) {
         }
      });
      return rootView;
   }

   @Override
   public void onDestroy() {
      // Both references are cleared here, and onCreateView builds new ones if it runs again.
      eraserView = null;
      rootView = null;
      super.onDestroy();
   }

   @Override
   public void onDetach() {
      super.onDetach();
   }

   public interface EraserListener {
   }
}

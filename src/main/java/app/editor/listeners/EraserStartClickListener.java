/*
 * Starts eraser mode for the overlay's photo sticker. A new EraserStickerView is built over the
 * sticker and added to the container, and the eraser controls are synced to it and shown.
 * OverlayFragment's leaveEraser and commitSticker reverse these steps.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import app.editor.views.eraser.EraserStickerView;

public final class EraserStartClickListener implements View.OnClickListener {
    public final OverlayFragment panel;

    @Override
    public void onClick(View view) {
        OverlayFragment panel = this.panel;
        if (panel.stickerView == null) {
            Toast.makeText(panel.context, "Select photo", Toast.LENGTH_SHORT).show();
        } else {
            // The sticker is deactivated while the eraser view covers it. leaveEraser sets it
            // active again.
            panel.stickerView.active = false;
            panel.eraserView = new EraserStickerView(panel.getActivity(), panel.stickerView);
            // The alpha must be read before the sticker is hidden below. leaveEraser restores the
            // sticker's alpha from the eraser, so reading it after the zeroing would leave the
            // sticker invisible on exit.
            int bitmapAlpha = panel.stickerView.getBitmapAlpha();
            panel.eraserView.setBitmapAlpha(bitmapAlpha);
            panel.eraserView.setUndoRedoStageChangeListener(new OverlayUndoRedoListener(panel));
            // Undo and redo start as the new eraser's empty history allows.
            panel.eraserView.refresh();
            panel.stickerView.setBitmapAlpha(0);
            panel.stickerContainer.addView(panel.eraserView);
            SeekBar seekBar = panel.sizeSeekBar;
            int sizeEraser = panel.eraserView.getSizeEraser();
            // The bars start at the new eraser's size and hardness. setProgress also calls their
            // change listeners, with fromUser false.
            seekBar.setProgress(sizeEraser);
            SeekBar seekBar2 = panel.hardnessSeekBar;
            int hardness = panel.eraserView.getHardness();
            seekBar2.setProgress(hardness);
            panel.eraserEditLayout.setVisibility(View.VISIBLE);
            // Undo and redo get fresh listeners each time eraser mode starts.
            panel.btnEraserUndo.setOnClickListener(new UndoLastBitmapListener(panel));
            panel.btnEraserRedo.setOnClickListener(new RedoLastBitmapListener(panel));
        }
    }

    public EraserStartClickListener(OverlayFragment panel) {
        this.panel = panel;
    }
}

package app.velnevia.ui;

import android.view.View;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Selects brushPaint for the strokes that follow and marks the left button pressed. Strokes already
 * drawn keep the paint they used.
 */
public class PaintModeClickListener implements View.OnClickListener {
    public final VelneViaEditor editor;

    public PaintModeClickListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.paintButton.setBackgroundResource(R.drawable.btn_background_radius_left_pressed);
        editor.eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right);
        editor.currentPaint = editor.brushPaint;
    }
}

package app.velnevia.ui;

import android.view.View;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Selects erasePaint for the strokes that follow and marks the right button pressed. Strokes
 * already drawn keep the paint they used.
 */
public class EraseModeClickListener implements View.OnClickListener {
    public final VelneViaEditor editor;

    public EraseModeClickListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.paintButton.setBackgroundResource(R.drawable.btn_background_radius_left);
        editor.eraseButton.setBackgroundResource(R.drawable.btn_background_radius_right_pressed);
        editor.currentPaint = editor.erasePaint;
    }
}

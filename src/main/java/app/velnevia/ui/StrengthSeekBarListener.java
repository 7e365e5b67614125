/*
 * Slider moves set editor.alpha and apply it to previewDrawables[1]; a drag start refreshes the
 * undo and redo buttons.
 */
package app.velnevia.ui;

import com.garreza.cam.technology.app.editor.feature.beauty.controls.StartPointSeekBar;

public class StrengthSeekBarListener implements StartPointSeekBar.OnSeekBarChangeListener {
    public final VelneViaEditor editor;

    public StrengthSeekBarListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onSeekStart(StartPointSeekBar seekBar) {
        editor.updateNavigationVisibility();
    }

    @Override
    public void onSeekProgress(StartPointSeekBar seekBar, long progress) {
        // Percent to 8-bit alpha: 100 gives 255, 50 gives round(127.5) = 128.
        editor.alpha = Math.round(progress * 2.55f);
        editor.previewDrawables[1].setAlpha(editor.alpha);
    }

    @Override
    public void onSeekEnd(StartPointSeekBar seekBar) {
    }
}

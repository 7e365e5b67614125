/*
 * Swaps rightPanel for skinColorPanel and sets skinColorOpen, so strokes hide and restore the skin
 * color panel instead.
 */
package app.velnevia.ui;

import android.view.View;

public class SkinColorOpenListener implements View.OnClickListener {
    public final VelneViaEditor editor;

    public SkinColorOpenListener(VelneViaEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        editor.skinColorOpen = true;
        editor.skinColorPanel.setVisibility(View.VISIBLE);
        this.editor.rightPanel.setVisibility(View.GONE);
    }
}

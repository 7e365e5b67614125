/*
 * Worker step after a picker choice: fills workingBitmap, the blend filter's second input, with
 * the color, renders the blend into previewCanvas, then posts refreshTask to uiHandler.
 */
package app.velnevia.ui;

public class ColorRenderTask implements Runnable {
    public final VelneViaEditor editor;
    public final int color;

    public ColorRenderTask(VelneViaEditor editor, int color) {
        this.editor = editor;
        this.color = color;
    }

    @Override
    public void run() {
        editor.workingCanvas.drawColor(color);
        editor.previewCanvas.drawBitmap(editor.imageProcessor.getBitmapWithFilterApplied(), 0.0f, 0.0f, null);
        editor.uiHandler.post(editor.refreshTask);
    }
}

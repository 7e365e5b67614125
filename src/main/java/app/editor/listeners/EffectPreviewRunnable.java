/*
 * Renders one effect thumbnail. run looks up the effect name for the row position and finds the
 * matching entry in EffectFragment.modeNames. It renders a preview in the processor mode tied to
 * that entry and posts the result to the row's ImageView. The fragment holds a single preview
 * processor, created lazily from its source bitmap. Each run switches that processor's mode before
 * asking it for a preview.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import app.editor.effect.EffectPreviewProcessor;
import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectPreviewRunnable implements Runnable {
    public final TypeEffectListener owner;
    public final int position;
    public final TypeEffectAdapter.ViewHolder holder;

    @Override
    public final void run() {
        int position = this.position;
        TypeEffectAdapter.ViewHolder holder = this.holder;
        EffectFragment fragment = owner.fragment;
        // The processor is created once per fragment, from sourceBitmap, with translate values of
        // 10. Later runs reuse it and change only its mode.
        if (fragment.previewProcessor == null) {
            fragment.previewProcessor = new EffectPreviewProcessor(fragment.getContext(), fragment.sourceBitmap);
            fragment.previewProcessor.setTranslateValues(10);
        }

        Bitmap processedBitmap = null;
        // position indexes effectNames, and the name is compared with modeNames. A thumbnail is
        // rendered only when the name matches one of the first 18 modeNames entries.
        String item = EffectFragment.effectNames[position];
        String[] types = EffectFragment.modeNames;

        // Maps modeNames indices to processor modes. Indices 0 to 6 use modes 0 to 6, and indices
        // 7 to 17 use modes 9 to 19, so modes 7 and 8 are never chosen here. For example,
        // modeNames[10] sets mode 12.
        if (item.equals(types[0])) {
            fragment.previewProcessor.setMode(0);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[1])) {
            fragment.previewProcessor.setMode(1);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[2])) {
            fragment.previewProcessor.setMode(2);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[3])) {
            fragment.previewProcessor.setMode(3);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[4])) {
            fragment.previewProcessor.setMode(4);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[5])) {
            fragment.previewProcessor.setMode(5);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[6])) {
            fragment.previewProcessor.setMode(6);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[7])) {
            fragment.previewProcessor.setMode(9);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[8])) {
            fragment.previewProcessor.setMode(10);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[9])) {
            fragment.previewProcessor.setMode(11);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[10])) {
            fragment.previewProcessor.setMode(12);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[11])) {
            fragment.previewProcessor.setMode(13);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[12])) {
            fragment.previewProcessor.setMode(14);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[13])) {
            fragment.previewProcessor.setMode(15);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[14])) {
            fragment.previewProcessor.setMode(16);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[15])) {
            fragment.previewProcessor.setMode(17);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[16])) {
            fragment.previewProcessor.setMode(18);
            processedBitmap = fragment.previewProcessor.getPreview();
        } else if (item.equals(types[17])) {
            fragment.previewProcessor.setMode(19);
            processedBitmap = fragment.previewProcessor.getPreview();
        }

        // If no name matched, processedBitmap is still null and null is posted. Posting through
        // the ImageView delivers the bitmap on the UI thread after 100 ms.
        holder.imvEffect.postDelayed(new EffectThumbnailRunnable(holder, processedBitmap), 100);
    }

    /**
     * Stores the listener that gives access to the fragment, the adapter position and the row to
     * update.
     */
    public EffectPreviewRunnable(TypeEffectListener typeEffectListener, int i, TypeEffectAdapter.ViewHolder viewHolder) {
        this.owner = typeEffectListener;
        this.position = i;
        this.holder = viewHolder;
    }
}

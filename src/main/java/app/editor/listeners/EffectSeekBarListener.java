/*
 * Turns seek bar progress into a parameter for whichever effect the fragment has selected, then
 * renders the image through that filter and shows the result. Each branch scales progress into its
 * own range with the fragment's scaleProgress, hands the filter to imageProcessor, and sets the
 * filtered bitmap on gpuImage. A selectedEffect that matches none of the five names leaves the
 * image unchanged.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;

public class EffectSeekBarListener extends SeekBarCallback {

    public final EffectFragment fragment;

    public EffectSeekBarListener(EffectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // selectedEffect must not be null, and the names are compared case-sensitively.
        if (this.fragment.selectedEffect.equals("sharpness")) {
            this.fragment.sharpenFilter.setSharpness(this.fragment.scaleProgress(progress, -4.0f, 4.0f));
            this.fragment.imageProcessor.setFilter(this.fragment.sharpenFilter);
            this.fragment.gpuImage.setImageBitmap(this.fragment.imageProcessor.getBitmapWithFilterApplied());
        } else if (this.fragment.selectedEffect.equals("SED")) {
            this.fragment.sedFilter.setLineSize(this.fragment.scaleProgress(progress, 0.0f, 5.0f));
            this.fragment.imageProcessor.setFilter(this.fragment.sedFilter);
            this.fragment.gpuImage.setImageBitmap(this.fragment.imageProcessor.getBitmapWithFilterApplied());
        } else if (this.fragment.selectedEffect.equals("Emboss")) {
            this.fragment.embossFilter.setIntensity(this.fragment.scaleProgress(progress, 0.0f, 4.0f));
            this.fragment.imageProcessor.setFilter(this.fragment.embossFilter);
            this.fragment.gpuImage.setImageBitmap(this.fragment.imageProcessor.getBitmapWithFilterApplied());
        } else if (this.fragment.selectedEffect.equals("Posterize")) {
            // The scaled float is cast to int, dropping its fraction, since posterize takes a
            // whole number of levels.
            this.fragment.posterizeFilter.setColorLevels((int) this.fragment.scaleProgress(progress, 1.0f, 50.0f));
            this.fragment.imageProcessor.setFilter(this.fragment.posterizeFilter);
            this.fragment.gpuImage.setImageBitmap(this.fragment.imageProcessor.getBitmapWithFilterApplied());
        } else if (this.fragment.selectedEffect.equals("HS")) {
            // Shadows and highlights get the same value from the one bar, so they always move
            // together.
            this.fragment.hsFilter.setShadows(this.fragment.scaleProgress(progress, 0.0f, 1.0f));
            this.fragment.hsFilter.setHighlights(this.fragment.scaleProgress(progress, 0.0f, 1.0f));
            this.fragment.imageProcessor.setFilter(this.fragment.hsFilter);
            this.fragment.gpuImage.setImageBitmap(this.fragment.imageProcessor.getBitmapWithFilterApplied());
        }
    }
}

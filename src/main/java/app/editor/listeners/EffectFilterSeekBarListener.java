/*
 * On every change, from the user or from code, turns the seek bar's progress into a filter
 * intensity on the fragment's GL image view.
 */
package app.editor.listeners;

import android.widget.SeekBar;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public class EffectFilterSeekBarListener extends SeekBarCallback {
	public final EffectFragment fragment;

	public EffectFilterSeekBarListener(EffectFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is divided by 100, so 0 gives 0.0 and 75 gives 0.75.
		float intensity = ((float) progress * 1.0f) / 100.0f;
		fragment.mImageGLView.setFilterIntensity(intensity);
	}
}

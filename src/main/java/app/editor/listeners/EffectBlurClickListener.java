/*
 * Opens the blur tool from the effect fragment. It reuses the blur fragment found under the tag
 * "blurFragment", or creates one with mode "effect". It gives that fragment a callback bound to
 * the activity, the original bitmap and the current effect bitmap, then shows it under the same
 * tag.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.tools.blur.BlurFragment;
import app.editor.listener.EffectCallback;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectBlurClickListener implements View.OnClickListener {
	public final EffectFragment fragment;

	public EffectBlurClickListener(EffectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		EffectFragment effectFragment = this.fragment;
		EditActivity activity = (EditActivity) effectFragment.getActivity();
		// If the fragment has no activity, the click does nothing.
		if (activity != null) {
			Bitmap bitmap = effectFragment.originalBitmap;
			Bitmap effectBitmap = effectFragment.effectView.getBitmap();

			// The lookup result is stored in the activity field either way; the "effect" mode
			// argument is set only on a newly created fragment.
			if ((activity.blurFragment = (BlurFragment) activity.getSupportFragmentManager().findFragmentByTag("blurFragment")) == null) {
				BlurFragment blurFragment = new BlurFragment();
				Bundle args = new Bundle();
				args.putString("mode", "effect");
				blurFragment.setArguments(args);
				activity.blurFragment = blurFragment;
			}

			activity.blurFragment.listener = new EffectCallback(activity);
			// A null effect bitmap leaves in place any bitmap that a reused fragment already
			// holds.
			if (effectBitmap != null) {
				activity.blurFragment.effectBitmap = effectBitmap;
			}

			activity.blurFragment.originalBitmap = bitmap;
			activity.showFragment(activity.blurFragment, "blurFragment");
		}

	}
}

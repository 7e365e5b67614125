package app.editor.listeners;

import android.view.View;

public final class EraserBackClickListener implements View.OnClickListener {
	public final OverlayFragment fragment;

	public EraserBackClickListener(OverlayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		// The layer shows again as it was; its erasing is dropped with the eraser view.
		this.fragment.leaveEraser();
	}
}

package app.editor.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageTouchListener implements View.OnTouchListener {
	public final DrawImageFragment fragment;

	public DrawImageTouchListener(DrawImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		DrawImageFragment drawFragment = this.fragment;
		switch (event.getAction()) {
		// 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL, so preview mode holds while
		// pressed; other actions change nothing.
		case MotionEvent.ACTION_DOWN:
			drawFragment.drawView.setModePreview(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drawFragment.drawView.setModePreview(false);
		}

		return true;
	}
}

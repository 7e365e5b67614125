/*
 * On a click, switches the shape style to solid. It rebuilds the current shape's bitmap in the
 * draw view's color, shows it in the preview at the draw view's opacity, and tells the draw view
 * the shape is not stroked.
 */
package app.editor.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageShapeClickListener implements View.OnClickListener {
	public final DrawImageFragment fragment;
	public final RadioButton solidRadio;
	public final RadioButton strokeRadio;
	public final ImageView previewImage;

	public DrawImageShapeClickListener(DrawImageFragment fragment, RadioButton solidRadio, RadioButton strokeRadio, ImageView previewImage) {
		this.fragment = fragment;
		this.solidRadio = solidRadio;
		this.strokeRadio = strokeRadio;
		this.previewImage = previewImage;
	}

	@Override
	public final void onClick(View view) {
		DrawImageFragment drawFragment = this.fragment;
		RadioButton solidRadio = this.solidRadio;
		RadioButton strokeRadio = this.strokeRadio;
		ImageView previewImage = this.previewImage;
		// The radios are set first, so strokeRadio.isChecked() below reads false for both the
		// bitmap and the draw view.
		solidRadio.setChecked(true);
		strokeRadio.setChecked(false);
		// shapeBitmap keeps the bitmap returned by createShapeBitmap; only the result of
		// applyOpacity goes to the preview.
		previewImage.setImageBitmap(drawFragment.applyOpacity(drawFragment.shapeBitmap = drawFragment.createShapeBitmap(drawFragment.shapeList.get(drawFragment.shapeIndex), strokeRadio.isChecked(), drawFragment.drawView.getColorShape()), drawFragment.drawView.getOpacityShape()));
		drawFragment.drawView.setIsStrokeShape(strokeRadio.isChecked());
	}
}

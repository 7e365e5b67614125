/*
 * Handles picking a shape from the shape list. It moves the adapter's selection and redraws the
 * old and new rows. It then builds the picked shape's bitmap using the stroke radio and the draw
 * view's color, shows it in the preview at the draw view's opacity, and stores the index in the
 * fragment.
 */
package app.editor.listeners;

import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.clone.brush.ShapeListAdapter;
import com.garreza.cam.technology.app.editor.common.listener.OnShapeSelectedListener;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class DrawImageShapeOptionListener implements OnShapeSelectedListener {
	public final DrawImageFragment fragment;
	public final ShapeListAdapter shapeAdapter;
	public final RadioButton radio;
	public final ImageView imageView;

	public DrawImageShapeOptionListener(DrawImageFragment fragment, ShapeListAdapter shapeAdapter, RadioButton radio, ImageView imageView) {
		this.fragment = fragment;
		this.shapeAdapter = shapeAdapter;
		this.radio = radio;
		this.imageView = imageView;
	}

	@Override
	public final void onShapeSelected(int index) {
		DrawImageFragment drawFragment = this.fragment;
		ShapeListAdapter adapter = this.shapeAdapter;
		RadioButton strokeRadio = this.radio;
		ImageView preview = this.imageView;

		try {
			// Records the old position before overwriting it, then calls notifyItemChanged on both
			// the old and new positions.
			adapter.previousPosition = adapter.selectedPosition;
			adapter.selectedPosition = index;
			// Picking the same index twice makes both calls redraw one row.
			adapter.notifyItemChanged(adapter.previousPosition);
			adapter.notifyItemChanged(adapter.selectedPosition);
			// An index outside shapeList makes get throw. The catch prints it, and shapeIndex
			// keeps its old value because it is assigned last, although the adapter selection has
			// already moved.
			preview.setImageBitmap(drawFragment.applyOpacity(drawFragment.shapeBitmap = drawFragment.createShapeBitmap(drawFragment.shapeList.get(index), strokeRadio.isChecked(), drawFragment.drawView.getColorShape()), drawFragment.drawView.getOpacityShape()));
			drawFragment.shapeIndex = index;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

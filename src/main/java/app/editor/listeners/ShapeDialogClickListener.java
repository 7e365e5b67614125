/*
 * Switches the drawing fragment to its shape tool and opens a modal dialog for choosing a shape,
 * fill or stroke style, colour and opacity. The dialog's controls are seeded from the draw view's
 * current shape settings, and a preview image is rendered from them. Each control gets its own
 * listener, sharing the fragment, the radio buttons and the preview. The draw view is put into
 * shape mode right after the dialog is shown, not when SET is pressed.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.cam.technology.app.editor.clone.brush.ShapeListAdapter;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class ShapeDialogClickListener implements View.OnClickListener {

    public final DrawImageFragment drawImageFragment;

    @Override
    public final void onClick(View view) {
        // currentTool is set before resetTool runs.
        this.drawImageFragment.currentTool = DrawImageFragment.TOOL_SHAPE;
        drawImageFragment.resetToolButtons();
        AlertDialog.Builder shapeDialogBuilder = new AlertDialog.Builder(this.drawImageFragment.getContext());
        LayoutInflater inflater = this.drawImageFragment.getLayoutInflater();

        View container = inflater.inflate(R.layout.dialog_shape, null);
        shapeDialogBuilder.setView(container);
        // Not cancelable, so back or an outside tap cannot close it; only CANCEL or SET can.
        shapeDialogBuilder.setCancelable(false);

        RadioButton radioFill = (RadioButton) container.findViewById(R.id.radioFill);
        RadioButton radioStroke = (RadioButton) container.findViewById(R.id.radioStroke);
        // Exactly one of the two radios is checked, matching whether the draw view currently
        // strokes shapes.
        if (this.drawImageFragment.drawView.getIsStroke()) {
            radioStroke.setChecked(true);
            radioFill.setChecked(false);
        } else {
            radioStroke.setChecked(false);
            radioFill.setChecked(true);
        }
        TextView tvShapeFill = (TextView) container.findViewById(R.id.tvFill);
        TextView tvShapeStroke = (TextView) container.findViewById(R.id.tvStroke);
        TextView tvShapeAccept = (TextView) container.findViewById(R.id.tvSet);
        TextView tvShapeCancel = (TextView) container.findViewById(R.id.tvCancel);
        ImageView imvShapePreview = (ImageView) container.findViewById(R.id.imvPreview);
        SeekBar sbShapeOpacity = (SeekBar) container.findViewById(R.id.sbOpacity);
        TextView tvShapeOpacity = (TextView) container.findViewById(R.id.tvDetailsOpacity);
        ImageButton increaseShapeOpacity = (ImageButton) container.findViewById(R.id.increaseOpacity);
        ImageButton decreaseShapeOpacity = (ImageButton) container.findViewById(R.id.decreaseOpacity);
        ImageButton brushColorPick = (ImageButton) container.findViewById(R.id.btnColor);
        brushColorPick.setBackgroundColor(this.drawImageFragment.drawView.getColorShape());
        RecyclerView rePaint = (RecyclerView) container.findViewById(R.id.rePaint);
        ArrayList shapePathList = new ArrayList();

        String shapePath;
        // The add in the loop's update clause runs after each body, giving one path per shape name
        // in shapeList order, so adapter positions equal shapeList indices. Fill and stroke both
        // use the stroke folder here.
        for (Iterator iterator = this.drawImageFragment.shapeList.iterator(); iterator.hasNext(); shapePathList.add(shapePath)) {
            String shapeName = (String) iterator.next();
            shapePath = "shape/stroke/" + shapeName;
        }

        ShapeListAdapter shapeListAdapter = new ShapeListAdapter(shapePathList);
        shapeListAdapter.listener = new DrawImageShapeOptionListener(this.drawImageFragment, shapeListAdapter, radioStroke, imvShapePreview);

        DrawImageFragment fragment = this.drawImageFragment;
        // getIndexShape indexes both shapeList and the adapter, which works because of that
        // matching order.
        String selectedShape = fragment.shapeList.get(fragment.drawView.getIndexShape());

        // The unfaded shape is kept in the fragment; opacity is applied only to the bitmap shown
        // in the preview.
        fragment.shapeBitmap = fragment.createShapeBitmap(selectedShape, radioStroke.isChecked(),
                fragment.drawView.getColorShape());
        fragment = this.drawImageFragment;
        Bitmap previewBitmap = fragment.applyOpacity(fragment.shapeBitmap, fragment.drawView.getOpacityShape());

        imvShapePreview.setImageBitmap(previewBitmap);

        shapeListAdapter.select(this.drawImageFragment.drawView.getIndexShape());
        // Orientation 0 is RecyclerView's horizontal, so the grid scrolls sideways and the 3
        // counts rows, not columns.
        rePaint.setLayoutManager(new GridLayoutManager(this.drawImageFragment.getContext(), 3, 0, false));
        rePaint.setAdapter(shapeListAdapter);

        // toProgress maps the stored 0 to 255 opacity back to slider progress, and the same value
        // fills the label with a percent sign.
        sbShapeOpacity.setProgress((int) this.drawImageFragment.toProgress(this.drawImageFragment.drawView.getOpacityShape(), 0.0F, 255.0F));
        tvShapeOpacity.setText(new StringBuilder()
                .append((int) this.drawImageFragment.toProgress(this.drawImageFragment.drawView.getOpacityShape(), 0.0F, 255.0F))
                .append(" %").toString());

        // The change listener is attached after setProgress, so seeding the slider does not fire
        // ShapeOpacitySeekListener.
        sbShapeOpacity.setOnSeekBarChangeListener(new ShapeOpacitySeekListener(this.drawImageFragment, tvShapeOpacity, imvShapePreview));

        brushColorPick.setOnClickListener(new ShapeColorButtonClickListener(this.drawImageFragment, brushColorPick, radioStroke, imvShapePreview));

        // Both step buttons only move the slider. The minus one steps down by 2 and does nothing
        // at 0.
        increaseShapeOpacity.setOnClickListener(new SeekBarIncrementClickListener(sbShapeOpacity));

        decreaseShapeOpacity.setOnClickListener(new DecrementSeekBarClickListener(sbShapeOpacity));

        // Each label and each radio gets its own listener, and every one of them is given the
        // radio buttons and the preview.
        tvShapeFill.setOnClickListener(new DrawImageShapeClickListener(this.drawImageFragment, radioFill, radioStroke, imvShapePreview));
        tvShapeStroke.setOnClickListener(new BrushShapeClickListener(this.drawImageFragment, radioStroke, radioFill, imvShapePreview));
        radioFill.setOnClickListener(new ShapeFillRadioClickListener(this.drawImageFragment, radioStroke, imvShapePreview));
        radioStroke.setOnClickListener(new ShapeStrokeRadioClickListener(this.drawImageFragment, radioFill, radioStroke, imvShapePreview));

        // show() does not wait for a button, so the lines after it run as soon as the dialog
        // opens.
        shapeDialogBuilder.setNegativeButton("CANCEL", DrawDialogDismissListener.INSTANCE)
                .setPositiveButton("SET", new DrawImageDialogClickListener(this.drawImageFragment))
                .create()
                .show();

        // Eraser and text modes are switched off before shape mode is turned on, and the shape
        // tool's icon and label are highlighted.
        this.drawImageFragment.drawView.setErasering(false);
        this.drawImageFragment.drawView.setTexting(false);
        this.drawImageFragment.drawView.setIsShape(true);
        this.drawImageFragment.imvShape.setImageResource(R.drawable.ic_shape_selected);
        this.drawImageFragment.tvShape.setTextColor(drawImageFragment.getResources().getColor(R.color.editor_selected_item));
    }

    public ShapeDialogClickListener(DrawImageFragment drawImageFragment) {
        super();
        this.drawImageFragment = drawImageFragment;
    }

}

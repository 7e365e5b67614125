/*
 * Builds the brush settings dialog on each click while the brush tool is active. It inflates the
 * layout and seeds each seek bar, label and the preview from the draw view's current values, then
 * attaches the change listeners and shows the dialog. The preview is a BrushPreviewView stored on
 * the fragment, so the listeners created here, including the SET button listener, reach it and the
 * draw view through the fragment. Any other tool hides the options instead.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.helper.ViewHelper;
import app.editor.views.brush.BrushListAdapter;
import app.editor.components.draw.BrushPreviewView;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * With the brush tool active, opens the brush settings dialog with its controls
 * (brush type, size, opacity, spacing, jitter, angle, color) and a brush preview;
 * otherwise hides the tool options.
 */
public final class BrushSettingsClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;

    public BrushSettingsClickListener(DrawImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DrawImageFragment self = this.fragment;
        // The seek bar row is hidden on every click, before the tool check, so it goes away in
        // both branches.
        self.llSb.setVisibility(View.INVISIBLE);
        // Only the brush tool opens the dialog; any other tool hides the options instead.
        if (self.currentTool == DrawImageFragment.TOOL_BRUSH) {
            // A new builder is stored on the fragment each time, replacing the one from any
            // earlier opening.
            self.brushDialog = new AlertDialog.Builder(self.getContext());
            View contentView = LayoutInflater.from(self.getContext()).inflate(R.layout.brush_dialog, null, false);
            self.brushDialog.setView(contentView);
            // Not cancelable, so back presses and outside taps do not close the dialog; only
            // CANCEL or SET does.
            self.brushDialog.setCancelable(false);
            self.brushDialog.setNegativeButton("CANCEL", DismissDialogListener.INSTANCE);
            self.brushDialog.setPositiveButton("SET", new BrushApplyDialogListener(self));
            Dialog alertDialog = self.brushDialog.create();

            ImageButton btnSettingBrush = contentView.findViewById(R.id.btnSettingBrush);
            RecyclerView rePaint = contentView.findViewById(R.id.rePaint);
            TextView tvDetailsSize = contentView.findViewById(R.id.tvDetailsSize);
            ImageButton decreaseSize = contentView.findViewById(R.id.decreaseSize);
            ImageButton increaseSize = contentView.findViewById(R.id.increaseSize);
            SeekBar sbSize = contentView.findViewById(R.id.sbSize);
            ImageButton decreaseOpacity = contentView.findViewById(R.id.decreaseOpacity);
            ImageButton increaseOpacity = contentView.findViewById(R.id.increaseOpacity);
            SeekBar sbOpacity = contentView.findViewById(R.id.sbOpacity);
            TextView tvDetailsOpacity = contentView.findViewById(R.id.tvDetailsOpacity);
            RelativeLayout imvPreviewBrush = contentView.findViewById(R.id.imvPreviewBrush);
            LinearLayout llSetting = contentView.findViewById(R.id.llSetting);
            ImageButton decreaseSpacing = contentView.findViewById(R.id.decreaseSpacing);
            ImageButton increaseSpacing = contentView.findViewById(R.id.increaseSpacing);
            SeekBar sbSpacing = contentView.findViewById(R.id.sbSpacing);
            TextView tvDetailsSpacing = contentView.findViewById(R.id.tvDetailsSpacing);
            ImageButton decreaseSizeJitter = contentView.findViewById(R.id.decreaseSizeJitter);
            ImageButton increaseSizeJitter = contentView.findViewById(R.id.increaseSizeJitter);
            SeekBar sbSizeJitter = contentView.findViewById(R.id.sbSizeJitter);
            TextView tvDetailsSizeJitter = contentView.findViewById(R.id.tvDetailsSizeJitter);
            ImageButton decreaseAngle = contentView.findViewById(R.id.decreaseAngle);
            ImageButton increaseAngle = contentView.findViewById(R.id.increaseAngle);
            SeekBar sbAngle = contentView.findViewById(R.id.sbAngle);
            TextView tvDetailsAngle = contentView.findViewById(R.id.tvDetailsAngle);
            ImageButton decreaseAngleJitter = contentView.findViewById(R.id.decreaseAngleJitter);
            ImageButton increaseAngleJitter = contentView.findViewById(R.id.increaseAngleJitter);
            SeekBar sbAngleJitter = contentView.findViewById(R.id.sbAngleJitter);
            TextView tvDetailsAngleJitter = contentView.findViewById(R.id.tvDetailsAngleJitter);
            ImageButton btnColor = contentView.findViewById(R.id.btnColor);
            TextView tvSet = contentView.findViewById(R.id.tvSet);
            TextView tvCancel = contentView.findViewById(R.id.tvCancel);

            btnColor.setOnClickListener(new BrushColorButtonClickListener(self, btnColor));

            // The preview canvas is six preview units wide and previewHeight tall; a unit of 50
            // and a height of 120 give 300 by 120.
            Bitmap previewBitmap = Bitmap.createBitmap(6 * self.previewUnit, self.previewHeight, Bitmap.Config.ARGB_8888);
            self.brushPreview = new BrushPreviewView(self.getContext(), previewBitmap);
            self.brushPreview.setDrawFullPoint(true);
            self.brushPreview.setCanTouch(false);
            android.graphics.Path previewPath = new android.graphics.Path();
            // The height is halved with integer division before it becomes a float, so a height of
            // 121 puts the stroke at y = 60; the path is one horizontal line across the full
            // width.
            previewPath.moveTo(0.0F, previewBitmap.getHeight() / 2);
            previewPath.lineTo(previewBitmap.getWidth(), previewBitmap.getHeight() / 2);
            self.brushPreview.setPath(previewPath);
            btnColor.setBackgroundColor(self.drawView.getColorBrush());
            // The first preview draw is deferred 200 ms through the fragment's runnable rather
            // than done inline.
            self.brushPreview.postDelayed(new BrushPreviewDelayedRunnable(self), 200L);
            imvPreviewBrush.addView(self.brushPreview);

            BrushListAdapter brushAdapter = new BrushListAdapter(self.context);
            brushAdapter.listener = new BrushAdapterSelectListener(self, brushAdapter);
            // Position 0 starts highlighted whatever brush the draw view currently uses.
            brushAdapter.setSelectedPosition(0);
            decreaseSize.setOnClickListener(new ProgressDecrementClickListener(sbSize));
            increaseSize.setOnClickListener(new SizeIncreaseClickListener(sbSize));
            // The preview gets the draw view's brush list and then each current setting, so it
            // starts from the same values as the draw view.
            self.brushPreview.setListBrush(self.drawView.getListBrush());
            // Size is passed to toProgress with the bounds 10 and 128; the label formats the raw
            // size, not the mapped progress, and appends px.
            float mappedSize = self.toProgress(self.drawView.getSizeBrush(), 10.0F, 128.0F);
            tvDetailsSize.setText(ViewHelper.setProgressBuilder(sbSize, (int) mappedSize)
                    .append(self.numberFormat.format(self.drawView.getSizeBrush()))
                    .append(" px")
                    .toString());
            decreaseOpacity.setOnClickListener(new DecrementSeekBarClickListener(sbOpacity));
            increaseOpacity.setOnClickListener(new SeekBarIncrementClickListener(sbOpacity));
            self.brushPreview.setOpacityBrush(self.drawView.getOpacityBrush());
            // Opacity uses the bounds 0 and 255, and unlike size its label shows the mapped
            // integer, not the raw opacity, followed by a percent sign.
            int mappedOpacity = (int) self.toProgress(self.drawView.getOpacityBrush(), 0.0F, 255.0F);
            tvDetailsOpacity.setText(ViewHelper.setProgressBuilder(sbOpacity, mappedOpacity)
                    .append(self.numberFormat.format(mappedOpacity))
                    .append(" %")
                    .toString());
            decreaseSpacing.setOnClickListener(new SpacingDecreaseClickListener(sbSpacing));
            increaseSpacing.setOnClickListener(new SpacingIncreaseClickListener(sbSpacing));
            // Spacing, with bounds 10 to 200, is set on the seek bar directly. The preview gets
            // the value mapped back from that int progress, so it sees any rounding from the cast,
            // while the label formats the unrounded spacing.
            int spacingProgress = (int) self.toProgress(self.drawView.getPercentSpacing(), 10.0F, 200.0F);
            sbSpacing.setProgress(spacingProgress);
            self.brushPreview.setPercentSpacing(self.mapProgress(spacingProgress, 10.0F, 200.0F));
            tvDetailsSpacing.setText(self.numberFormat.format(self.drawView.getPercentSpacing()) + " %");
            decreaseSizeJitter.setOnClickListener(new DecrementSeekBarClickListener(sbSizeJitter));
            increaseSizeJitter.setOnClickListener(new SizeJitterIncreaseClickListener(sbSizeJitter));
            self.brushPreview.setRangeSizeJitter(self.drawView.getRangeSizeJitter());
            // Size jitter passes its bounds in the order 1.0 then 0.3, and like opacity its label
            // shows the mapped integer with a percent sign.
            int mappedSizeJitter = (int) self.toProgress(self.drawView.getRangeSizeJitter(), 1.0F, 0.3F);
            tvDetailsSizeJitter.setText(ViewHelper.setProgressBuilder(sbSizeJitter, mappedSizeJitter)
                    .append(self.numberFormat.format(mappedSizeJitter))
                    .append(" %")
                    .toString());
            decreaseAngle.setOnClickListener(new AngleDecreaseClickListener(sbAngle));
            increaseAngle.setOnClickListener(new AngleIncreaseClickListener(sbAngle));
            self.brushPreview.setAngle(self.drawView.getAngle());
            // Angle, with bounds 0 to 360, and angle jitter, with 0 to 180, both label the raw
            // degrees rather than the mapped progress.
            float mappedAngle = self.toProgress(self.drawView.getAngle(), 0.0F, 360.0F);
            tvDetailsAngle.setText(ViewHelper.setProgressBuilder(sbAngle, (int) mappedAngle)
                    .append(self.numberFormat.format(self.drawView.getAngle()))
                    .append("°")
                    .toString());
            decreaseAngleJitter.setOnClickListener(new SeekBarDecrementClickListener(sbAngleJitter));
            increaseAngleJitter.setOnClickListener(new ProgressIncrementClickListener(sbAngleJitter));
            self.brushPreview.setAngleJitter(self.drawView.getAngleJitter());
            float mappedAngleJitter = self.toProgress(self.drawView.getAngleJitter(), 0.0F, 180.0F);
            tvDetailsAngleJitter.setText(ViewHelper.setProgressBuilder(sbAngleJitter, (int) mappedAngleJitter)
                    .append(self.numberFormat.format(self.drawView.getAngleJitter()))
                    .append("°")
                    .toString());
            // The seek bar listeners are attached only after the initial values are set, so the
            // setProgress on sbSpacing above fires no listener.
            sbSpacing.setOnSeekBarChangeListener(new SpacingSeekListener(self, tvDetailsSpacing));
            sbSizeJitter.setOnSeekBarChangeListener(new SizeJitterSeekListener(self, tvDetailsSizeJitter));
            sbAngle.setOnSeekBarChangeListener(new AngleSeekListener(self, tvDetailsAngle));
            sbAngleJitter.setOnSeekBarChangeListener(new AngleJitterSeekListener(self, tvDetailsAngleJitter));
            sbSize.setOnSeekBarChangeListener(new SizeSeekBarListener(self, tvDetailsSize));
            sbOpacity.setOnSeekBarChangeListener(new OpacitySeekBarListener(self, tvDetailsOpacity));
            btnSettingBrush.setOnClickListener(new SettingsToggleClickListener(llSetting, btnSettingBrush));
            // With a horizontal GridLayoutManager the span count of 3 is the number of rows, so
            // the brushes fill columns of three and scroll sideways.
            rePaint.setLayoutManager(new GridLayoutManager(self.getContext(), 3, RecyclerView.HORIZONTAL, false));
            rePaint.setAdapter(brushAdapter);
            // The dialog is shown only after every listener and the adapter are in place.
            alertDialog.show();
        } else {
            // For tools other than the brush, hideOptions is the only action; no dialog or preview
            // is built.
            self.hideOptions();
        }
    }
}

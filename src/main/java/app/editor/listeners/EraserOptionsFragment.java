/*
 * Fragment for the eraser tool's option panel: size and hardness seek bars plus three mode buttons
 * for zoom, eraser and redraw, of which one is selected at a time. onCreate reads the starting
 * size and hardness from the arguments, and onCreateView loads them into the seek bars and
 * counters and selects the eraser button by default. Button events go to the EraserCallback in
 * listener, and slider events go to separate listener classes. listener must be set before the
 * view is created, because resetSelection calls it without a null check.
 */
package app.editor.listeners;

import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.editor.common.options.OptionsListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;

public class EraserOptionsFragment extends Fragment implements OptionsListener {
    public View rootView;
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public TextView sizeCount;
    public TextView hardnessCount;
    public LinearLayout zoomButton;
    public TextView zoomText;
    public ImageView zoomIcon;
    public LinearLayout eraserButton;
    public TextView eraserText;
    public ImageView eraserIcon;
    public LinearLayout redrawButton;
    public TextView redrawText;
    public ImageView redrawIcon;
    public int size;
    public int hardness;
    /**
     * Receives the panel's mode, size and hardness events; it is used without a null check, so it
     * must be assigned before onCreateView.
     */
    public EraserCallback listener;

    /**
     * Clears the selected state of the three mode containers and reports onSelectionCleared(true);
     * callers select the chosen button afterwards.
     */
    public void resetSelection() {
        this.zoomButton.setSelected(false);
        this.eraserButton.setSelected(false);
        this.redrawButton.setSelected(false);
        this.listener.onSelectionCleared(true);
    }

    /**
     * Tints the progress track with red_main, and the thumb too where getThumb exists; SRC_ATOP
     * keeps each drawable's own shape and alpha.
     */
    public final void tintSeekBar(SeekBar seekBar) {
        int color = getResources().getColor(R.color.red_main);

        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

        // SeekBar.getThumb is available only from API 16, so on older devices the thumb keeps its
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments both values stay 0, so both seek bars and counters start at 0.
        if (getArguments() != null) {
            this.size = getArguments().getInt("size");
            this.hardness = getArguments().getInt("hardness");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.cut_eraser_fragment, viewGroup, false);
        getContext();
        this.hardnessCount = this.rootView.findViewById(R.id.tvHardnessCount);
        this.sizeCount = this.rootView.findViewById(R.id.tvSizeCount);
        this.sizeSeekBar = this.rootView.findViewById(R.id.seekbar_size_cut);
        this.hardnessSeekBar = this.rootView.findViewById(R.id.seekbar_hardness_cut);
        tintSeekBar(this.sizeSeekBar);
        tintSeekBar(this.hardnessSeekBar);
        this.sizeSeekBar.setProgress(this.size);
        this.hardnessSeekBar.setProgress(this.hardness);
        this.sizeCount.setText(String.valueOf(this.size));
        this.hardnessCount.setText(String.valueOf(this.hardness));
        this.eraserButton = this.rootView.findViewById(R.id.btnEraser);
        this.redrawButton = this.rootView.findViewById(R.id.btnRedraw);
        this.zoomButton = this.rootView.findViewById(R.id.btnZoom);
        this.zoomIcon = this.rootView.findViewById(R.id.imvZoom);
        this.zoomText = this.rootView.findViewById(R.id.textZoom);
        this.redrawIcon = this.rootView.findViewById(R.id.imvRedraw);
        this.redrawText = this.rootView.findViewById(R.id.textRedraw);
        this.eraserIcon = this.rootView.findViewById(R.id.imvEraser);
        this.eraserText = this.rootView.findViewById(R.id.textEraser);
        // Runs only after every button has been found, since it touches all three and the
        // listener; the eraser mode is then marked as the default.
        resetSelection();
        this.eraserButton.setSelected(true);
        this.eraserIcon.setSelected(true);
        this.eraserText.setSelected(true);
        this.zoomButton.setOnClickListener(new ZoomButtonListener(this));
        // The listener hears onEraserSelected first, then onSelectionCleared(true) from
        // resetSelection, and only then is the eraser button, icon and text marked selected.
        this.eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EraserOptionsFragment.this.listener.onEraserSelected();
                EraserOptionsFragment.this.resetSelection();
                EraserOptionsFragment.this.eraserButton.setSelected(true);
                EraserOptionsFragment.this.eraserIcon.setSelected(true);
                EraserOptionsFragment.this.eraserText.setSelected(true);
            }
        });
        // Same order as the eraser button: onRedrawSelected, then the cleared callback, then the
        // redraw selection.
        this.redrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EraserOptionsFragment.this.listener.onRedrawSelected();
                EraserOptionsFragment.this.resetSelection();
                EraserOptionsFragment.this.redrawButton.setSelected(true);
                EraserOptionsFragment.this.redrawIcon.setSelected(true);
                EraserOptionsFragment.this.redrawText.setSelected(true);
            }
        });
        this.sizeSeekBar.setOnSeekBarChangeListener(new EraserOptionsSizeListener(this));
        this.hardnessSeekBar.setOnSeekBarChangeListener(new EraserOptionsHardnessListener(this));
        return this.rootView;
    }

    /**
     * Host-side receiver of the panel's events; onCancel and onDone are declared here but no code
     * in this class calls them.
     */
    public interface EraserCallback {
        void onCancel();

        void onRedrawSelected();

        void onSelectionCleared(boolean cleared);

        void onSizeChanged(int size);

        void onDone();

        void onEraserSelected();

        void onHardnessChanged(int hardness);
    }
}

/*
 * Hosts the text tool panel over the draw tool: an editable stroked text, a font grid read from
 * the font_text assets, size and stroke-width seek bars, and colour swatches. onCreateView binds
 * the views and wires each control to its listener; the seek bar listeners map progress through
 * scaleProgress into pixel sizes, and font picks go through FontSelectionCallback, which reads
 * fontAdapter, fontList, fontNames and inputText from this fragment. Colours are picked in a
 * dialog built by showColorPicker. closeFragment tells the draw fragment first, then pops the back
 * stack and hides the keyboard.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.garreza.cam.technology.app.editor.feature.draw.StrokedEditText;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

import java.io.IOException;

import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import common.utils.app.AppUtils;
import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;
import beautycam.technology.ltd.sweet.selfie.camera.R;

public class TextDrawFragment extends Fragment {

    /**
     * Zero, passed to TextFontPicker when the adapter is built.
     */
    public static final int DEFAULT_VALUE = 0;
    public SeekBar sizeSeekBar;
    public SeekBar strokeWidthSeekBar;
    public StrokedEditText inputText;
    public ImageView backgroundImage;
    public ImageView strokeBackgroundImage;
    public TextFontPicker fontAdapter;
    public RecyclerView fontList;
    /**
     * Asset file names under font_text, or null when listing them failed; FontSelectionCallback
     * indexes it by adapter position.
     */
    public String[] fontNames;

    public ImageButton cancelButton;
    public ImageButton doneButton;
    public ImageButton resetButton;

    public TextView sizeLabel;
    public TextView strokeWidthLabel;


    /**
     * Which tab is showing; showSelectedTab reads it.
     */
    public int selectedIndex = 0;
    /** What the colour dialog colours: 0 the text, anything else its stroke. */
    public int colorTarget = 0;

    /**
     * Sets the input text size in pixels from 1 at progress 0 to 128 at 100. Example: progress 50
     * gives 127 * 50 / 100 + 1 = 64.5 px, and the label reads getTextSize back and truncates it,
     * showing 64 px.
     */
    class FontSizeChangeListener extends SeekBarCallback {
        FontSizeChangeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextDrawFragment.this.inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextDrawFragment.this.scaleProgress(progress, 1.0f, 128.0f));

            TextDrawFragment.this.sizeLabel.setText(new StringBuilder()
                    .append("Font Size: ").append((int) TextDrawFragment.this.inputText.getTextSize()).append(" px").toString());
        }
    }

    /**
     * Sets the stroke width from 1 to 10 and shows it truncated: progress 50 gives 9 * 50 / 100 +
     * 1 = 5.5, shown as 5 px.
     */
    class StrokeWidthChangeListener extends SeekBarCallback {
        StrokeWidthChangeListener() {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            TextDrawFragment.this.inputText.setStrokeWidth(TextDrawFragment.this.scaleProgress(progress, 1, 10));
            // Layout is requested after the width changes so the view is measured again.
            TextDrawFragment.this.inputText.requestLayout();
            strokeWidthLabel.setText(new StringBuilder()
                    .append(" Stroke: ").append((int) TextDrawFragment.this.scaleProgress(progress, 1, 10)).append(" px").toString());
        }
    }

    /**
     * Progress 0 gives min and 100 gives max. Progress outside 0..100 goes past the range.
     * Example: 25 with 1..10 gives 9 * 25 / 100 + 1 = 3.25.
     */
    public float scaleProgress(int progress, float min, float max) {
        // maps a 0..100 progress value onto the range [min, max]
        return (max - min) * progress / 100.0f + min;
    }

    /**
     * The cast assumes the draw tool is open under the panel.
     */
    public void closeFragment() {
        ((DrawImageFragment) getActivity().getSupportFragmentManager().findFragmentByTag("drawImageFragment")).onTextFragmentClosed();
        // The panel came in with a back-stack entry; popping it leaves the draw tool's on top.
        getActivity().getSupportFragmentManager().popBackStack();
        // The keyboard is hidden last, after the back stack pop is queued.
        AppUtils.hideKeyboard(getActivity());
    }


    /**
     * Builds the color dialog. OK passes the chosen color to ColorSelectListener, and Cancel
     * gets a shared INSTANCE listener.
     */
    public final void showColorPicker() {
        Context context = getContext();
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.setTitle("Color Picker");

        // The dialog always opens on white, not on the current text or stroke colour.
        builder.initialColor(Color.WHITE);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);

        // Changes made while the wheel is dragged go to the shared listener instance, separate
        // from the OK handler built below.
        NoOpColorChangeListener colorChangeCallback = NoOpColorChangeListener.INSTANCE;
        builder.setOnColorChangedListener(colorChangeCallback);
        ColorSelectListener pickListener = new ColorSelectListener(this);
        builder.setPositiveButton("OK", pickListener);
        NoOpDialogClickListener negativeListener = NoOpDialogClickListener.INSTANCE;
        builder.setNegativeButton("Cancel", negativeListener);

        builder.build().show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Holds the caught IOException only for printing its stack trace.
        Exception ex;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(R.layout.text_draw_fragment, container, false);

        this.cancelButton = (ImageButton) view.findViewById(R.id.buttonCancel);
        this.doneButton = (ImageButton) view.findViewById(R.id.buttonDone);
        this.resetButton = (ImageButton) view.findViewById(R.id.btnReset);

        this.sizeLabel = (TextView) view.findViewById(R.id.textSize);
        this.sizeSeekBar = (SeekBar) view.findViewById(R.id.sbSize);

        this.inputText = view.findViewById(R.id.edInput);

        this.strokeWidthLabel = (TextView) view.findViewById(R.id.textWidthStroke);
        this.strokeWidthSeekBar = (SeekBar) view.findViewById(R.id.sbWidthStroke);

        this.fontList = (RecyclerView) view.findViewById(R.id.reFont);

        this.backgroundImage = (ImageView) view.findViewById(R.id.imvBgBg);
        this.strokeBackgroundImage = (ImageView) view.findViewById(R.id.imvBgStroke);


        // On IOException the names stay null, and that null is stored and passed to the adapter.
        String[] fontNames = null;
        try {
            // AssetManager.list gives entry names relative to font_text, so the font path is
            // rebuilt by prefixing font_text/ at selection time.
            fontNames = getActivity().getAssets().list("font_text");
        } catch (IOException e) {
            ex = e;
            ex.printStackTrace();
        }

        this.fontNames = fontNames;
        this.fontAdapter = new TextFontPicker(fontNames, getContext(), DEFAULT_VALUE);

        // applies the picked font to the input text
        this.fontAdapter.listener = new FontSelectionCallback(this);

        // Fonts are laid out three per row, scrolling vertically, not reversed.
        this.fontList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        this.fontList.setAdapter(this.fontAdapter);

        this.backgroundImage.setOnClickListener(new TextColorSwatchClickListener(this));

        this.strokeBackgroundImage.setOnClickListener(new TextStrokeSwatchClickListener(this));

        this.doneButton.setOnClickListener(new TextApplyClickListener(this));

        this.cancelButton.setOnClickListener(new TextCancelClickListener(this));

        this.resetButton.setOnClickListener(new ResetTextColorsClickListener(this));

        // The size listeners act only on later progress changes; any starting progress set by the
        // layout does not reach the text.
        this.sizeSeekBar.setOnSeekBarChangeListener(new FontSizeChangeListener());

        this.strokeWidthSeekBar.setOnSeekBarChangeListener(new StrokeWidthChangeListener());
        return view;
    }

    /** Tab 0 shows the font grid; any other tab hides it. */
    public void showSelectedTab() {
        this.fontList.setVisibility(this.selectedIndex == 0 ? View.VISIBLE : View.GONE);
    }

}

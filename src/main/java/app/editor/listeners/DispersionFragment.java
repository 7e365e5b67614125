/*
 * Cuts the area inside cropPath out of sourceBitmap, splits its bounding box into a grid of equal
 * tiles and shows them in a DispersionView inside imageContainer. Five mode buttons, numbered 1 to
 * 5 in buttonIds order, choose what the seek bar edits: onClick highlights the button, sets the
 * bar's range and restores that mode's stored value, while ModeSeekBarListener receives bar
 * changes. Apply draws the view into a bitmap of the source's size for resultListener, and cancel
 * restores the crop fragment's next button. sourceBitmap, cropPath and transformMatrix are read in
 * onCreateView and must be set before it runs.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.common.DispersionIcons;
import com.garreza.cam.technology.app.editor.clone.dispersion.DispersionView;
import com.garreza.cam.technology.app.editor.fragment.FreeCropFragment;

import java.util.ArrayList;

import beautycam.technology.ltd.sweet.selfie.camera.R;

public class DispersionFragment extends Fragment implements View.OnClickListener {
    // mode
    public int currentMode = 1;
    // giá trị của từng mode
    public int stretchValue = 10, directionValue = 0, sizeValue = 10, fadeValue = 100, blurValue = 100;

    public Button stretchButton;
    public Button sizeButton;
    public Button directionButton;
    public Button fadeButton;
    public Button blurButton;
    public TextView functionLabel; // tên chức năng trên view
    public TextView countLabel; //  giá trị của từng mode trên view
    public SeekBar seekBar;
    public ImageButton applyButton;
    public LinearLayout imageContainer;
    public LinearLayout.LayoutParams containerParams;
    public LinearLayout footer;
    public LinearLayout supportFooter;
    public Bitmap sourceBitmap;
    public Bitmap croppedBitmap; // vùng đã xử lý
    public Path cropPath; // vùng cần xử lý
    public View rootView;
    /**
     * Filled by onCreateView in buttonIds order, so index i holds the button for mode i + 1.
     */
    public Button[] modeButtons = new Button[5];
    public Button selectedButton;
    // danh sách các button mode
    public int[] buttonIds = new int[]{R.id.btnStretch, R.id.btnSize, R.id.btnDirection, R.id.btnFade, R.id.btnBlur};
    /**
     * Both icon arrays are read at index mode - 1, in the same order as buttonIds.
     */
    public int[] normalIcons = DispersionIcons.normalIcons;
    public int[] selectedIcons = DispersionIcons.selectedIcons;
    public ArrayList<Bitmap> sliceBitmaps; // list ảnh các mảnh vỡ của layer

    public DispersionView sliceView; // view mảnh vỡ
    /**
     * Taken in onAttach; onCreateView reads the display through it, so the fragment must be
     * attached first.
     */
    public Activity activity;
    public Matrix transformMatrix;
    /**
     * Called on apply with no null check, so it must be set before apply can be pressed; only
     * cancel checks it.
     */
    public ResultListener resultListener;
    public long timestamp;

    public DispersionFragment() {
        timestamp = 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        // Keeps this instance, with sourceBitmap, cropPath and the tile list, across activity
        // recreation; each new view runs this method again and rebuilds the tiles.
        setRetainInstance(true);
        rootView = inflater.inflate(R.layout.fragment_dispersion, container, false);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int h = (int) getResources().getDimension(R.dimen.height_toolbar);
        if (sliceBitmaps == null)
            sliceBitmaps = new ArrayList<>();
        functionLabel = rootView.findViewById(R.id.tvFunction);
        countLabel = rootView.findViewById(R.id.tvCount);
        stretchButton = rootView.findViewById(R.id.btnStretch);
        sizeButton = rootView.findViewById(R.id.btnSize);
        directionButton = rootView.findViewById(R.id.btnDirection);
        fadeButton = rootView.findViewById(R.id.btnFade);
        blurButton = rootView.findViewById(R.id.btnBlur);
        // Each button starts with the content background and its normal icon, and reports clicks
        // to this fragment.
        for (int i = 0; i < modeButtons.length; i++) {
            modeButtons[i] = rootView.findViewById(buttonIds[i]);
            modeButtons[i].setBackgroundColor(getResources().getColor(R.color.background_content));
            modeButtons[i].setCompoundDrawablesWithIntrinsicBounds(0, normalIcons[i], 0, 0);
            modeButtons[i].setOnClickListener(this);
        }
        selectedButton = modeButtons[0];
        supportFooter = rootView.findViewById(R.id.supportFooter);
        supportFooter.setVisibility(View.GONE);
        footer = rootView.findViewById(R.id.footer);
        seekBar = rootView.findViewById(R.id.seekBar);
        int color = getResources().getColor(R.color.text_color);
        // Tints the progress track; the thumb tint is guarded because SeekBar.getThumb needs API
        // 16.
        seekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        applyButton = rootView.findViewById(R.id.button_apply_action);
        // Controls stay hidden while the tiles are built and are shown again once the view is in
        // place near the end of this method.
        applyButton.setVisibility(View.GONE);
        seekBar.setVisibility(View.GONE);
        footer.setVisibility(View.INVISIBLE);
        imageContainer = rootView.findViewById(R.id.linear);

        containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        width = activity.getWindowManager().getDefaultDisplay().getWidth();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int toolbarHeight = (int) getResources().getDimension(R.dimen.height_toolbar);
        int footerHeight = (int) getResources().getDimension(R.dimen.dp64);
        // Keeps the tile view clear of the top toolbar and of the footer plus toolbar at the
        // bottom; with a 56 px toolbar and a 64 px footer the margins are 56 on top and 120 below.
        containerParams.setMargins(0, toolbarHeight, 0, footerHeight + toolbarHeight);
        rootView.findViewById(R.id.button_apply_action).setOnClickListener(this);
        rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        this.seekBar.setOnSeekBarChangeListener(new ModeSeekBarListener(this));

        // currentMode is already 1, so setModeAnimated's guard skips the stretch case: only the
        // highlight and the maximum of 100 take effect, which is why the label is set on the next
        // line.
        onClick(stretchButton);
        functionLabel.setText(getString(R.string.button_text_stretch));

        // Masks the source with the path: result starts transparent, the path is filled with the
        // default opaque paint, then SRC_IN keeps source pixels only where the path was filled.
        Bitmap result = Bitmap.createBitmap(
                sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig()
        );
        Canvas canvas = new Canvas(result);
        Paint pnt = new Paint();
        canvas.drawPath(cropPath, pnt);
        pnt.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, pnt);

        h = result.getHeight();
        // The region is the path clipped to the bitmap, and its bounds give the smallest box
        // holding the visible part of the path.
        Region region = new Region();
        Region clip = new Region(0, 0, result.getWidth(), result.getHeight());
        region.setPath(cropPath, clip);

        Rect bounds = region.getBounds();


        // Pixels in this box but outside the path stay transparent. The path must cover at least
        // one pixel of the bitmap, since an empty region gives a zero width that createBitmap
        // rejects with an exception.
        croppedBitmap = Bitmap.createBitmap(result, bounds.left, bounds.top, bounds.width(), bounds.height());
        float pieceSize = DispersionView.computePieceSize(activity, sizeValue);
        // An area smaller than one piece still gives one row and one column, so the divisions
        // below never divide by 0.
        int rowCount = Math.max(1, (int) (croppedBitmap.getHeight() / pieceSize));
        int colCount = Math.max(1, (int) (croppedBitmap.getWidth() / pieceSize));
        // Same width and height as croppedBitmap, so the tile offsets below map one to one onto
        // the cropped area.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(croppedBitmap, croppedBitmap.getWidth(), croppedBitmap.getHeight(), true);

        // Tiles grow to split the area evenly and the remainder is dropped. For example, height
        // 300 with piece size 40 gives 7 rows of 42, covering 294. column holds the column width.
        int rowHeight = croppedBitmap.getHeight() / rowCount;
        int column = croppedBitmap.getWidth() / colCount;

        // Clearing the reused list drops tiles of an earlier build so they are not shown twice.
        ArrayList<Bitmap> resultBitmaps = sliceBitmaps;
        if (resultBitmaps != null) {
            resultBitmaps.clear();
        } else
            resultBitmaps = new ArrayList<>();
        PorterDuffXfermode ms = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);

        Paint clipPaint = new Paint();
        clipPaint.setColor(Color.RED);
        clipPaint.setXfermode(ms);
        int py = 0;
        // Tiles are added row by row, so row y, column x sits at index y * colCount + x. The last
        // tile ends at colCount * column, which is at most the width (likewise for height), so
        // createBitmap stays inside the bitmap; width 200 with piece size 40 gives columns at 0,
        // 40, 80, 120, 160.
        for (int y = 0; y < rowCount; y++) {
            int px = 0;
            for (int x = 0; x < colCount; x++) {
                Bitmap slice = Bitmap.createBitmap(scaledBitmap, px, py, column, rowHeight);
                resultBitmaps.add(slice);
                px += column;
            }
            py += rowHeight;

        }
        sliceBitmaps = resultBitmaps;
        this.sliceView = new DispersionView(activity);
        // The view gets the tiles with the grid shape needed to place them, and offsetX and
        // offsetY put the grid back at the box's position in the source.
        sliceView.pieces = sliceBitmaps;
        sliceView.pieceHeight = rowHeight;
        sliceView.pieceWidth = column;
        sliceView.columnCount = colCount;
        sliceView.rowCount = rowCount;
        sliceView.offsetX = bounds.left;
        sliceView.offsetY = bounds.top;
        sliceView.sourceBitmap = sourceBitmap;
        sliceView.croppedBitmap = croppedBitmap;
        // Mutable ARGB_8888 copies; sourceCanvas draws onto sourceCopy, leaving sourceBitmap
        // unchanged.
        sliceView.croppedCopy = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true);
        sliceView.sourceCopy = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        sliceView.sourceCanvas = new Canvas(sliceView.sourceCopy);
        sliceView.setupMatrix(transformMatrix);
        // Empties the container first so a rebuilt view replaces the old one instead of sitting
        // beside it.
        imageContainer.removeAllViews();

        imageContainer.addView(sliceView, containerParams);

        seekBar.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.VISIBLE);
        footer.setVisibility(View.VISIBLE);
        supportFooter.setVisibility(View.VISIBLE);
        supportFooter.bringToFront();
        // The first build shows 25 on the label, the bar and the view's translate, not
        // stretchValue, which starts at 10.
        String value = String.valueOf(25);
        countLabel.setText(value);
        this.sliceView.setTranslate(25);
        this.seekBar.setProgress(25);
        return rootView;
    }

    @Override
    public void onDetach() {
        // Releases the tiles and the root view. onCreateView makes a new list because it checks sliceBitmaps
        // for null.
        if (sliceBitmaps != null) {
            sliceBitmaps.clear();
            sliceBitmaps = null;
        }
        rootView = null;

        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        // Mode cases set the bar's maximum before the stored value because SeekBar clamps progress
        // to its maximum: a direction value of 200 survives only since the maximum is already 360.
        // switchModeButton gets currentMode before it changes, so the old mode's button returns to
        // its normal icon.
        switch (v.getId()) {
            case R.id.btnStretch:
                switchModeButton(selectedButton, stretchButton, 1, currentMode);
                seekBar.setMax(100);
                setModeAnimated(1, stretchValue, R.string.button_text_stretch);
                break;
            case R.id.btnSize:
                switchModeButton(selectedButton, sizeButton, 2, currentMode);
                seekBar.setMax(100);
                setModeAnimated(2, sizeValue, R.string.button_text_size);
                break;
            case R.id.btnDirection:
                switchModeButton(selectedButton, directionButton, 3, currentMode);
                seekBar.setMax(360);
                setModeAnimated(3, directionValue, R.string.button_text_direction);
                break;
            case R.id.btnFade:
                switchModeButton(selectedButton, fadeButton, 4, currentMode);
                seekBar.setMax(100);
                // Fade and blur show any value as is; the first three modes show 1 in place of 0.
                setModeWithProgress(4, fadeValue, R.string.button_text_fade);
                break;
            case R.id.btnBlur:
                switchModeButton(selectedButton, blurButton, 5, currentMode);
                seekBar.setMax(100);
                setModeWithProgress(5, blurValue, R.string.button_text_blur);
                break;
            case R.id.button_apply_action: {
                if (sliceView != null) {
                    // Renders the view into a new ARGB_8888 bitmap of the source's size, after
                    // replacing drawMatrix with a fresh identity Matrix. Nothing happens when the
                    // view was never built.
                    Bitmap s = Bitmap.createBitmap(sliceView.sourceBitmap.getWidth(),
                            sliceView.sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(s);
                    sliceView.drawMatrix = new Matrix();
                    sliceView.draw(canvas);
                    resultListener.onResult(s);
                }
                break;
            }
            case R.id.button_cancel_action: {
                // Looks up the crop fragment by tag; when present its progress indicator is hidden
                // and its next button shown again.
                FreeCropFragment f = (FreeCropFragment) getActivity().getSupportFragmentManager().findFragmentByTag("freeCropFragment");
                if (f != null) {
                    f.progressNext.setVisibility(View.INVISIBLE);
                    f.btnNext.setVisibility(View.VISIBLE);
                }
                if (resultListener != null)
                    resultListener.onCancel();
                break;
            }
        }
    }

    /**
     * Skips a mode that is already current or a negative value, so tapping the active button again
     * leaves the bar as it is; otherwise stores the mode, moves the bar and updates both labels.
     */
    public final void setModeWithProgress(int mode, int progress, int labelResource) {
        if (currentMode != mode && progress >= 0) {
            currentMode = mode;
            seekBar.setProgress(progress);
            updateCountLabel(progress, false);
            functionLabel.setText(getResources().getText(labelResource));
        }
    }

    /**
     * Same as setModeWithProgress except that the count label shows 1 in place of 0 or less.
     */
    public final void setModeAnimated(int mode, int progress, int labelResource) {
        if (this.currentMode != mode && progress >= 0) {
            this.currentMode = mode;
            seekBar.setProgress(progress);
            updateCountLabel(progress, true);
            functionLabel.setText(getResources().getText(labelResource));
        }
    }

    /**
     * Icon indexes are mode numbers from 1. When both buttons are the same, the new button's blue
     * text and selected icon win because they are applied second.
     */
    public final void switchModeButton(Button previousButton, Button newButton, int newIconIndex,
                                       int previousIconIndex) {
        previousButton.setTextColor(getResources().getColor(R.color.white));
        newButton.setTextColor(getResources().getColor(R.color.blue));
        previousButton.setCompoundDrawablesWithIntrinsicBounds(0, normalIcons[previousIconIndex - 1], 0, 0);
        newButton.setCompoundDrawablesWithIntrinsicBounds(0, selectedIcons[newIconIndex - 1], 0, 0);
        this.selectedButton = newButton;
    }

    /**
     * With minOne, 0 or a negative value shows as "1": 0 gives "1", 40 gives "40". Does nothing
     * before countLabel is found.
     */
    public final void updateCountLabel(int value, boolean minOne) {
        if (countLabel != null) {
            if (minOne)
                countLabel.setText(value > 0 ? String.valueOf(value) : "1");
            else
                countLabel.setText(String.valueOf(value));
        }
    }

    /**
     * onResult receives the apply rendering at the source's size; onCancel comes from the cancel
     * button.
     */
    public interface ResultListener {
        void onResult(Bitmap bitmap);
        void onCancel();
    }
}

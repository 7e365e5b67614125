/*
 * Holds eight slider values in adjustValues, indexed like adjustNames, and folds them all into one
 * ColorMatrix each time an image is rendered. renderPreview applies that matrix to previewSource,
 * which is fitted once in onViewCreated. renderResult applies it to sourceBitmap. sourceBitmap
 * must be set (setSourceBitmap or setImage) before the view is created, and mode decides where
 * Done sends the result.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import app.editor.effect.ImageFilters;
import app.editor.listeners.AdjustSeekListener;
import com.garreza.cam.technology.app.editor.base.EditActivity;

import common.utils.app.AppUtils;

/**
 * The adjust tool (tag "adjustFragment"): eight colour adjustments, each with its own slider
 * value (0..100, 50 leaves the photo as it is), all applied together through one ColorMatrix.
 * The preview is rendered on a screen-sized copy, Done renders the photo itself. Opened on a
 * sticker (mode 25, setImage) the result goes back to the sticker screen.
 */
public class AdjustFragment extends Fragment {
    /**
     * The order of these names fixes the index of each value in adjustValues and how
     * buildColorMatrix reads it.
     */
    public static final String[] adjustNames = {"Brightness", "Contrast", "Saturation", "Hue", "Warmth", "Tint",
            "Exposure", "Fade"};
    /**
     * When mode equals this value, Done hands the result to replaceStickerBitmap instead of the
     * history, and Cancel skips finishIfNeeded.
     */
    public static final int MODE_STICKER = 25;
    public static final int PREVIEW_SIZE = 1000;

    public Bitmap sourceBitmap;
    public Bitmap previewSource;
    public int mode;
    public int selectedIndex;
    /**
     * Values persist while another adjustment is selected, so switching tabs keeps earlier
     * changes.
     */
    public int[] adjustValues = {50, 50, 50, 50, 50, 50, 50, 50};
    public ImageView preview;
    public TextView tvCount;
    public SeekBar sbAdjust;
    public LinearLayout llItems;

    public static AdjustFragment newInstance(String param1, String param2) {
        AdjustFragment fragment = new AdjustFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    /** The sticker's image, for the sticker route (mode 25). */
    public void setImage(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_adjust, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A clickable root consumes touches, so taps on empty parts of the tool don't reach the
        // views beneath it.
        view.setClickable(true);
        preview = view.findViewById(R.id.preview);
        tvCount = view.findViewById(R.id.tvCount);
        sbAdjust = view.findViewById(R.id.sbAdjust);
        llItems = view.findViewById(R.id.llAdjustItems);
        // The fitted copy is made once per view; sourceBitmap must already be set here or the fit
        // has no image to work on.
        previewSource = ImageFilters.fit(sourceBitmap, PREVIEW_SIZE);
        for (int i = 0; i < adjustNames.length; i++) {
            // Each item's listener captures its own copy of the index, not the loop variable.
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(adjustNames[i]);
            item.setGravity(Gravity.CENTER);
            int pad = AppUtils.toPixels(android.util.TypedValue.COMPLEX_UNIT_DIP, 12);
            item.setPadding(pad, 0, pad, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(index);
                }
            });
            llItems.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        sbAdjust.setOnSeekBarChangeListener(new AdjustSeekListener(this));
        // The slider and counter are set from the stored value before the first render. With every
        // value at 50 the preview matches the fitted photo.
        selectItem(0);
        preview.setImageBitmap(renderPreview());
        view.findViewById(R.id.btnAdjustCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        view.findViewById(R.id.btnAdjustDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAdjust();
            }
        });
    }

    /** Shows the slider of adjustment index with its stored value. */
    public void selectItem(int index) {
        selectedIndex = index;
        // Items are highlighted by child position, so llItems must hold exactly the items added
        // above, in adjustNames order.
        for (int i = 0; i < llItems.getChildCount(); i++) {
            ((TextView) llItems.getChildAt(i)).setTextColor(getResources().getColor(
                    i == index ? R.color.editor_selected_item : R.color.white));
        }
        sbAdjust.setProgress(adjustValues[index]);
        tvCount.setText(String.valueOf(adjustValues[index]));
    }

    /** The eight adjustments as one colour matrix; every value 50 gives the identity. */
    public ColorMatrix buildColorMatrix() {
        ColorMatrix result = new ColorMatrix();
        // For example, a value of 75 gives brightness +50 on each channel and contrast 1 + 25/50 *
        // 0.6 = 1.3.
        float brightness = (adjustValues[0] - 50) * 2f;            // -100..100 added to each channel
        float contrast = 1f + (adjustValues[1] - 50) / 50f * 0.6f;   // 0.4..1.6
        float saturation = adjustValues[2] / 50f;                  // 0..2
        float hue = (adjustValues[3] - 50) * 3.6f;                 // -180..180 degrees
        float warmth = (adjustValues[4] - 50) / 50f * 0.2f;        // red up / blue down
        float tint = (adjustValues[5] - 50) / 50f * 0.2f;          // green up / down
        float exposure = (float) Math.pow(2, (adjustValues[6] - 50) / 50f); // 0.5..2 times
        float fade = (adjustValues[7] - 50) / 50f;                 // lifts (or deepens) the blacks

        ColorMatrix m = new ColorMatrix();
        // postConcat makes each later matrix act on the output of the earlier ones. The order is
        // saturation, then hue, contrast, exposure with warmth, tint and brightness, and finally
        // fade.
        m.setSaturation(saturation);
        result.postConcat(m);
        result.postConcat(hueMatrix(hue));
        // The offset keeps mid-grey fixed: 128 * contrast + 128 * (1 - contrast) = 128. Contrast
        // 1.3 gives t = -38.4, which darkens values below 128 and brightens those above.
        float t = 128f * (1f - contrast);
        result.postConcat(new ColorMatrix(new float[]{
                contrast, 0, 0, 0, t,
                0, contrast, 0, 0, t,
                0, 0, contrast, 0, t,
                0, 0, 0, 1, 0}));
        // For example, warmth at 100 gives 0.2, so red is scaled by 1.2 * exposure and blue by 0.8
        // * exposure. Brightness is added after that scaling.
        result.postConcat(new ColorMatrix(new float[]{
                exposure * (1 + warmth), 0, 0, 0, brightness,
                0, exposure * (1 + tint), 0, 0, brightness,
                0, 0, exposure * (1 - warmth), 0, brightness,
                0, 0, 0, 1, 0}));
        // Fade at 100 gives lift 60 and scale 1 - 60/255, about 0.765, so black becomes 60 while
        // white stays 255. Fade at 0 gives lift -60 with the same scale but offset 0, which pulls
        // white down to about 195.
        float lift = fade * 60f;
        float scale = 1f - Math.abs(lift) / 255f;
        result.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, Math.max(0f, lift),
                0, scale, 0, 0, Math.max(0f, lift),
                0, 0, scale, 0, Math.max(0f, lift),
                0, 0, 0, 1, 0}));
        return result;
    }

    /**
     * Rotates hue about the luminance axis with weights 0.213, 0.715 and 0.072. At 0 degrees, cos
     * 1 and sin 0 reduce each row to the identity, so a hue value of 50 changes nothing.
     */
    static ColorMatrix hueMatrix(float degrees) {
        double a = Math.toRadians(degrees);
        float c = (float) Math.cos(a);
        float s = (float) Math.sin(a);
        float lr = 0.213f, lg = 0.715f, lb = 0.072f;
        return new ColorMatrix(new float[]{
                lr + c * (1 - lr) + s * (-lr), lg + c * (-lg) + s * (-lg), lb + c * (-lb) + s * (1 - lb), 0, 0,
                lr + c * (-lr) + s * 0.143f, lg + c * (1 - lg) + s * 0.140f, lb + c * (-lb) + s * (-0.283f), 0, 0,
                lr + c * (-lr) + s * (-(1 - lr)), lg + c * (-lg) + s * lg, lb + c * (1 - lb) + s * lb, 0, 0,
                0, 0, 0, 1, 0});
    }

    /** The adjusted screen-sized copy. */
    public Bitmap renderPreview() {
        // The preview always shows all eight adjustments at once, not only the selected one.
        return ImageFilters.applyColorMatrix(previewSource, buildColorMatrix());
    }

    /** The adjusted photo at its own size. */
    public Bitmap renderResult() {
        return ImageFilters.applyColorMatrix(sourceBitmap, buildColorMatrix());
    }

    public void saveAdjust() {
        // When commit isn't possible, nothing is stored and the tool stays open.
        if (!AppUtils.canCommit(getActivity())) {
            Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
            return;
        }
        EditActivity activity = (EditActivity) getActivity();
        if (mode == MODE_STICKER) {
            // On the sticker route the result and this fragment go to replaceStickerBitmap; this
            // method doesn't pop or remove the fragment itself.
            activity.replaceStickerBitmap(renderResult(), this);
        } else {
            activity.addBitmapToHistory(renderResult());
            // The history entry is added before the pop, while the activity still holds this tool.
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /** Back on the tool: closes it; a single-tool editor closes with it (not on the sticker route). */
    public void closeFragment() {
        // Removed by transaction, unlike Done's popBackStack. The single-tool finish only applies
        // outside the sticker route.
        getParentFragmentManager().beginTransaction().remove(this).commit();
        if (mode != MODE_STICKER) {
            ((EditActivity) getActivity()).finishIfNeeded();
        }
    }
}

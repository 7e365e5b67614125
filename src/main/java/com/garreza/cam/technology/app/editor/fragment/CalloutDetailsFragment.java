/*
 * Lets the user place the bubble typed in the first callout step over the photo, then bakes it
 * into the image. The caller sets sourceBitmap, calloutText and shape before the fragment is
 * shown. onCreateView builds one CalloutView from those fields and wires the palette, the
 * colour-mode buttons, the font list and the action buttons. It then posts layoutPhoto, so the
 * photo's fit matrix is worked out only once the container has a size. imageMatrix maps photo
 * pixels to view coordinates, and exportBitmap inverts it so the bubble is drawn at the photo's
 * own resolution.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;

import app.editor.clone.colorpicker.CalloutView;
import app.editor.clone.colorpicker.ColorAdapter;
import app.editor.listeners.CalloutCanvasMatrixRunnable;
import app.editor.listeners.CalloutColorListener;
import app.editor.listeners.CalloutDismissListener;
import app.editor.listeners.CalloutFontChangeListener;
import app.editor.listeners.ColorPickerClickListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import common.utils.app.AppUtils;
import studio.photo.editor.main.app.feature.model.ColorItem;
import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;

/**
 * The callout tool (tag "calloutDetailsFrament"), second step: the bubble over the photo. It can be
 * moved, scaled, turned and deleted; its fill and text colours come from the palette or the colour
 * wheel, its font from the font list. "Text" opens TextFragment over the photo with the bubble
 * baked in; Done bakes photo and bubble into the editor's history.
 */
public class CalloutDetailsFragment extends Fragment {
    public static int DEFAULT_VALUE = 0;
    /**
     * The two values colorMode can take; setColorMode keeps the two mode buttons' selected state
     * in step with whichever is current.
     */
    public static final int MODE_TEXT = 3;
    public static final int MODE_FILL = 4;

    /**
     * Set by CalloutFragment.openDetails before the view exists, and replaced by updateBitmap once
     * text has been baked in.
     */
    public Bitmap sourceBitmap;
    public String calloutText = "";
    public int shape = CalloutView.SHAPE_OVAL;
    public int viewWidth;
    public int viewHeight;
    /**
     * Becomes null after updateBitmap, so every method that uses it checks for null first.
     */
    public CalloutView selectedCallout;
    public int colorMode = MODE_FILL;
    public ColorAdapter colorAdapter;
    public View layoutHeaderSupport;
    public View maskMove;
    public View contentView;
    public TextFontPicker fontPicker;
    public String[] fontNames;
    public RecyclerView reFont;
    public ImageView photoView;
    public FrameLayout calloutContainer;
    /**
     * Stays the identity matrix until layoutPhoto sees a non-zero container size; exportBitmap
     * inverts it, so until then view and photo coordinates are treated as the same.
     */
    public Matrix imageMatrix = new Matrix();
    public View btnModeText, btnModeFill;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_callout_details, container, false);
        contentView = view;
        photoView = view.findViewById(R.id.calloutPhoto);
        calloutContainer = view.findViewById(R.id.calloutContainer);
        layoutHeaderSupport = view.findViewById(R.id.calloutHeaderSupport);
        maskMove = view.findViewById(R.id.calloutMaskMove);
        reFont = view.findViewById(R.id.reFont);
        btnModeText = view.findViewById(R.id.btnCalloutTextColor);
        btnModeFill = view.findViewById(R.id.btnCalloutFillColor);
        photoView.setScaleType(ImageView.ScaleType.MATRIX);
        photoView.setImageBitmap(sourceBitmap);

        // The bubble is built here from the fields the caller set, so changing those fields after
        // onCreateView has no effect on it.
        selectedCallout = new CalloutView(getContext());
        selectedCallout.setShape(shape);
        selectedCallout.setText(calloutText);
        selectedCallout.setDismissListener(new CalloutDismissListener(this));
        calloutContainer.addView(selectedCallout);

        ArrayList<ColorItem> colors = new ArrayList<>();
        // The "none" item comes before the resource colours, so resource colour i sits at adapter
        // position i + 1.
        colors.add(new ColorItem("none", false));
        for (String color : getResources().getStringArray(R.array.list_colors)) {
            colors.add(new ColorItem(color, false));
        }
        colorAdapter = new ColorAdapter(colors);
        colorAdapter.listener = new CalloutColorListener(this);
        RecyclerView colorList = view.findViewById(R.id.rcvCalloutColors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        view.findViewById(R.id.btnCalloutPicker).setOnClickListener(new ColorPickerClickListener(this));
        btnModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorMode(MODE_TEXT);
            }
        });
        btnModeFill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorMode(MODE_FILL);
            }
        });
        // This must run after colorAdapter is created at the line above, because setColorMode
        // calls colorAdapter.setSelectedPosition.
        setColorMode(MODE_FILL);

        try {
            // If listing the folder throws, fontNames stays null and that null is what the picker
            // below receives.
            fontNames = getContext().getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontPicker = new TextFontPicker(fontNames, getContext(), 0);
        fontPicker.listener = new CalloutFontChangeListener(this);
        reFont.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        reFont.setAdapter(fontPicker);

        view.findViewById(R.id.btnCalloutDetailsCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        view.findViewById(R.id.btnCalloutDetailsDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        view.findViewById(R.id.btnCalloutAddText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
        // Posted because at inflate time the container still measures 0 by 0, and layoutPhoto
        // skips fitting the photo when either size is 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                layoutPhoto();
            }
        });
        return view;
    }

    /** Fits the photo into the view and puts the bubble in the middle. */
    public void layoutPhoto() {
        // The size is read from calloutContainer, and the photo is fitted to that same box.
        viewWidth = calloutContainer.getWidth();
        viewHeight = calloutContainer.getHeight();
        if (sourceBitmap != null && viewWidth > 0 && viewHeight > 0) {
            imageMatrix = AppUtils.createFitMatrix(sourceBitmap, viewWidth, viewHeight);
            photoView.setImageMatrix(imageMatrix);
        }
        if (selectedCallout != null) {
            // Posted after imageMatrix is updated above, so the runnable runs on a later loop turn
            // and sees the new matrix.
            selectedCallout.post(new CalloutCanvasMatrixRunnable(this, selectedCallout));
        }
    }

    public void setColorMode(int mode) {
        colorMode = mode;
        btnModeText.setSelected(mode == MODE_TEXT);
        btnModeFill.setSelected(mode == MODE_FILL);
        // Clears the palette highlight, so no swatch looks chosen for the target that was just
        // switched to.
        colorAdapter.setSelectedPosition(-1);
    }

    /** Shows the controls that need a bubble only while there is one. */
    public void updateControls() {
        // INVISIBLE rather than GONE, so the layout does not shift when the bubble goes away.
        int visibility = selectedCallout != null ? View.VISIBLE : View.INVISIBLE;
        btnModeText.setVisibility(visibility);
        btnModeFill.setVisibility(visibility);
        contentView.findViewById(R.id.btnCalloutPicker).setVisibility(visibility);
    }

    /** The photo with the bubble drawn on it, at the photo's own size. */
    public Bitmap exportBitmap() {
        // A mutable ARGB_8888 copy is needed because a Canvas can only draw into a mutable bitmap,
        // and this leaves sourceBitmap itself untouched.
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (selectedCallout != null) {
            Canvas canvas = new Canvas(result);
            Matrix toPhoto = new Matrix();
            imageMatrix.invert(toPhoto);
            // The bubble's canvasMatrix takes it to view coordinates, and the inverted fit matrix
            // then takes view coordinates to photo pixels. For example, a 2000 px wide photo
            // fitted into 1000 px has a fit scale of 0.5, so a bubble 100 px wide on screen is
            // drawn 200 px wide on the photo.
            Matrix matrix = new Matrix(selectedCallout.canvasMatrix);
            matrix.postConcat(toPhoto);
            selectedCallout.drawCallout(canvas, matrix);
        }
        return result;
    }

    /** Called by TextFragment (callout mode) with the photo, bubble and texts baked together. */
    public void updateBitmap(Bitmap bitmap) {
        // The incoming bitmap already holds the bubble, so the live bubble is removed; otherwise
        // exportBitmap would draw it a second time.
        sourceBitmap = bitmap;
        if (selectedCallout != null) {
            calloutContainer.removeView(selectedCallout);
            selectedCallout = null;
            updateControls();
        }
        photoView.setImageBitmap(bitmap);
        layoutPhoto();
    }

    public void addText() {
        // Sends the photo with the bubble baked in; TextFragment hands its result back through
        // updateBitmap.
        if (getActivity() instanceof EditActivity) {
            ((EditActivity) getActivity()).showTextFragment("callout", exportBitmap());
        }
    }

    public void done() {
        // The image is committed only when AppUtils.canCommit agrees; otherwise a toast is shown
        // and nothing is popped.
        if (getActivity() instanceof EditActivity && AppUtils.canCommit(getActivity())) {
            EditActivity activity = (EditActivity) getActivity();
            activity.addBitmapToHistory(exportBitmap());
            // Closes this screen and the first callout screen under it.
            activity.getSupportFragmentManager().popBackStack();
            activity.getSupportFragmentManager().popBackStack();
        } else {
            Toast.makeText(getContext(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /** Back on the tool: closes it. */
    public void closeFragment() {
        // Pops only one entry, so the first callout screen underneath is shown again.
        getParentFragmentManager().popBackStack();
    }
}

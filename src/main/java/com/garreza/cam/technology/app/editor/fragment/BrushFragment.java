/*
 * Hosts a BrushPreviewView over sourceBitmap, together with a brush-type list, a colour swatch
 * list and a size slider. selectBrush reads every image in assets/brush/<type>, scales each to
 * brushSize pixels wide, and stores them in brushBitmaps, which the view receives through
 * setListBrush. The chosen colour and type are static, so they carry over to the next time the
 * tool opens. Done stores the view's result only when more than one draw item exists; it then
 * leaves the tool in either case.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.editor.clone.colorpicker.ColorAdapter;
import app.editor.components.draw.BrushPreviewView;
import app.editor.listeners.BrushApplyClickListener;
import app.editor.listeners.BrushCloseClickListener;
import app.editor.listeners.BrushSwatchListener;
import app.editor.listeners.BrushColorPickerClickListener;
import app.editor.listeners.BrushSelectListener;
import app.editor.listeners.BrushSizeSeekListener;
import studio.photo.editor.main.app.feature.model.ColorItem;
import app.editor.views.brush.BrushListAdapter;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.base.EditActivity;

/**
 * The brush tool: pick a brush type (assets/brush/&lt;n&gt;/) and a colour, paint with it on the
 * photo, Done puts the painting into the editor's history at the photo's resolution.
 */
public class BrushFragment extends Fragment {

    /**
     * Twelve swatches, shown in this order; each string is passed to ColorItem as given.
     */
    public static final String[] BRUSH_COLORS = {"#F44336", "#FFFFFF", "#000000", "#E91E63", "#9C27B0",
            "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#FFEB3B", "#FF9800", "#795548"};

    /** The colour and brush type last chosen; read by the picker's stateless listeners. */
    public static int selectedColor = Color.RED;
    /**
     * Also used as the adapter's initial selection, so the highlighted brush matches the tips that
     * are loaded.
     */
    public static int selectedBrush = 0;

    public Bitmap sourceBitmap;
    public BrushPreviewView brushView;
    public BrushListAdapter brushAdapter;
    public ColorAdapter colorAdapter;
    public List<Bitmap> brushBitmaps = new ArrayList<>();
    /**
     * Width in pixels of every loaded tip. The slider below reads 10 px as 0 and 128 px as 100.
     */
    public int brushSize = 48;
    public View llBrushSettings;
    public SeekBar sbBrushSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_brush, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FrameLayout canvasHost = view.findViewById(R.id.flBrushContainer);
        llBrushSettings = view.findViewById(R.id.llBrushSettings);
        sbBrushSize = view.findViewById(R.id.sbBrushSize);
        brushView = new BrushPreviewView(getContext(), sourceBitmap);
        // The view gets the last chosen colour at once, so painting starts in it without a new
        // pick.
        brushView.setColorBrush(selectedColor);
        canvasHost.addView(brushView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // selectBrush replaces brushBitmaps with a new list, so setListBrush has to come after it.
        // A later selectBrush makes another list that the view only gets if it is passed again.
        selectBrush(selectedBrush);
        brushView.setListBrush(brushBitmaps);

        RecyclerView rvBrush = view.findViewById(R.id.rvBrush);
        brushAdapter = new BrushListAdapter(getContext());
        brushAdapter.listener = new BrushSelectListener(this);
        brushAdapter.selectedPosition = selectedBrush;
        rvBrush.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvBrush.setAdapter(brushAdapter);

        List<ColorItem> colors = new ArrayList<>();
        for (String color : BRUSH_COLORS) {
            colors.add(new ColorItem(color, false));
        }
        colorAdapter = new ColorAdapter(colors);
        colorAdapter.listener = new BrushSwatchListener(this);
        RecyclerView rvColor = view.findViewById(R.id.rvColor);
        rvColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setAdapter(colorAdapter);

        // Integer arithmetic: the default 48 gives (48 - 10) * 100 / 118 = 32 (from 32.2), and 128
        // gives exactly 100.
        sbBrushSize.setProgress((brushSize - 10) * 100 / 118);
        sbBrushSize.setOnSeekBarChangeListener(new BrushSizeSeekListener(this));
        view.findViewById(R.id.btnColorPicker).setOnClickListener(new BrushColorPickerClickListener(this));
        view.findViewById(R.id.btnDone).setOnClickListener(new BrushApplyClickListener(this));
        view.findViewById(R.id.btnCancel).setOnClickListener(new BrushCloseClickListener(this));
    }

    /** Loads the tips of brush type, brushSize px wide, into brushBitmaps. */
    public void selectBrush(int type) {
        selectedBrush = type;
        // A fresh list on each call, so tips of the previous brush type never mix with the new
        // ones.
        brushBitmaps = new ArrayList<>();
        String folder = "brush/" + type;
        try {
            String[] names = getContext().getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    try (InputStream in = getContext().getAssets().open(folder + "/" + name)) {
                        Bitmap tip = BitmapFactory.decodeStream(in);
                        if (tip != null) {
                            // Keeps the tip's aspect ratio. A 200 x 100 tip at brushSize 48
                            // becomes 48 x 24, and Math.max keeps very flat tips at least 1 px
                            // high.
                            int h = Math.max(1, tip.getHeight() * brushSize / tip.getWidth());
                            brushBitmaps.add(Bitmap.createScaledBitmap(tip, brushSize, h, true));
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Tapping the selected brush again shows or hides its size slider. */
    public void openBrushSettings() {
        // Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE.
        llBrushSettings.setVisibility(llBrushSettings.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Tapping the selected colour again opens the colour wheel. */
    public void reselectColor() {
        // Runs the same listener as the colour-picker button, passing the fragment's root view as
        // the clicked view.
        new BrushColorPickerClickListener(this).onClick(getView());
    }

    public void applyBrush() {
        // Nothing is stored with one draw item or fewer, or when the host isn't an EditActivity.
        // The tool closes in every case.
        if (brushView.drawItems.size() > 1 && getActivity() instanceof EditActivity) {
            ((EditActivity) getActivity()).addBitmapToHistory(brushView.getResultBitmap());
        }
        closeFragment();
    }

    /** Leaves the brush tool; the photo is not changed. */
    public void closeFragment() {
        // Null while detached; in that case no pop happens.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}

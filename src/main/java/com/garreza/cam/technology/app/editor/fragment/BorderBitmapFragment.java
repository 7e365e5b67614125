/*
 * Wraps a BorderFillView built from borderBitmap in the fill container and feeds it colour
 * swatches read from the border_fill_colors array. A swatch listener and a colour-wheel listener,
 * both given this fragment, change the outline colour. Done stores borderView.getBitmap() in the
 * editor history and pops the tool; Cancel pops it and lets the editor finish when needed.
 * borderBitmap must be set before the view is created.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.widget.border.BorderFillView;

import java.util.ArrayList;
import java.util.List;

import app.editor.clone.colorpicker.ColorAdapter;
import app.editor.listeners.BorderColorClickListener;
import app.editor.listeners.BorderFillSwatchListener;
import studio.photo.editor.main.app.feature.model.ColorItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

/**
 * Border-bitmap tool: the prepared square (photo with an empty margin) gets a coloured outline
 * around the photo, its colour chosen from swatches or from the colour wheel.
 */
public class BorderBitmapFragment extends Fragment {
    /**
     * Static, so these values are shared by every instance of the tool for as long as the process
     * lives.
     */
    public static int borderIndex = 0;
    public static int currentColor = -1;

    public Bitmap borderBitmap;
    public BorderFillView borderView;
    public RecyclerView colorList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_border_bitmap, container, false);
        FrameLayout fillContainer = view.findViewById(R.id.fillContainer);
        // The fill view is built from borderBitmap at this point, so the caller must set that
        // field first.
        borderView = new BorderFillView(getContext(), borderBitmap);
        fillContainer.addView(borderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        List<ColorItem> colors = new ArrayList<>();
        for (String color : getResources().getStringArray(R.array.border_fill_colors)) {
            // Every swatch starts unselected, with its colour kept as the string from the resource
            // array.
            colors.add(new ColorItem(color, false));
        }
        ColorAdapter colorAdapter = new ColorAdapter(colors);
        // Context and listener are set on the adapter before it is attached to the list.
        colorAdapter.context = getContext();
        colorAdapter.listener = new BorderFillSwatchListener(this, colorAdapter);
        colorList = view.findViewById(R.id.colorList);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);

        view.findViewById(R.id.btnColorWheel).setOnClickListener(new BorderColorClickListener(this));
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> {
            // When commit isn't possible, only the toast appears; nothing is stored and the tool
            // stays open.
            if (AppUtils.canCommit(getActivity())) {
                ((EditActivity) getActivity()).addBitmapToHistory(borderView.getBitmap());
                // Done pops without finishIfNeeded, so the editor stays open after a saved border.
                getParentFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    public void closeFragment() {
        // popBackStack only enqueues the pop, so getActivity() on the next line still returns the
        // host.
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

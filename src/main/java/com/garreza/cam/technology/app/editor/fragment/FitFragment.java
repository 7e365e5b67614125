/*
 * Builds a FitView from sourceBitmap and a horizontal list of backgrounds: a blur marker first,
 * then the colour strings from the border_fill_colors array. FitFragmentCallback passes each tap
 * to setBackground, which switches the view between the blurred photo and a solid colour. Done
 * adds the view's bitmap to the editor history when the activity can commit; Cancel pops the back
 * stack and lets the activity finish when needed.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.garreza.cam.technology.app.editor.widget.fit.FitAdapter;
import com.garreza.cam.technology.app.editor.widget.fit.FitView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.listeners.FitFragmentCallback;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

/**
 * Fit tool: the whole photo inside a square canvas on a blurred-photo or colour background.
 */
public class FitFragment extends Fragment {
    /**
     * sourceBitmap must be set before onCreateView, which passes it to the FitView.
     */
    public Bitmap sourceBitmap;
    public FitView fitView;
    public FitAdapter fitAdapter;
    public List<String> backgrounds;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fit, container, false);
        FrameLayout fitContainer = view.findViewById(R.id.fitContainer);
        fitView = new FitView(getContext(), sourceBitmap);
        fitContainer.addView(fitView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Position 0 is always the blur marker and the colours follow in array order, so list
        // positions line up with setBackground's indexes.
        backgrounds = new ArrayList<>();
        backgrounds.add(FitAdapter.BLUR);
        backgrounds.addAll(Arrays.asList(getResources().getStringArray(R.array.border_fill_colors)));
        fitAdapter = new FitAdapter(backgrounds, new FitFragmentCallback(this));
        RecyclerView list = view.findViewById(R.id.reFit);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(fitAdapter);
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> {
            // When the activity cannot commit, only a toast is shown and the tool stays open.
            if (AppUtils.canCommit(getActivity())) {
                ((EditActivity) getActivity()).addBitmapToHistory(fitView.getBitmap());
                getParentFragmentManager().popBackStack();
            } else {
                Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    /** Background number position of the list: 0 is the blurred photo, the others are colours. */
    public void setBackground(int position) {
        // The position must be inside backgrounds; colour entries must be strings that
        // Color.parseColor accepts, because it throws on anything else.
        String item = backgrounds.get(position);
        if (FitAdapter.BLUR.equals(item)) {
            fitView.setBlurBackground();
        } else {
            fitView.setBackgroundFill(Color.parseColor(item));
        }
    }

    public void closeFragment() {
        // Pop the tool first, then let the activity decide whether it should finish too.
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

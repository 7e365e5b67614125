/*
 * Builds a BorderView from sourceBitmap and copies its starting colours, band widths and radius
 * into the pick buttons, seek bars and counters. From then on, listener objects that receive this
 * fragment change the view through these fields. Done stores borderView.getBitmap() in the editor
 * history and pops the tool; Cancel pops it and calls finishIfNeeded. sourceBitmap must be set
 * before onCreateView.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.widget.border.BorderView;

import app.editor.listeners.BorderColorDialogListener;
import app.editor.listeners.BorderInnerSeekListener;
import app.editor.listeners.BorderInsideClickListener;
import app.editor.listeners.BorderOuterSeekListener;
import app.editor.listeners.BorderOutsideClickListener;
import app.editor.listeners.BorderRadiusSeekBarListener;
import app.editor.listeners.OpenColorDialogListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;

/**
 * Border tool: outer and inner bands of colour around the photo, in the outside or inside mode.
 */
public class BorderFragment extends Fragment {
    public Bitmap sourceBitmap;
    /**
     * Starts at -1; none of the methods here ever assign it.
     */
    public int mode = -1;
    public BorderView borderView;
    public View btnOuterPick;
    public View btnInnerPick;
    public TextView tvInnerCount;
    public TextView tvOuterCount;
    public TextView tvRadius;
    public TextView tvRadiusCount;
    public View buttonOutside;
    public View buttonInside;
    public SeekBar sbOuter;
    public SeekBar sbInner;
    public SeekBar sbRadius;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_border, container, false);
        FrameLayout borderContainer = view.findViewById(R.id.borderContainer);
        // The border view is built from sourceBitmap here, so the caller must set that field
        // before the view is created.
        borderView = new BorderView(getContext(), sourceBitmap);
        borderContainer.addView(borderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btnOuterPick = view.findViewById(R.id.btnOuterPick);
        btnInnerPick = view.findViewById(R.id.btnInnerPick);
        tvOuterCount = view.findViewById(R.id.tvOuterCount);
        tvInnerCount = view.findViewById(R.id.tvInnerCount);
        tvRadius = view.findViewById(R.id.tvRadius);
        tvRadiusCount = view.findViewById(R.id.tvRadiusCount);
        buttonOutside = view.findViewById(R.id.buttonOutside);
        buttonInside = view.findViewById(R.id.buttonInside);
        sbOuter = view.findViewById(R.id.sbOuter);
        sbInner = view.findViewById(R.id.sbInner);
        sbRadius = view.findViewById(R.id.sbRadius);

        // Controls are filled from the view's own defaults, so what they show matches what is
        // drawn before any user change.
        btnOuterPick.setBackgroundColor(borderView.colorOuter);
        btnInnerPick.setBackgroundColor(borderView.colorInner);
        sbOuter.setProgress(borderView.outer);
        tvOuterCount.setText(String.valueOf(borderView.outer));
        sbInner.setProgress(borderView.inner);
        tvInnerCount.setText(String.valueOf(borderView.inner));
        sbRadius.setProgress(borderView.radius);
        tvRadiusCount.setText(String.valueOf(borderView.radius));
        // Outside is the starting mode in the UI; the inside button is left unselected.
        buttonOutside.setSelected(true);

        // Listeners are attached only after the initial setProgress calls, so those calls don't
        // reach them and can't act as user changes.
        buttonOutside.setOnClickListener(new BorderOutsideClickListener(this));
        buttonInside.setOnClickListener(new BorderInsideClickListener(this));
        sbOuter.setOnSeekBarChangeListener(new BorderOuterSeekListener(this));
        sbInner.setOnSeekBarChangeListener(new BorderInnerSeekListener(this));
        sbRadius.setOnSeekBarChangeListener(new BorderRadiusSeekBarListener(this));
        // The outer and inner pick buttons use two separate listener classes, one for each band.
        btnOuterPick.setOnClickListener(new BorderColorDialogListener(this));
        btnInnerPick.setOnClickListener(new OpenColorDialogListener(this));
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.buttonDone).setOnClickListener(v -> saveBorder());
        return view;
    }

    public void saveBorder() {
        // When commit isn't possible, nothing is stored and the tool stays open with a toast.
        if (AppUtils.canCommit(getActivity())) {
            ((EditActivity) getActivity()).addBitmapToHistory(borderView.getBitmap());
            getParentFragmentManager().popBackStack();
        } else {
            Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
        }
    }

    public void closeFragment() {
        // popBackStack only enqueues the pop, so the activity is still available for
        // finishIfNeeded on the next line.
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

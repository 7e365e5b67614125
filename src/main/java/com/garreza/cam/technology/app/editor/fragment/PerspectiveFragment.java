/*
 * Hosts a PerspectiveView built from sourceBitmap and keeps one tilt value for each axis:
 * horizontal is mode -1 and vertical is mode -2. The axis buttons switch the view's mode, then
 * reload the wheel and the label from the value stored for that axis. Tapping the label zeroes
 * only the axis now shown. The wheel and Save hand the fragment itself to their listeners.
 * sourceBitmap must be set before the view is created, because the PerspectiveView is built from
 * it in onCreateView.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.widget.perspective.PerspectiveView;
import com.garreza.cam.technology.app.widget.HorizontalProgressWheelView;

import app.editor.listeners.PerspectiveAngleListener;
import app.editor.listeners.SavePerspectiveListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Perspective tool: horizontal or vertical tilt set with the wheel; the label shows the value and
 * resets it when tapped.
 */
public class PerspectiveFragment extends Fragment {
    public Bitmap sourceBitmap;
    public PerspectiveView perspectiveView;
    /**
     * Last value kept for the horizontal axis (mode -1). selectMode reads it back when that axis
     * is chosen again, and the label tap sets it to 0.
     */
    public float horizontalPerspective;
    public float verticalPerspective;
    public TextView resetDegree;
    public HorizontalProgressWheelView wheel;
    public View btnHorizontal;
    public View btnVertical;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_perspective, container, false);
        FrameLayout host = view.findViewById(R.id.perspectiveContainer);
        // The view is built at this point from whatever sourceBitmap holds, so the caller must
        // assign the bitmap before the fragment's view is inflated.
        perspectiveView = new PerspectiveView(getContext(), sourceBitmap);
        host.addView(perspectiveView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resetDegree = view.findViewById(R.id.resetDegree);
        wheel = view.findViewById(R.id.perspectiveWheel);
        btnHorizontal = view.findViewById(R.id.btnHorizontal);
        btnVertical = view.findViewById(R.id.btnVertical);
        wheel.setScrollingListener(new PerspectiveAngleListener(this));
        // Horizontal starts selected. selectMode is not called here, so the button state and the
        // label are set directly.
        btnHorizontal.setSelected(true);
        btnHorizontal.setOnClickListener(v -> selectMode(-1));
        btnVertical.setOnClickListener(v -> selectMode(-2));
        resetDegree.setText("0 °");
        resetDegree.setOnClickListener(v -> {
            perspectiveView.setPerspective(0);
            // Only the stored value of the axis now in the view is cleared. Any mode other than -1
            // counts as vertical here.
            if (perspectiveView.getMode() == -1) {
                horizontalPerspective = 0;
            } else {
                verticalPerspective = 0;
            }
            wheel.setValue(0);
            resetDegree.setText("0 °");
        });
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        view.findViewById(R.id.buttonSave).setOnClickListener(new SavePerspectiveListener(this));
        return view;
    }

    public void selectMode(int mode) {
        perspectiveView.setMode(mode);
        btnHorizontal.setSelected(mode == -1);
        btnVertical.setSelected(mode == -2);
        // The wheel and label follow whichever axis was just chosen. The cast to int truncates, so
        // a stored 12.7 shows as "12 °".
        float value = mode == -1 ? horizontalPerspective : verticalPerspective;
        wheel.setValue(value);
        resetDegree.setText((int) value + " °");
    }

    /**
     * Pops this screen first and then lets the host decide whether to finish. The host must be an
     * EditActivity, or the cast throws.
     */
    public void closeFragment() {
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

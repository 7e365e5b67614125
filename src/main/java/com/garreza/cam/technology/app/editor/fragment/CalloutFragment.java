/*
 * Runs the first callout step: the user picks a bubble shape and types text while a preview bubble
 * shows the result. The preview is a CalloutView with its controls hidden; its AutoResizeTextView
 * starts with "...". Once the preview box has a size, updateCalloutSize fits the bubble into it.
 * Text editing, clicks and the keyboard button are handled by listener classes that are given this
 * fragment. openDetails passes sourceBitmap, calloutText and the preview's current shape to a new
 * CalloutDetailsFragment, so sourceBitmap must be set before Next is pressed.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.editor.clone.colorpicker.CalloutView;
import app.editor.listeners.CalloutClickListener;
import app.editor.listeners.CalloutListener;
import app.editor.listeners.CalloutTextWatcher;
import app.editor.listeners.KeyboardToggleListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.widget.customtext.AutoResizeTextView;

/**
 * The callout tool (tag "calloutFragment"), first step: choose a bubble and type its text; the
 * preview bubble fits the text to itself. Next opens {@link CalloutDetailsFragment} to place it on
 * the photo.
 */
public class CalloutFragment extends Fragment {
    public Bitmap sourceBitmap;
    public boolean clicked;
    public String calloutText = "";
    public AutoResizeTextView resizeTextView;
    /** Text size of the bubble text, in sp (the bubble shrinks it to fit). */
    public float textSize = 30.0f;
    /** Preview bubble scale, in percent of the preview box. */
    public int resizeValue = 100;
    public boolean keyboardVisible;
    public EditText inputText;
    public CalloutView previewView;
    public CalloutListener paletteListener;

    /**
     * Stores both strings in the arguments bundle under "param1" and "param2"; sourceBitmap still
     * has to be set on the returned fragment.
     */
    public static CalloutFragment newInstance(String param1, String param2) {
        CalloutFragment fragment = new CalloutFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_callout, container, false);
        FrameLayout previewContainer = view.findViewById(R.id.calloutPreview);
        previewView = new CalloutView(getContext());
        previewView.showControls = false;
        previewContainer.addView(previewView);
        resizeTextView = previewView.getAutoResizeTextView();
        resizeTextView.setText("...");
        // Posted so the preview box has been measured; updateCalloutSize returns early while its
        // width is still 0.
        previewContainer.post(new Runnable() {
            @Override
            public void run() {
                updateCalloutSize(resizeValue);
            }
        });
        paletteListener = new CalloutListener(this);
        inputText = view.findViewById(R.id.calloutInput);
        inputText.addTextChangedListener(new CalloutTextWatcher(this));
        inputText.setOnClickListener(new CalloutClickListener(this));
        view.findViewById(R.id.btnCalloutKeyboard).setOnClickListener(new KeyboardToggleListener(this));
        bindShape(view, R.id.btnCalloutOval, CalloutView.SHAPE_OVAL);
        bindShape(view, R.id.btnCalloutRound, CalloutView.SHAPE_ROUND_RECT);
        bindShape(view, R.id.btnCalloutRect, CalloutView.SHAPE_RECT);
        view.findViewById(R.id.btnCalloutCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeFragment();
            }
        });
        view.findViewById(R.id.btnCalloutNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetails();
            }
        });
        return view;
    }

    /**
     * The shape value is captured by each button's listener, so every button always applies its
     * own shape to the preview.
     */
    private void bindShape(View root, int id, final int shape) {
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previewView.setShape(shape);
            }
        });
    }

    /** Fits the preview bubble into its box at {@code percent} of the box. */
    public void updateCalloutSize(int percent) {
        View box = (View) previewView.getParent();
        if (box == null || box.getWidth() == 0) {
            return;
        }
        // The scale is the smaller of two ratios: box width to BOX_WIDTH, and box height to 1.3
        // times BOX_HEIGHT. That ratio is then multiplied by percent/100. For example, a box twice
        // BOX_WIDTH wide and three times BOX_HEIGHT tall gives 2 and about 2.31, so the scale is 2
        // at 100 percent and 1 at 50.
        float scale = Math.min(box.getWidth() / (float) CalloutView.BOX_WIDTH,
                box.getHeight() / (CalloutView.BOX_HEIGHT * 1.3f)) * percent / 100.0f;
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(scale, scale);
        // Centres the scaled width in the box; vertically it centres a height of BOX_HEIGHT times
        // 1.25 times the scale.
        matrix.postTranslate((box.getWidth() - CalloutView.BOX_WIDTH * scale) / 2.0f, (box.getHeight() - CalloutView.BOX_HEIGHT * 1.25f * scale) / 2.0f);
        previewView.setCanvasMatrix(matrix);
    }

    /** Goes on to place the bubble on the photo; an empty text places nothing. */
    public void openDetails() {
        // Null, empty and whitespace-only text all show the toast and stop here, so the details
        // screen never gets a blank bubble.
        if (calloutText == null || calloutText.trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.emty_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        CalloutDetailsFragment details = new CalloutDetailsFragment();
        details.sourceBitmap = sourceBitmap;
        details.calloutText = calloutText;
        // The shape is read from the preview, so it is whatever shape button was pressed last.
        details.shape = previewView.shape;
        if (getActivity() instanceof EditActivity) {
            ((EditActivity) getActivity()).showFragment(details, "calloutDetailsFrament");
        }
    }

    /** Back on the tool: closes the bubble's screen if it is open, else the tool. */
    public void closeFragment() {
        // The details screen is found by the tag openDetails used; if it is showing, back closes
        // only that screen and this tool stays open.
        Fragment details = getParentFragmentManager().findFragmentByTag("calloutDetailsFrament");
        if (details instanceof CalloutDetailsFragment && details.isVisible()) {
            ((CalloutDetailsFragment) details).closeFragment();
            return;
        }
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

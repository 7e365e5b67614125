/*
 * Lists each file of the overlay2 assets folder as a FrameItem in a horizontal RecyclerView, and
 * hosts an OverlayBlendView over the photo. Selection, cancel and save go to listener objects
 * given this fragment, while the opacity slider sets the view's opacity directly. The view's
 * invalidate override copies the fragment's overlayBitmap into the view and recomposes before
 * redrawing, so each redraw, whether from a selection or a slider move, leaves an up-to-date
 * blend. sourceBitmap has to be set before the view is created.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.widget.overlay.OverlayBlendView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editor.clone.sticker.OverlayAdapter;
import app.editor.listeners.OverlayCancelClickListener;
import app.editor.listeners.OverlayItemSelectListener;
import app.editor.listeners.SaveOverlayClickListener;
import app.editor.model.FrameItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Overlay-list tool: the textures of assets/overlay2 in a strip; the chosen one is blended over the
 * photo at the slider's opacity and Save puts the blend into the history.
 */
public class OverlayListFragment extends Fragment {
    public static final String OVERLAY_FOLDER = "overlay2";

    /**
     * Photo handed to the blend view; it must be set before onCreateView.
     */
    public Bitmap sourceBitmap;
    public OverlayAdapter overlayController;
    /**
     * Texture chosen in the list; the blend view copies it on each invalidate.
     */
    public Bitmap overlayBitmap;
    public Matrix overlayMatrix;
    public View overlayContainer;
    /**
     * The same object as overlayView, held as a plain View.
     */
    public View overlayCanvas;
    public OverlayBlendView overlayView;
    public SeekBar sbOpacity;
    public List<FrameItem> overlayItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overlay2, container, false);
        FrameLayout canvasHost = view.findViewById(R.id.overlayContainer);
        overlayContainer = canvasHost;
        overlayView = new OverlayBlendView(getContext(), sourceBitmap) {
            @Override
            public void invalidate() {
                // The list listener stores the decoded texture on the fragment and invalidates this
                // view; the blend is rebuilt here so bitmap is ready for Save.
                if (sourceBitmap != null) {
                    overlayBitmap = OverlayListFragment.this.overlayBitmap;
                    compose();
                }
                super.invalidate();
            }
        };
        overlayCanvas = overlayView;
        canvasHost.addView(overlayView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Cleared so a recreated view does not list every asset twice.
        overlayItems.clear();
        try {
            // An IOException leaves the list empty, so the strip shows no items. Each name becomes
            // a path relative to the assets root.
            String[] names = getContext().getAssets().list(OVERLAY_FOLDER);
            for (String name : names) {
                FrameItem item = new FrameItem(-1, OVERLAY_FOLDER + "/" + name);
                item.type = 3;
                overlayItems.add(item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        overlayController = new OverlayAdapter(overlayItems, getActivity(), false, R.layout.item_frame_02);
        overlayController.itemListener = new OverlayItemSelectListener(this);
        RecyclerView list = view.findViewById(R.id.reOverlay);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(overlayController);

        sbOpacity = view.findViewById(R.id.sbOpacity);
        sbOpacity.setMax(255);
        // The slider starts at the view's current opacity, and the listener is attached
        // afterwards, so this call triggers no redraw.
        sbOpacity.setProgress(overlayView.opacity);
        sbOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Range 0..255. The invalidate below rebuilds the blend at the new opacity through
                // the override above.
                overlayView.opacity = progress;
                overlayView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.buttonCancel).setOnClickListener(new OverlayCancelClickListener(this));
        view.findViewById(R.id.buttonSave).setOnClickListener(new SaveOverlayClickListener(this));
        return view;
    }

    /** Leaves the tool after its result was saved. */
    public void close() {
        // Unlike cancelOverlay, this does not ask the activity whether to finish.
        getParentFragmentManager().popBackStack();
    }

    /** Leaves the tool without saving. */
    public void cancelOverlay() {
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

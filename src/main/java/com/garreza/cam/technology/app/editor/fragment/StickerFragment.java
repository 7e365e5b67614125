/*
 * Lays sticker views over a canvas that draws the photo through a fit matrix, and tracks which
 * sticker is selected so that the option panels and listeners act on it. Opening a sticker or
 * switching the selection first runs resetOptions, which writes any open eraser or skew edit back
 * into the sticker it was working on. The canvas keeps the stickers aligned with the photo by
 * applying only the change in the fit matrix since its last call. On Done, each sticker's
 * view-space matrix is combined with the inverse of the fit matrix, so the stickers are drawn into
 * a full-resolution copy of the photo. Nearly all buttons and seek bars get small listener objects
 * that are given the fragment itself, so they read and change its public fields.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.editor.clone.colorpicker.ColorAdapter;
import app.editor.listener.sticker.StickerHolder;
import app.editor.listeners.AdjustOpenClickListener;
import app.editor.listeners.EraserButtonListener;
import app.editor.listeners.GalleryFragment;
import app.editor.listeners.ShowColorOptionListener;
import app.editor.listeners.ShowSkewOptionListener;
import app.editor.listeners.StickerBlurClickListener;
import app.editor.listeners.StickerBlurSeekListener;
import app.editor.listeners.StickerCancelClickListener;
import app.editor.listeners.StickerColorPickerClickListener;
import app.editor.listeners.StickerColorSelectListener;
import app.editor.listeners.StickerDoneClickListener;
import app.editor.listeners.StickerEffectClickListener;
import app.editor.listeners.StickerFragmentListener;
import app.editor.listeners.StickerHardnessListener;
import app.editor.listeners.StickerHierarchyListener;
import app.editor.listeners.StickerOpacityClickListener;
import app.editor.listeners.StickerOpacitySeekListener;
import app.editor.listeners.StickerRotateClickListener;
import app.editor.listeners.StickerPanelToggleListener;
import app.editor.listeners.StickerRedoClickListener;
import app.editor.listeners.StickerRefreshClickListener;
import app.editor.listeners.StickerRotateSeekListener;
import app.editor.listeners.StickerScaleRunnable;
import app.editor.listeners.StickerApplyClickListener;
import app.editor.listeners.StickerSizeSeekBarListener;
import app.editor.listeners.StickerUndoClickListener;
import app.editor.listeners.StickerUndoRedoListener;
import studio.photo.editor.main.app.feature.model.ColorItem;
import app.editor.mvp.MvpView;
import app.editor.views.eraser.EraserStickerView;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.common.CircleSizePaint;
import com.garreza.cam.technology.app.editor.core.sticker.StickerPresenter;
import common.utils.app.AppUtils;
import stretch.view.StickerView;
import stretch.view.StretchView;

/**
 * The sticker editor. It shows the photo, any number of stickers over it (picked from the bottom
 * sticker panel), and per-sticker options: rotate, opacity, blur, colour, skew, eraser, effect and
 * adjust. Done draws every sticker into the photo at its full resolution and puts the result into
 * the editor's history; cancel leaves the photo unchanged.
 */
public class StickerFragment extends Fragment implements MvpView {

    /** The sticker events of this screen: picked from the panel, selected, deselected, copied. */
    public interface OnStickerListener extends StickerView.StickerEditModeListener {
        /**
         * Receives the bitmap of a sticker the user picked.
         */
        void onStickerSelected(Bitmap bitmap);
    }

    /** Read by the colour picker's selection callback; no mode changes it. */
    public static int stickerMode = 0;

    /**
     * The first entry is the word "none" rather than a hex colour. Each entry becomes one
     * unselected ColorItem, in this order, in the horizontal colour row.
     */
    public static final String[] STICKER_COLORS = {"none", "#FFFFFF", "#000000", "#F44336", "#E91E63",
            "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548"};

    /**
     * Must be set before the view is created. The canvas draws it, and renderResult copies it as
     * the base of the output.
     */
    public Bitmap sourceBitmap;
    public StickerView stickerView;
    /**
     * Always assigned together with stickerView in the shown code, and holds the same object.
     */
    public Object stickerKey;
    /**
     * Maps each added StickerView to the bitmap it was created from. It is filled in addSticker
     * and emptied in refresh.
     */
    public Map<Object, Bitmap> stickerBitmaps = new HashMap<>();
    /**
     * Copied from the selected sticker's alpha when it is selected. The range is 0–255, which
     * matches the opacity bar's maximum.
     */
    public int stickerAlpha = 255;
    /** Maps the photo into the canvas (bitmap to view coordinates). */
    public Matrix matrix = new Matrix();
    public Context hostContext;
    public Activity activity;
    public StickerPresenter presenter;
    /**
     * All four holder fields point at one StickerHolder, which is created in onCreate.
     */
    public StickerHolder holder;
    public StickerHolder fragmentHolder;
    public StickerHolder optionHolder;
    public StickerHolder stickerController;
    public StickerFragmentListener stickerListener;
    public CanvasView canvasView;

    public ImageButton btnShopSticker;
    public View layoutBottomSticker;
    /**
     * True while the bottom sticker panel is shown. getDecorState reads it.
     */
    public boolean bottomStickerVisible;
    public View llOptionBlur;
    public View llOptionColor;
    public View llOptionEraser;
    public View llOptionRotate;
    public View llOptionSkew;
    public View llOptionTransparent;
    public View llShop;
    public View applyHeader;
    public SeekBar sbBlur;
    public SeekBar skbStickerOpacity;
    public SeekBar seekBarSize;
    public SeekBar seekBarHardness;
    public SeekBar sbRotate;
    public CircleSizePaint circleSizePaint;
    public FrameLayout flEraserSticker;
    public FrameLayout flCanvas;
    public View buttonUndo;
    public View buttonRedo;
    public View buttonDone;
    public View buttonCancel;
    public FrameLayout stickerContainer;
    public ImageView pipView;
    public Matrix pipMatrix = new Matrix();
    public RecyclerView rvColor;

    /**
     * Non-null only while the eraser is open. resetOptions copies its bitmap and alpha back into
     * the selected sticker and then drops it.
     */
    public EraserStickerView eraserView;
    public EraserStickerView.UndoRedoStageChangeListener undoRedoListener;
    /**
     * Non-null only while skew is open. resetOptions commits it the same way as the eraser, and
     * also applies its offset.
     */
    public StretchView stretchView;
    public ColorAdapter colorAdapter;
    public GalleryFragment stickerPanel;
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        hostContext = getContext();
        holder = new StickerHolder(this);
        // The aliases share one instance, so state set through any one of them is seen through the
        // others.
        fragmentHolder = holder;
        optionHolder = holder;
        stickerController = holder;
        presenter = new StickerPresenter();
        // The presenter gets this fragment as its MvpView before any view exists.
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnShopSticker = view.findViewById(R.id.btnShopSticker);
        layoutBottomSticker = view.findViewById(R.id.layoutBottomSticker);
        llOptionBlur = view.findViewById(R.id.llOptionBlur);
        llOptionColor = view.findViewById(R.id.llOptionColor);
        llOptionEraser = view.findViewById(R.id.llOptionEraser);
        llOptionRotate = view.findViewById(R.id.llOptionRotate);
        llOptionSkew = view.findViewById(R.id.llOptionSkew);
        llOptionTransparent = view.findViewById(R.id.llOptionTransparent);
        llShop = view.findViewById(R.id.llShop);
        applyHeader = view.findViewById(R.id.applyHeader);
        sbBlur = view.findViewById(R.id.sbBlur);
        skbStickerOpacity = view.findViewById(R.id.skbStickerOpacity);
        seekBarSize = view.findViewById(R.id.seekBarSize);
        seekBarHardness = view.findViewById(R.id.seekBarHardness);
        sbRotate = view.findViewById(R.id.sbRotate);
        circleSizePaint = view.findViewById(R.id.circleSizePaint);
        flEraserSticker = view.findViewById(R.id.flEraserSticker);
        flCanvas = view.findViewById(R.id.flCanvas);
        buttonUndo = view.findViewById(R.id.buttonUndo);
        buttonRedo = view.findViewById(R.id.buttonRedo);
        buttonDone = view.findViewById(R.id.buttonDone);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        stickerContainer = view.findViewById(R.id.stickerContainer);
        pipView = view.findViewById(R.id.pipView);
        rvColor = view.findViewById(R.id.rvColor);

        // Delete and scale handles are decoded once here and shared by every StickerView made in
        // addSticker.
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_callout);
        scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_callout);
        stickerListener = new StickerFragmentListener(this);
        undoRedoListener = new StickerUndoRedoListener(this);

        // The canvas is inserted at index 0 so it sits below any other children of flCanvas.
        canvasView = new CanvasView(getContext(), this);
        flCanvas.addView(canvasView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stickerContainer.setOnHierarchyChangeListener(new StickerHierarchyListener(this));

        List<ColorItem> colors = new ArrayList<>();
        for (String color : STICKER_COLORS) {
            colors.add(new ColorItem(color, false));
        }
        colorAdapter = new ColorAdapter(colors);
        colorAdapter.listener = new StickerColorSelectListener(this);
        rvColor.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvColor.setAdapter(colorAdapter);

        // Opacity maps one-to-one to alpha 0–255, and rotation to 0–360 degrees.
        skbStickerOpacity.setMax(255);
        sbBlur.setMax(100);
        sbRotate.setMax(360);
        seekBarSize.setMax(200);
        seekBarHardness.setMax(100);
        skbStickerOpacity.setOnSeekBarChangeListener(new StickerOpacitySeekListener(this));
        sbBlur.setOnSeekBarChangeListener(new StickerBlurSeekListener(this));
        sbRotate.setOnSeekBarChangeListener(new StickerRotateSeekListener(this));
        seekBarSize.setOnSeekBarChangeListener(new StickerSizeSeekBarListener(this));
        seekBarHardness.setOnSeekBarChangeListener(new StickerHardnessListener(this));
        // The brush-size preview circle stays hidden until a size is being set.
        circleSizePaint.setShow(false);

        btnShopSticker.setOnClickListener(new StickerPanelToggleListener(this));
        view.findViewById(R.id.btnStickerRotate).setOnClickListener(new StickerRotateClickListener(this));
        view.findViewById(R.id.btnStickerOpacity).setOnClickListener(new StickerOpacityClickListener(this));
        view.findViewById(R.id.btnStickerBlur).setOnClickListener(new StickerBlurClickListener(this));
        view.findViewById(R.id.btnStickerColor).setOnClickListener(new ShowColorOptionListener(this));
        view.findViewById(R.id.btnStickerSkew).setOnClickListener(new ShowSkewOptionListener(this));
        view.findViewById(R.id.btnStickerEraser).setOnClickListener(new EraserButtonListener(this));
        view.findViewById(R.id.btnStickerEffect).setOnClickListener(new StickerEffectClickListener(this));
        view.findViewById(R.id.btnStickerAdjust).setOnClickListener(new AdjustOpenClickListener(this));
        view.findViewById(R.id.btnStickerRefresh).setOnClickListener(new StickerRefreshClickListener(this));
        view.findViewById(R.id.btnColorPicker).setOnClickListener(new StickerColorPickerClickListener(this));
        view.findViewById(R.id.btnOptionDone).setOnClickListener(new StickerDoneClickListener(this));
        buttonDone.setOnClickListener(new StickerApplyClickListener(this));
        buttonCancel.setOnClickListener(new StickerCancelClickListener(this));
        buttonUndo.setOnClickListener(new StickerUndoClickListener(this));
        buttonRedo.setOnClickListener(new StickerRedoClickListener(this));

        stickerPanel = new GalleryFragment();
        stickerPanel.listener = stickerListener;
        // The sticker picker lives in a child fragment, tagged "stickerPanel", inside the bottom
        // layout. It opens visible, so the flag and the active icon are set to match.
        getChildFragmentManager().beginTransaction().replace(R.id.layoutBottomSticker, stickerPanel, "stickerPanel").commit();
        bottomStickerVisible = true;
        btnShopSticker.setImageResource(R.drawable.ic_main_sticker_active);
        // These calls must come last, because resetOptions and refreshViews touch the views looked
        // up above.
        resetOptions();
        refreshViews();
    }

    /** Fits the photo into the canvas once the canvas has its size. */
    public void fitCanvas(int width, int height) {
        // Does nothing when there is no photo or the canvas has not been laid out yet. The
        // previous matrix is then kept.
        if (sourceBitmap != null && width > 0 && height > 0) {
            matrix.set(AppUtils.createFitMatrix(sourceBitmap, width, height));
        }
    }

    /** Adds a sticker picked in the panel, three quarters of the canvas in size, centred. */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Commits any open eraser or skew to the currently selected sticker before a new one takes
        // the selection.
        resetOptions();
        StickerView sticker = new StickerView(getContext(), bitmap, null, deleteIcon, scaleIcon, "", "");
        sticker.setStickerViewEditModeListener(stickerListener);
        // The sticker's longest side becomes size / 2, or 3/8 of the view size. For example, with
        // a view size of 1000, size is 750, and a 500x250 bitmap gets scale 750 / 500 / 2 = 0.75
        // and draws at 375x187.5.
        float size = AppUtils.getViewSize(stickerContainer) * 3.0f / 4.0f;
        // Before layout the container reports 0, so size stands in for its width and height when
        // centring.
        float w = stickerContainer.getWidth() > 0 ? stickerContainer.getWidth() : size;
        float h = stickerContainer.getHeight() > 0 ? stickerContainer.getHeight() : size;
        float scale = size / Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f;
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // Centres the scaled bitmap. In a 1000x1000 container the 375x187.5 sticker from above is
        // moved to (312.5, 406.25).
        m.postTranslate((w - bitmap.getWidth() * scale) / 2.0f, (h - bitmap.getHeight() * scale) / 2.0f);
        sticker.setMatrix(m);
        stickerContainer.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        stickerBitmaps.put(sticker, bitmap);
        // The new sticker becomes the selected one at once, so the options act on it.
        selectSticker(sticker);
    }

    /** Makes the given sticker the one the options work on. */
    public void selectSticker(StickerView sticker) {
        // Clears the frame on every other sticker. Non-sticker children are left untouched.
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView && child != sticker) {
                ((StickerView) child).setViewSelected(false);
            }
        }
        // Switching stickers commits open edits while stickerView still points at the old sticker.
        // Re-selecting the same sticker keeps its panels open. Passing null clears the selection
        // and keeps stickerAlpha as it was.
        if (stickerView != sticker) {
            resetOptions();
        }
        stickerView = sticker;
        stickerKey = sticker;
        if (sticker != null) {
            sticker.setViewSelected(true);
            stickerAlpha = sticker.getBitmapAlpha();
        }
        refreshViews();
    }

    /** Commits an open eraser or skew and hides every option panel. */
    public void resetOptions() {
        // Eraser edits are written back into the sticker before the eraser view is removed. If no
        // sticker is selected, the edits are dropped.
        if (eraserView != null) {
            if (stickerView != null) {
                stickerView.setBitmapSticker(eraserView.getSourceBitmap());
                stickerView.setBitmapAlpha(eraserView.getBitmapAlpha());
            }
            flEraserSticker.removeView(eraserView);
            eraserView = null;
        }
        if (stretchView != null) {
            if (stickerView != null) {
                Bitmap skewed = stretchView.getSkewedBitmap();
                Matrix m = stickerView.getStickerMatrix();
                // preTranslate shifts the sticker by the skew view's offsets in the sticker's own
                // coordinates, before its existing scale and rotation. The skewed bitmap is then
                // placed where the skew view showed it.
                m.preTranslate(stretchView.offsetX, stretchView.offsetY);
                stickerView.setBitmapSticker(skewed);
                stickerView.setMatrix(m);
                stickerView.setBitmapAlpha(stretchView.bitmapAlpha);
            }
            flEraserSticker.removeView(stretchView);
            stretchView = null;
        }
        // INVISIBLE keeps flEraserSticker's layout space while hiding it. The option rows use GONE
        // and collapse.
        flEraserSticker.setVisibility(View.INVISIBLE);
        llOptionBlur.setVisibility(View.GONE);
        llOptionColor.setVisibility(View.GONE);
        llOptionEraser.setVisibility(View.GONE);
        llOptionRotate.setVisibility(View.GONE);
        llOptionSkew.setVisibility(View.GONE);
        llOptionTransparent.setVisibility(View.GONE);
        // Undo and redo belong to the eraser only, so they are hidden whenever the options are
        // reset.
        buttonUndo.setVisibility(View.INVISIBLE);
        buttonRedo.setVisibility(View.INVISIBLE);
        buttonDone.setVisibility(View.VISIBLE);
        buttonCancel.setVisibility(View.VISIBLE);
        circleSizePaint.setShow(false);
    }

    /** Shows the option buttons only while a sticker is selected. */
    public void refreshViews() {
        // A sticker that is still referenced but has been removed from the container counts as no
        // selection.
        boolean hasSticker = stickerView != null && stickerView.getParent() != null;
        llShop.setVisibility(hasSticker ? View.VISIBLE : View.INVISIBLE);
        btnShopSticker.setVisibility(View.VISIBLE);
        if (canvasView != null) {
            // The canvas may not exist yet if this runs before onViewCreated has created it.
            canvasView.invalidate();
        }
    }

    /** Removes every sticker and starts again from the photo. */
    public void refresh() {
        // Open edits are committed first, then thrown away together with the stickers they were
        // written into.
        resetOptions();
        stickerContainer.removeAllViews();
        stickerBitmaps.clear();
        stickerView = null;
        stickerKey = null;
        refreshViews();
    }

    public void refreshPanel() {
        if (stickerPanel != null) {
            stickerPanel.refresh();
        }
    }

    public void setPanelVisible(boolean visible) {
        bottomStickerVisible = visible;
        // Restores full opacity, whatever alpha the layout had before, so a shown panel is never
        // left faded.
        layoutBottomSticker.setAlpha(1.0f);
        layoutBottomSticker.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (visible) {
            // Moves the panel above its siblings so it is drawn on top and gets the touches.
            layoutBottomSticker.bringToFront();
        }
        btnShopSticker.setImageResource(visible ? R.drawable.ic_main_sticker_active : R.drawable.ic_main_sticker);
    }

    public void hideBottomLayout() {
        setPanelVisible(false);
    }

    /** Brings the eraser's undo/redo buttons in line with its history. */
    public void updateControls() {
        // Does nothing while the eraser is closed. Otherwise each button is enabled only if its
        // stack has entries.
        if (eraserView != null) {
            buttonUndo.setEnabled(!eraserView.bitmaps.isEmpty());
            buttonRedo.setEnabled(!eraserView.redoBitmaps.isEmpty());
        }
    }

    /** Recolours the opaque pixels of the bitmap with the colour, keeping their alpha. */
    public Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps the colour only where the source has alpha. A pixel at half alpha becomes
        // the colour at half alpha, and fully transparent pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** The state every sticker shows: its frame only while the stickers are being edited. */
    public boolean getDecorState() {
        // True while the panel is open or any sticker is selected.
        return bottomStickerVisible || stickerView != null;
    }

    /** Draws every sticker into a copy of the photo, at the photo's resolution. */
    public Bitmap renderResult() {
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix inverse = new Matrix();
        // The fit matrix maps photo to view, so its inverse maps view coordinates back to photo
        // pixels.
        matrix.invert(inverse);
        for (int i = 0; i < stickerContainer.getChildCount(); i++) {
            View child = stickerContainer.getChildAt(i);
            if (child instanceof StickerView) {
                StickerView sticker = (StickerView) child;
                // Stickers with no saved bitmap are left out of the output.
                if (sticker.getSavedStickerBitmap() == null) {
                    continue;
                }
                Matrix m = new Matrix(sticker.getDrawMatrix());
                // The sticker's view-space transform is followed by the inverse fit. For example,
                // if a 4000 px wide photo is fitted into 1000 px, the fit scale is 0.25 and the
                // inverse is 4, so a sticker drawn 100 px from the left lands 400 px into the
                // photo.
                m.postConcat(inverse);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                paint.setAlpha(sticker.getBitmapAlpha());
                // Children are drawn in container order, so later stickers cover earlier ones, as
                // on screen.
                canvas.drawBitmap(sticker.getSavedStickerBitmap(), m, paint);
            }
        }
        return result;
    }

    /** Done: the stickers go into the photo and into the editor's history. */
    public void applySticker() {
        // Open eraser or skew edits must be committed before rendering, or they would be missing
        // from the output.
        resetOptions();
        // Nothing goes into history when the container is empty. The screen closes either way.
        if (stickerContainer.getChildCount() > 0 && getActivity() instanceof EditActivity) {
            ((EditActivity) getActivity()).addBitmapToHistory(renderResult());
        }
        closeFragment();
    }

    /** Leaves the sticker screen; the photo is not changed. */
    public void closeFragment() {
        // The pop uses the activity's fragment manager, not the parent fragment manager, and does
        // nothing once the fragment is detached.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The canvas: draws the photo through the fragment's matrix. When the animators move or scale
     * that matrix, applyMatrix/updateMatrix move the stickers by the same step.
     */
    public static class CanvasView extends View {
        public StickerFragment fragment;
        /**
         * Holds the same fragment as the field above.
         */
        public StickerFragment stickerFragment;
        public float currentScale = 1.0f;
        public float pivotX;
        public float pivotY;
        public float stickerSize;
        /**
         * The fit matrix as it stood when applyMatrix last ran. applyMatrix moves the stickers by
         * the difference between this and the current fit matrix.
         */
        public Matrix appliedMatrix = new Matrix();
        public Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public CanvasView(Context context, StickerFragment fragment) {
            super(context);
            this.fragment = fragment;
            this.stickerFragment = fragment;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // The photo is re-fitted to the new size, and the stickers are moved by the same
            // change so they stay on the same spot of the photo.
            fragment.fitCanvas(w, h);
            applyMatrix();
            // The pivot is the canvas centre, computed from the new size.
            pivotX = w / 2.0f;
            pivotY = h / 2.0f;
            // Posted so the runnable runs after the current layout pass, once sizes are settled.
            post(new StickerScaleRunnable(this));
        }

        public void applyMatrix() {
            Matrix delta = new Matrix();
            // delta = applied⁻¹ then current, which gives only the change since the last call. For
            // example, going from fit scale 0.5 to 0.25 gives delta 0.5, so every sticker halves
            // along with the photo.
            appliedMatrix.invert(delta);
            delta.postConcat(fragment.matrix);
            for (int i = 0; i < fragment.stickerContainer.getChildCount(); i++) {
                View child = fragment.stickerContainer.getChildAt(i);
                if (child instanceof StickerView) {
                    Matrix m = ((StickerView) child).getStickerMatrix();
                    m.postConcat(delta);
                    ((StickerView) child).setMatrix(m);
                }
            }
            // Records the matrix just applied, so a second call with no change yields an identity
            // delta and moves nothing.
            appliedMatrix.set(fragment.matrix);
        }

        public void updateMatrix() {
            applyMatrix();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (fragment.sourceBitmap != null) {
                // Only the photo is drawn here. The stickers are separate child views of
                // stickerContainer and draw themselves.
                canvas.drawBitmap(fragment.sourceBitmap, fragment.matrix, paint);
            }
        }
    }

    /** The same canvas seen by the scale animator. */
    public static class ScaleState extends CanvasView {
        public ScaleState(Context context, StickerFragment fragment) {
            super(context, fragment);
        }

        public void refreshBounds() {
            // Same as updateMatrix: it moves the stickers by any change in the fit matrix since
            // the last call.
            applyMatrix();
        }
    }

    /** Passed to the end listeners of the panel animations; it carries no state. */
    public static class AnimationHelper {
    }
}

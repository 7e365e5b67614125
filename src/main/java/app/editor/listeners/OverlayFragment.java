/*
 * Hosts the overlay editor. onCreateView inflates the layout and lists the "overlay2" asset folder
 * as FrameItem entries for a horizontal recycler. It also draws sourceBitmap, fitted above the
 * bottom bars, in a MatrixCanvasView, and binds the controls to listeners that each receive this
 * fragment. Those listeners read and write the public view, sticker and eraser fields directly, so
 * the fields act as shared state. Eraser mode starts in EraserStartClickListener and ends through
 * leaveEraser or commitSticker, which need both stickerView and eraserView set. sourceBitmap has
 * to be assigned before the view is created, because it is read there both for drawing and for the
 * fit matrix.
 */
package app.editor.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garreza.cam.technology.app.editor.tools.blur.BlurFragment;
import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;
import app.editor.clone.sticker.OverlayAdapter;
import app.editor.views.eraser.EraserStickerView;
import app.editor.model.FrameItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.common.CircleSizePaint;
import com.garreza.cam.technology.app.editor.feature.text.MenuConstrainLayout;
import common.utils.app.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OverlayFragment extends Fragment {
    /**
     * The undo and redo buttons get new listeners each time EraserStartClickListener starts eraser
     * mode.
     */
    public ImageButton btnEraserUndo;
    public ImageButton btnEraserRedo;
    public ImageButton btnBack;
    public ImageButton btnZoomCut;
    public RecyclerView backgroundRecycler;
    public ImageButton btnSave;
    public LinearLayout layout;
    public RelativeLayout extendsBackgroundLayout;

    /**
     * Shown when eraser mode starts and hidden again by leaveEraser.
     */
    public RelativeLayout eraserEditLayout;

    public SeekBar opacitySeekBar;
    public SeekBar blurSeekBar;
    /**
     * The size and hardness bars are set to a new eraser's values when eraser mode starts.
     * onCreateView attaches their change listeners.
     */
    public SeekBar sizeSeekBar;
    public SeekBar hardnessSeekBar;
    public CircleSizePaint circleSizeView;
    public OverlayAdapter backgroundAdapter;
    /**
     * Assigned in onCreateView to a HideOnDismissListener. hasSticker only tests whether this
     * field is non-null.
     */
    public BitmapAlphaView.StickerListener stickerListener;
    public MatrixCanvasView canvasView;
    public MenuConstrainLayout photoMenu;
    public MenuConstrainLayout adjustMenu;
    public Context context;
    public LinearLayout adjustLayout;
    /**
     * onCreateView appends one entry per overlay asset, and the same list object backs
     * backgroundAdapter.
     */
    public List<FrameItem> overlayItems = new ArrayList<>();
    public MenuConstrainLayout backgroundMenu;
    public ImageButton btnEraserCut;
    public ImageButton btnRedrawCut;
    public ImageButton backEraserButton;
    public ImageButton eraserDoneButton;
    public MenuConstrainLayout eraserMenu;
    public RelativeLayout stickerContainer;
    public LinearLayout eraserLayout;
    public LinearLayout redrawLayout;
    public LinearLayout zoomLayout;
    public Bitmap bitmapCache;
    public Bitmap bitmapBuffer;
    /**
     * Drawn by canvasView and used to build its fit matrix, so it must be set before onCreateView
     * runs.
     */
    public Bitmap sourceBitmap;
    public Bitmap overlayBitmap;
    // Corner icons of the photo stickers the editor adds from the gallery (decoded once).
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    /**
     * Null until a photo is chosen. The adjust and eraser listeners show a "Select photo" toast
     * while it is null.
     */
    public BitmapAlphaView stickerView;
    public BlurFragment.BlurListener resultListener;

    /**
     * A new instance is created each time eraser mode starts. leaveEraser also dereferences it
     * without a check, so neither exit path may run before eraser mode has started once.
     */
    public EraserStickerView eraserView;

    /**
     * Tests stickerListener, not stickerView, and onCreateView assigns that listener.
     */
    public final boolean hasSticker() {
        return this.stickerListener != null;
    }

    /**
     * Copies the eraser's edited bitmap back onto the sticker and leaves eraser mode.
     * eraserView must already exist, because this method dereferences it without checking.
     */
    public final void commitSticker() {
        this.stickerView.setBitmapSticker(this.eraserView.getSourceBitmap());
        leaveEraser();
    }

    /**
     * Shows the sticker again and leaves eraser mode. The alpha has to be restored here because
     * entering eraser mode set the sticker's alpha to 0.
     */
    public final void leaveEraser() {
        this.stickerView.active = true;
        this.stickerView.setBitmapAlpha(this.eraserView.getBitmapAlpha());
        this.eraserEditLayout.setVisibility(View.INVISIBLE);
        // Removing the view from the container does not clear eraserView, so the last eraser
        // object stays referenced until the next eraser mode replaces it.
        this.stickerContainer.removeView(this.eraserView);
    }

    /**
     * Display size in pixels, read in onCreateView and used as the area the canvas bitmap is
     * fitted into.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Clears the highlight on all three eraser mode buttons, so a caller can then select exactly
     * one.
     */
    public final void resetModeSelection() {
        this.btnEraserCut.setSelected(false);
        this.btnRedrawCut.setSelected(false);
        this.btnZoomCut.setSelected(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View view = inflater.inflate(R.layout.overlay_fragment, container, false);
        this.context = this.getContext();
        this.btnEraserUndo = view.findViewById(R.id.btn_eraser_undo);
        this.btnEraserRedo = view.findViewById(R.id.btn_eraser_redo);
        this.backEraserButton = view.findViewById(R.id.btnBackEraser);
        this.eraserDoneButton = view.findViewById(R.id.btn_eraser_sticker_done);
        this.eraserLayout = view.findViewById(R.id.layout_eraser);
        this.redrawLayout = view.findViewById(R.id.layout_redraw);
        this.zoomLayout = view.findViewById(R.id.layout_zoom);
        this.btnEraserCut = view.findViewById(R.id.btn_eraser_cut);
        // The erase button starts selected, which shows erase as the initial eraser mode.
        this.btnEraserCut.setSelected(true);
        this.btnRedrawCut = view.findViewById(R.id.btn_redraw_cut);
        this.btnZoomCut = view.findViewById(R.id.btn_zoom_cut);
        this.eraserLayout.setOnClickListener(new EraseModeClickListener(this));
        this.redrawLayout.setOnClickListener(new RedrawModeClickListener(this));
        this.zoomLayout.setOnClickListener(new ZoomModeClickListener(this));
        this.backEraserButton.setOnClickListener(new EraserBackClickListener(this));
        this.eraserDoneButton.setOnClickListener(new ConfirmClickListener(this));
        // Starts as an empty array, so if the asset listing throws, the loop below adds no items.
        String[] assetNames = new String[0];

        try {
            assetNames = this.getActivity().getAssets().list("overlay2");
        } catch (IOException e) {
            e.printStackTrace();
        }

        for(int i = 0; i < assetNames.length; ++i) {
            // Each file name becomes a path inside the asset folder; for example, "a.png" becomes
            // "overlay2/a.png".
            String path = new StringBuilder().append("overlay2/").append(assetNames[i]).toString();
            FrameItem item = new FrameItem(-1, path);
            item.type = 3;
            this.overlayItems.add(item);
        }

        this.extendsBackgroundLayout = view.findViewById(R.id.llExtendsBackground);
        this.btnBack = view.findViewById(R.id.btnBack);
        this.btnSave = view.findViewById(R.id.btnSave);
        this.layout = view.findViewById(R.id.layout);
        this.adjustLayout = view.findViewById(R.id.llExtendsAdjust);
        this.stickerContainer = view.findViewById(R.id.llStickerContainer);
        this.backgroundMenu = view.findViewById(R.id.llBackground);
        this.photoMenu = view.findViewById(R.id.llPhoto);
        this.adjustMenu = view.findViewById(R.id.llAdjust);
        this.eraserMenu = view.findViewById(R.id.llEraser);
        this.backgroundMenu.setResDrawableImv(R.drawable.ic_main_sticker);
        this.backgroundMenu.setResDrawableSelect(R.drawable.ic_main_sticker_active);
        // White text, red for the selected state.
        this.backgroundMenu.setColorText(Color.WHITE);
        this.backgroundMenu.setColorTextSelect(Color.RED);
        // The background menu starts selected and the adjust menu does not.
        // AdjustToggleClickListener deselects the background menu when the adjust panel opens.
        this.backgroundMenu.setSelected(true);
        this.adjustMenu.setResDrawableImv(R.drawable.ic_main_sticker);
        // Unlike the background menu, the adjust menu shows a different icon when selected.
        this.adjustMenu.setResDrawableSelect(R.drawable.ic_adjust_brightness);
        this.adjustMenu.setColorText(Color.WHITE);
        this.adjustMenu.setColorTextSelect(Color.RED);
        this.opacitySeekBar = view.findViewById(R.id.sbOpacity);
        this.blurSeekBar = view.findViewById(R.id.sbBlur);
        this.eraserEditLayout = view.findViewById(R.id.ll_sticker_edit_eraser);
        this.sizeSeekBar = view.findViewById(R.id.seekbar_size_cut);
        this.hardnessSeekBar = view.findViewById(R.id.seekbar_hardness_cut);
        this.circleSizeView = view.findViewById(R.id.circleSize);
        // The brush-size circle stays hidden until something turns it on.
        this.circleSizeView.setShow(false);
        this.backgroundRecycler = view.findViewById(R.id.reBackground);
        this.btnBack.setOnClickListener(new PanelBackClickListener(this));
        this.btnSave.setOnClickListener(new ExportStickerCanvasListener(this));
        this.sizeSeekBar.setOnSeekBarChangeListener(new EraserSeekBarListener(this));
        this.hardnessSeekBar.setOnSeekBarChangeListener(new HardnessSeekBarListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new BitmapAlphaSeekBarListener(this));
        this.blurSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(this));
        this.backgroundMenu.setOnClickListener(new BackgroundPanelToggleListener(this));
        this.photoMenu.setOnClickListener(new GalleryPickClickListener(this));
        this.adjustMenu.setOnClickListener(new AdjustToggleClickListener(this));
        this.eraserMenu.setOnClickListener(new EraserStartClickListener(this));
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        // After this assignment, hasSticker returns true.
        this.stickerListener = new HideOnDismissListener(this);
        Context viewContext = this.getContext();
        Bitmap bitmap = this.sourceBitmap;
        // The view keeps its own reference to the bitmap, so a later change to sourceBitmap
        // reaches it only through setSrcBitmap.
        this.canvasView = new MatrixCanvasView(viewContext, bitmap);
        int width = this.screenWidth;
        int height = this.screenHeight;
        final float bottomBarHeight;
        // 106dp becomes 318px at density 3.0. For a
        // 1920px-tall screen with adHeight 150, the fit height is 1920 - 318 - 150 = 1452px.
        bottomBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 106f, this.getResources().getDisplayMetrics());
        // Fit the source bitmap into the screen area left above the bottom bars
        this.canvasView.setCanvasMatrix(AppUtils.createFitMatrix(this.sourceBitmap, width, (int) ((float)height - bottomBarHeight) - EditActivity.adHeight));
        // The canvas view is added after the fit matrix is set, so its first draw already uses
        // that matrix.
        this.layout.addView(this.canvasView);
        this.backgroundAdapter = new OverlayAdapter(this.overlayItems, this.getActivity(), false, R.layout.item_frame_02);
        // The item listener is set after the adapter is built, and before the adapter is attached
        // to the recycler.
        this.backgroundAdapter.itemListener = new OverlaySelectListener(this);
        // The layout is not reversed.
        this.backgroundRecycler.setLayoutManager(new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        this.backgroundRecycler.setAdapter(this.backgroundAdapter);
        return view;
    }

    /**
     * Draws a single bitmap through a matrix with no Paint. As an inner class, each instance also
     * holds a reference to the enclosing fragment.
     */
    public class MatrixCanvasView extends View {
        public Matrix canvasMatrix;
        public Bitmap bitmap;

        public MatrixCanvasView(Context context, Bitmap bitmap) {
            super(context);
            // Until setCanvasMatrix is called, the matrix is identity, so the bitmap draws at its
            // own pixel size from the top-left corner.
            this.canvasMatrix = new Matrix();
            this.bitmap = bitmap;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With a null bitmap, nothing is drawn beyond what super.onDraw draws.
            if (this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, this.canvasMatrix, null);
            }

        }

        /**
         * Stores the Matrix object itself. Later changes to that object appear only when the view
         * is next redrawn.
         */
        public void setCanvasMatrix(Matrix matrix) {
            this.canvasMatrix = matrix;
            // postInvalidate is used instead of invalidate, so these setters can be called from a
            // non-UI thread.
            this.postInvalidate();
        }

        public void setSrcBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.postInvalidate();
        }
    }
}

/*
 * Runs the draw tool over a BrushPreviewView built from sourceBitmap, which does the actual
 * painting. sourceBitmap must therefore be set before the view is created. The toolbar's click and
 * touch listeners are separate classes given this fragment; they switch currentTool and call back
 * into helpers here. Those helpers load brush tips and shapes from assets, tint them, apply
 * opacity, open the colour wheel and convert eraser seek-bar progress. resetToolButtons keeps the
 * toolbar's look and the draw view's mode flags in line with currentTool.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editor.components.draw.BrushPreviewView;
import app.editor.listeners.BrushSettingsClickListener;
import app.editor.listeners.DrawCancelClickListener;
import app.editor.listeners.DrawEraserClickListener;
import app.editor.listeners.BrushColorPickCallback;
import app.editor.listeners.DrawImageChoiceListener;
import app.editor.listeners.DrawColorSelectNoopListener;
import app.editor.listeners.ShapeColorPickCallback;
import app.editor.listeners.DrawImageTouchListener;
import app.editor.listeners.DrawRedoClickListener;
import app.editor.listeners.DrawUndoClickListener;
import app.editor.listeners.EraserHardnessSeekBarListener;
import app.editor.listeners.EraserSizeSeekBarListener;
import app.editor.listeners.NoOpDialogListener;
import app.editor.listeners.SaveImageListener;
import app.editor.listeners.ShapeDialogClickListener;
import app.editor.listeners.TextToolClickListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.common.CircleSizePaint;

/**
 * The draw tool: brush strokes (brush dialog), shapes (shape dialog), text (the text panel) and an
 * eraser over the photo, with undo/redo and press-to-compare. Save puts the drawing into the
 * editor's history at the photo's resolution; cancel leaves the photo unchanged.
 * Brush tips are the images in assets/brush/&lt;type&gt;/, shapes in assets/shape/fill and
 * assets/shape/stroke.
 */
public class DrawImageFragment extends Fragment {

    /** Told the colour the user picked. */
    public interface OnColorChangeListener {
        /**
         * Receives the colour picked in the colour wheel.
         */
        void onColorChanged(int color);
    }

    /**
     * Distinct values held in currentTool; resetToolButtons compares against them to pick the
     * highlighted label.
     */
    public static final int TOOL_BRUSH = 22;
    public static final int TOOL_TEXT = 32;
    public static final int TOOL_ERASER = 44;
    public static final int TOOL_SHAPE = 442;

    /** Read by the stateless dialog listeners; nothing changes them. */
    public static int selectedColor = Color.RED;
    public static int defaultMode = 0;
    public static int drawMode = 0;
    public static int DEFAULT_VALUE = 0;

    public Bitmap sourceBitmap;
    public BrushPreviewView drawView;
    public BrushPreviewView brushPreview;
    public Bitmap shapeBitmap;
    public int shapeIndex;
    /**
     * File names found in assets/shape/stroke; createShapeBitmap uses the same name to look in the
     * fill folder too.
     */
    public List<String> shapeList = new ArrayList<>();
    /**
     * Selects the asset folder brush/<brushType> that createBrushList reads; it starts at 0.
     */
    public int brushType;
    public int currentTool = TOOL_BRUSH;
    /**
     * 40 dp and 60 dp converted to pixels in onViewCreated; for example, at density 2.75 they are
     * 110 and 165.
     */
    public int previewUnit;
    public int previewHeight;
    public android.app.AlertDialog.Builder brushDialog;
    public NumberFormat numberFormat = NumberFormat.getIntegerInstance();
    public Context context;

    public FrameLayout drawContainer;
    public View llSb;
    public ImageView imvBrush;
    public TextView tvBrush;
    public ImageView imvShape;
    public TextView tvShape;
    public ImageView imvText;
    public TextView tvText;
    public ImageView imvEraser;
    public TextView tvEraser;
    public TextView tvAmount;
    public TextView tvAmountHardness;
    public SeekBar sbEraserSize;
    public SeekBar sbEraserHardness;
    public CircleSizePaint circleSizePaint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_image, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        float density = getResources().getDisplayMetrics().density;
        previewUnit = (int) (40 * density);
        previewHeight = (int) (60 * density);
        drawContainer = view.findViewById(R.id.flDrawContainer);
        llSb = view.findViewById(R.id.llSb);
        imvBrush = view.findViewById(R.id.imvBrush);
        tvBrush = view.findViewById(R.id.tvBrush);
        imvShape = view.findViewById(R.id.imvShape);
        tvShape = view.findViewById(R.id.tvShape);
        imvText = view.findViewById(R.id.imvText);
        tvText = view.findViewById(R.id.tvText);
        imvEraser = view.findViewById(R.id.imvEraser);
        tvEraser = view.findViewById(R.id.tvEraser);
        tvAmount = view.findViewById(R.id.tvAmount);
        tvAmountHardness = view.findViewById(R.id.tvAmountHardness);
        sbEraserSize = view.findViewById(R.id.sbEraserSize);
        sbEraserHardness = view.findViewById(R.id.sbEraserHardness);
        circleSizePaint = view.findViewById(R.id.circleSizePaint);

        try {
            // If listing fails, or returns null, shapeList stays empty.
            String[] names = getContext().getAssets().list("shape/stroke");
            if (names != null) {
                shapeList.addAll(Arrays.asList(names));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The draw view is created here and not in onCreateView, so sourceBitmap is read when the
        // view is created.
        drawView = new BrushPreviewView(getContext(), sourceBitmap);
        // The brush tips are 40 dp wide and take the draw view's current brush colour.
        drawView.setListBrush(createBrushList(40 * density, drawView.getColorBrush()));
        // Inserted at index 0, so the draw view sits under every child already declared in the
        // layout's container.
        drawContainer.addView(drawView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        view.findViewById(R.id.llBrush).setOnClickListener(new BrushSettingsClickListener(this));
        view.findViewById(R.id.llShape).setOnClickListener(new ShapeDialogClickListener(this));
        view.findViewById(R.id.llText).setOnClickListener(new TextToolClickListener(this));
        view.findViewById(R.id.llEraser).setOnClickListener(new DrawEraserClickListener(this));
        view.findViewById(R.id.btnUndo).setOnClickListener(new DrawUndoClickListener(this));
        view.findViewById(R.id.btnRedo).setOnClickListener(new DrawRedoClickListener(this));
        view.findViewById(R.id.btnCompare).setOnTouchListener(new DrawImageTouchListener(this));
        view.findViewById(R.id.btnSave).setOnClickListener(new SaveImageListener(this));
        view.findViewById(R.id.btnCancel).setOnClickListener(new DrawCancelClickListener(this));
        sbEraserSize.setOnSeekBarChangeListener(new EraserSizeSeekBarListener(this));
        sbEraserHardness.setOnSeekBarChangeListener(new EraserHardnessSeekBarListener(this));
        // Maps the eraser size from the range 1..128 to 0..100; a size of 64.5 gives 50. The
        // hardness on the next line is used as progress directly, with no mapping.
        sbEraserSize.setProgress((int) toProgress(drawView.getSizeEraser(), 1.0f, 128.0f));
        sbEraserHardness.setProgress(drawView.getHardnessEraser());
        circleSizePaint.setShow(false);
        llSb.setVisibility(View.INVISIBLE);
        resetToolButtons();
    }

    /** progress 0..100 to a value between min and max (max may be below min). */
    public float mapProgress(int progress, float min, float max) {
        // For example, progress 50 with min 1 and max 128 gives 64.5; with min 100 and max 0,
        // progress 25 gives 75.
        return min + (max - min) * progress / 100.0f;
    }

    /** A value between min and max back to progress 0..100. */
    public float toProgress(float value, float min, float max) {
        // This is the inverse of mapProgress. When max equals min, the float division gives
        // infinity or NaN.
        return (value - min) * 100.0f / (max - min);
    }

    /** Leaves any other tool for the brush. */
    public void hideOptions() {
        currentTool = TOOL_BRUSH;
        llSb.setVisibility(View.INVISIBLE);
        resetToolButtons();
    }

    /** Marks only the current tool's button; in brush mode the canvas paints. */
    public void resetToolButtons() {
        // Every icon is reset first, and only the brush then gets its active icon. For any other
        // tool, the draw view's mode flags are left as they are.
        int normal = Color.WHITE;
        int selected = getResources().getColor(R.color.editor_selected_item);
        imvBrush.setImageResource(R.drawable.ic_draw_brush);
        imvShape.setImageResource(R.drawable.ic_draw_shape);
        imvText.setImageResource(R.drawable.ic_draw_text);
        imvEraser.setImageResource(R.drawable.ic_draw_eraser);
        tvBrush.setTextColor(currentTool == TOOL_BRUSH ? selected : normal);
        tvShape.setTextColor(currentTool == TOOL_SHAPE ? selected : normal);
        tvText.setTextColor(currentTool == TOOL_TEXT ? selected : normal);
        tvEraser.setTextColor(currentTool == TOOL_ERASER ? selected : normal);
        if (currentTool == TOOL_BRUSH) {
            imvBrush.setImageResource(R.drawable.ic_brush);
            drawView.setErasering(false);
            drawView.setTexting(false);
            drawView.setIsShape(false);
        }
    }

    /** Called when the text panel closes; the text stays placeable until another tool is picked. */
    public void onTextFragmentClosed() {
        // Only the label colour changes; currentTool stays TOOL_TEXT.
        if (currentTool == TOOL_TEXT) {
            tvText.setTextColor(Color.WHITE);
        }
    }

    /** The brush tips of the current brush type, size px wide, in the colour. */
    public List<Bitmap> createBrushList(float size, int color) {
        List<Bitmap> list = new ArrayList<>();
        // The tip width is at least 2 px, whatever size is passed in.
        int px = Math.max(2, (int) size);
        String folder = "brush/" + brushType;
        try {
            String[] names = getContext().getAssets().list(folder);
            if (names != null) {
                for (String name : names) {
                    Bitmap tip = loadAsset(folder + "/" + name);
                    if (tip != null) {
                        // Keeps the tip's aspect ratio using integer math. For example, a 200 by
                        // 100 tip at 110 px becomes 110 by 55; the height is never below 1.
                        int h = Math.max(1, tip.getHeight() * px / tip.getWidth());
                        list.add(tintBitmap(Bitmap.createScaledBitmap(tip, px, h, true), color));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the folder is missing, empty or holds nothing decodable, a single round dot of the
        // brush colour and size is used instead.
        if (list.isEmpty()) {
            Bitmap dot = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            new Canvas(dot).drawCircle(px / 2f, px / 2f, px / 2f, paint);
            list.add(dot);
        }
        return list;
    }

    /** The shape from assets/shape/stroke or assets/shape/fill, in the colour. */
    public Bitmap createShapeBitmap(String name, boolean stroke, int color) {
        // If the fill version is missing, the stroke version is used; the method returns null only
        // when neither can be loaded.
        Bitmap bitmap = loadAsset("shape/" + (stroke ? "stroke" : "fill") + "/" + name);
        if (bitmap == null) {
            bitmap = loadAsset("shape/stroke/" + name);
        }
        return bitmap == null ? null : tintBitmap(bitmap, color);
    }

    public Bitmap loadAsset(String path) {
        // Try-with-resources closes the stream. A missing asset returns null, and decodeStream can
        // also return null for data it cannot decode.
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Recolours the opaque pixels, keeping their alpha. */
    public Bitmap tintBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps each source pixel's alpha and replaces its colour. The colour is forced
        // opaque first, so 0x80FF0000 tints as 0xFFFF0000; translucency is added separately
        // through applyOpacity.
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** A copy of the bitmap drawn with alpha 0..255. */
    public Bitmap applyOpacity(Bitmap bitmap, int alpha) {
        if (bitmap == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The paint alpha scales the existing pixel alpha, so a fully opaque pixel drawn with
        // alpha 128 ends up at about 128.
        paint.setAlpha(alpha);
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /** Shows the colour picker for the brush dialog's colour button. */
    public void pickBrushColor(BrushColorPickCallback action) {
        // This helper and pickShapeColor both open the same dialog; each callback is passed on as
        // an OnColorChangeListener.
        showColorPicker(action);
    }

    /** Shows the colour picker for the shape dialog's colour button. */
    public void pickShapeColor(ShapeColorPickCallback task) {
        showColorPicker(task);
    }

    public void showColorPicker(OnColorChangeListener listener) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getContext());
        builder.setTitle("Color Picker");
        // -1 as an int colour is opaque white.
        builder.initialColor(-1);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Picking on the wheel goes to a no-op listener; the caller's listener is handed only to
        // the OK button's listener.
        builder.setOnColorSelectedListener(DrawColorSelectNoopListener.INSTANCE);
        builder.setPositiveButton("OK", new DrawImageChoiceListener(listener));
        builder.setNegativeButton("Cancel", NoOpDialogListener.INSTANCE);
        builder.build().show();
    }

    /** Leaves the draw tool; the photo is not changed. */
    public void closeFragment() {
        // Checked because getActivity returns null once the fragment is detached; in that case
        // nothing is popped.
        if (getActivity() != null) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}

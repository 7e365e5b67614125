/*
 * Runs a brush tool that recolors painted areas of a photo. imageProcessor blends originalBitmap
 * with workingBitmap, which holds one flat color; choosing a color fills workingBitmap and renders
 * the blend into previewCanvas on a worker thread, and refreshTask then copies previewBitmap onto
 * drawCanvas. Touch strokes from ScaleImage draw on drawCanvas with brushPaint or erasePaint, and
 * each finished stroke saves resultBitmap as the JPEG tool_N.jpg in app storage. Undo and redo
 * load those files back through onHistoryBitmap, tracked by currentStep, savedIndex and maxStep;
 * exitEditor deletes the files and recycles three of the bitmaps.
 */
package app.velnevia.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.clone.colorpicker.ColorAdapter;
import app.velnevia.history.HistoryBitmapCallback;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.feature.beauty.activity.VelneViaActivity;
import com.garreza.cam.technology.app.editor.feature.beauty.controls.ScaleImage;
import com.garreza.cam.technology.app.editor.feature.beauty.controls.StartPointSeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import common.utils.app.AppUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

import java.io.OutputStream;

public class VelneViaEditor implements
        ScaleImage.OnTouchInterface,
        View.OnClickListener,
        HistoryBitmapCallback,
        VelneViaActivity.OnToolCloseListener {

    /**
     * 8-bit opacity of previewDrawables[1], written by the strength slider; the compare touch
     * restores it on release and commitPreview blends at it.
     */
    public int alpha;
    public Canvas drawCanvas;
    public Canvas swatchCanvas;

    /**
     * History counters: maxStep is the highest step saved as tool_N.jpg, currentStep the step
     * shown or being loaded, savedIndex the step whose image is on drawCanvas. Step 0 is the empty
     * canvas and has no file; exitEditor sets savedIndex to -1, which a save still running checks.
     */
    public int maxStep;
    public int currentStep;
    public int savedIndex;

    /**
     * Brush width before zoom: onStrokeEvent divides it by scale * 20 at each stroke start.
     */
    public int brushSize;
    /**
     * Start of the next segment; every move event draws from here to the new point and then moves
     * it.
     */
    public float lastX;
    public float lastY;

    public GPUImage imageProcessor;
    public Paint maskPaint;
    public Bitmap originalBitmap;
    public VelneViaActivity activity;
    public Bitmap workingBitmap;

    /**
     * Target of previewCanvas, which receives the blended photo; refreshTask and history restores
     * copy it onto drawCanvas.
     */
    public Bitmap previewBitmap;

    public ConstraintLayout skinColorPanel;
    /**
     * Tells stroke start and end whether to hide and restore skinColorPanel or rightPanel.
     */
    public boolean skinColorOpen;

    public RecyclerView toolRecycler;

    /**
     * Created with no Looper argument, so it posts to the thread that builds the editor; color
     * renders post refreshTask through it.
     */
    public final Handler uiHandler = new Handler();

    /**
     * SRC_IN keeps the destination's alpha and takes the source's color, so refreshTask recolors
     * only pixels already painted.
     */
    public Paint xferPaint;
    public Canvas workingCanvas;

    /**
     * Only index 1 is used in this class: strokes, color renders, history restores and the
     * strength slider all act on it.
     */
    public BitmapDrawable[] previewDrawables = new BitmapDrawable[2];

    public ColorAdapter colorAdapter;

    public StartPointSeekBar strengthBar;

    public Paint snapshotPaint;

    public View compareView;

    public ConstraintLayout controlsLayout;

    public Paint erasePaint;

    public RelativeLayout rightPanel;

    public RelativeLayout bottomPanel;

    public Paint brushPaint;

    public Button eraseButton;

    /**
     * Points at brushPaint or erasePaint; its stroke width and blur are set at each stroke start.
     */
    public Paint currentPaint;

    public Button paintButton;

    public FrameLayout skinButton;

    /**
     * Handles a color row tap: "pickColor" opens a color wheel whose OK goes to
     * ColorConfirmListener, "none" changes nothing on the image, and any other string is parsed as
     * a color and rendered on a worker thread. In every case the highlight moves to the tapped
     * row, so cancelling the wheel still leaves "pickColor" selected.
     */
    public ColorAdapter.OnColorSelectedListener colorListener = new ColorAdapter.OnColorSelectedListener() {
        @Override
        public void onColorSelected(int position, String color) {
            if (color.equals("pickColor")) {
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(activity);
                builder.setTitle("Color Picker");
                builder.initialColor(Color.WHITE);
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                builder.setPositiveButton("OK", new ColorConfirmListener(VelneViaEditor.this));
                builder.setNegativeButton("Cancel", CancelClickListener.instance);
                builder.build().show();
            } else if (!color.equals("none")) {
                VelneViaEditor.this.activity.progressView.setVisibility(View.VISIBLE);
                VelneViaEditor editor = VelneViaEditor.this;
                editor.activity.isProcessing = true;
                // Tints the swatch right away; the slower GPU render follows on the worker thread.
                editor.swatchCanvas.drawColor(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                VelneViaEditor.this.compareView.invalidate();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        VelneViaEditor editor = VelneViaEditor.this;
                        // The soft-light path runs a second GPUImage pass, brightness 0.3, over
                        // the blended result before drawing it; the color-blend path draws the
                        // blend as it comes. Both then post refreshTask.
                        if (editor.activity.useAlternateFilter) {
                            editor.workingCanvas.drawColor(Color.parseColor(color));
                            Bitmap colored = editor.imageProcessor.getBitmapWithFilterApplied();
                            GPUImage processor = new GPUImage(editor.activity);
                            processor.setImage(colored);
                            processor.setFilter(new GPUImageBrightnessFilter(0.3f));
                            Bitmap brightened = processor.getBitmapWithFilterApplied();
                            editor.previewCanvas.drawBitmap(brightened, 0.0f, 0.0f, null);
                            editor.uiHandler.post(editor.refreshTask);
                        } else {
                            editor.workingCanvas.drawColor(Color.parseColor(color));
                            editor.previewCanvas.drawBitmap(editor.imageProcessor.getBitmapWithFilterApplied(), 0.0f, 0.0f, null);
                            editor.uiHandler.post(editor.refreshTask);
                        }
                    }
                }).start();
            }
            // previousPosition is saved before selectedPosition changes so both the old and the
            // new row are rebound and redrawn.
            ColorAdapter adapter = VelneViaEditor.this.colorAdapter;
            adapter.previousPosition = adapter.selectedPosition;
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(position);
            adapter.notifyItemChanged(adapter.previousPosition);
        }
    };

    public FrameLayout sideFrame;
    /**
     * isDrawing admits move events only after a down event; hasStroke stays false on a tap with no
     * move, so no history step is saved for it.
     */
    public boolean hasStroke;
    public boolean isDrawing;

    /**
     * Source of each stroke snapshot and of commitPreview.
     */
    public Bitmap resultBitmap;

    public Canvas previewCanvas;

    public Runnable refreshTask;

    public ScaleImage scaleImage;

    /**
     * Its alpha is set only by commitPreview, so history restores that use it draw opaque until
     * the first commit.
     */
    public Paint blendPaint = new Paint();

    /**
     * Builds the blend pipeline for the photo; originalBitmap is kept by reference, not copied,
     * and commitPreview later draws into it.
     */
    public VelneViaEditor(Bitmap bitmap, VelneViaActivity activity, ScaleImage image) {
        originalBitmap = bitmap;
        this.activity = activity;
        scaleImage = image;
        // The constructor shows the progress view and starts EditorSetupTask last, after every field it
        // sets is in place.
        activity.progressView.setVisibility(View.VISIBLE);

        xferPaint = new Paint();
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Same size as the photo, so the flat color covers every pixel of the filter's second
        // input.
        workingBitmap = Bitmap.createBitmap(
                originalBitmap.getWidth(),
                originalBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        workingCanvas = new Canvas(workingBitmap);
        imageProcessor = new GPUImage(this.activity);
        imageProcessor.setImage(originalBitmap);

        // useAlternateFilter selects soft-light blending, otherwise color blending; colorListener
        // reads the same flag to add its brightness pass only with soft light.
        if (activity.useAlternateFilter) {
            GPUImageTwoInputFilter renderer = new GPUImageSoftLightBlendFilter();
            renderer.setBitmap(workingBitmap);
            imageProcessor.setFilter(renderer);
        } else {
            GPUImageTwoInputFilter renderer = new GPUImageColorBlendFilter();
            renderer.setBitmap(workingBitmap);
            imageProcessor.setFilter(renderer);
        }

        // Made once and posted by every color render to finish on uiHandler's thread.
        refreshTask = new RefreshRunnable(this);

        new Thread(new EditorSetupTask(this)).start();
    }

    /**
     * ScaleImage reports strokes: type 0 begins, 1 extends and 2 ends one; other types are
     * ignored.
     */
    @Override
    public void onStrokeEvent(int type, float x, float y, float scale) {
        switch (type) {
            case 0:
                // Width shrinks with zoom: brushSize 60 at scale 1.5 gives 60 / 30 = 2.0, with a
                // solid blur of radius 1.0.
                float newWidth = brushSize / (scale * 20.0f);
                // Only a changed width rebuilds the paint's BlurMaskFilter.
                if (newWidth != currentPaint.getStrokeWidth()) {
                    currentPaint.setStrokeWidth(newWidth);
                    currentPaint.setMaskFilter(new BlurMaskFilter(newWidth / 2.0f, BlurMaskFilter.Blur.SOLID));
                }
                // Panels and controls are hidden while drawing and shown again at type 2.
                if (skinColorOpen) {
                    skinColorPanel.setVisibility(View.GONE);
                } else {
                    rightPanel.setVisibility(View.GONE);
                }
                controlsLayout.setVisibility(View.INVISIBLE);
                lastX = x;
                lastY = y;
                isDrawing = true;
                hasStroke = false;
                updateNavigationVisibility();
                break;

            case 1:
                if (isDrawing) {
                    hasStroke = true;
                    // Each move draws one straight segment, so a stroke is a polyline through the
                    // reported points.
                    drawCanvas.drawLine(lastX, lastY, x, y, currentPaint);
                    lastX = x;
                    lastY = y;
                    // Invalidating the layer makes the new segment show during the stroke.
                    previewDrawables[1].invalidateSelf();
                }
                break;

            case 2:
                if (hasStroke) {
                    // The new step follows savedIndex, the step on screen, not maxStep.
                    ++savedIndex;
                    int index = savedIndex;

                    // Drop the redo steps that this new stroke replaces
                    for (int i = index; i <= maxStep; i++) {
                        activity.deleteFile("tool_" + i + ".jpg");
                    }

                    // Example: with steps 1 to 5 saved and undo back to 3, savedIndex becomes 4,
                    // tool_4 and tool_5 are deleted, maxStep and currentStep become 4, and
                    // tool_4.jpg is written again below.
                    currentStep = maxStep = savedIndex;

                    // Allocated on this thread; the worker copies resultBitmap into it through
                    // snapshotPaint.
                    Bitmap snapshot = Bitmap.createBitmap(
                            originalBitmap.getWidth(),
                            originalBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);

                    StringBuilder fileName = new StringBuilder("tool_")
                                                       .append(savedIndex).append(".jpg");

                    // Bound to this thread so snapshot is recycled here, after the worker has
                    // finished with it.
                    Handler handler = new Handler();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Canvas canvas = new Canvas(snapshot);
                                canvas.drawBitmap(resultBitmap, 0.0f, 0.0f, snapshotPaint);

                                // MODE_PRIVATE writes into the app's own files directory, the same
                                // place deleteFile removes from.
                                OutputStream stream = activity.openFileOutput(fileName.toString(), Context.MODE_PRIVATE);
                                snapshot.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                stream.close();

                                // The editor was closed while saving
                                if (savedIndex == -1) {
                                    activity.deleteFile(fileName.toString());
                                }
                            } catch (Exception exception) {
                                // Whether or not saving fails, control goes on to post the
                                // recycle.
                                new StringBuilder("Error (save Bitmap): ")
                                          .append(exception.getMessage());
                            }

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    snapshot.recycle();
                                }
                            });
                        }
                    }).start();
                }

                if (skinColorOpen) {
                    skinColorPanel.setVisibility(View.VISIBLE);
                } else {
                    rightPanel.setVisibility(View.VISIBLE);
                }
                controlsLayout.setVisibility(View.VISIBLE);
                // Cleared for every end event, with or without a stroke.
                isDrawing = false;
                break;
        }
    }

    @Override
    public void onCloseRequested(boolean animate) {
        exitEditor(animate);
    }

    /**
     * Sets undo and redo by position: both visible when 1 <= currentStep < maxStep, only undo at
     * currentStep == maxStep, only redo at currentStep == 1, which wins if maxStep is also 1. With
     * currentStep 0 below maxStep, both keep their last state.
     */
    public void updateNavigationVisibility() {
        int current = currentStep;
        if (current >= 1 && current < maxStep) {
            activity.undoButton.setVisibility(View.VISIBLE);
            activity.redoButton.setVisibility(View.VISIBLE);
        }
        if (currentStep == maxStep) {
            activity.undoButton.setVisibility(View.VISIBLE);
            activity.redoButton.setVisibility(View.INVISIBLE);
        }
        if (currentStep == 1) {
            activity.redoButton.setVisibility(View.VISIBLE);
            activity.undoButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Tears the tool down and hands control back to the activity: history files go, savedIndex -1
     * tells a running save to drop its file, three bitmaps are recycled, listeners are detached or
     * returned to the activity, the slider is reset to -50..50 at 0 and the original photo is
     * shown.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void exitEditor(boolean animate) {
        // Deletes tool_0 to tool_maxStep; deleteFile just returns false for names with no file,
        // such as step 0.
        for (int index = 0; index <= maxStep; index++) {
            activity.deleteFile("tool_" + index + ".jpg");
        }

        savedIndex = -1;
        // Drawing a recycled bitmap throws, so nothing may render these three again.
        resultBitmap.recycle();
        previewBitmap.recycle();
        workingBitmap.recycle();
        rightPanel.removeView(compareView);

        ColorAdapter adapter = colorAdapter;
        if (adapter != null) {
            adapter.listener = null;
        }

        scaleImage.setOnTouchInterface(null);
        activity.undoButton.setOnClickListener(activity);
        activity.redoButton.setOnClickListener(activity);
        skinButton.setOnClickListener(null);
        sideFrame.setOnClickListener(null);

        strengthBar.setOnSeekBarChangeListener(null);
        strengthBar.minValue = -50.0d;
        strengthBar.maxValue = 50.0d;
        strengthBar.setProgress(0.0d);

        rightPanel.setVisibility(View.GONE);
        skinColorPanel.setVisibility(View.GONE);
        activity.touchView.setOnTouchListener(activity);
        scaleImage.setImageBitmap(originalBitmap);
        activity.toolsLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(View.GONE);
        activity.findViewById(R.id.SWTI_1).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.SWTI_2).setVisibility(View.VISIBLE);

        if (animate) {
            activity.onEditAction();
        } else {
            activity.onEditAction();
            activity.onEditAction();
        }

        activity.onToolClosed();
    }

    /**
     * Blends resultBitmap over the photo in place at the slider alpha: at 255 its opaque pixels
     * replace the photo, at 128 they mix about half and half. originalBitmap must be mutable for
     * new Canvas to accept it.
     */
    public void commitPreview() {
        blendPaint.setAlpha(alpha);
        new Canvas(originalBitmap).drawBitmap(resultBitmap, 0.0f, 0.0f, blendPaint);
        activity.onImageChanged();
    }

    @Override
    public void onHistoryBitmap(Bitmap bitmap, int index, int step) {
        if (bitmap == null) {
            currentStep = index;
            return;
        }

        if (step <= index || savedIndex >= step) {
            if (step < index && step < savedIndex) {
                // The preview goes down first, then the saved snapshot is drawn over it through
                // maskPaint.
                drawCanvas.drawBitmap(previewBitmap, 0.0f, 0.0f, blendPaint);
                drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, maskPaint);
                previewDrawables[1].invalidateSelf();
                savedIndex = step;
                currentStep = step;
            }
            // Every path that receives a bitmap recycles it, so callers must not reuse it.
            bitmap.recycle();
            return;
        }

        drawCanvas.drawBitmap(previewBitmap, 0.0f, 0.0f, blendPaint);
        drawCanvas.drawBitmap(bitmap, 0.0f, 0.0f, maskPaint);
        previewDrawables[1].invalidateSelf();

        bitmap.recycle();
        savedIndex = step;
        currentStep = step;
    }

    @Override
    public void onClick(View view) {
        // The history buttons are set from the state before this click.
        updateNavigationVisibility();

        int id = view.getId();
        if (id == R.id.mCancelButton) {
            activity.onToolFinishing();
            exitEditor(false);
        } else if (id == R.id.mDoneButton) {
            // Done commits without calling exitEditor here.
            activity.onToolFinishing();
            commitPreview();
        } else if (id == R.id.fml_editor_skin_color_close) {
            skinColorPanel.setVisibility(View.GONE);
            rightPanel.setVisibility(View.VISIBLE);
            skinColorOpen = false;
        } else if (id == R.id.mRedoButton) {
            // Redo moves currentStep ahead before the file loads: at 2 of 4 it sets 3 and loads
            // tool_3.jpg; a null result in onHistoryBitmap sets it back.
            int current = currentStep;
            if (current < maxStep) {
                int next = current + 1;
                currentStep = next;
                StringBuilder fileName = new StringBuilder("tool_")
                                                   .append(next).append(".jpg");
                AppUtils.loadHistoryBitmap(current, next, fileName.toString(), this, activity);
                activity.onEditAction();
                activity.onEditAction();
            }
        } else if (id == R.id.mUndoButton) {
            if (currentStep >= 1) {
                activity.onEditAction();
                activity.onEditAction();
                int current = currentStep;
                // Step 0 is the blank canvas with no file, so undo from step 1 clears drawCanvas
                // instead of loading, and savedIndex 0 makes the next stroke write tool_1.
                if (current <= 1) {
                    drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    savedIndex = 0;
                    previewDrawables[1].invalidateSelf();
                    currentStep = 0;
                } else {
                    // Any other undo loads the previous step's file, so from 3 it loads
                    // tool_2.jpg.
                    int next = current - 1;
                    currentStep = next;
                    StringBuilder fileName = new StringBuilder("tool_")
                                                       .append(next).append(".jpg");
                    AppUtils.loadHistoryBitmap(current, next, fileName.toString(), this, activity);
                }
            }
        }
    }

}

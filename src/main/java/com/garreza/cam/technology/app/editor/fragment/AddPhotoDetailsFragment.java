package com.garreza.cam.technology.app.editor.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import stretch.view.StickerView;

import java.util.HashMap;
import java.util.Map;

/**
 * The add-photo tool (tag "photoFragment"). Only the members the editor shell uses so far; the tool's own work fills it in.
 */
public class AddPhotoDetailsFragment extends Fragment {
    public Bitmap sourceBitmap;
    public StickerView stickerView;
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public Context context;
    public LayoutInfo layoutInfo = new LayoutInfo();
    public ViewGroup textAndStickerViewContainer;
    public Map<StickerView, Bitmap> stickerBitmaps = new HashMap<>();
    /** Texts handed over by TextFragment in add-photo mode (editorType 14) use these. */
    public androidx.fragment.app.FragmentActivity activity;
    public studio.photo.editor.main.app.feature.ui.text.sticker.TextPipLayout textPipLayout;
    public studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView.TextCanvasListener textCanvasListener;

    /** Where picked photos are laid out: the canvas area of the tool. */
    public static class LayoutInfo {
        public float spacing;
        public float top;
        public float canvasWidth;
        public float canvasHeight;

        public PointF centerPoint() {
            return new PointF(canvasWidth / 2f, top + canvasHeight / 2f);
        }

        public PointF bottomPoint() {
            return new PointF(canvasWidth / 2f, top + canvasHeight);
        }
    }

    public void addSticker(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    /** Back on the tool: closes it. */
    public void closeFragment() {
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }
}

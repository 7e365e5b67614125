package com.garreza.cam.technology.app.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.editor.listeners.AddPhotoClickListener;
import app.editor.listeners.ChildViewDecorateListener;
import app.editor.listeners.PhotoDialogClickListener;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import common.utils.app.AppUtils;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextPipLayout;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;
import studio.photo.editor.main.app.feature.view.DecoratableView;
import stretch.view.StickerView;

import com.garreza.cam.technology.app.utils.FileUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The add-photo tool (tag "photoFragment"). Photos picked on the device are laid out over the photo
 * as stickers (EditActivity.applyStickerLayout); each can be moved, scaled, rotated or deleted, given
 * an effect (EffectFragment, saveType 16), and texts can be set over them (TextFragment, editorType
 * 14). Done draws them all into the photo at its full resolution and puts it into the history.
 */
public class AddPhotoDetailsFragment extends Fragment {
    public static final int REQUEST_PICK_PHOTOS = 2201;

    public Bitmap sourceBitmap;
    public StickerView stickerView;
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;
    public Context context;
    public LayoutInfo layoutInfo = new LayoutInfo();
    public ViewGroup textAndStickerViewContainer;
    public Map<StickerView, Bitmap> stickerBitmaps = new HashMap<>();
    /** Texts handed over by TextFragment in add-photo mode (editorType 14) use these. */
    public FragmentActivity activity;
    public TextPipLayout textPipLayout;
    public TextStickerView.TextCanvasListener textCanvasListener;
    public FrameLayout flCanvas;
    /** Maps the photo into the canvas (bitmap to view coordinates). */
    public Matrix matrix = new Matrix();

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();
        textPipLayout = new TextPipLayout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        flCanvas = view.findViewById(R.id.flCanvas);
        ((ImageView) view.findViewById(R.id.imvPhoto)).setImageBitmap(sourceBitmap);
        textAndStickerViewContainer = view.findViewById(R.id.textAndStickerViewContainer);
        textAndStickerViewContainer.setOnHierarchyChangeListener(new ChildViewDecorateListener(this));
        textPipLayout.activity = activity;
        textPipLayout.container = (FrameLayout) textAndStickerViewContainer;
        AddPhotoClickListener listener = new AddPhotoClickListener(this);
        for (int id : new int[]{R.id.btnAddPhoto, R.id.btnPhotoText, R.id.btnPhotoEffect, R.id.buttonDone, R.id.buttonCancel}) {
            view.findViewById(id).setOnClickListener(listener);
        }
    }

    /** The photo fitted into the canvas; the picked photos are laid out over the whole canvas. */
    public void fitCanvas() {
        matrix.set(AppUtils.createFitMatrix(sourceBitmap, flCanvas.getWidth(), flCanvas.getHeight()));
        layoutInfo.canvasWidth = flCanvas.getWidth();
        layoutInfo.canvasHeight = flCanvas.getHeight();
        layoutInfo.spacing = flCanvas.getWidth();
        layoutInfo.top = 0;
    }

    public void setSelectedSticker(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    /** Opens the device's picker for one or more photos. */
    public void pickPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        try {
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_PHOTOS);
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_PHOTOS || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Uri uri : uris) {
            Bitmap bitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(getActivity(), uri));
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }
        fitCanvas();
        ((EditActivity) getActivity()).applyStickerLayout(bitmaps);
    }

    /** Texts over the photos: the text tool hands its texts back here (editorType 14). */
    public void openText() {
        EditActivity editActivity = (EditActivity) getActivity();
        editActivity.showTextFragment("addPhoto", sourceBitmap);
        editActivity.textFragment.editorType = 14;
    }

    /** An effect on the selected photo; its result replaces that photo (saveType 16). */
    public void openEffect() {
        if (stickerView != null && AppUtils.canCommit(getActivity())) {
            EffectFragment effectFragment = EffectFragment.newInstance(null, null);
            effectFragment.saveType = 16;
            effectFragment.setSourceBitmap(stickerView.getSavedStickerBitmap());
            ((EditActivity) getActivity()).showFragment(effectFragment, "effectFragment");
        }
    }

    /** Draws the photos and texts, without their frames, into a copy of the photo at its resolution. */
    public Bitmap renderResult() {
        fitCanvas();
        Bitmap result = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        canvas.concat(inverse);
        DecoratableView.drawUndecorated(textAndStickerViewContainer, canvas);
        return result;
    }

    /** Done: the photos and texts go into the photo and into the editor's history. */
    public void applyPhoto() {
        if (textAndStickerViewContainer.getChildCount() > 0 && AppUtils.canCommit(getActivity())) {
            ((EditActivity) getActivity()).addBitmapToHistory(renderResult());
        }
        getParentFragmentManager().beginTransaction().remove(this).commit();
    }

    /** Back on the tool: asks before the placed photos are discarded. */
    public void closeFragment() {
        AppUtils.showConfirmDialog(getActivity(), null, getString(R.string.discard_unsave_change),
                getString(R.string.discard), true, true, new PhotoDialogClickListener(this));
    }
}

/*
 * Applies a frame picked from the list. The frame image is decoded from its asset path and paired
 * with an all-black mask of the same size. Both are passed to the fragment together with the
 * position. The frame chooser views are then hidden and the editing controls shown.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import app.editor.model.FrameItem;
import com.garreza.cam.technology.app.editor.fragment.FrameFragment;
import stretch.view.FrameSelectCallback;

import java.io.IOException;
import java.io.InputStream;

public class FrameSelectListener implements FrameSelectCallback {
    public final FrameFragment frameFragment;

    public FrameSelectListener(FrameFragment fragment) {
        this.frameFragment = fragment;
    }

    @Override
    public void onFrameSelected(FrameItem frame, int position) {
        FrameFragment fragment = frameFragment;
        Context context = fragment.hostContext;
        String assetPath = frame.assetPath;
        AssetManager assets = context.getAssets();
        Bitmap frameBitmap = null;
        // try-with-resources closes the asset stream. If opening it throws IOException,
        // frameBitmap stays null, and decodeStream also gives null for data it cannot decode.
        try (InputStream in = assets.open(assetPath)) {
            frameBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
        }
        if (frameBitmap == null) {
            // A missing or undecodable asset still applies the position, with a null frame and a
            // null mask.
            fragment.applyFrame(position, null, null);
        } else {
            // The mask has the frame's pixel size, for example 1080x1920, and is filled with
            // opaque black.
            Bitmap maskBitmap = Bitmap.createBitmap(frameBitmap.getWidth(), frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            new Canvas(maskBitmap).drawColor(Color.BLACK);
            fragment.applyFrame(position, frameBitmap, maskBitmap);
        }


        // This view switch runs after both branches, so the chooser closes even when the frame
        // failed to load.
        fragment.imbChooseFrame.setVisibility(View.VISIBLE);
        fragment.transparentFrame.setVisibility(View.VISIBLE);
        fragment.frameCategory.setVisibility(View.GONE);
        fragment.framePager.setVisibility(View.GONE);
        fragment.divider.setVisibility(View.INVISIBLE);
        fragment.tvTitle.setVisibility(View.VISIBLE);
        fragment.imvCompare.setVisibility(View.VISIBLE);
        fragment.buttonDone.setVisibility(View.VISIBLE);

    }
}

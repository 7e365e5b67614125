/*
 * Click handler that puts the sticker fragment into eraser mode. It builds a new EraserStickerView
 * over the current sticker view, reads size and hardness from the private "setting" preferences,
 * and hands the eraser the pip matrix, pip view and undo/redo listener before adding it to the
 * eraser frame. The sticker view's own alpha is then set to 0, so only the eraser view's copy
 * shows. The size and hardness seek bars are synced from the eraser's values, and updateControls
 * runs last.
 */
package app.editor.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.ads.helper.ViewHelper;
import app.editor.views.eraser.EraserStickerView;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;

public final class EraserButtonListener
        implements View.OnClickListener {

    public final StickerFragment fragment;

    public EraserButtonListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public final void onClick(View view) {
        StickerFragment sticker = this.fragment;

        sticker.resetOptions();
        sticker.llOptionEraser.setVisibility(View.VISIBLE);
        sticker.btnShopSticker.setVisibility(View.INVISIBLE);
        sticker.eraserView = null;

        sticker.eraserView = new EraserStickerView(
                sticker.getActivity(),
                sticker.stickerView
        );

        SharedPreferences prefs = sticker.getActivity()
                .getSharedPreferences("setting", Context.MODE_PRIVATE);

        // Both values default to 50 when nothing has been stored under these keys.
        int savedSize = prefs.getInt("size", 50);
        int savedHardness = prefs.getInt("hardness", 50);

        // The division is on ints before the float conversion, so a 1003 px wide image gives 200,
        // the same as a 1000 px one.
        float thickness = sticker.stickerView.imageView.getWidth() / 5;

        int eraserSize = (int) ViewHelper.computeScaledOffset(
                thickness, savedSize, 100.0F, 0.0F);

        sticker.eraserView.setSizeEraser(eraserSize);
        // The sticker view's alpha is read here, before it is set to 0 further down, so the eraser
        // view gets the visible value and not 0.
        sticker.eraserView.setBitmapAlpha(
                sticker.stickerView.getBitmapAlpha()
        );
        sticker.eraserView.setHardnessEraser(savedHardness);
        sticker.eraserView.setPipMatrix(sticker.pipMatrix);
        sticker.eraserView.setPipView(sticker.pipView);
        sticker.eraserView.setUndoRedoStageChangeListener(
                sticker.undoRedoListener
        );

        // The eraser view is sized and wired before it is added, so its first layout already has
        // the preference values.
        sticker.flEraserSticker.addView(sticker.eraserView);
        sticker.flEraserSticker.setVisibility(View.VISIBLE);

        sticker.stickerView.setBitmapAlpha(0);

        sticker.buttonUndo.setEnabled(false);
        sticker.buttonRedo.setEnabled(false);
        sticker.buttonRedo.setVisibility(View.VISIBLE);
        sticker.buttonUndo.setVisibility(View.VISIBLE);

        // Header and shop bar are raised after the eraser frame is shown so they stay above it.
        sticker.applyHeader.bringToFront();
        sticker.llShop.bringToFront();

        sticker.seekBarSize.setProgress(
                sticker.eraserView.getSizeEraser()
        );
        sticker.seekBarHardness.setProgress(
                sticker.eraserView.getHardness()
        );

        sticker.updateControls();
        sticker.buttonDone.setVisibility(View.INVISIBLE);
    }
}

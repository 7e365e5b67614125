/*
 * Renders one effect thumbnail. It switches the fragment's shared effect view to the mode for an
 * adapter row, reads back its bitmap and posts that bitmap to the row's image view. View.post runs
 * the update on the UI thread. The mode set here stays on the effect view after the run.
 */
package app.editor.listeners;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

public final class EffectModeRunnable implements Runnable {
    public final TypeEffectListener fragmentHolder;
    public final int mode;
    public final TypeEffectAdapter.ViewHolder viewHolder;

    @Override
    public void run() {
        TypeEffectListener fragmentHolder = this.fragmentHolder;
        int mode = this.mode;
        TypeEffectAdapter.ViewHolder viewHolder = this.viewHolder;
        EffectFragment fragment = fragmentHolder.fragment;

        Bitmap bm;
        // Row modes map onto view modes in reverse: 0→3, 1→2, 2→1, 3→0. For example, row mode 1
        // sets view mode 2 and then reads the bitmap. Any other value posts a null bitmap, which
        // leaves the thumbnail empty.
        switch (mode) {
            case 0:
                fragment.effectView.setModeView(3);
                bm = fragment.effectView.getBitmap();
                break;
            case 1:
                fragment.effectView.setModeView(2);
                bm = fragment.effectView.getBitmap();
                break;
            case 2:
                fragment.effectView.setModeView(1);
                bm = fragment.effectView.getBitmap();
                break;
            case 3:
                fragment.effectView.setModeView(0);
                bm = fragment.effectView.getBitmap();
                break;
            default:
                bm = null;
        }
        viewHolder.imvEffect.post(new EffectThumbRunnable(viewHolder, bm));
    }

    public EffectModeRunnable(TypeEffectListener holder, int mode, TypeEffectAdapter.ViewHolder viewHolder) {
        this.fragmentHolder = holder;
        this.mode = mode;
        this.viewHolder = viewHolder;
    }
}

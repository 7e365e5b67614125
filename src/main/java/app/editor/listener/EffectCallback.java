/*
 * Receives the outcome of the blur tool and unhooks the blur fragment from the activity. On a
 * result, the bitmap first goes into the activity's edit history. Then the blur fragment is
 * removed in its own transaction, and the fragment tagged "effectFragment" is closed. On cancel,
 * only the blur fragment is removed and history is untouched.
 */
package app.editor.listener;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.cam.technology.app.editor.tools.blur.BlurFragment;

public class EffectCallback implements BlurFragment.BlurListener {

    public final EditActivity activity;

    public EffectCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Bitmap bitmap) {
        // History is updated before any fragment is removed, so the new bitmap is recorded even if
        // the removals fail.
        activity.addBitmapToHistory(bitmap);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(activity.blurFragment);
        // commit() schedules the removal asynchronously rather than running it at once.
        transaction.commit();
        // The instance returned for "effectFragment" also gets removeFromHost when it is
        // non-null.
        EffectFragment instance = (EffectFragment) activity.getSupportFragmentManager().findFragmentByTag("effectFragment");

        if (instance != null) {
            instance.removeFromHost();
        }
    }

    @Override
    public void onCancel(boolean isCanceled) {
        // Unlike onResult, nothing is added to history and the effect fragment stays open.
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(activity.blurFragment);
        transaction.commit();
    }
}

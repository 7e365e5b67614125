package app.editor.listener;

import android.graphics.Bitmap;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import app.editor.blur.BlurFragment;

/**
 * Applied and closed blur results both run the same transaction on blurFragment. Only an applied
 * result is added to history.
 */
public class EffectCallback implements BlurFragment.BlurListener {

    public final EditActivity activity;

    public EffectCallback(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlurApplied(Bitmap bitmap) {
        activity.addBitmapToHistory(bitmap);
        d.n.a.j_2 fragmentManager = (d.n.a.j_2) activity.t();
        d.n.a.a transaction = new d.n.a.a(fragmentManager);
        transaction.h(activity.blurFragment);
        transaction.c();
        // The instance returned for "effectFragment" also gets addFragmentToHost when it is
        // non-null.
        EffectFragment instance = (EffectFragment) activity.t().b("effectFragment");

        if (instance != null) {
            instance.addFragmentToHost();
        }
    }

    @Override
    public void onBlurClosed(boolean isCanceled) {
        d.n.a.j_2 fragmentManager = (d.n.a.j_2) activity.t();
        d.n.a.a transaction = new d.n.a.a(fragmentManager);
        transaction.h(activity.blurFragment);
        transaction.c();
    }
}

/*
 * Base for full-screen MVP activities. onCreate fixes the setup order: window features, then the
 * layout from getLayoutId(), then initViews, createView, createPresenter and finally
 * initListeners. Subclasses can therefore rely on views existing before listeners are attached.
 * Back presses never leave at once: they raise a discard confirmation whose positive action
 * finishes the activity.
 */
package app.editor.mvp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import androidx.appcompat.app.AppCompatActivity;

import common.utils.app.AppUtils;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends AppCompatActivity {

    public abstract int getLayoutId();
    public abstract void initViews();
    public abstract void initListeners();
    public abstract P createPresenter();
    public abstract V createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this has to stay ahead of
        // the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(getLayoutId());
        // Views are initialised before the view and presenter objects are created, and listeners
        // come last.
        initViews();
        createView();
        createPresenter();
        initListeners();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour. Leaving happens only through the confirm button's
        // finish().
        AppUtils.showConfirmDialog(this, null,
                getString(R.string.discard_unsave_change),
                getString(R.string.discard),
                true,
                true,
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialogInterface, int which) {
                        MvpActivity.this.finish();
                    }
                });
    }
}

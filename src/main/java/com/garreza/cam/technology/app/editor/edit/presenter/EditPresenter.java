package com.garreza.cam.technology.app.editor.edit.presenter;

import android.content.Context;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.edit.BeautyTask;
import com.garreza.cam.technology.app.editor.edit.view.EditView;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

import app.editor.mvp.PresenterAdapter;

/**
 * Presenter of the editor. The view is stored at construction, since MvpActivity never attaches
 * it.
 */
public class EditPresenter extends PresenterAdapter<EditView> {

    public Context context;
    public EditView view;

    public EditPresenter(Context context, EditView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void attachView(EditView view) {
        this.view = view;
    }

    /**
     * Opens the effect tool on the current image, as request codes 2041-2045 do.
     */
    public void showEffect() {
        EditActivity activity = (EditActivity) view;
        (activity.effectFragment = EffectFragment.newInstance(null, null)).setSourceBitmap(activity.currentBitmap);
        activity.showFragment(activity.effectFragment, "effectFragment");
    }

    /**
     * One-tap beauty on the current image; the result goes into history.
     */
    public void showBeauty() {
        new BeautyTask(context, view).execute(((EditActivity) view).currentBitmap);
    }
}

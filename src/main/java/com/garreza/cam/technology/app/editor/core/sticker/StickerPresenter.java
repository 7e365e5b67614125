package com.garreza.cam.technology.app.editor.core.sticker;

import app.editor.mvp.MvpPresenter;
import app.editor.mvp.MvpView;

/**
 * Presenter of the sticker screen. It only keeps the attached view, which the option listeners
 * read back.
 */
public class StickerPresenter implements MvpPresenter<MvpView> {
    public MvpView view;

    @Override
    public void attachView(MvpView view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }
}

package com.garreza.cam.technology.app.editor.edit.view;

import android.graphics.Bitmap;

import app.editor.mvp.MvpView;

/**
 * The editor screen as its presenter and tasks see it: it takes finished bitmaps into history.
 */
public interface EditView extends MvpView {
    void addBitmapToHistory(Bitmap bitmap);
}

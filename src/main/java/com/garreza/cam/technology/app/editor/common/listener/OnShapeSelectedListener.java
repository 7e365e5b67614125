package com.garreza.cam.technology.app.editor.common.listener;

/**
 * Told which shape of the shape grid was tapped.
 */
public interface OnShapeSelectedListener {
    void onShapeSelected(int position);
}

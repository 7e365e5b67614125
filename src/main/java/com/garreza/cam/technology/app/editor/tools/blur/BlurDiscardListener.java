package com.garreza.cam.technology.app.editor.tools.blur;

import android.content.DialogInterface;

/**
 * OK on the colour-splash discard dialog: cancels the tool through its listener, as Back would.
 */
public class BlurDiscardListener implements DialogInterface.OnClickListener {

    public final BlurFragment fragment;

    public BlurDiscardListener(BlurFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.listener != null) {
            fragment.listener.onCancel(true);
        }
    }
}

/*
 * Removes the eraser fragment through its host activity's fragment manager when the bound view is
 * clicked.
 */
package app.editor.listeners;

import android.view.View;

/**
 * Leaves the eraser screen without handing anything back.
 */
public final class EraserCancelClickListener implements View.OnClickListener {
    public final EraserFragment fragment;

    public EraserCancelClickListener(EraserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The removal is committed asynchronously and is not added to the back stack.
        fragment.host.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }
}

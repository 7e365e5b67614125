package app.editor.mvp;

import android.content.DialogInterface;

/**
 * Dialog click handler that closes the given fragment the way its Cancel does
 * (MvpFragment.removeFromHost, or the fragment's own form of it).
 */
public final class DiscardListener implements DialogInterface.OnClickListener {

    public final MvpFragment fragment;

    public DiscardListener(MvpFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        fragment.removeFromHost();
    }
}

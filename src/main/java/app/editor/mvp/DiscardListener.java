package app.editor.mvp;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.garreza.cam.technology.app.editor.adapter.EditorSession;

/**
 * Dialog click handler that repeats MvpFragment.addFragmentToHost for the given fragment, with the
 * same steps in the same order.
 */
public final class DiscardListener implements DialogInterface.OnClickListener {

    public final MvpFragment fragment;

    public DiscardListener(MvpFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(DialogInterface di, int i) {
        MvpFragment fragment = this.fragment;
        // With no host yet, no transaction is built and the host is only filled in, so a repeat
        // click takes the other branch.
        if (fragment.host != null) {
            FragmentManager fragmentManager = fragment.host.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
            // Only an EditActivity host gets its menu selectedIndex set to -1 and finishIfNeeded
            // called.
            if (fragment.host instanceof EditActivity) {
                EditorSession menuAdapter = ((EditActivity) fragment.host).menuAdapter;
                menuAdapter.selectedIndex = -1;
                menuAdapter.notifyDataSetChanged();
                ((EditActivity) fragment.host).finishIfNeeded();
            }
        } else {
            fragment.host = fragment.getActivity();
        }
    }
}

package app.editor.mvp;

import android.content.DialogInterface;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import d.n.a.j_2;
import app.editor.adapter.EditorSession;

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
            j_2 fragmentManager = (j_2) fragment.host.t();
            d.n.a.a transaction = new d.n.a.a(fragmentManager);
            transaction.h(fragment);
            transaction.c();
            // Only an EditActivity host gets its menu selectedIndex set to -1 and finishIfNeeded
            // called.
            if (fragment.host instanceof EditActivity) {
                EditorSession menuAdapter = ((EditActivity) fragment.host).menuAdapter;
                menuAdapter.selectedIndex = -1;
                menuAdapter.a_4.a();
                ((EditActivity) fragment.host).finishIfNeeded();
            }
        } else {
            fragment.host = fragment.j();
        }
    }
}

package app.editor.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import d.i.b.f_2;
import d.n.a.j_2;
import app.editor.adapter.EditorSession;

/**
 * Base fragment that inflates getLayoutId, binds views with ButterKnife and attaches the created
 * presenter to the created view.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment
        implements MvpView {

    public P presenter;
    public V view;

    public d.n.a.d_2 host;
    public View rootView;
    public Unbinder unbinder;
    public Bundle viewBundle;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initViews();

    public abstract void bindViews();

    public abstract void setListeners();

    public void showDiscardDialog() {
        f_2.Z0(host, null, E(R.string.discard_unsave_change), E(R.string.discard), true, true, new DiscardListener(this));
    }

    /**
     * Same steps as DiscardListener.onClick. When host is null it only stores j() and builds no
     * transaction.
     */
    public void addFragmentToHost(){
        if (host != null) {
            j_2 fragmentManager = (j_2) host.t();
            d.n.a.a transaction = new d.n.a.a(fragmentManager);
            transaction.h(this);
            transaction.c();
            if (host instanceof EditActivity) {
                EditorSession menuAdapter = ((EditActivity) host).menuAdapter;
                menuAdapter.selectedIndex = -1;
                menuAdapter.a_4.a();
                ((EditActivity) host).finishIfNeeded();
            }
        } else {
            host = j();
        }
    }

    // Fragment Lifecycle
    @Override
    public void S(Bundle savedInstanceState) {
        super.S(savedInstanceState);
        // host stays null until this runs, and code that reads it must handle that.
        host = j();
    }

    @Override public View W(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with container for layout params but not added to it.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /**
     * Order matters: bindings exist before bindViews and initViews, and the presenter is attached
     * only after initViews.
     */
    @Override public void q0(View view, Bundle savedInstanceState) {
        viewBundle = savedInstanceState;
        unbinder = ButterKnife.a(this, rootView);
        bindViews();
        presenter = createPresenter();
        this.view = createView();
        initViews();
        // createPresenter may return null, and then attach and detach are both skipped.
        if (presenter != null) {
            presenter.attachView(this.view);
        }
        setListeners();
    }

    @Override
    public void X() {
        // unbinder is set only in q0, so this expects q0 to have run.
        unbinder.a();
        if (presenter != null)
            presenter.detachView();
        super.X();
    }
}

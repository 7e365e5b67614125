/*
 * Base for editor tool fragments in a simple MVP arrangement. It inflates getLayoutId(), binds
 * ButterKnife views, builds the presenter and view objects, attaches them and wires listeners, all
 * in onViewCreated. It detaches and unbinds again in onDestroyView. Closing always goes through
 * the host activity's fragment manager. When the host is an EditActivity, closing also clears the
 * tool menu selection and lets the activity decide whether to finish. Back and cancel paths route
 * through showDiscardDialog, whose confirm action calls removeFromHost.
 */
package app.editor.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.adapter.ToolMenuAdapter;

public abstract class MvpFragment<V, P> extends Fragment
        implements MvpView {

    /**
     * Set from createPresenter() in onViewCreated. It may be null, and attach/detach are skipped
     * when it is.
     */
    public P presenter;
    public V view;

    /**
     * Captured in onCreate. removeFromHost relies on it to reach the fragment manager.
     */
    public FragmentActivity host;
    public View rootView;
    public Unbinder unbinder;
    /**
     * The savedInstanceState given to onViewCreated, kept for subclasses to read later.
     */
    public Bundle viewBundle;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract V createView();

    public abstract void initViews();

    public abstract void bindViews();

    public abstract void setListeners();

    public void showDiscardDialog() {
        // Confirming builds a DiscardListener, which calls removeFromHost on this fragment.
        AppUtils.showConfirmDialog(host, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DiscardListener(this));
    }

    /** Back on the tool: the discard dialog. */
    public void closeFragment() {
        showDiscardDialog();
    }

    public FragmentActivity getHostActivity() {
        return host;
    }

    /**
     * Same steps as DiscardListener.onClick. When host is null it only stores getActivity() and
     * builds no transaction.
     */
    public void removeFromHost(){
        // The removal uses host's fragment manager, so a null host means nothing can be removed
        // this call.
        if (host != null) {
            FragmentManager fragmentManager = host.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(this);
            transaction.commit();
            if (host instanceof EditActivity) {
                ToolMenuAdapter menuAdapter = ((EditActivity) host).menuAdapter;
                // -1 leaves no tool highlighted. notifyDataSetChanged redraws the menu with that
                // state.
                menuAdapter.selectedIndex = -1;
                menuAdapter.notifyDataSetChanged();
                ((EditActivity) host).finishIfNeeded();
            }
        } else {
            // A later call can then do the removal if getActivity() returned an activity.
            host = getActivity();
        }
    }

    // Fragment Lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = getActivity();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        viewBundle = savedInstanceState;
        // ButterKnife binds before bindViews, so bound fields are ready for bindViews and
        // initViews.
        unbinder = ButterKnife.bind(this, rootView);
        bindViews();
        presenter = createPresenter();
        this.view = createView();
        initViews();
        // The raw casts let the generic P and V act as MvpPresenter and MvpView at runtime. A
        // presenter of another type fails with ClassCastException here.
        if (presenter != null) {
            ((MvpPresenter) presenter).attachView((MvpView) this.view);
        }
        setListeners();
    }

    @Override
    public void onDestroyView() {
        // unbinder is set only in onViewCreated, so this expects onViewCreated to have run.
        unbinder.unbind();
        // Detached after unbinding and before the superclass tears down the view.
        if (presenter != null)
            ((MvpPresenter) presenter).detachView();
        super.onDestroyView();
    }
}

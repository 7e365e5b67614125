/*
 * No-op MvpPresenter, so subclasses override only the attach or detach step they need.
 */
package app.editor.mvp;

public abstract class PresenterAdapter<V extends MvpView> implements MvpPresenter<V> {
    @Override
    public void attachView(V view) {

    }

    @Override
    public void detachView() {

    }
}

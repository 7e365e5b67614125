/*
 * Presenter contract: attachView receives the view, and detachView releases it.
 */
package app.editor.mvp;

public interface MvpPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}

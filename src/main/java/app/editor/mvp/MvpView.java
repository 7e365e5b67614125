/*
 * Marker interface for view objects handed to a presenter's attachView.
 */
package app.editor.mvp;

public interface MvpView {

}

package studio.sticker.core.base.data.model;

import android.graphics.Matrix;

/**
 * The model behind a {@link studio.photo.editor.main.app.feature.view.DecoratableView}: what it shows
 * and where (its matrix, in the coordinates of the container).
 */
public interface DecoratableData {

    Object getContent();

    Matrix getMatrix();
}

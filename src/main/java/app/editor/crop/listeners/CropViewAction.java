package app.editor.crop.listeners;

import com.garreza.cam.technology.app.editor.feature.crop.UCropView;

import f.n.a.b.d_2;

/**
 * Stores the given crop view in a final field for its lifetime.
 */
public class CropViewAction implements d_2 {


    public final UCropView cropView;

    public CropViewAction(UCropView cropView) {
        this.cropView = cropView;
    }

}

package app.editor.crop.listeners;

import com.garreza.cam.technology.app.editor.feature.crop.UCropView;

import f.n.a.b.c_2;

/**
 * Keeps a final reference to the crop view given at construction.
 */
public class CropViewHandler implements c_2 {


    public final UCropView cropView;

    public CropViewHandler(UCropView cropView) {
        this.cropView = cropView;

    }

}

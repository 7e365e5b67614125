// Stand-in for org.wysaid.nativePort.CGENativeLibrary of android-gpuimage-plus (wysaid, "CGE"),
// whose native OpenGL library is not served here. Only the called members; it keeps the image loader
// that filter configs would use for their textures.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    static LoadImageCallback loadImageCallback;
    static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /** Stand-in for the native filter: hands back a copy of the image it was given. */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        if (bmp == null) {
            return null;
        }
        return bmp.copy(Bitmap.Config.ARGB_8888, true);
    }
}

package app.editor.listener;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garreza.cam.technology.app.editor.base.EditActivity;

import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CGENativeLibrary;

public class AssetImageLoader implements CGENativeLibrary.LoadImageCallback{
    public final EditActivity activity;

    public AssetImageLoader(EditActivity activity) {
        this.activity = activity;
    }

    /**
     * Loads an image from the "effect" folder of the assets.
     */
    @Override
    public Bitmap loadImage(String name, Object arg) {

        AssetManager am = activity.getAssets();

        // An asset that cannot be opened yields null instead of an exception.
        try (InputStream is = am.open("effect/" + name)) {
            // decodeStream also returns null when the data cannot be decoded.
            return BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Recycles the loaded bitmap.
     * @param bmp the bitmap to be released
     */
    @Override
    public void loadImageOK(Bitmap bmp, Object arg) {
        // The bitmap is recycled here, so it must not be used again afterwards.
        bmp.recycle();
    }
}

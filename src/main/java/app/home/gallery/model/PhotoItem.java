package app.home.gallery.model;

import android.graphics.Bitmap;

/**
 * A picked photo: where it came from and its decoded image.
 */
public class PhotoItem {
    public String path;
    public Bitmap image;

    public PhotoItem(String path, Bitmap image) {
        this.path = path;
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }
}

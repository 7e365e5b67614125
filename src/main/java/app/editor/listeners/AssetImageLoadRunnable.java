/*
 * Opens the asset at path through the owner's context, decodes it into the owner's pickedBitmap,
 * then posts a DelayedRefreshRunnable to the image view, which runs it on the UI thread after
 * decoding. If opening or reading fails, the stack trace is printed and nothing is posted.
 */
package app.editor.listeners;

import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the requested asset into the fragment's bitmap and then posts
 * {@link DelayedRefreshRunnable} to the fragment's image view.
 */
public final class AssetImageLoadRunnable implements Runnable {
    public final BackgroundFragment owner;
    public final String path;

    public AssetImageLoadRunnable(BackgroundFragment owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void run() {
        BackgroundFragment self = this.owner;
        String assetPath = this.path;
        try (InputStream in = self.getContext().getAssets().open(assetPath)) {
            // decodeStream returns null for data it cannot decode, and that null is stored and
            // posted the same way.
            self.pickedBitmap = BitmapFactory.decodeStream(in);
            self.imvBitmap.post(new DelayedRefreshRunnable(self));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

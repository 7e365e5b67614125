package app.editor.listeners;

/**
 * Shows the fragment's loaded bitmap in its image view.
 */
public final class ImageViewUpdateRunnable implements Runnable {
    public final BackgroundFragment owner;

    public ImageViewUpdateRunnable(BackgroundFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // This touches a view, so it must run on the UI thread, for example through View.post.
        owner.imvBitmap.setImageBitmap(owner.pickedBitmap);
    }
}

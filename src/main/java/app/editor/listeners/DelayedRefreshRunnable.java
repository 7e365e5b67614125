/*
 * Runnable that applies the fragment's picked bitmap as the origin image and, only while ready is
 * set, adds the cached bitmap as a sticker and clears ready so a later run skips it.
 */
package app.editor.listeners;

public final class DelayedRefreshRunnable
        implements Runnable {

    public final BackgroundFragment target;

    public DelayedRefreshRunnable(BackgroundFragment fragment) {
        this.target = fragment;
    }

    @Override
    public final void run() {

        BackgroundFragment fragment = this.target;

        fragment.applyOriginBitmap(fragment.pickedBitmap);

        if (fragment.ready) {

            fragment.addSticker(fragment.cachedBitmap, null);

            fragment.ready = false;
        }
    }
}

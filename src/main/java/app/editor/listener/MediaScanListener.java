/*
 * Disconnects the media scanner held by the activity's MediaScannerHelper once a scan reports
 * completion, so the connection lasts only for that scan.
 */
package app.editor.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.garreza.cam.technology.app.editor.base.EditActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    public final EditActivity.MediaScannerHelper connectionHolder;

    public MediaScanListener(EditActivity.MediaScannerHelper connectionHolder) {
        this.connectionHolder = connectionHolder;
    }

    @Override public final void onScanCompleted(String path, Uri uri) {
        // Runs in the scan-completed callback, after the path and uri are known.
        connectionHolder.scanner.disconnect();
    }
}

// Stand-in for org.wysaid.nativePort.CGEImageHandler of android-gpuimage-plus (wysaid, "CGE"), the
// native OpenGL image handler behind ImageGLSurfaceView, not served here. Plain stand-in: it keeps the
// filter it was given; reverting and processing leave the image unchanged.
package org.wysaid.nativePort;

public class CGEImageHandler {

    public long filterAddress;

    public void setFilterWithAddres(long address) {
        filterAddress = address;
    }

    public void revertImage() {
    }

    public void processFilters() {
    }
}

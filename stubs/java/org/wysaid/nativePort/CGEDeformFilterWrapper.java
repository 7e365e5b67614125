// Stand-in for org.wysaid.nativePort.CGEDeformFilterWrapper of android-gpuimage-plus (wysaid, "CGE"),
// a native OpenGL liquify filter, not served here. Plain stand-in: the image is handed back unchanged;
// it keeps only the bookkeeping the callers read (deform steps for undo/redo, mesh shown).
package org.wysaid.nativePort;

public class CGEDeformFilterWrapper {

    public int width;
    public int height;
    public float stride;
    public boolean meshShown;
    /** deform steps pushed so far and the index of the current one (0 = the original) */
    public int stepCount;
    public int currentStep;
    public int undoSteps = 10;
    /** true while a deform happened since the last pushed step */
    boolean dirty;

    CGEDeformFilterWrapper(int width, int height, float stride) {
        this.width = width;
        this.height = height;
        this.stride = stride;
    }

    public static CGEDeformFilterWrapper create(int width, int height, float stride) {
        return new CGEDeformFilterWrapper(width, height, stride);
    }

    public void release() {
    }

    /** The handle a CGEImageHandler takes as its filter; here the object's identity. */
    public long getNativeAddress() {
        return System.identityHashCode(this);
    }

    public void forwardDeform(float startX, float startY, float endX, float endY, float w, float h,
            float radius, float intensity) {
        dirty = true;
    }

    public void bloatDeform(float x, float y, float w, float h, float radius, float intensity) {
        dirty = true;
    }

    public void wrinkleDeform(float x, float y, float w, float h, float radius, float intensity) {
        dirty = true;
    }

    public void restoreWithPoint(float x, float y, float w, float h, float radius, float intensity) {
        dirty = true;
    }

    public void restoreWithIntensity(float intensity) {
        dirty = true;
    }

    /** Back to the original mesh; the step list is cleared. */
    public void restore() {
        stepCount = 0;
        currentStep = 0;
        dirty = false;
    }

    public void showMesh(boolean show) {
        meshShown = show;
    }

    public void setUndoSteps(int steps) {
        undoSteps = steps;
    }

    /** Records the current mesh as a step; redo steps above the current one are dropped. */
    public void pushDeformStep() {
        currentStep = Math.min(currentStep + 1, undoSteps);
        stepCount = currentStep;
        dirty = false;
    }

    public boolean canUndo() {
        return currentStep > 0;
    }

    public boolean canRedo() {
        return currentStep < stepCount;
    }

    public boolean undo() {
        if (!canUndo()) {
            return false;
        }
        currentStep--;
        return true;
    }

    public boolean redo() {
        if (!canRedo()) {
            return false;
        }
        currentStep++;
        return true;
    }
}

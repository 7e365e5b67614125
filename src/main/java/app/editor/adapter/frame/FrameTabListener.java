/*
 * Told the index of the frame tab that was selected.
 */
package app.editor.adapter.frame;

public interface FrameTabListener {
    void onTabSelected(int index);
}

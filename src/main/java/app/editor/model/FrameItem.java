package app.editor.model;

/**
 * One frame or overlay of a list: an optional thumbnail resource (-1 for none) and the path of its
 * image under the assets folder.
 */
public class FrameItem {
    public int thumbnailRes;
    public String assetPath;
    public int type;

    public FrameItem(int thumbnailRes, String assetPath) {
        this.thumbnailRes = thumbnailRes;
        this.assetPath = assetPath;
    }
}

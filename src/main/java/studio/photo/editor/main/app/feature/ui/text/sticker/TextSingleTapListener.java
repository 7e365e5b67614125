/*
 * Opens the text editor for an existing text view and writes the result back. onSingleTap puts the
 * view's TextData under "text_data" in the arguments of a new MyTextLibFragment and shows it in
 * the layout's editor container under the shared tag; Apply copies the edited string into the
 * view's data, remeasures and redraws before closing the editor.
 */
package studio.photo.editor.main.app.feature.ui.text.sticker;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

/**
 * A second tap on a text (or its keyboard handle) opens the text editor for it; Apply writes the new
 * text back into that text.
 */
public class TextSingleTapListener {

    public final TextPipLayout textPipLayout;
    public final FragmentActivity activity;
    public final ViewGroup container;
    public final int childIndex;

    public TextSingleTapListener(TextPipLayout textPipLayout, FragmentActivity activity, ViewGroup container, int childIndex) {
        this.textPipLayout = textPipLayout;
        this.activity = activity;
        this.container = container;
        this.childIndex = childIndex;
    }

    public void onSingleTap(final TextStickerView view) {
        // Without an activity, a layout or an editor container id (0 until bind stores one) there
        // is nowhere to show the editor.
        if (activity == null || textPipLayout == null || textPipLayout.containerViewId == 0) {
            return;
        }
        final MyTextLibFragment fragment = new MyTextLibFragment();
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putSerializable("text_data", view.getTextData());
        fragment.setArguments(bundle);
        fragment.textLibListener = new MyTextLibFragment.TextLibListener() {
            @Override
            public void onCancel() {
                textPipLayout.closeEditor(fragment);
            }

            @Override
            public void onApply(TextData textData) {
                // Only the text string is copied; the view keeps its own paint, colours, matrix
                // and other settings, and updateLayout remeasures so the frame fits the new text.
                view.getTextData().text = textData.text;
                view.updateLayout();
                view.invalidate();
                textPipLayout.closeEditor(fragment);
            }
        };
        activity.getSupportFragmentManager().beginTransaction()
                .replace(textPipLayout.containerViewId, fragment, TextPipLayout.EDITOR_TAG)
                .commitAllowingStateLoss();
    }
}

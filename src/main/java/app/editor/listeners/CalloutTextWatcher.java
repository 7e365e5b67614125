/*
 * Mirrors edits from a text field into a CalloutFragment. After each change it stores the text as
 * calloutText and pushes that text and the fragment's textSize into resizeTextView. It then
 * attaches a resize listener and requests layout. The before and during callbacks do nothing.
 */
package app.editor.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.garreza.cam.technology.app.editor.fragment.CalloutFragment;

public class CalloutTextWatcher implements TextWatcher {
    public final CalloutFragment fragment;

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public CalloutTextWatcher(CalloutFragment calloutFragment) {
        this.fragment = calloutFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        this.fragment.calloutText = text;
        this.fragment.resizeTextView.setText(text);
        this.fragment.resizeTextView.setTextSize(this.fragment.textSize);
        // Each edit creates a new CalloutResizeListener that wraps this watcher.
        this.fragment.resizeTextView.setResizeListener(new CalloutResizeListener(this));
        this.fragment.resizeTextView.requestLayout();
    }
}

/*
 * Toggles the soft keyboard for CalloutFragment's input field, using the fragment's
 * keyboardVisible flag as the record of state instead of asking the system; the flag flips on each
 * click.
 */
package app.editor.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garreza.cam.technology.app.editor.fragment.CalloutFragment;

public final class KeyboardToggleListener implements View.OnClickListener {
    public final CalloutFragment fragment;

    public KeyboardToggleListener(CalloutFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager)
                fragment.getContext().getSystemService("input_method");
        if (fragment.keyboardVisible) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            fragment.keyboardVisible = false;
        } else {
            // Focus comes first because showSoftInput acts only on a focused view.
            fragment.inputText.requestFocus();
            fragment.keyboardVisible = true;
            imm.showSoftInput(fragment.inputText, 0);
        }
    }
}

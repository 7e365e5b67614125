/*
 * onCreateView reads an optional "text_data" argument, copies it into a new TextData and fills the
 * input with its text. Apply hides the keyboard and passes buildResult to the listener.
 * buildResult keeps an edited TextData's style and replaces only its text. Otherwise it builds a
 * fresh TextData using the first name that the "font_text" asset listing returns.
 */
package studio.photo.editor.main.app.feature.ui.text.sticker;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.IOException;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;

/**
 * Full-screen text entry. Given "text_data" (a TextData) it edits that text; without it, it makes a
 * new TextData in the first font of assets/font_text. Apply hands the result to
 * {@link #textLibListener}; Cancel hands nothing.
 */
public class MyTextLibFragment extends Fragment {

    /**
     * Must be set before a button is pressed. Without it, both buttons only hide the keyboard.
     */
    public TextLibListener textLibListener;
    public EditText textInput;
    public TextData textData;

    public MyTextLibFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_text_lib, container, false);
        textInput = view.findViewById(R.id.edtTextLib);
        Bundle arguments = getArguments();
        // The instanceof test guards against a missing key or a value of another type. In either
        // case the screen starts empty.
        if (arguments != null && arguments.getSerializable("text_data") instanceof TextData) {
            textData = new TextData();
            // The argument is copied into a new TextData instead of kept, so the caller's object
            // is not changed by this screen.
            textData.copyFrom((TextData) arguments.getSerializable("text_data"));
            textInput.setText(textData.text);
            // Puts the cursor after the last character.
            textInput.setSelection(textInput.getText().length());
        }
        view.findViewById(R.id.btnTextLibCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the listener runs, in case the listener removes
                // this fragment.
                hideKeyboard();
                if (textLibListener != null) {
                    textLibListener.onCancel();
                }
            }
        });
        view.findViewById(R.id.btnTextLibApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (textLibListener != null) {
                    textLibListener.onApply(buildResult());
                }
            }
        });
        // Touches must not reach the texts under this screen.
        view.setClickable(true);
        // Focus goes to the input as soon as the view is created.
        textInput.requestFocus();
        return view;
    }

    /**
     * When editing, this returns the same TextData object on every call. Otherwise each call
     * creates a new one.
     */
    public TextData buildResult() {
        TextData result = textData;
        if (result == null) {
            result = new TextData();
            try {
                String[] fonts = requireContext().getAssets().list("font_text");
                // An empty or unreadable font folder leaves the new TextData's paint typeface
                // unchanged.
                if (fonts != null && fonts.length > 0) {
                    result.fontPath = "font_text/" + fonts[0];
                    result.paint.setTypeface(TextFontPicker.loadTypeface(requireContext(), result.fontPath));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The text is taken as typed, and it may be empty.
        result.text = textInput.getText().toString();
        return result;
    }

    /**
     * Uses the input's window token, so it must run while the view is attached. requireContext
     * throws if the fragment is detached.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
        }
    }

    public interface TextLibListener {
        void onCancel();

        void onApply(TextData textData);
    }
}

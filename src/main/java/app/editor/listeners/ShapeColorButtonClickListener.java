package app.editor.listeners;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

/**
 * Keeps one item's controls, so a click hands them to a new ShapeColorPickCallback through pickShapeColor. The
 * clicked view itself is ignored.
 */
public final class ShapeColorButtonClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    public final ImageButton button;
    public final RadioButton radioButton;
    public final ImageView imageView;

    public ShapeColorButtonClickListener(DrawImageFragment f, ImageButton btn, RadioButton rb, ImageView iv) {
        fragment = f;
        button = btn;
        radioButton = rb;
        imageView = iv;
    }

    @Override
    public final void onClick(View v) {
        fragment.pickShapeColor(new ShapeColorPickCallback(fragment, button, radioButton, imageView));
    }
}

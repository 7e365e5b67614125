package app.editor.text.color;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

/**
 * Row of the background list: the thumbnail and the frame behind it that marks the selection.
 */
public class ColorItemHolder extends RecyclerView.ViewHolder {
    public View colorView;
    public ImageView imageView;

    public ColorItemHolder(View itemView) {
        super(itemView);
        colorView = itemView.findViewById(R.id.colorView);
        imageView = itemView.findViewById(R.id.imageView);
    }
}

package com.garreza.cam.technology.app.editor.eraser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A size slider of the mask screen. value follows the thumb and is reported on every move to
 * valueListener; when the finger lifts, changeListener gets the final value. limit is the largest
 * value the listeners accept.
 */
public class MaskControl extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    public int limit = 100;
    public int value;
    public OnChangeListener changeListener;
    public OnValueChangeListener valueListener;

    public MaskControl(Context context) {
        this(context, null);
    }

    public MaskControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setValue(int value) {
        this.value = value;
        setProgress(value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        value = progress;
        if (valueListener != null) {
            valueListener.onValueChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (changeListener != null) {
            changeListener.onChanged(value);
        }
    }

    public interface OnChangeListener {
        void onChanged(int level);
    }

    public interface OnValueChangeListener {
        void onValueChanged(int value);
    }
}

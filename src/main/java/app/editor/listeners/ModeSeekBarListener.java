/*
 * Applies the dispersion fragment's seek bar to its slice view according to currentMode: 1
 * translate, 2 size, 3 direction, 4 fade, 5 blur, each also saving the progress into the
 * fragment's matching value field. While dragging, the label updates on every user change, but the
 * costly view setters run at most once per 400 ms, timed from timestamp, which
 * onStartTrackingTouch resets. onStopTrackingTouch then applies the final progress directly, so a
 * value skipped by the throttle still reaches the view.
 */
package app.editor.listeners;

import android.widget.SeekBar;

public class ModeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final DispersionFragment dispersionFragment;

    public ModeSeekBarListener(DispersionFragment fragment) {
        dispersionFragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // With no slice view, onProgressChanged returns before touching the label or the throttle
        // timestamp.
        if (dispersionFragment.sliceView == null) {
            return;
        }

        // In modes 1 to 5, changes not made by the user return here. Modes 1 and 2 pass true to
        // updateCountLabel, and 3 to 5 pass false. Mode 4 applies fade at once, ahead of the
        // throttle, because the second switch has no case for it.
        switch (dispersionFragment.currentMode) {
            case 1:
                if (!fromUser) {
                    return;
                }
                dispersionFragment.updateCountLabel(progress, true);
                break;
            case 2:
                if (!fromUser) {
                    return;
                }
                dispersionFragment.updateCountLabel(progress, true);
                break;
            case 3:
                if (!fromUser) {
                    return;
                }
                dispersionFragment.updateCountLabel(progress, false);
                break;
            case 4:
                if (!fromUser) {
                    return;
                }
                dispersionFragment.updateCountLabel(progress, false);
                dispersionFragment.sliceView.setFade(progress);
                dispersionFragment.fadeValue = progress;
                break;
            case 5:
                if (!fromUser) {
                    return;
                }
                dispersionFragment.updateCountLabel(progress, false);
                break;
            default:
                break;
        }
        // Throttle the expensive view updates while dragging
        if (System.currentTimeMillis() - dispersionFragment.timestamp <= 400) {
            return;
        }
        // The window restarts only when an update gets through. With changes every 100 ms after
        // timestamp, those at 100 to 400 ms return above, and the one at 500 ms applies and resets
        // the clock.
        dispersionFragment.timestamp = System.currentTimeMillis();
        switch (dispersionFragment.currentMode) {
            case 1:
                // These synchronized blocks lock on this listener, so they exclude only each other
                // within this listener's own methods.
                synchronized (this) {
                    dispersionFragment.sliceView.setTranslate(progress);
                    dispersionFragment.stretchValue = progress;
                }
                return;
            case 2:
                dispersionFragment.sliceView.setSize(progress);
                dispersionFragment.sizeValue = progress;
                return;
            case 3:
                synchronized (this) {
                    // Direction mode caps the bar at 360 whenever it applies. The label is set to
                    // the raw progress with setText instead of going through updateCountLabel.
                    seekBar.setMax(360);
                    dispersionFragment.countLabel.setText(String.valueOf(progress));
                    dispersionFragment.sliceView.setDirection(progress);
                    dispersionFragment.directionValue = progress;
                }
                return;
            case 5:
                synchronized (this) {
                    dispersionFragment.sliceView.setTransparentBlurCroppedBitmap(progress);
                    dispersionFragment.blurValue = progress;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Starting the clock at touch-down means changes within the first 400 ms of a touch update
        // only the label.
        dispersionFragment.timestamp = System.currentTimeMillis();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release the final progress is applied without the throttle. Modes 2, 4 and 5 skip the
        // view call when the stored value already matches. Modes 1 and 3 always reapply. In mode 2
        // the label updates regardless.
        int progress = seekBar.getProgress();
        switch (dispersionFragment.currentMode) {
            case 1:
                synchronized (this) {
                    dispersionFragment.updateCountLabel(progress, true);
                    dispersionFragment.sliceView.setTranslate(progress);
                    dispersionFragment.stretchValue = progress;
                }
                return;
            case 2:
                dispersionFragment.updateCountLabel(progress, true);
                if (dispersionFragment.sizeValue != progress) {
                    dispersionFragment.sliceView.setSize(progress);
                    dispersionFragment.sizeValue = progress;
                }
                return;
            case 3:
                synchronized (this) {
                    dispersionFragment.countLabel.setText(String.valueOf(progress));
                    dispersionFragment.sliceView.setDirection(progress);
                    dispersionFragment.directionValue = progress;
                }
                return;
            case 4:
                synchronized (this) {
                    if (dispersionFragment.fadeValue != progress) {
                        dispersionFragment.updateCountLabel(progress, false);
                        dispersionFragment.sliceView.setFade(progress);
                        dispersionFragment.fadeValue = progress;
                    }
                }
                return;
            case 5:
                synchronized (this) {
                    if (dispersionFragment.blurValue != progress) {
                        dispersionFragment.updateCountLabel(progress, false);
                        dispersionFragment.sliceView.setTransparentBlurCroppedBitmap(progress);
                        dispersionFragment.blurValue = progress;
                    }
                }
                return;
            default:
        }
    }
}

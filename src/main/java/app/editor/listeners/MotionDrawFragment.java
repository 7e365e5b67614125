/*
 * Fragment for a lasso-style motion cut. A DrawingView over the source bitmap lets the user trace
 * a closed path, a slider sets its image count, and holding the demo button previews the result.
 * The eraser button writes the cropped region as PNG to the private file "temp" and opens
 * CutActivity with the path points and bounds; the edited bitmap comes back through the same file
 * in onActivityResult. Apply renders the finished view into a new bitmap, adds it to the
 * EditActivity history and pops every back stack entry. Cancel, or Apply without a closed path,
 * calls onCancel on the callback.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.feature.cut.CutActivity;

import common.utils.app.AppUtils;
import app.editor.views.draw.DrawingView;
import beautycam.technology.ltd.sweet.selfie.camera.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MotionDrawFragment extends Fragment implements View.OnClickListener, DrawingView.DrawingViewListener {
    public View rootView;
    public DrawingView drawView;
    /**
     * Every use casts it to EditActivity.CutCallbackImpl, so any other implementation would throw
     * ClassCastException.
     */
    public CutCallback listener;
    public LinearLayout footer;
    public LinearLayout drawContainer;
    public LinearLayout.LayoutParams drawLayoutParams;
    /**
     * Must be assigned before onCreateView, which builds the drawing view and its fit matrix from
     * it.
     */
    public Bitmap sourceBitmap;
    public AppCompatSeekBar countSeekBar;
    public TextView countText;

    /**
     * Progress 0 or 1 is shown and applied as 1, so the drawing view always gets a count of at
     * least 1; progress 7 gives 7.
     */
    public SeekBar.OnSeekBarChangeListener countChangeListener = new SeekBar.OnSeekBarChangeListener() {
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (progress <= 1) {
                countText.setText(String.valueOf(1));
                drawView.setImageCount(1);
                return;
            }
            countText.setText(String.valueOf(progress));
            drawView.setImageCount(progress);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // pressed holds only while the demo button is held. Returning false leaves the event
            // unconsumed.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && MotionDrawFragment.this.drawView != null) {
                MotionDrawFragment.this.drawView.pressed = true;
                MotionDrawFragment.this.drawView.invalidate();
            }
            // Any action other than UP or CANCEL, such as MOVE, leaves pressed as it is.
            if ((motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL) || MotionDrawFragment.this.drawView == null) {
                return false;
            }
            MotionDrawFragment.this.drawView.pressed = false;
            MotionDrawFragment.this.drawView.invalidate();
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2312 matches the request code used when CutActivity is started. The result is read
        // back from the private file "temp"; a missing file is only logged.
        if (requestCode == 2312 && resultCode == Activity.RESULT_OK && data != null && this.drawView != null) {
            try (InputStream in = getActivity().openFileInput("temp")) {
                this.drawView.setCroppedBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_motion, container, false);
        this.rootView.findViewById(R.id.button_apply_action).setOnClickListener(this);
        this.rootView.findViewById(R.id.button_cancel_action).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnReset).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnEraser).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnDemo).setOnTouchListener(this.touchListener);
        this.drawContainer = this.rootView.findViewById(R.id.linear);
        LinearLayout header = this.rootView.findViewById(R.id.apply_header);
        this.footer = this.rootView.findViewById(R.id.footer);
        LinearLayout demo = this.rootView.findViewById(R.id.supportFooter);
        this.countSeekBar = this.rootView.findViewById(R.id.seekBar);
        this.countText = this.rootView.findViewById(R.id.tvCount);
        this.countSeekBar.setOnSeekBarChangeListener(this.countChangeListener);
        AppUtils.tintSeekBar(getActivity(), this.countSeekBar, R.color.red_main, R.color.red_main);
        Toast.makeText(getActivity(), getResources().getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();
        // Full screen size in pixels; the fit area below takes the toolbar allowance off the
        // height only.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        getResources().getDimension(R.dimen.height_toolbar);
        getResources().getDimension(R.dimen.dp100);
        // This fragment is passed as the DrawingViewListener, which lets the view report selection
        // changes through onSelectionChanged.
        this.drawView = new DrawingView(getContext(), this.sourceBitmap, this);
        // At density 2.0, 146 dp is 292 px, which is taken off the screen height for the fit area.
        int toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146.0F, getResources().getDisplayMetrics());
        // For a 1080 x 1920 px screen at density 2.0 the fit area is 1080 x 1628 px, and the
        // bitmap is scaled to fit inside it.
        Matrix matrix = AppUtils.createFitMatrix(this.sourceBitmap, screenWidth, (screenHeight - toolbarHeight) - 0);
        this.drawView.setupMatrix(matrix);
        this.drawLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.drawContainer.addView(this.drawView, this.drawLayoutParams);
        header.bringToFront();
        // The count footer stays hidden until a selection is reported.
        this.footer.setVisibility(View.INVISIBLE);
        // setProgress calls the slider listener only when the value actually changes, so the label
        // is also set to 5 directly.
        this.countSeekBar.setProgress(5);
        this.countText.setText("5");
        return this.rootView;
    }

    /**
     * Dropping these references releases the view and the callback; the click and touch handlers
     * check drawView for null in case events arrive later.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
        this.drawView = null;
        this.rootView = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEraser:
                // A tap with no closed selection only shows the drawing hint.
                if (this.drawView == null || !this.drawView.hasSelection) {
                    Toast.makeText(getActivity(), getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                    return;
                }
                Bitmap bitmap = this.drawView.getCroppedBitmap();
                // The cast needs getPointsList to return an ArrayList, which the parcelable-list
                // extra requires.
                ArrayList<Point> pointsList = (ArrayList<Point>) this.drawView.getPointsList();
                try {
                    // Each cut overwrites "temp". If the write fails, CutActivity does not start.
                    FileOutputStream fos = getActivity().openFileOutput("temp", Context.MODE_PRIVATE);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception ignored) {
                    Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), CutActivity.class);
                intent.putParcelableArrayListExtra("crop_path", pointsList);
                intent.putExtra("from", 999);
                intent.putParcelableArrayListExtra("points", this.drawView.getListPoint());
                intent.putExtra("boundLeft", this.drawView.getBoundLeft());
                intent.putExtra("boundTop", this.drawView.getBoundTop());
                // The request code 2312 must match the check in onActivityResult for the result to
                // be read.
                startActivityForResult(intent, 2312);
                return;
            case R.id.btnReset:
                if (this.drawView != null) {
                    // Clear the traced path and restore the drawing paint and flags
                    this.drawView.pathPoints.clear();
                    this.drawView.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    this.drawView.paint.setStyle(Paint.Style.STROKE);
                    this.drawView.paint.setPathEffect(this.drawView.pathEffect);
                    this.drawView.paint.setStrokeWidth(this.drawView.strokeWidth);
                    this.drawView.paint.setColor(this.drawView.strokeColor);
                    // The old list is cleared before it is replaced, so any other holder of that
                    // list also sees it empty.
                    this.drawView.pathPoints = new ArrayList<>();
                    this.drawView.drawing = false;
                    this.drawView.hasSelection = false;
                    this.drawView.finished = false;
                    this.drawView.closed = false;
                    this.drawView.startPoint = null;
                    this.drawView.firstTouch = true;
                    this.drawView.invalidate();
                    this.rootView.findViewById(R.id.footer).setVisibility(View.INVISIBLE);
                    return;
                }
                return;
            case R.id.button_apply_action:
                if (this.drawView == null) {
                    return;
                }
                // Only a closed path can be applied; without one, Apply behaves like Cancel when a
                // callback is set.
                if (this.drawView.closed) {
                    this.drawView.finished = true;
                    this.drawView.invalidate();
                    // The matrix is reset to identity before drawing into a bitmap the size of
                    // maskBitmap, so the output is not drawn with the on-screen fit scaling.
                    this.drawView.matrix.reset();
                    Bitmap image = Bitmap.createBitmap(this.drawView.maskBitmap.getWidth(), this.drawView.maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    this.drawView.draw(new Canvas(image));
                    CutCallback cutCallback = this.listener;
                    ((EditActivity.CutCallbackImpl) cutCallback).activity.addBitmapToHistory(image);
                    FragmentManager fragmentManager = ((EditActivity.CutCallbackImpl) cutCallback).activity.getSupportFragmentManager();
                    // popBackStack is asynchronous, so the entry count does not drop inside the
                    // loop; one pop is queued for each entry, which empties the stack.
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        fragmentManager.popBackStack();
                    }
                    return;
                }
                CutCallback callback = this.listener;
                if (callback != null) {
                    ((EditActivity.CutCallbackImpl) callback).onCancel();
                    return;
                }
                return;
            case R.id.button_cancel_action:
                CutCallback cancelCallback = this.listener;
                if (cancelCallback != null) {
                    ((EditActivity.CutCallbackImpl) cancelCallback).onCancel();
                    return;
                }
                return;
            default:
                return;
        }
    }


    /**
     * A closed lasso shows the copy-count slider; a cleared one hides it.
     */
    @Override
    public void onSelectionChanged(boolean hasSelection) {
        // footer is still null if this is called before onCreateView has found it.
        if (this.footer != null) {
            this.footer.setVisibility(hasSelection ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Declares no methods; the code here casts it to EditActivity.CutCallbackImpl to call onCancel
     * or to reach its activity.
     */
    public interface CutCallback {
    }
}

/*
 * Tilt-shift editing screen: initViews scales the incoming image to fit the area left for the
 * editor and adds a TiltShiftView to the container, offset so the image sits centred. It also
 * wires a seek bar whose user changes recompute the blurred bitmap inside that view. The Linear
 * and Radial buttons switch the view's mode. Done sends the view's result to the host activity's
 * history and pops the fragment. sourceBitmap must be set before initViews, which reads it and
 * then replaces it with the scaled copy while originalBitmap keeps the incoming image.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import butterknife.BindView;
import butterknife.OnClick;

import common.utils.app.AppUtils;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import app.editor.mvp.MvpFragment;
import app.editor.mvp.MvpPresenter;
import app.editor.mvp.MvpView;
import app.editor.listeners.TiltShiftSwapClickListener;
import com.garreza.cam.technology.app.editor.seekbar.SeekBarCallback;
import com.garreza.cam.technology.app.editor.ui.view.tiltshift.TiltShiftView;

public class TiltShiftFragment extends MvpFragment<MvpView, MvpPresenter<MvpView>> implements MvpView {

  /**
   * Height in pixels left for the image: the screen height minus 206dp and the host's ad height,
   * computed in initViews only when sourceBitmap is non-null.
   */
  public float editorHeight;
  public int screenWidth;
  public int screenHeight;
  @BindView(R.id.btnLinear)
  public ImageView btnLinear;
  @BindView(R.id.txtLinear)
  public TextView txtLinear;
  @BindView(R.id.txtRadial)
  public TextView txtRadial;
  @BindView(R.id.btnRadial)
  public ImageView btnRadial;
  @BindView(R.id.container)
  public LinearLayout layout;
  @BindView(R.id.sbBlur)
  public SeekBar sbBlur;
  @BindView(R.id.tvAmount)
  public TextView tvAmount;
  @BindView(R.id.btnDemo)
  public ImageButton btnDemo;
  /**
   * Image to edit; after initViews it holds the screen-sized copy, not the image that was passed
   * in.
   */
  public Bitmap sourceBitmap;
  public Bitmap originalBitmap;
  public TiltShiftView tiltShiftView;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_titl_shift;
  }

  @Override
  public MvpPresenter createPresenter() {
    return null;
  }

  @Override
  public MvpView createView() {
    return null;
  }

  @Override
  public void setListeners() {

  }

  @Override
  public void bindViews() {
  }

  @Override
  public void initViews() {
    originalBitmap = sourceBitmap;
    screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
    screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    if (sourceBitmap != null) {
      int w = sourceBitmap.getWidth();
      int h = sourceBitmap.getHeight();
      // Example at 1080x1920 px, density 3 and no ad: 1920 - 618 = 1302 px of editor height.
      editorHeight = screenHeight - TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 206,
          getResources().getDisplayMetrics());
      editorHeight -= ((EditActivity)getHostActivity()).adHeight;

      float scaleWidth = screenWidth;
      float scaleHeight = editorHeight;
      float screenRatio = scaleWidth / scaleHeight;
      float bitmapRatio = (float) w / h;

      // Either fit the image to the screen width or to the available editor height
      boolean fitWidth;
      // With screenRatio 1080/1302 ≈ 0.83, a 4000x3000 image is wider than tall, so it fits the
      // width and becomes 1080x810. A 3000x4000 image has a ratio of 0.75, below 0.83, so it fits
      // the height and becomes 976x1302.
      if (screenRatio < 1) {
        fitWidth = w > h || !(screenRatio > bitmapRatio);
      } else {
        fitWidth = w > h && !(screenRatio > bitmapRatio);
      }
      if (fitWidth) {
        scaleHeight = scaleWidth / bitmapRatio;
      } else {
        scaleWidth = scaleHeight * bitmapRatio;
      }

      // The int casts truncate fractional sizes, and filter false skips bilinear filtering when
      // scaling.
      sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap,
          (int) scaleWidth,
          (int) scaleHeight,
          false);
    }
    btnLinear.setSelected(true);
    txtLinear.setTextColor(getResources().getColor(R.color.editor_selected_item));
    tiltShiftView = new TiltShiftView(this.getContext(), sourceBitmap);
    // Done renders the result from the full-size image, not from the screen-sized copy.
    tiltShiftView.fullBitmap = originalBitmap;
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // The margins centre the scaled image: in the 1080x810 case the left margin is 0 and the top
    // margin is (1302 - 810) / 2 = 246.
    layoutParams.setMargins((screenWidth - sourceBitmap.getWidth()) / 2, (int) ((editorHeight - sourceBitmap.getHeight()) / 2), 0, 0);
    layout.addView(tiltShiftView, layoutParams);
    // The label and progress start together at 40. setProgress runs before the listener is
    // attached and is not from the user, so it does not recompute the blur.
    tvAmount.setText("40");
    sbBlur.setProgress(40);
    sbBlur.setOnSeekBarChangeListener(new SeekBarCallback() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          // Map the progress 0..100 to a blur radius of 0..25
          int radius = (int) (progress * 25.0F / 100.0F + 0.0F);
          tiltShiftView.blurRadius = radius;
          // Which bitmap is rebuilt depends on swapped: when unswapped, primary is blurred into
          // secondary; when swapped, secondary is blurred into primary.
          if (!tiltShiftView.swapped) {
            tiltShiftView.secondaryBitmap = tiltShiftView.blur(tiltShiftView.primaryBitmap, tiltShiftView.blurContext, radius);
          } else {
            tiltShiftView.primaryBitmap = tiltShiftView.blur(tiltShiftView.secondaryBitmap, tiltShiftView.blurContext, radius);
          }
          // invalidate redraws the view with the new bitmap; the label shows the raw progress, not
          // the radius.
          tiltShiftView.invalidate();
          tvAmount.setText(progress + "");
        }
      }
    });

    AppUtils.tintSeekBar(getHostActivity(), sbBlur, R.color.red_main, R.color.red_main);
    btnDemo.setOnClickListener(new TiltShiftSwapClickListener(this));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick({R.id.buttonDone, R.id.buttonCancel, R.id.btnLinear, R.id.btnRadial})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.buttonDone:
        // Without storage permission the edit is not applied and the fragment stays open; with it,
        // the result is added to the history before the fragment is popped.
        if (AppUtils.hasStoragePermission(getHostActivity())) {
          ((EditActivity)getHostActivity()).addBitmapToHistory(tiltShiftView.getBitmapResult());
          getHostActivity().getSupportFragmentManager().popBackStack();
        } else {
          Toast.makeText(getHostActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.buttonCancel:
        // Cancel adds nothing to the history and leaves removal to removeFromHost.
        removeFromHost();
        break;
      case R.id.btnLinear:
        btnLinear.setSelected(true);
        btnRadial.setSelected(false);
        txtLinear.setTextColor(getResources().getColor(R.color.editor_selected_item));
        txtRadial.setTextColor(getResources().getColor(R.color.white));
        // The two handlers keep the selection and text colours mutually exclusive.
        tiltShiftView.setMode(TiltShiftView.MODE_LINEAR);
        break;
      case R.id.btnRadial:
        btnRadial.setSelected(true);
        btnLinear.setSelected(false);
        txtLinear.setTextColor(getResources().getColor(R.color.white));
        txtRadial.setTextColor(getResources().getColor(R.color.editor_selected_item));
        tiltShiftView.setMode(TiltShiftView.MODE_RADIAL);
        break;
    }
  }
}

/*
 * Connects a TiltShiftFragment to its inflated layout: the constructor looks up each required view
 * by id, checks its type and stores the ones the fragment uses into its fields. It routes Done,
 * Cancel, Linear and Radial taps to the fragment's onViewClicked through debounced listeners.
 * unbind runs once after construction, nulling those fields and detaching the four listeners; a
 * second call throws.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TiltShiftFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  public TiltShiftFragment target;

  /**
   * The four clicked views are kept here so unbind can clear their listeners; Cancel and Done have
   * no fragment field to reach them through.
   */
  public View buttonCancelView;

  public View buttonDoneView;

  public View btnLinearView;

  public View btnRadialView;

  public TiltShiftFragment_ViewBinding(final TiltShiftFragment target, View source) {
    this.target = target;

    View view;
    // The root layout and, further down, supportFooter are only checked to exist with the right
    // type. Nothing stores them, so a layout without them fails at bind time.
    Utils.castView(Utils.findRequiredView(source, R.id.layout, "field 'rootView'"), R.id.layout, "field 'rootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    Utils.castView(Utils.findRequiredView(source, R.id.supportFooter, "field 'supportFooter'"), R.id.supportFooter, "field 'supportFooter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnLinear, "field 'btnLinear' and method 'onViewClicked'");
    // btnLinear both gets a click listener and is stored on the fragment, which initViews needs in
    // order to mark it selected.
    target.btnLinear = Utils.castView(view, R.id.btnLinear, "field 'btnLinear'", ImageView.class);
    btnLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.txtLinear = Utils.castView(Utils.findRequiredView(source, R.id.txtLinear, "field 'txtLinear'"), R.id.txtLinear, "field 'txtLinear'", TextView.class);
    target.txtRadial = Utils.castView(Utils.findRequiredView(source, R.id.txtRadial, "field 'txtRadial'"), R.id.txtRadial, "field 'txtRadial'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnRadial, "field 'btnRadial' and method 'onViewClicked'");
    target.btnRadial = Utils.castView(view, R.id.btnRadial, "field 'btnRadial'", ImageView.class);
    btnRadialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The fragment's layout field receives the view with id container, not the one with id layout
    // checked above; the TiltShiftView is added to this container.
    target.layout = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'layout'"), R.id.container, "field 'layout'", LinearLayout.class);
    target.sbBlur = Utils.castView(Utils.findRequiredView(source, R.id.sbBlur, "field 'sbBlur'"), R.id.sbBlur, "field 'sbBlur'", SeekBar.class);
    target.tvAmount = Utils.castView(Utils.findRequiredView(source, R.id.tvAmount, "field 'tvAmount'"), R.id.tvAmount, "field 'tvAmount'", TextView.class);
    // btnDemo gets no listener here; the fragment attaches its own swap listener in initViews.
    target.btnDemo = Utils.castView(Utils.findRequiredView(source, R.id.btnDemo, "field 'btnDemo'"), R.id.btnDemo, "field 'btnDemo'", ImageButton.class);
  }

  @Override
  public void unbind() {
    TiltShiftFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLinear = null;

    target.txtLinear = null;

    target.txtRadial = null;

    target.btnRadial = null;

    target.layout = null;

    target.sbBlur = null;

    target.tvAmount = null;

    target.btnDemo = null;

    // Detaching releases the anonymous listeners, which capture the fragment.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    btnLinearView.setOnClickListener(null);
    btnLinearView = null;
    btnRadialView.setOnClickListener(null);
    btnRadialView = null;
  }
}

/*
 * Connects a TextFragment to its inflated layout: the constructor looks up each required view by
 * id under source, checks its type, stores some of them into the fragment's fields and hooks six
 * buttons to the fragment's single onViewClicked handler through debounced listeners. The binder
 * keeps the six clicked views itself so that unbind can detach their listeners. unbind then nulls
 * the fragment's view fields and the binder's own references. The constructor runs once per
 * inflated view and unbind once after it, because a second unbind throws.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TextFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  public TextFragment target;

  /**
   * Clicked views are held here because, of the six buttons, only buttonDone is also stored in a
   * fragment field, and unbind needs every one of them to clear its listener.
   */
  public View buttonCancelView;

  public View btnExtendsView;

  public View buttonDoneView;

  public View btnMoveUpView;

  public View btnMoveDownView;

  public View btnDuplicateView;

  public TextFragment_ViewBinding(final TextFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and method, if the layout has no view with
    // this id, so a missing button fails at bind time rather than on the first click.
    view = Utils.findRequiredView(source, R.id.buttonCancel, "field 'buttonCancel' and method 'onViewClicked'");
    // The cast result is dropped; the call only checks that the view is an ImageButton and fails
    // at bind time otherwise.
    Utils.castView(view, R.id.buttonCancel, "field 'buttonCancel'", ImageButton.class);
    buttonCancelView = view;
    // Every button forwards to the same onViewClicked, which must tell them apart by the clicked
    // view. The debouncing base class drops a repeat tap that arrives before clicks are re-enabled
    // after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExtends, "field 'btnExtends' and method 'onViewClicked'");
    Utils.castView(view, R.id.btnExtends, "field 'btnExtends'", ImageButton.class);
    btnExtendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonDone, "field 'buttonDone' and method 'onViewClicked'");
    // Unlike the other buttons, Done is also kept on the fragment, so unbind clears it there as
    // well.
    target.buttonDone = Utils.castView(view, R.id.buttonDone, "field 'buttonDone'", ImageButton.class);
    buttonDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveUp, "field 'btnMoveUp' and method 'onViewClicked'");
    Utils.castView(view, R.id.btnMoveUp, "field 'btnMoveUp'", Button.class);
    btnMoveUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMoveDown, "field 'btnMoveDown' and method 'onViewClicked'");
    Utils.castView(view, R.id.btnMoveDown, "field 'btnMoveDown'", Button.class);
    btnMoveDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDuplicate, "field 'btnDuplicate' and method 'onViewClicked'");
    Utils.castView(view, R.id.btnDuplicate, "field 'btnDuplicate'", Button.class);
    btnDuplicateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The views from here on get no listener; they are only looked up, type-checked and stored, so
    // unbind just nulls them.
    target.layoutHeaderSupport = Utils.castView(Utils.findRequiredView(source, R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'"), R.id.layoutHeaderSupport, "field 'layoutHeaderSupport'", LinearLayout.class);
    target.mainEditorView = Utils.castView(Utils.findRequiredView(source, R.id.mainEditorView, "field 'mainEditorView'"), R.id.mainEditorView, "field 'mainEditorView'", RelativeLayout.class);
    target.headerView = Utils.castView(Utils.findRequiredView(source, R.id.apply_header, "field 'headerView'"), R.id.apply_header, "field 'headerView'", LinearLayout.class);
    // mask is stored as a plain View with no type check.
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.textSupportContainer = Utils.castView(Utils.findRequiredView(source, R.id.textSupportContainer, "field 'textSupportContainer'"), R.id.textSupportContainer, "field 'textSupportContainer'", RelativeLayout.class);
    target.textMenu = Utils.castView(Utils.findRequiredView(source, R.id.textMenu, "field 'textMenu'"), R.id.textMenu, "field 'textMenu'", LinearLayout.class);
    target.fml_edit_sponsored = Utils.castView(Utils.findRequiredView(source, R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'"), R.id.fml_edit_sponsored, "field 'fml_edit_sponsored'", FrameLayout.class);
    target.btnNewText = Utils.castView(Utils.findRequiredView(source, R.id.btnNewText, "field 'btnNewText'"), R.id.btnNewText, "field 'btnNewText'", ImageButton.class);
    target.llMenuBottom = Utils.castView(Utils.findRequiredView(source, R.id.llMenuBottom, "field 'llMenuBottom'"), R.id.llMenuBottom, "field 'llMenuBottom'", HorizontalScrollView.class);
  }

  @Override
  public void unbind() {
    TextFragment target = this.target;
    // A second unbind throws here instead of reaching the already cleared listener views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonDone = null;

    target.layoutHeaderSupport = null;
    target.mainEditorView = null;
    target.headerView = null;
    target.mask = null;
    target.textSupportContainer = null;
    target.textMenu = null;
    target.fml_edit_sponsored = null;

    target.btnNewText = null;

    target.llMenuBottom = null;

    // Clearing the listeners drops the anonymous listeners, each of which captures the fragment,
    // from views that may outlive this binding.
    buttonCancelView.setOnClickListener(null);
    buttonCancelView = null;
    btnExtendsView.setOnClickListener(null);
    btnExtendsView = null;
    buttonDoneView.setOnClickListener(null);
    buttonDoneView = null;
    btnMoveUpView.setOnClickListener(null);
    btnMoveUpView = null;
    btnMoveDownView.setOnClickListener(null);
    btnMoveDownView = null;
    btnDuplicateView.setOnClickListener(null);
    btnDuplicateView = null;
  }
}

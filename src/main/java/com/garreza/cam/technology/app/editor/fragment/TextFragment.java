/*
 * Lets the user place and style text over a photo. A full-screen StickerCanvasView draws
 * sourceBitmap through imageMatrix and turns drags, pinches and twists into changes of that
 * matrix. The TextStickerView children of stickerContainer follow those changes through
 * applyMatrixToStickers(buildMatrix()), which moves them by the change since stickerMatrix was
 * last recorded. Selecting a text through the OnTextSelectListener handed to TextPipLayout loads
 * its TextData into textInput and the seek bars. The menu tabs choose which style panel is
 * visible, while separate listener classes that receive this fragment handle the pickers and seek
 * bars. Done either renders the photo and the texts into one bitmap or copies the texts into
 * another fragment, depending on editorType and fromSource.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;
import butterknife.OnClick;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.common.TextStickerFrameLayout;
import com.garreza.cam.technology.app.editor.feature.text.MenuConstrainLayout;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdSize;

import common.utils.app.AppUtils;
import app.ads.helper.ViewHelper;
import app.editor.mvp.MvpFragment;
import app.editor.mvp.MvpPresenter;
import app.editor.mvp.MvpView;
import studio.photo.editor.main.app.decoration.EdgeItemDecoration;
import app.editor.listeners.HideTextViewsRunnable;
import app.editor.listeners.NoOpDialogClickListener;
import app.editor.listeners.TextAlignToggleListener;
import app.editor.listeners.TextColorPickerClickListener;
import studio.photo.editor.main.app.feature.listener.TextColorChangeListener;
import app.editor.listeners.TextShadowColorSelectListener;
import app.editor.listeners.TextColorPickListener;
import app.editor.listeners.TextShadowTabClickListener;
import app.editor.listeners.TextStrokeColorSelectListener;
import app.editor.listeners.TextContentWatcher;
import app.editor.listeners.TextFontSelectListener;
import app.editor.listeners.TextHierarchyListener;
import studio.photo.editor.main.app.feature.listener.TextKeyboardClickListener;
import app.editor.listeners.TextFontTabClickListener;
import app.editor.listeners.TextLineTabClickListener;
import app.editor.listeners.TextShadowBlurSeekBarListener;
import app.editor.listeners.TextOptionCallback;
import app.editor.listeners.TextPipClickListener;
import app.editor.listeners.TextColorTabClickListener;
import app.editor.listeners.TextOpacitySeekListener;
import studio.photo.editor.main.app.feature.listener.TextSelectedListener;
import studio.photo.editor.main.app.feature.listener.TextShadowColorClickListener;
import app.editor.listeners.TextSpacingTabClickListener;
import app.editor.listeners.TextLineSpacingSeekBarListener;
import studio.photo.editor.main.app.feature.listener.TextSpacingProgressListener;
import app.editor.listeners.TextStrokeWidthSeekListener;
import studio.photo.editor.main.app.feature.listener.TextStrokeClickListener;
import studio.photo.editor.main.app.feature.listener.TextStrokeColorClickListener;
import app.editor.listeners.TextOpacityTabClickListener;
import studio.photo.editor.main.app.feature.model.ColorItem;
import app.editor.clone.colorpicker.ColorAdapter;
import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextPipSelectListener;
import studio.photo.editor.main.app.feature.ui.text.sticker.MyTextLibFragment;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextData;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextPipLayout;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextSingleTapListener;
import studio.photo.editor.main.app.feature.ui.text.sticker.TextStickerView;
import studio.photo.editor.main.app.feature.view.DecoratableView;
import studio.photo.editor.main.app.feature.view.RotationDetector;
import studio.sticker.core.base.data.model.DecoratableData;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The fragment is also its own MvpView; createPresenter and createView return null, so all
 * behaviour lives in the view callbacks and click handlers below.
 */
public class TextFragment extends MvpFragment<MvpView, MvpPresenter<MvpView>> implements MvpView {
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout headerView;
    public HorizontalScrollView llMenuBottom;
    public ImageButton btnNewText;
    public RelativeLayout textSupportContainer;
    /**
     * Bottom-menu tabs; selectTab and clearMenuSelection toggle their selected state, and
     * alignMenu is relabelled by updateTextAlign rather than selected.
     */
    public MenuConstrainLayout keyboardMenu, fontMenu, opacityMenu, colorMenu, strokeMenu, alignMenu, shadowMenu, lineMenu, spacingMenu;
    public LinearLayout textMenu;
    public ImageButton buttonDone;
    public RelativeLayout mainEditorView;
    public View mask;
    /**
     * Screen size in pixels, filled in onCreateView only when sourceBitmap is already set;
     * StickerCanvasView reads both while it is constructed, so they must be assigned before the
     * view is created.
     */
    public int screenHeight = 0;
    public int screenWidth = 0;
    /**
     * Every layout, drawing, touch and export path branches on this being -1; with -1 the photo is
     * fitted to the screen and can be panned, scaled and rotated.
     */
    public int selectedIndex = -1;
    public StickerCanvasView canvasView;
    public LinearLayout layoutHeaderSupport;
    public FrameLayout fml_edit_sponsored;
    public int defaultTab = 2;
    public int editorType;
    /**
     * Reserved bottom height, 140dp converted to pixels; on a density of 3 that is 420px, and
     * updateSize subtracts it from screenHeight to get maxY.
     */
    public float bottomOffset;
    /**
     * Holds the banner ad height in pixels when ads are enabled and 0 otherwise; it is subtracted
     * from the usable height and shifts the vertical centre of the photo.
     */
    public float statusBarHeight;
    public ArrayList<ColorItem> colorList;
    public ArrayList<ColorItem> strokeColorList;
    /**
     * Control bitmaps for a TextStickerView, decoded on the first duplicate and then reused for
     * later duplicates.
     */
    public Bitmap deleteIcon, scaleIcon, keyboardIcon, switchIcon, circleIcon;
    public String[] fontNames;
    public EditText textInput;
    public OnTextSelectListener listener;
    public String fromSource;
    public Activity activity;
    public View pipContainer;
    public Matrix scaleMatrix;
    /**
     * Maps sourceBitmap pixels to screen pixels; pan, pinch and rotate gestures all post their
     * changes onto this one matrix.
     */
    public Matrix imageMatrix;
    public Matrix identityMatrix = new Matrix();
    public TextStickerView selectedSticker;
    /**
     * Reused by buildMatrix, so every caller receives the same instance, and it is overwritten on
     * the next call.
     */
    public Matrix combinedMatrix = new Matrix();
    public Bitmap sourceBitmap;
    public RecyclerView fontRecycler, colorRecycler, strokeColorRecycler, shadowColorRecycler;
    public View fontPanel, colorPanel, strokePanel, opacityPanel, spacingPanel, linePanel, shadowPanel;
    public SeekBar opacitySeekBar, amountSeekBar, lineSeekBar, spacingSeekBar, shadowBlurSeekBar;
    public TextPipLayout textLibController;
    public ColorAdapter strokeColorAdapter;
    public ColorAdapter shadowColorAdapter;
    public TextFontPicker fontAdapter;
    public ImageButton colorPickerButton, strokeColorPickerButton, shadowColorPickerButton;
    public int colorType = 1;
    public int strokeType = 2;
    public int shadowType = 3;
    /**
     * Scale by baseScale, then translate by the fitted top-left offset; it is built in the canvas
     * constructor alongside scaleMatrix.
     */
    public Matrix textMatrix;
    /**
     * Parent of the text views, created only when sourceBitmap is set; child order is drawing
     * order, which the move up and move down buttons rely on.
     */
    public TextStickerFrameLayout stickerContainer;
    /** The image matrix the texts were last moved with. */
    public Matrix stickerMatrix;

    @Override
    public void showDiscardDialog() {
        // The back action closes the text library fragment found under "myTextLibFragmentTag"
        // instead of showing the discard dialog. This happens only when that fragment exists
        // and is visible.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("myTextLibFragmentTag");
        // A missing or hidden library fragment means nothing is layered over the editor, so the
        // superclass discard handling runs instead.
        if (fragment == null || !fragment.isVisible()) {
            super.showDiscardDialog();
        } else if (selectedSticker == null && fragment instanceof MyTextLibFragment && ((MyTextLibFragment) fragment).textLibListener != null) {
            // The new-text editor is open: back cancels it.
            ((MyTextLibFragment) fragment).textLibListener.onCancel();
        } else {
            // With a sticker selected, back closes the library through hideTextLib, which also
            // restores the menus and hides the keyboard.
            hideTextLib(fragment);
        }
    }

    /** Cancel: in callout mode the text step goes back to the callout screen under it. */
    @Override
    public void removeFromHost() {
        if ("callout".equals(fromSource)) {
            getParentFragmentManager().popBackStack();
        } else {
            super.removeFromHost();
        }
    }

    /** Back key of EditActivity. */
    public void closeFragment() {
        showDiscardDialog();
    }

    @Override
    public void setListeners() {
        // Binding waits until initViews has created the controller; stickerContainer is null here
        // when no source bitmap was set before onCreateView.
        if (this.textLibController != null) {
            this.textLibController.bind(getActivity(), stickerContainer, R.id.pip_text_view_fragment_container, mask);
        }
    }

    @Override
    public void initViews() {
        textLibController = new TextPipLayout();
        // Selection callbacks from the controller drive which menus are visible and keep
        // selectedSticker in step with the view the user touched.
        listener = new OnTextSelectListener() {
            @Override
            public void onTextDeselected(TextStickerView textStickerView) {
                // The mask reappears only while the header support row is open, matching the
                // btnExtends toggle, which also shows the mask only when nothing is selected.
                selectedSticker = null;
                if (layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    mask.setVisibility(View.VISIBLE);
                    mask.bringToFront();
                }
                llMenuBottom.setVisibility(View.INVISIBLE);
                textSupportContainer.setVisibility(View.INVISIBLE);
                textMenu.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextSelected(TextStickerView textStickerView) {
                selectedSticker = textStickerView;
                TextFragment textFragment = TextFragment.this;
                // Only the newly selected sticker keeps its border; every other TextStickerView
                // child hides its border and is redrawn.
                for (int i = 0; i < textFragment.stickerContainer.getChildCount(); i = i + 1) {
                    View view = textFragment.stickerContainer.getChildAt(i);
                    if (view instanceof TextStickerView && view != textFragment.selectedSticker) {
                        TextStickerView otherSticker = (TextStickerView) view;
                        otherSticker.showBorder = false;
                        otherSticker.invalidate();
                    }
                }
                // Setting the text fires the TextContentWatcher added in onCreateView; the cursor
                // is then moved to the end of the text.
                textInput.setText(selectedSticker.getTextData().text);
                textInput.setSelection(selectedSticker.getTextData().text.length());

                mask.setVisibility(View.GONE);
                textMenu.setVisibility(View.VISIBLE);
                layoutHeaderSupport.bringToFront();
                llMenuBottom.setVisibility(View.VISIBLE);
                textSupportContainer.setVisibility(View.VISIBLE);
                textFragment = TextFragment.this;
                TextStickerView shownSticker = selectedSticker;
                SeekBar seekBar;
                int progress;
                if (shownSticker != null) {
                    // Opacity is stored directly as seek bar progress; the other bars convert
                    // their stored values with toPercent. SeekBar.setProgress notifies the
                    // registered listeners with fromUser false whenever the value changes.
                    textFragment.opacitySeekBar.setProgress(shownSticker.getTextData().opacity);
                    seekBar = textFragment.amountSeekBar;
                    // Stroke amount uses the range 0 to 20, so an amount of 5 maps to (5 - 0) *
                    // 100 / 20 = 25.
                    progress = (int) textFragment.toPercent(textFragment.selectedSticker.getTextData().amount, 0.0f, 20.0f);
                    seekBar.setProgress(progress);
                    seekBar = textFragment.shadowBlurSeekBar;
                    // Shadow radius uses the range 0 to 50, so a radius of 10 becomes progress 20.
                    progress = (int) textFragment.toPercent(textFragment.selectedSticker.getTextData().shadowRadius, 0.0f, 50.0f);
                    seekBar.setProgress(progress);
                    seekBar = textFragment.lineSeekBar;
                    // Line spacing uses the range -30 to 100, so a spacing of 0 maps to 30 * 100 /
                    // 130 = 23.07, which the int cast truncates to 23.
                    progress = (int) textFragment.toPercent(textFragment.selectedSticker.getTextData().lineSpacing, -30.0f, 100.0f);
                    seekBar.setProgress(progress);
                    // Letter spacing from the Paint uses the range 0 to 1, so 0.25 gives progress
                    // 25.
                    textFragment.spacingSeekBar.setProgress((int) textFragment.toPercent(textFragment.selectedSticker.getTextData().paint.getLetterSpacing(), 0.0f, 1.0f));
                }
                updateTextAlign();
            }
        };
        // The controller reports selection changes through this listener, so it must be assigned
        // before any sticker is tapped.
        textLibController.textSelectListener = listener;
        // The new-text button is wired here rather than in onCreateView, so it needs btnNewText to
        // be assigned before initViews runs.
        btnNewText.setOnClickListener(new TextPipClickListener(this));
    }

    /**
     * Does nothing when no sticker is selected. Otherwise it writes the current alignment back
     * unchanged and updates alignMenu's icon and label to match it.
     */
    public final void updateTextAlign() {
        if (selectedSticker == null) {
            return;
        }
        // CENTER and RIGHT have their own branches, and any other value, including LEFT, is shown
        // and kept as left aligned.
        Paint.Align align = selectedSticker.getTextData().paint.getTextAlign();
        if (align == Paint.Align.CENTER) {
            selectedSticker.getTextData().paint.setTextAlign(Paint.Align.CENTER);
            alignMenu.getImageView().setImageResource(R.drawable.ic_text_center);
            alignMenu.getTextView().setText("Center");
        } else if (align == Paint.Align.RIGHT) {
            selectedSticker.getTextData().paint.setTextAlign(Paint.Align.RIGHT);
            alignMenu.getImageView().setImageResource(R.drawable.ic_text_right);
            alignMenu.getTextView().setText("Right");
        } else {
            selectedSticker.getTextData().paint.setTextAlign(Paint.Align.LEFT);
            alignMenu.getImageView().setImageResource(R.drawable.ic_text_left);
            alignMenu.getTextView().setText("Left");
        }
    }

    public void applyMatrixToStickers(Matrix matrix) {
        if (matrix != null) {
            // The texts move by the change of the image matrix since the last call.
            Matrix delta = new Matrix();
            // On the first call stickerMatrix is null, and a previous matrix might not be
            // invertible; in both cases the delta is the identity, so the texts stay put and only
            // the new base is recorded. Example: previous translate(10, 0) and new translate(30,
            // 0) give inverse translate(-10, 0) followed by the new matrix, which is translate(20,
            // 0), so each text moves 20px right.
            if (this.stickerMatrix != null && this.stickerMatrix.invert(delta)) {
                delta.postConcat(matrix);
            } else {
                delta.reset();
            }
            // A copy is stored because the matrix passed in is usually combinedMatrix, which
            // buildMatrix overwrites in place; keeping the reference would make the next delta the
            // identity.
            this.stickerMatrix = new Matrix(matrix);
            if (this.stickerContainer != null && this.stickerContainer.getChildCount() > 0) {
                int childCount = this.stickerContainer.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    // Every child of stickerContainer must be a DecoratableView, because the cast
                    // is unconditional.
                    DecoratableView decoratableView = (DecoratableView) this.stickerContainer.getChildAt(i);
                    DecoratableData data = decoratableView.getData();
                    // Children whose data has no content keep their matrix; the others take the
                    // delta and redraw through postInvalidate.
                    if (data.getContent() != null) {
                        data.getMatrix().postConcat(delta);
                        decoratableView.postInvalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an argument bundle fromSource stays null, which Done treats like "editActivity".
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The "from" argument decides the Done and Cancel behaviour; only "callout" is given
            // its own branch.
            this.fromSource = arguments.getString("from", "editActivity");
        }
        // Cached so code that runs after the fragment is detached can still reach the host
        // activity.
        this.activity = getActivity();
    }

    /**
     * The fragment is removed, the selected sticker is redrawn, the menus are shown again and the
     * soft keyboard is closed.
     */
    public final void hideTextLib(Fragment fragment) {
        // FragmentTransaction.commit is asynchronous, so the fragment is only removed on a later
        // main-thread pass.
        getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        if (selectedSticker != null) {
            selectedSticker.invalidate();
        }

        // Restores the menus that the text library covers while it is open.
        textMenu.setVisibility(View.VISIBLE);
        textSupportContainer.setVisibility(View.VISIBLE);
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(textInput.getWindowToken(), 0);
    }

    public Matrix buildMatrix() {
        // combinedMatrix ends up equal to imageMatrix, because identityMatrix is reset just before
        // it is post-concatenated. Callers get the shared instance back.
        this.combinedMatrix.reset();
        this.identityMatrix.reset();

        this.combinedMatrix.set(this.imageMatrix);
        this.combinedMatrix.postConcat(this.identityMatrix);

        return this.combinedMatrix;
    }

    public final void hideAllPanels() {
        // INVISIBLE rather than GONE keeps each panel's space in the layout, so switching tabs
        // does not resize the menu area.
        this.fontPanel.setVisibility(View.INVISIBLE);
        this.opacityPanel.setVisibility(View.INVISIBLE);
        this.colorPanel.setVisibility(View.INVISIBLE);
        this.strokePanel.setVisibility(View.INVISIBLE);
        this.shadowPanel.setVisibility(View.INVISIBLE);
        this.linePanel.setVisibility(View.INVISIBLE);
        this.spacingPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field of the superclass and is set here so base-class code can reach the
        // inflated layout.
        View rootView = inflater.inflate(R.layout.fragment_text, container, false);
        this.rootView = rootView;

        // The reserved bottom area is fixed in dp and converted once per view creation.
        this.bottomOffset = getResources().getDisplayMetrics().density * 140.0f;
        // Without a source bitmap, no canvas view and no sticker container are created, and the
        // screen metrics stay 0.
        if (this.sourceBitmap != null) {
            WindowManager windowManager = getActivity().getWindowManager();
            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);
            this.screenWidth = point.x;
            this.screenHeight = point.y;
            // Space is reserved for an adaptive-free standard banner only when ads are on;
            // AdSize.BANNER gives its height in pixels for this activity.
            this.statusBarHeight = AppUtils.isAdEnabled() ? AdSize.BANNER.getHeightInPixels(getActivity()) : 0;
            FragmentActivity hostActivity = getActivity();
            // Created after the screen size and banner height are stored, because its constructor
            // computes the fit of the photo from them.
            this.canvasView = new StickerCanvasView(hostActivity);
            RelativeLayout relativeLayout = rootView.findViewById(R.id.mainEditorView);
            this.mainEditorView = relativeLayout;
            relativeLayout.addView(this.canvasView);

            this.stickerContainer = rootView.findViewById(R.id.text_view_container);
            // The sticker container is raised above the canvas view, so the texts draw over the
            // photo and receive touches before it.
            this.stickerContainer.bringToFront();
            this.stickerContainer.invalidate();
            // Adding or removing text views is reported to TextHierarchyListener with this
            // fragment.
            this.stickerContainer.setOnHierarchyChangeListener(new TextHierarchyListener(this));
        }
        // The text library fragment is placed into this container by openTextEditor, and it is
        // raised so the editor shows above the photo.
        this.pipContainer = rootView.findViewById(R.id.pip_text_view_fragment_container);

        this.pipContainer.bringToFront();
        rootView.findViewById(R.id.pip_text_view_fragment_container).invalidate();

        this.opacitySeekBar = rootView.findViewById(R.id.seekbar_text_color_opacity);
        this.amountSeekBar = rootView.findViewById(R.id.seekBarAmount);
        this.textMenu = rootView.findViewById(R.id.textMenu);

        this.textSupportContainer = rootView.findViewById(R.id.textSupportContainer);
        // The support container is raised first and textMenu second, so the menu ends up on top of
        // it.
        this.textSupportContainer.bringToFront();
        this.textMenu.bringToFront();

        this.fontRecycler = rootView.findViewById(R.id.rcvFonts);
        this.colorRecycler = rootView.findViewById(R.id.rcvColors);
        this.strokeColorRecycler = rootView.findViewById(R.id.rcvStrokeColor);
        this.shadowColorRecycler = rootView.findViewById(R.id.rcvShadowColor);
        this.lineSeekBar = rootView.findViewById(R.id.sbLine);
        this.spacingSeekBar = rootView.findViewById(R.id.sbSpacing);
        this.shadowBlurSeekBar = rootView.findViewById(R.id.sbBlurShadow);
        this.shadowColorPickerButton = rootView.findViewById(R.id.btnPickerShadowColor);
        this.textInput = rootView.findViewById(R.id.tempTextinput);
        this.textInput.addTextChangedListener(new TextContentWatcher(this));
        this.shadowColorPickerButton.setOnClickListener(new TextShadowColorClickListener(this));
        this.fontPanel = rootView.findViewById(R.id.llReFont);
        this.opacityPanel = rootView.findViewById(R.id.llReOpacity);
        this.colorPanel = rootView.findViewById(R.id.llReColor);
        this.strokePanel = rootView.findViewById(R.id.llReStroke);
        this.shadowPanel = rootView.findViewById(R.id.llReShadow);
        this.linePanel = rootView.findViewById(R.id.llReLine);
        this.spacingPanel = rootView.findViewById(R.id.llReSpacing);


        // Normal tab text colour; each tab below uses editor_selected_item as its selected text
        // colour and swaps between an idle and an active drawable.
        int selectedColor = ContextCompat.getColor(getActivity(), R.color.text_main);
        keyboardMenu = rootView.findViewById(R.id.llKeyboard);
        keyboardMenu.setColorText(selectedColor);
        keyboardMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        keyboardMenu.setResDrawableImv(R.drawable.ic_text_keyboard);
        keyboardMenu.setResDrawableSelect(R.drawable.ic_text_keyboard);

        fontMenu = rootView.findViewById(R.id.llFont);
        fontMenu.setColorText(selectedColor);
        fontMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        fontMenu.setResDrawableImv(R.drawable.ic_text_font);
        fontMenu.setResDrawableSelect(R.drawable.ic_text_font_active);

        opacityMenu = rootView.findViewById(R.id.llOpacity);
        opacityMenu.setColorText(selectedColor);
        opacityMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        opacityMenu.setResDrawableImv(R.drawable.ic_opacity);
        opacityMenu.setResDrawableSelect(R.drawable.ic_opacity_active);


        colorMenu = rootView.findViewById(R.id.llColor);
        colorMenu.setColorText(selectedColor);
        colorMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        colorMenu.setResDrawableImv(R.drawable.ic_fit_color);
        colorMenu.setResDrawableSelect(R.drawable.ic_fit_color_active);


        strokeMenu = rootView.findViewById(R.id.llStroke);
        strokeMenu.setColorText(selectedColor);
        strokeMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        strokeMenu.setResDrawableImv(R.drawable.ic_stroke);
        strokeMenu.setResDrawableSelect(R.drawable.ic_stroke_active);

        // alignMenu gets no colours or drawables here; updateTextAlign sets its icon and label
        // from the selected sticker.
        alignMenu = rootView.findViewById(R.id.llCenter);

        shadowMenu = rootView.findViewById(R.id.llShadow);
        shadowMenu.setColorText(selectedColor);
        shadowMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        shadowMenu.setResDrawableImv(R.drawable.ic_shadow);
        shadowMenu.setResDrawableSelect(R.drawable.ic_shadow_active);

        lineMenu = rootView.findViewById(R.id.llLine);
        lineMenu.setColorText(selectedColor);
        lineMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        lineMenu.setResDrawableImv(R.drawable.ic_line);
        lineMenu.setResDrawableSelect(R.drawable.ic_line_text_active);


        spacingMenu = rootView.findViewById(R.id.llSpacing);
        spacingMenu.setColorText(selectedColor);
        spacingMenu.setColorTextSelect(getResources().getColor(R.color.editor_selected_item));
        spacingMenu.setResDrawableImv(R.drawable.ic_spacing);
        spacingMenu.setResDrawableSelect(R.drawable.ic_spacing_active);


        this.colorPickerButton = rootView.findViewById(R.id.btnPickerColor);
        this.strokeColorPickerButton = rootView.findViewById(R.id.btnPickerStrokeColor);

        this.colorPickerButton.setOnClickListener(new TextColorPickerClickListener(this));
        this.strokeColorPickerButton.setOnClickListener(new TextStrokeColorClickListener(this));

        keyboardMenu.setOnClickListener(new TextKeyboardClickListener(this));

        fontMenu.setOnClickListener(new TextFontTabClickListener(this));
        opacityMenu.setOnClickListener(new TextOpacityTabClickListener(this));
        colorMenu.setOnClickListener(new TextColorTabClickListener(this));
        strokeMenu.setOnClickListener(new TextStrokeClickListener(this));
        alignMenu.setOnClickListener(new TextAlignToggleListener(this));

        shadowMenu.setOnClickListener(new TextShadowTabClickListener(this));
        lineMenu.setOnClickListener(new TextLineTabClickListener(this));
        spacingMenu.setOnClickListener(new TextSpacingTabClickListener(this));

        this.lineSeekBar.setOnSeekBarChangeListener(new TextLineSpacingSeekBarListener(this));
        this.shadowBlurSeekBar.setOnSeekBarChangeListener(new TextShadowBlurSeekBarListener(this));
        this.spacingSeekBar.setOnSeekBarChangeListener(new TextSpacingProgressListener(this));
        this.opacitySeekBar.setOnSeekBarChangeListener(new TextOpacitySeekListener(this));
        this.amountSeekBar.setOnSeekBarChangeListener(new TextStrokeWidthSeekListener(this));


        try {
            // If listing fails, fontNames stays null and is still handed to the font picker.
            this.fontNames = this.host.getAssets().list("font_text");
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "don't load fonts", Toast.LENGTH_LONG).show();
        }


        // The third argument is 30dp converted to pixels for the current display.
        this.fontAdapter = new TextFontPicker(fontNames, getActivity(), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, getContext().getResources().getDisplayMetrics()));
        this.fontRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        this.fontRecycler.addItemDecoration(new EdgeItemDecoration(20, true));
        this.fontRecycler.setAdapter(this.fontAdapter);
        this.fontAdapter.listener = new TextFontSelectListener(this);
        this.colorList = new ArrayList<>();
        this.strokeColorList = new ArrayList<>();
        // Colour names come from the list_colors resource array; the text colour list and the
        // stroke colour list are built in parallel from it.
        String[] colorNames = getResources().getStringArray(R.array.list_colors);


        // Index 0 is marked as preselected in both lists. In the stroke list it is replaced by
        // "none", so stroke and shadow start with no colour chosen. For an array of 10 names, each
        // list holds 10 items.
        for (int i = 0; i < colorNames.length; i++) {
            if (i == 0) {
                this.colorList.add(new ColorItem(colorNames[i], true));
                this.strokeColorList.add(new ColorItem("none", true));
            } else {
                this.colorList.add(new ColorItem(colorNames[i], false));
                this.strokeColorList.add(new ColorItem(colorNames[i], false));
            }
        }
        // The text colour listener is given the adapter itself, unlike the stroke and shadow
        // listeners.
        ColorAdapter colorAdapter = new ColorAdapter(this.colorList);
        colorAdapter.listener = new TextColorPickListener(this, colorAdapter);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.colorRecycler.setLayoutManager(colorLayoutManager);
        this.colorRecycler.setAdapter(colorAdapter);
        this.strokeColorAdapter = new ColorAdapter(this.strokeColorList);
        this.strokeColorAdapter.listener = new TextStrokeColorSelectListener(this);
        LinearLayoutManager strokeLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.strokeColorRecycler.setLayoutManager(strokeLayoutManager);
        this.strokeColorRecycler.setAdapter(this.strokeColorAdapter);
        // The shadow adapter is built on the same strokeColorList instance as the stroke adapter,
        // so both show the same items, starting with "none".
        this.shadowColorAdapter = new ColorAdapter(this.strokeColorList);
        this.shadowColorAdapter.listener = new TextShadowColorSelectListener(this);
        LinearLayoutManager shadowLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        this.shadowColorRecycler.setLayoutManager(shadowLayoutManager);
        this.shadowColorRecycler.setAdapter(this.shadowColorAdapter);
        // The screen opens on the font panel with the font tab selected.
        selectTab(1);
        return rootView;
    }

    /**
     * Opens the full-screen text library for the selected sticker; with no selection nothing
     * happens.
     */
    public final void openTextEditor() {
        if (this.selectedSticker != null) {
            // Effectively final, so the listener callbacks can pass the same fragment instance to
            // hideTextLib.
            final MyTextLibFragment fragment = new MyTextLibFragment();
            fragment.textLibListener = new MyTextLibFragment.TextLibListener() {
                @Override
                public void onCancel() {
                    hideTextLib(fragment);
                }

                @Override
                public void onApply(TextData textData) {
                    // Only the text is taken from the returned TextData. The sticker's layout is
                    // then recomputed for the new content, and textInput is kept in step.
                    selectedSticker.getTextData().text = textData.text;
                    textInput.setText(textData.text);
                    selectedSticker.updateLayout();
                    hideTextLib(fragment);
                }
            };

            Bundle bundle = new Bundle();
            // The selected sticker's TextData is passed under "text_data" as a Serializable
            // argument.
            bundle.putSerializable("text_data", this.selectedSticker.getTextData());
            fragment.setArguments(bundle);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();


            // The "myTextLibFragmentTag" tag lets showDiscardDialog find this fragment when back
            // is pressed.
            fragmentTransaction.replace(R.id.pip_text_view_fragment_container, fragment, "myTextLibFragmentTag");
            fragmentTransaction.commit();

            // HideTextViewsRunnable runs 200 ms later on the Looper of the calling thread, after
            // the transaction has had time to commit.
            new Handler().postDelayed(new HideTextViewsRunnable(this), 200L);
        }
    }

    /**
     * Tab codes: 0 opens the text editor, 1 font, 2 colour, 4 stroke, 5 opacity, 6 shadow, 7 line
     * and 8 spacing. Any other value, including 3, does nothing.
     */
    public void selectTab(int tab) {
        if (tab == 0) {
            openTextEditor();
        } else if (tab == 1) {
            // Each panel tab hides all panels and clears all tab selections first, so exactly one
            // panel and one tab are active afterwards.
            hideAllPanels();
            clearMenuSelection();
            fontPanel.setVisibility(View.VISIBLE);
            fontMenu.setSelected(true);
            fontRecycler.setVisibility(View.VISIBLE);
        } else if (tab == 5) {
            hideAllPanels();
            clearMenuSelection();
            opacityPanel.setVisibility(View.VISIBLE);
            opacityMenu.setSelected(true);
        } else if (tab == 2) {
            hideAllPanels();
            clearMenuSelection();
            colorPanel.setVisibility(View.VISIBLE);
            colorMenu.setSelected(true);
        } else if (tab == 4) {
            hideAllPanels();
            clearMenuSelection();
            strokePanel.setVisibility(View.VISIBLE);
            strokeMenu.setSelected(true);
        } else if (tab == 6) {
            hideAllPanels();
            clearMenuSelection();
            shadowPanel.setVisibility(View.VISIBLE);
            shadowMenu.setSelected(true);
        } else if (tab == 7) {
            hideAllPanels();
            clearMenuSelection();
            linePanel.setVisibility(View.VISIBLE);
            lineMenu.setSelected(true);
        } else if (tab == 8) {
            hideAllPanels();
            clearMenuSelection();
            spacingPanel.setVisibility(View.VISIBLE);
            spacingMenu.setSelected(true);
        }
    }

    /**
     * Builds and shows a colour wheel dialog. pickerType travels to TextOptionCallback, which
     * receives the chosen colour when OK is pressed.
     */
    public final void showColorPicker(int pickerType) {
        FragmentActivity host = getActivity();
        ColorPickerDialogBuilder pickerBuilder = ColorPickerDialogBuilder.with(host);
        pickerBuilder.setTitle("Color Picker");
        // The int -1 is 0xFFFFFFFF, so the wheel opens on opaque white.
        pickerBuilder.initialColor(-1);
        pickerBuilder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        pickerBuilder.density(12);
        // Live colour changes go to a shared singleton listener rather than to this fragment.
        TextColorChangeListener textColorChangeListener = TextColorChangeListener.INSTANCE;
        pickerBuilder.setOnColorChangedListener(textColorChangeListener);
        // Cancel gets a shared dialog listener, so only the OK path carries the picker type.
        TextOptionCallback optionCallback = new TextOptionCallback(this, pickerType);
        pickerBuilder.setPositiveButton("OK", optionCallback);
        NoOpDialogClickListener cancelListener = NoOpDialogClickListener.INSTANCE;
        pickerBuilder.setNegativeButton("Cancel", cancelListener);
        pickerBuilder.build().show();
    }

    /**
     * Resets the selected state of every tab except alignMenu, which is never selected.
     */
    public final void clearMenuSelection() {
        keyboardMenu.setSelected(false);
        fontMenu.setSelected(false);
        opacityMenu.setSelected(false);
        colorMenu.setSelected(false);
        strokeMenu.setSelected(false);
        shadowMenu.setSelected(false);
        lineMenu.setSelected(false);
        spacingMenu.setSelected(false);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Sticker state is saved through the controller into the outgoing bundle; before
        // initViews, nothing is written.
        if (this.textLibController != null) {
            this.textLibController.saveState(bundle, stickerContainer, null);
        }
    }

    /**
     * The click handler branches on the view id, so one method serves every button in the layout.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDuplicate:
                if (this.selectedSticker != null) {
                    // The copy starts from the selected sticker's TextData, and the original loses
                    // its border so only the copy shows as selected.
                    TextData textData = new TextData();
                    textData.copyFrom(this.selectedSticker.getTextData());
                    this.selectedSticker.showBorder = false;
                    this.selectedSticker.invalidate();
                    // Shifted 40dp to the right so the copy does not hide the original; on a
                    // density of 2.75 that is 110px.
                    textData.matrix.postTranslate(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40.0f, getResources().getDisplayMetrics()), 0.0f);
                    // Each icon is decoded once and kept on the fragment, so later duplicates
                    // reuse the same bitmaps.
                    if (deleteIcon == null) {
                        deleteIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_delete_callout);
                    }
                    if (scaleIcon == null) {
                        scaleIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_scale_callout);
                    }
                    if (keyboardIcon == null) {
                        keyboardIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_keyboard);
                    }
                    if (switchIcon == null) {
                        switchIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_switch);
                    }
                    if (circleIcon == null) {
                        circleIcon = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_text_circle);
                    }

                    // The copy gets the same selection listener type as the other stickers and is
                    // set up before it is added.
                    TextStickerView newSticker = new TextStickerView(getActivity(), textData, deleteIcon, scaleIcon, keyboardIcon, switchIcon, circleIcon);
                    newSticker.setTextAndStickerViewSelectedListener(new TextSelectedListener(this));
                    newSticker.setPreview(false);
                    newSticker.setup();
                    // The copy becomes the selection before it is added and select() is called, so
                    // the listener callbacks see it as the current sticker.
                    this.selectedSticker = newSticker;
                    newSticker.showBorder = true;
                    newSticker.invalidate();
                    this.stickerContainer.addView(newSticker);
                    newSticker.select();
                    return;
                }
                return;
            case R.id.btnEraser:
                // Without a canvas view there is nothing to render, and the draw hint toast is
                // shown instead. Otherwise an error toast appears only when the export returns
                // null.
                if (this.canvasView != null) {
                    if (StickerCanvasView.exportBitmap(this.canvasView) == null) {
                        Toast.makeText(getActivity(), getString(R.string.error), Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Toast.makeText(getActivity(), getString(R.string.toast_draw), Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnExtends:
                // Toggles the header support row. When the row opens, the mask covers the editor
                // only if no sticker is selected, matching onTextDeselected.
                if (this.layoutHeaderSupport.getVisibility() == View.VISIBLE) {
                    this.layoutHeaderSupport.setVisibility(View.GONE);
                    this.mask.setVisibility(View.INVISIBLE);
                    return;
                }
                this.layoutHeaderSupport.setVisibility(View.VISIBLE);
                if (this.selectedSticker == null) {
                    this.mask.setVisibility(View.VISIBLE);
                    this.mask.bringToFront();
                    return;
                }
                this.mask.setVisibility(View.INVISIBLE);
                return;
            case R.id.btnMoveDown:
                // Moves the selected text one step back in drawing order by rebuilding the
                // children list. Example: children [A, B, C] with C selected become [A, C, B].
                if (this.textLibController != null) {
                    TextStickerView stickerToMove = this.selectedSticker;
                    if (stickerToMove == null) {
                        return;
                    }
                    stickerToMove.showBorder = true;
                    stickerToMove.invalidate();
                    ArrayList children = new ArrayList<>();
                    // If the selected sticker is not a child, the index stays 0 and the "Lowest"
                    // toast is shown.
                    int stickerIndex = 0;
                    for (int childIndex = 0; childIndex < this.stickerContainer.getChildCount(); childIndex++) {
                        View child = this.stickerContainer.getChildAt(childIndex);
                        children.add(child);
                        if (child == stickerToMove) {
                            stickerIndex = childIndex;
                        }
                    }
                    // The first child is drawn first, so it is already at the bottom.
                    if (stickerIndex == 0) {
                        Toast.makeText(getContext(), "Lowest", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    children.remove(stickerIndex);
                    children.add(stickerIndex - 1, stickerToMove);
                    // All children are removed and added back in list order, because a FrameLayout
                    // draws children in index order.
                    this.stickerContainer.removeAllViews();
                    for (int k = 0; k < children.size(); k++) {
                        this.stickerContainer.addView((View) children.get(k));
                    }
                    return;
                }
                return;
            case R.id.btnMoveUp:
                if (this.textLibController != null) {
                    TextStickerView stickerToMove = this.selectedSticker;
                    if (stickerToMove == null) {
                        return;
                    }
                    stickerToMove.showBorder = true;
                    stickerToMove.invalidate();
                    ArrayList children = new ArrayList<>();
                    int stickerIndex = 0;
                    for (int childIndex = 0; childIndex < this.stickerContainer.getChildCount(); childIndex++) {
                        View child = this.stickerContainer.getChildAt(childIndex);
                        children.add(child);
                        if (child == stickerToMove) {
                            stickerIndex = childIndex;
                        }
                    }
                    // The last child is drawn on top, so it cannot move higher. Otherwise, for
                    // example, [A, B, C] with A selected becomes [B, A, C].
                    if (stickerIndex == this.stickerContainer.getChildCount() - 1) {
                        Toast.makeText(getContext(), "Highest", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    children.remove(stickerIndex);
                    children.add(stickerIndex + 1, stickerToMove);
                    this.stickerContainer.removeAllViews();
                    for (int k = 0; k < children.size(); k++) {
                        this.stickerContainer.addView((View) children.get(k));
                    }
                    return;
                }
                return;
            case R.id.buttonCancel:
                removeFromHost();
                return;
            case R.id.buttonDone:
                // With editorType 14, the texts are handed over to the fragment tagged
                // "photoFragment" instead of being rendered into a bitmap.
                if (this.editorType == 14) {
                    // When AppUtils.canCommit is false, nothing is handed over and only a toast is
                    // shown.
                    if (!AppUtils.canCommit(getActivity())) {
                        Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    EditActivity editActivity = (EditActivity) getActivity();
                    FrameLayout frameLayout = this.stickerContainer;

                    // This fragment is popped first, and the target fragment is then looked up by
                    // its tag; if it is absent, a toast reports the error and no text is copied.
                    editActivity.getSupportFragmentManager().popBackStack();
                    AddPhotoDetailsFragment photoFragment = (AddPhotoDetailsFragment) editActivity.getSupportFragmentManager().findFragmentByTag("photoFragment");
                    if (photoFragment == null) {
                        Toast.makeText(editActivity, "Bitmap is error", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (frameLayout != null) {
                        for (int i = 0; i < frameLayout.getChildCount(); i++) {
                            View child = frameLayout.getChildAt(i);
                            if (child instanceof TextStickerView) {
                                TextStickerView sourceSticker = (TextStickerView) child;
                                // The icons are decoded again for every text, using the target
                                // fragment's activity resources.
                                Bitmap photoDeleteIcon = BitmapFactory.decodeResource(photoFragment.activity.getResources(), R.drawable.ic_delete_callout);
                                Bitmap photoScaleIcon = BitmapFactory.decodeResource(photoFragment.activity.getResources(), R.drawable.ic_scale_callout);
                                Bitmap photoKeyboardIcon = BitmapFactory.decodeResource(photoFragment.activity.getResources(), R.drawable.ic_text_keyboard);
                                Bitmap photoSwitchIcon = BitmapFactory.decodeResource(photoFragment.activity.getResources(), R.drawable.ic_switch);
                                Bitmap photoCircleIcon = BitmapFactory.decodeResource(photoFragment.activity.getResources(), R.drawable.ic_text_circle);
                                // The new view is built on the same TextData reference as the
                                // source sticker.
                                TextStickerView textStickerView = new TextStickerView(photoFragment.context, sourceSticker.getTextData(), photoDeleteIcon, photoScaleIcon, photoKeyboardIcon, photoSwitchIcon, photoCircleIcon);
                                TextPipLayout textPipLayout = photoFragment.textPipLayout;
                                textStickerView.setTextAndStickerViewSelectedListener(new TextPipSelectListener(textPipLayout));
                                textPipLayout = photoFragment.textPipLayout;
                                FragmentActivity photoActivity = photoFragment.activity;
                                // A single-tap listener is attached only when the target has an
                                // activity. The container's current child count is passed, so the
                                // first copied text receives 0, the next 1, and so on.
                                textStickerView.setSingleTapListener(photoActivity != null ? new TextSingleTapListener(textPipLayout, photoActivity, photoFragment.textAndStickerViewContainer, photoFragment.textAndStickerViewContainer.getChildCount()) : null);
                                textStickerView.setTextCanvasListener(photoFragment.textCanvasListener);
                                photoFragment.textAndStickerViewContainer.addView(textStickerView);
                            }
                        }
                        return;
                    }
                    return;
                } else if ("callout".equals(this.fromSource)) {
                    // Bitmap.createBitmap(Bitmap) returns an immutable bitmap from the rendered
                    // export, which is handed to the callout fragment.
                    Bitmap exportBitmap = Bitmap.createBitmap(StickerCanvasView.exportBitmap(this.canvasView));
                    // The fragment is looked up by the tag "calloutDetailsFrament" exactly as
                    // spelled; when it is absent, the export is dropped and this fragment stays
                    // open.
                    CalloutDetailsFragment calloutFragment = (CalloutDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    if (calloutFragment != null) {
                        calloutFragment.updateBitmap(exportBitmap);
                        getActivity().getSupportFragmentManager().popBackStack();
                        return;
                    }
                    return;
                } else if (AppUtils.canCommit(getActivity())) {
                    ((EditActivity) getActivity()).addBitmapToHistory(StickerCanvasView.exportBitmap(this.canvasView));
                    // After the export is added to EditActivity's history, this fragment is popped
                    // off the back stack.
                    getActivity().getSupportFragmentManager().popBackStack();
                    return;
                } else {
                    // A false canCommit leaves the fragment open and shows only this toast.
                    Toast.makeText(getActivity(), "Don't save image!!!", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_text;
    }

    @Override
    public MvpPresenter<MvpView> createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void bindViews() {
    }

    /**
     * Maps value linearly from the range min to max onto 0 to 100 without clamping. Example: value
     * 0 with range -30 to 100 gives 30 * 100 / 130 = 23.08. Values outside the range give results
     * below 0 or above 100.
     */
    public float toPercent(float value, float min, float max) {
        return ((value - min) * 100.0f) / (max - min);
    }

    /**
     * Counterpart of toPercent; the arithmetic is delegated to ViewHelper.computeScaledOffset with
     * the span max - min, the percent, 100 and min.
     */
    public float fromPercent(int percent, float min, float max) {
        return ViewHelper.computeScaledOffset(max - min, percent, 100.0f, min);
    }

    /**
     * Selection callbacks raised by the text controller; this fragment's implementation is created
     * in initViews.
     */
    public interface OnTextSelectListener {
        void onTextSelected(TextStickerView textStickerView);

        void onTextDeselected(TextStickerView textStickerView);
    }

    /**
     * Full-screen view that draws sourceBitmap through the fragment's imageMatrix, turns pan,
     * pinch and rotate gestures into changes of that matrix, and renders the export through
     * exportBitmap.
     */
    public class StickerCanvasView extends View {

        public RectF viewBounds = new RectF();
        /**
         * Position of the active pointer at the previous event; each MOVE pans the photo by the
         * difference from it.
         */
        public float lastX;
        public float lastY;

        /**
         * Height of the photo after baseScale, used to centre it vertically.
         */
        public float scaledHeight;

        /**
         * Top-left of the photo in its fitted position on the screen.
         */
        public float offsetX;
        public float offsetY;

        public RectF contentRect = new RectF();
        /**
         * bitmapBounds is the photo's rectangle on screen and is used to hit-test ACTION_DOWN;
         * mappedBounds stays in bitmap pixels.
         */
        public RectF bitmapBounds = new RectF();
        public RectF mappedBounds = new RectF();

        /**
         * Starts true and is decided on each ACTION_DOWN; while it is true, MOVE events are not
         * consumed and the photo does not pan.
         */
        public boolean touchOutside = true;
        /**
         * -1 means no pointer is tracked; it is cleared on UP and CANCEL.
         */
        public int activePointerId = -1;

        public ScaleGestureDetector scaleDetector;
        public RotationDetector rotationDetector;

        public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        public RectF clipRect = new RectF();

        public float[] pointBuffer = new float[2];

        public float maxX;
        public float maxY;
        public float fitScaleX;

        public float fitOffsetY;
        public float baseWidth;
        public float baseHeight;
        public float baseScale;

        public float contentWidth;
        public float contentHeight;
        public Path transformedHorizontalGuide = new Path();
        public Path transformedVerticalGuide = new Path();
        public Paint guidePaint = new Paint();
        /**
         * True while a rotation is held on or snapped to a quarter turn; drawContent draws the
         * guide lines only then.
         */
        public boolean snapped = false;
        public Path verticalGuide = new Path();
        public Path horizontalGuide = new Path();
        public float fitOffsetX;
        public float rotation = 0.0f;
        /**
         * Snap window in degrees, both for holding an axis-aligned photo still and for pulling a
         * rotation onto the nearest quarter turn.
         */
        public float snapThreshold = 4.0f;
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        /**
         * Screen position of the photo's centre, recomputed on every rotation event and used as
         * the rotation pivot.
         */
        public PointF centerPoint = new PointF();
        public float[] centerPoints = new float[2];

        /**
         * Long side of the exported image; exportBitmap sets it to the photo's long side.
         */
        public int exportSize = 1280;

        /**
         * Turns rotation gestures into postRotate calls on imageMatrix and snaps the result to
         * multiples of 90 degrees.
         */
        public RotationDetector.RotationListener rotationListener = new RotationDetector.RotationListener() {
            @Override
            public void onRotation(RotationDetector detector) {
                // This is the angle reported by RotationDetector. rotation keeps the last angle
                // that was applied, so each event turns the photo only by the difference.
                float degrees = detector.angle;
                Matrix matrix = TextFragment.this.imageMatrix;
                float[] values = new float[9];
                matrix.getValues(values);
                // atan2 of MSKEW_X over MSCALE_X, converted from radians to degrees and rounded to
                // a whole degree. Example: a matrix after postRotate(30) has MSKEW_X equal to -sin
                // 30 times its scale, so the reading is -30; the reading is the negated matrix
                // angle.
                float currentAngle = Math.round(Math.atan2(values[1], values[0]) * 57.29577951308232);
                // When the photo already sits on an axis and the gesture has moved less than the
                // threshold since the last applied angle, the event is ignored. Because rotation
                // is not updated, the photo stays put until the gesture has moved 4 degrees away.
                if (currentAngle == 0.0f || currentAngle == 90.0f || currentAngle == 180.0f || currentAngle == -180.0f || currentAngle == -90.0f) {
                    float abs = Math.abs(StickerCanvasView.this.rotation - degrees);
                    if (abs < StickerCanvasView.this.snapThreshold) {
                        StickerCanvasView.this.snapped = true;
                        return;
                    }
                }
                // Snap to the nearest quarter turn when the rotation is close enough to it.
                float abs = Math.abs(currentAngle - StickerCanvasView.this.rotation + degrees);
                // postRotate below turns by rotation - degrees. With degrees set to rotation -
                // currentAngle, that turn equals currentAngle, which brings the negated-angle
                // reading to exactly 0. The other branches land the reading on 90, 180, -180 or
                // -90 in the same way, each tested through ViewHelper.absoluteResidual.
                if (abs < StickerCanvasView.this.snapThreshold) {
                    degrees = StickerCanvasView.this.rotation - currentAngle;
                    StickerCanvasView.this.snapped = true;
                } else if (ViewHelper.absoluteResidual(currentAngle, StickerCanvasView.this.rotation, degrees, 90.0f) < StickerCanvasView.this.snapThreshold) {
                    degrees = StickerCanvasView.this.rotation + 90.0f - currentAngle;
                    StickerCanvasView.this.snapped = true;
                } else if (ViewHelper.absoluteResidual(currentAngle, StickerCanvasView.this.rotation, degrees, 180.0f) < StickerCanvasView.this.snapThreshold) {
                    degrees = StickerCanvasView.this.rotation + 180.0f - currentAngle;
                    StickerCanvasView.this.snapped = true;
                } else if (ViewHelper.absoluteResidual(currentAngle, StickerCanvasView.this.rotation, degrees, -180.0f) < StickerCanvasView.this.snapThreshold) {
                    degrees = StickerCanvasView.this.rotation - 180.0f - currentAngle;
                    StickerCanvasView.this.snapped = true;
                } else if (ViewHelper.absoluteResidual(currentAngle, StickerCanvasView.this.rotation, degrees, -90.0f) < StickerCanvasView.this.snapThreshold) {
                    degrees = StickerCanvasView.this.rotation - 90.0f - currentAngle;
                    StickerCanvasView.this.snapped = true;
                } else {
                    StickerCanvasView.this.snapped = false;
                }
                if (StickerCanvasView.this.centerPoint == null) {
                    StickerCanvasView.this.centerPoint = new PointF();
                }
                if (StickerCanvasView.this.centerPoints == null) {
                    StickerCanvasView.this.centerPoints = new float[2];
                }
                // The pivot is the bitmap centre mapped to the screen. Example: a 1000x800 bitmap
                // has its centre at (500, 400), which imageMatrix then moves to the screen point
                // used by postRotate.
                float centerY = StickerCanvasView.this.contentHeight / 2.0f;
                StickerCanvasView.this.centerPoints[0] = StickerCanvasView.this.contentWidth / 2.0f;
                StickerCanvasView.this.centerPoints[1] = centerY;
                TextFragment.this.imageMatrix.mapPoints(StickerCanvasView.this.centerPoints);
                StickerCanvasView.this.centerPoint.set(StickerCanvasView.this.centerPoints[0], StickerCanvasView.this.centerPoints[1]);
                // The photo turns by the change since the previous event, about its own centre, so
                // its midpoint stays fixed on screen.
                TextFragment.this.imageMatrix.postRotate(StickerCanvasView.this.rotation - degrees, StickerCanvasView.this.centerPoint.x, StickerCanvasView.this.centerPoint.y);
                // Storing the applied angle means the next event rotates only by the new
                // difference. The texts follow in onTouchEvent, which syncs them after feeding the
                // detectors unless it returns early.
                StickerCanvasView.this.rotation = degrees;
                StickerCanvasView.this.invalidate();
            }
        };

        /**
         * Recomputes the photo's on-screen rectangle from imageMatrix and moves the texts by the
         * matrix change. Example: a 1000x800 bitmap under scale 0.5 and translate(20, 100) gives
         * bounds (20, 100, 520, 500).
         */
        public final void updateBounds() {
            bitmapBounds.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            imageMatrix.mapRect(bitmapBounds);
            mappedBounds.set(0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
            applyMatrixToStickers(buildMatrix());
        }

        /**
         * Computes the fitted scale and offset of the photo from the screen metrics set in
         * onCreateView, builds imageMatrix, scaleMatrix and textMatrix, and prepares the gesture
         * detectors and guide paint.
         */
        public StickerCanvasView(Context context) {
            super(context);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            baseWidth = TextFragment.this.screenWidth;
            updateSize();
            if (TextFragment.this.sourceBitmap != null) {
                updateSize();
                this.baseWidth = TextFragment.this.screenWidth;
                float width = TextFragment.this.sourceBitmap.getWidth();
                float height = TextFragment.this.sourceBitmap.getHeight();
                float sourceWidth = TextFragment.this.sourceBitmap.getWidth();
                float sourceHeight = TextFragment.this.sourceBitmap.getHeight();
                // width over sourceWidth and height over sourceHeight both read the same bitmap,
                // so max is 1 for any non-empty bitmap, and shiftX and shiftY come out as 0.
                float max = Math.max(width / sourceWidth, height / sourceHeight);
                // Usable height is the screen height minus the banner height and the toolbar
                // dimension. For example, 2160 - 0 - 168 gives 1992 when the toolbar is 168px.
                this.baseHeight = TextFragment.this.screenHeight - TextFragment.this.statusBarHeight - getResources().getDimension(R.dimen.height_toolbar) - 0;
                boolean fitsWidth = fitsWidth(TextFragment.this.sourceBitmap);
                int pixelWidth = TextFragment.this.sourceBitmap.getWidth();
                int pixelHeight = TextFragment.this.sourceBitmap.getHeight();
                // Fit by width when the width-scaled photo is no taller than the usable height.
                // Example: a 4000x3000 photo on a 1080-wide screen scales by 0.27 to 810px tall,
                // which fits under 1992. A 1000x4000 photo would be 4320px tall and is fitted by
                // height instead, with 1992 / 4000 = 0.498.
                if (fitsWidth) {
                    this.baseScale = this.baseWidth / pixelWidth;
                    // updateSize set maxX to screenWidth, so this offset is 0 in the width-fit
                    // case.
                    this.offsetX = (int) ((TextFragment.this.screenWidth - this.maxX) / 2.0f);
                } else {
                    this.baseScale = this.baseHeight / pixelHeight;
                    this.offsetX = ViewHelper.subtractRatio(pixelWidth, this.baseScale, 2.0f, TextFragment.this.screenWidth / 2.0f);
                }
                float scaledHeight = this.scaledHeight = pixelHeight * this.baseScale;
                // Centres the scaled photo vertically on the screen height plus the banner height.
                // Example: (2160 + 0) / 2 - 810 / 2 = 675.
                this.offsetY = (TextFragment.this.screenHeight + TextFragment.this.statusBarHeight) / 2.0f - scaledHeight / 2.0f;
                // With no selection index, imageMatrix is rebuilt from scratch as the fitted scale
                // followed by the fitted offset; fitScaleX is derived exactly as baseScale is.
                if (TextFragment.this.selectedIndex == -1) {
                    if (TextFragment.this.imageMatrix == null) {
                        TextFragment.this.imageMatrix = new Matrix();
                    }
                    TextFragment.this.imageMatrix.reset();
                    if (fitsWidth(TextFragment.this.sourceBitmap)) {
                        this.fitScaleX = this.baseWidth / TextFragment.this.sourceBitmap.getWidth();
                        this.fitOffsetX = (int) ((TextFragment.this.screenWidth - this.maxX) / 2.0f);
                    } else {
                        this.fitScaleX = this.baseHeight / TextFragment.this.sourceBitmap.getHeight();
                        float halfWidth = TextFragment.this.screenWidth / 2.0f;
                        this.fitOffsetX = ViewHelper.subtractRatio(TextFragment.this.sourceBitmap.getWidth(), this.fitScaleX, 2.0f, halfWidth);
                    }
                    // The vertical fit offset uses the same centre line as offsetY, so the photo
                    // and textMatrix start at the same place.
                    float centerY = (TextFragment.this.screenHeight + TextFragment.this.statusBarHeight) / 2.0f;
                    float bitmapHeight = TextFragment.this.sourceBitmap.getHeight();
                    float fitScale = this.fitScaleX;
                    this.fitOffsetY = ViewHelper.subtractRatio(bitmapHeight, fitScale, 2.0f, centerY);
                    TextFragment.this.imageMatrix.postScale(fitScale, fitScale);
                    TextFragment.this.imageMatrix.postTranslate(this.fitOffsetX, this.fitOffsetY);
                } else {
                    if (TextFragment.this.imageMatrix == null) {
                        TextFragment.this.imageMatrix = new Matrix();
                    }
                    TextFragment.this.imageMatrix.reset();
                    TextFragment.this.imageMatrix.postScale(max, max);
                }
                float shiftX = -(sourceWidth * max - width) / 2.0f;
                float shiftY = -(max * sourceHeight - height) / 2.0f;
                // scaleMatrix and textMatrix both map bitmap pixels onto the fitted photo: scale
                // by baseScale, then translate by offsetX and offsetY.
                TextFragment.this.scaleMatrix = new Matrix();
                TextFragment.this.scaleMatrix.reset();
                TextFragment.this.scaleMatrix.postScale(this.baseScale, this.baseScale);
                TextFragment.this.scaleMatrix.postTranslate(this.offsetX, this.offsetY);
                TextFragment.this.textMatrix = new Matrix();
                TextFragment.this.textMatrix.reset();
                TextFragment.this.textMatrix.postScale(this.baseScale, this.baseScale);
                if (TextFragment.this.selectedIndex != -1) {
                    TextFragment.this.imageMatrix.postScale(this.baseScale, this.baseScale);
                }
                float translateX = this.offsetX;
                float translateY = this.offsetY;
                TextFragment.this.textMatrix.postTranslate(translateX, translateY);
                if (TextFragment.this.selectedIndex != -1) {
                    TextFragment.this.imageMatrix.postTranslate(translateX + shiftX, translateY + shiftY);
                    throw new NullPointerException();
                }
                // The first sync normally finds stickerMatrix null, so the texts do not move and
                // the fitted imageMatrix becomes the base for later deltas.
                TextFragment.this.applyMatrixToStickers(TextFragment.this.buildMatrix());
            }
            // Reads sourceBitmap outside the null check, so the view may only be created when a
            // bitmap is set, which onCreateView ensures.
            this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
            this.contentWidth = TextFragment.this.sourceBitmap.getWidth();
            this.contentHeight = TextFragment.this.sourceBitmap.getHeight();
            this.rotationDetector = new RotationDetector(this.rotationListener);
            this.viewBounds.set(0.0f, 0.0f, this.contentWidth, this.contentHeight);
            // Dash and gap lengths scale with the screen: 1080 / 40 = 27px dashes with a 4.5px
            // stroke. A width of 0 falls back to 5px.
            float dashLength = TextFragment.this.screenWidth / 40.0f;
            if (dashLength <= 0.0f) {
                dashLength = 5.0f;
            }
            float guideStroke = dashLength / 6.0f;
            float guideStrokeWidth = !(guideStroke <= 0.0f) ? guideStroke : 5.0f;
            this.guidePaint.setStrokeWidth(guideStrokeWidth);
            this.guidePaint.setPathEffect(new DashPathEffect(new float[]{dashLength, dashLength}, 0.0f));
            this.guidePaint.setStyle(Paint.Style.STROKE);
            refreshGuides();
        }

        /**
         * Renders the photo and every TextStickerView into a new ARGB_8888 bitmap. The frame is
         * the photo's fitted rectangle on screen, recomputed the same way as in the constructor,
         * and is scaled so its longer side equals exportSize.
         */
        public static Bitmap exportBitmap(StickerCanvasView canvasView) {
            // The export is as large as the photo itself, so the texts are baked in at its resolution.
            canvasView.exportSize = Math.max(canvasView.getFragment().sourceBitmap.getWidth(), canvasView.getFragment().sourceBitmap.getHeight());
            int exportSize = canvasView.exportSize;
            TextFragment fragment = canvasView.getFragment();
            if (fragment.selectedIndex != -1) {
                throw new NullPointerException();
            }
            // left and top are the fitted top-left of the photo, not its current position, so pans
            // and zooms made on screen shift what lands inside the exported frame.
            float bitmapWidth = fragment.sourceBitmap.getWidth();
            float bitmapHeight = canvasView.getFragment().sourceBitmap.getHeight();
            float scale;
            float left;
            if (canvasView.fitsWidth(canvasView.getFragment().sourceBitmap)) {
                scale = canvasView.baseWidth / canvasView.getFragment().sourceBitmap.getWidth();
                left = (int) ((canvasView.getFragment().screenWidth - canvasView.maxX) / 2.0f);
            } else {
                scale = canvasView.baseHeight / canvasView.getFragment().sourceBitmap.getHeight();
                TextFragment owner = canvasView.getFragment();
                float halfWidth = owner.screenWidth / 2.0f;
                left = ViewHelper.subtractRatio(owner.sourceBitmap.getWidth(), scale, 2.0f, halfWidth);
            }
            TextFragment owner = canvasView.getFragment();
            float centerY = (owner.screenHeight + owner.statusBarHeight) / 2.0f;
            float top = ViewHelper.subtractRatio(owner.sourceBitmap.getHeight(), scale, 2.0f, centerY);
            // Example: a 4000x3000 photo fitted at scale 0.27 gives a 1080x810 frame; exportSize
            // is 4000, so exportScale is 4000 / 1080 = 3.7037 and the output is 4000x3000.
            float width = bitmapWidth * scale;
            float height = bitmapHeight * scale;
            // Scales the visible image area up to the export size.
            float exportScale = (float) exportSize / Math.max(height, width);
            int exportWidth = Math.round(width * exportScale);
            int exportHeight = Math.round(height * exportScale);
            // If a scaled side rounds to 0, the on-screen size is used instead, so createBitmap
            // is never asked for a zero dimension from that step.
            Bitmap createBitmap = Bitmap.createBitmap(exportWidth > 0 ? exportWidth : (int) width, exportHeight > 0 ? exportHeight : (int) height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            Matrix matrix = new Matrix();
            matrix.reset();
            // The canvas moves the fitted top-left to the origin and then enlarges by exportScale,
            // so screen coordinates map onto the output pixels.
            float dx = -left;
            float dy = -top;
            matrix.postTranslate(dx, dy);
            matrix.postScale(exportScale, exportScale);
            canvas.setMatrix(matrix);
            // The photo is drawn through drawContent, so it keeps the imageMatrix and snap guides
            // it has on screen.
            canvasView.drawContent(canvas);
            // Texts are drawn in child order, so the drawing order matches the on-screen stacking.
            for (int i = 0; i < canvasView.getFragment().stickerContainer.getChildCount(); i++) {
                Matrix childMatrix = new Matrix();
                View childAt = canvasView.getFragment().stickerContainer.getChildAt(i);
                if (childAt instanceof TextStickerView) {
                    TextData textData = ((TextStickerView) childAt).getTextData();
                    // Fixed texts keep an identity matrix before the export transform; the others
                    // use their own screen matrix.
                    if (!textData.fixed) {
                        childMatrix.set(textData.matrix);
                    }
                    childMatrix.postTranslate(dx, dy);
                    childMatrix.postScale(exportScale, exportScale);
                    canvas.setMatrix(childMatrix);
                    // Texts are laid out with the screen width passed in, so wrapping matches what
                    // the user saw.
                    TextPipLayout.drawText(canvas, textData, canvasView.getFragment().screenWidth);
                }
            }
            return createBitmap;
        }

        /**
         * Refresh the snap guide paths.
         */
        public final void refreshGuides() {
            // Builds the centre cross in bitmap coordinates. Example: a 1000x800 bitmap gets a
            // vertical line at x 500 from y -160 to 960, reaching a fifth of the height past each
            // edge.
            this.verticalGuide.reset();
            this.horizontalGuide.reset();
            this.verticalGuide.moveTo(this.contentWidth / 2.0f, (-this.contentHeight) / 5.0f);
            this.verticalGuide.lineTo(this.contentWidth / 2.0f, (this.contentHeight * 6.0f) / 5.0f);
            this.horizontalGuide.moveTo((-this.contentWidth) / 5.0f, this.contentHeight / 2.0f);
            this.horizontalGuide.lineTo((this.contentWidth * 6.0f) / 5.0f, this.contentHeight / 2.0f);
        }

        /**
         * Updates the drawing area from the screen size.
         */
        public void updateSize() {
            // maxX is the full screen width, so the offsets that subtract it from screenWidth come
            // out as 0.
            this.maxX = TextFragment.this.screenWidth;
            // maxY leaves the reserved bottom area out: for example 2160 - 420 = 1740.
            this.maxY = TextFragment.this.screenHeight - TextFragment.this.bottomOffset;
            this.refreshGuides();
        }

        /**
         * Checks whether the bitmap, scaled to the view width, fits the available height.
         */
        public boolean fitsWidth(Bitmap bitmap) {
            // Example: baseWidth 1080 and a 4000x3000 bitmap give a width scale of 0.27 and a
            // scaled height of 810, which fits when baseHeight is at least 810.
            float widthScale = this.baseWidth / bitmap.getWidth();
            return this.baseHeight >= bitmap.getHeight() * widthScale;
        }

        @Override
        public void onDraw(Canvas canvas) {
            drawContent(canvas);
        }

        /**
         * Draws the bitmap content into a canvas.
         */
        public final void drawContent(Canvas canvas) {
            // With a selection index set, only clipRect is updated and the photo is not drawn.
            TextFragment fragment = TextFragment.this;
            if (fragment.selectedIndex != -1) {
                this.clipRect.set(0.0f, 0.0f, fragment.screenWidth, fragment.screenHeight);
            } else {
                Bitmap source = fragment.sourceBitmap;
                // A missing or recycled bitmap is skipped, so drawing never touches freed pixels.
                if (source != null && !source.isRecycled()) {
                    canvas.drawBitmap(fragment.sourceBitmap, fragment.imageMatrix, this.bitmapPaint);
                }
            }
            // The guides are mapped through imageMatrix on every frame, so they turn and scale
            // with the photo and cross at its centre.
            if (this.snapped) {
                this.verticalGuide.transform(TextFragment.this.imageMatrix, this.transformedVerticalGuide);
                this.horizontalGuide.transform(TextFragment.this.imageMatrix, this.transformedHorizontalGuide);
                canvas.drawPath(this.transformedVerticalGuide, this.guidePaint);
                canvas.drawPath(this.transformedHorizontalGuide, this.guidePaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            // Both detectors see every event before any early return, so pinch and rotate keep
            // working even when the single-finger pan is ignored.
            this.scaleDetector.onTouchEvent(motionEvent);
            this.rotationDetector.onTouchEvent(motionEvent);
            int action = motionEvent.getAction();
            int newPointerIndex = 0;
            // With a selection index set, the event is reported as not handled, so touches go to
            // other views.
            if (TextFragment.this.selectedIndex != -1) {
                return false;
            }
            // The pointer-index bits of action give the index of the pointer that changed.
            int actionMasked = action & MotionEvent.ACTION_MASK;
            if (actionMasked != MotionEvent.ACTION_DOWN) {
                if (actionMasked != MotionEvent.ACTION_UP) {
                    if (actionMasked != MotionEvent.ACTION_MOVE) {
                        if (actionMasked != MotionEvent.ACTION_CANCEL) {
                            // Lifting a finger ends the rotation step: rotation returns to 0, the
                            // baseline the rotation listener subtracts from, and the guides are
                            // hidden.
                            if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                                this.rotation = 0.0f;
                                this.snapped = false;
                                int actionIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                                // When the lifted pointer was the tracked one, tracking moves to
                                // another pointer: index 1 if pointer 0 lifted, otherwise index 0.
                                // The pan then continues from that finger's position without a
                                // jump.
                                if (motionEvent.getPointerId(actionIndex) == this.activePointerId) {
                                    if (actionIndex == 0) {
                                        newPointerIndex = 1;
                                    }
                                    this.lastX = motionEvent.getX(newPointerIndex);
                                    this.lastY = motionEvent.getY(newPointerIndex);
                                    this.activePointerId = motionEvent.getPointerId(newPointerIndex);
                                }
                            }
                        } else {
                            // A cancelled gesture drops the tracked pointer and hides the guides,
                            // as UP does.
                            this.activePointerId = -1;
                            this.snapped = false;
                        }
                    } else if (this.touchOutside) {
                        // A drag that started outside the photo is not consumed, so the photo does
                        // not pan.
                        return false;
                    } else {
                        // The tracked pointer is looked up by id, because pointer indices can
                        // change as fingers are added and lifted.
                        int pointerIndex = motionEvent.findPointerIndex(this.activePointerId);
                        float rawX = motionEvent.getX(pointerIndex);
                        float rawY = motionEvent.getY(pointerIndex);

                        // Pans by the finger's movement since the last event. Example: lastX 100
                        // and rawX 130 move the photo 30px right, and updateBounds moves the texts
                        // with it.
                        TextFragment.this.imageMatrix.postTranslate(rawX - this.lastX, rawY - this.lastY);
                        this.updateBounds();

                        this.lastX = rawX;
                        this.lastY = rawY;
                        invalidate();
                    }
                } else {
                    // Releasing the last finger drops the tracked pointer and hides the guides.
                    this.activePointerId = -1;
                    this.snapped = false;
                }
            } else {
                // The down position becomes the pan origin, and pointer 0 becomes the tracked
                // pointer.
                float rawX = motionEvent.getX();
                float rawY = motionEvent.getY();
                this.lastX = rawX;
                this.lastY = rawY;
                this.activePointerId = motionEvent.getPointerId(0);
                // The bounds are refreshed before the hit test, so it uses the photo's current
                // position after earlier gestures.
                updateBounds();
                RectF rectF = this.bitmapBounds;
                // The test includes the edges: a down exactly on the photo border counts as inside
                // and enables panning.
                if (rawX >= rectF.left && rawX <= rectF.right && rawY >= rectF.top && rawY <= rectF.bottom) {
                    this.touchOutside = false;
                } else {
                    this.touchOutside = true;
                }
            }
            // Texts are synced after every handled event, which also covers scale and rotation
            // applied by the detectors earlier in this call.
            applyMatrixToStickers(buildMatrix());
            postInvalidate();
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }

        /**
         * Gives the static exportBitmap access to the owning fragment through a view instance.
         */
        private TextFragment getFragment() {
            return TextFragment.this;
        }

        /**
         * Pinch handler that scales imageMatrix about the gesture focus and keeps the texts in
         * step.
         */
        public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            public ScaleListener() {
            }

            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float factor = scaleGestureDetector.getScaleFactor();
                // Scaling about the focus keeps the point under the fingers fixed. Example: a
                // factor of 1.1 at (540, 900) enlarges the photo by 10% around that point, and
                // updateBounds then moves the texts by the same change.
                TextFragment.this.imageMatrix.postScale(factor, factor, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                updateBounds();
                invalidate();
                return true;
            }
        }
    }
}

/*
 * Runs the photo editor screen. It decodes the image passed in the starting intent and keeps each
 * edited state in an undo list and a redo list. The latest state is shown as a crop view inside
 * editorContainer. A bottom menu and a tools panel open editing tools in one of two ways: as
 * fragments stacked by showFragment, or as separate screens that receive the image through the
 * private file "temp" and report back to onActivityResult. Results come back through
 * addBitmapToHistory, which updates currentBitmap, the undo and redo masks and the preview. When
 * the intent's request code opens a single tool directly, fragmentOpened is set and the activity
 * finishes once that tool ends, and a loading overlay is shared by all these paths.
 */
package com.garreza.cam.technology.app.editor.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.feature.beauty.activity.VelneViaActivity;
import com.garreza.cam.technology.app.editor.feature.clone.CloneImageActivity;
import com.garreza.cam.technology.app.editor.feature.crop.CropActivity;
import com.garreza.cam.technology.app.editor.feature.crop.GestureCropImageView;
import com.garreza.cam.technology.app.editor.feature.crop.OverlayView;
import com.garreza.cam.technology.app.editor.feature.crop.UCropView;
import com.garreza.cam.technology.app.editor.feature.stretch.StretchActivity;
import com.garreza.cam.technology.app.editor.fragment.AddPhotoDetailsFragment;
import com.garreza.cam.technology.app.editor.fragment.AdjustFragment;
import app.editor.listeners.BackgroundFragment;
import app.editor.listeners.BitmapHeightDescendingComparator;
import com.garreza.cam.technology.app.editor.fragment.BorderBitmapFragment;
import com.garreza.cam.technology.app.editor.fragment.BorderFragment;
import app.editor.listeners.OverlayDiscardListener;
import com.garreza.cam.technology.app.editor.fragment.BrushFragment;
import app.editor.listeners.OverlayFragment;
import com.garreza.cam.technology.app.editor.fragment.CalloutDetailsFragment;
import com.garreza.cam.technology.app.editor.fragment.CalloutFragment;
import app.editor.listeners.ConfirmDialogClickListener;
import app.editor.listeners.DispersionFragment;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;
import com.garreza.cam.technology.app.editor.fragment.EnhanceFragment;
import com.garreza.cam.technology.app.editor.fragment.FitFragment;
import com.garreza.cam.technology.app.editor.fragment.FrameFragment;
import com.garreza.cam.technology.app.editor.fragment.FreeCropFragment;
import app.editor.listeners.GalleryFragment;
import com.garreza.cam.technology.app.editor.fragment.MaskFragment;
import app.editor.listeners.MotionDrawFragment;
import com.garreza.cam.technology.app.editor.fragment.OverlayListFragment;
import com.garreza.cam.technology.app.editor.fragment.PerspectiveFragment;
import com.garreza.cam.technology.app.editor.fragment.RotateFragment;
import com.garreza.cam.technology.app.editor.fragment.StickerFragment;
import app.editor.listeners.TextDrawFragment;
import com.garreza.cam.technology.app.editor.fragment.TextFragment;
import com.garreza.cam.technology.app.editor.fragment.TiltShiftFragment;
import com.garreza.cam.technology.app.editor.adapter.ToolMenuAdapter;
import com.garreza.cam.technology.app.editor.adapter.SpaceItemDecoration;
import app.editor.listener.AssetImageLoader;
import com.garreza.cam.technology.app.editor.edit.BeautyTask;
import app.editor.listener.CancelEditClickListener;
import app.editor.listener.HeightWidthWatcher;
import app.editor.listener.MediaScanListener;
import app.editor.listener.RedoClickListener;
import com.garreza.cam.technology.app.editor.edit.ResizeCancelListener;
import app.editor.listener.ResizeDialogListener;
import app.editor.listener.SaveClickListener;
import app.editor.listener.SaveRunnable;
import app.editor.listener.ShareCloseListener;
import app.editor.listener.StickerApplyRunnable;
import app.editor.listener.UndoClickListener;
import app.editor.listener.WidthHeightWatcher;
import com.garreza.cam.technology.app.editor.edit.presenter.EditPresenter;
import com.garreza.cam.technology.app.editor.edit.view.EditView;
import com.garreza.cam.technology.app.editor.model.ToolItem;
import com.garreza.cam.technology.app.editor.tools.blur.BlurDiscardListener;
import com.garreza.cam.technology.app.editor.tools.blur.BlurFragment;
import com.garreza.cam.technology.app.editor.tools.overlay.BitmapAlphaView;
import stretch.view.StickerView;
import app.editor.mvp.MvpActivity;
import app.editor.mvp.MvpPresenter;
import app.editor.mvp.MvpView;
import com.garreza.cam.technology.app.utils.ActionTask;
import com.garreza.cam.technology.app.utils.FileUtils;
import com.garreza.cam.technology.app.utils.HideLoadingRunnable;
import com.garreza.cam.technology.app.utils.ProgressHelper;
import com.garreza.cam.technology.app.utils.StorageConfig;
import app.ads.helper.ViewHelper;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdSize;

import ads.mediation.AdHelper;

import common.utils.app.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

public class EditActivity extends MvpActivity implements EditView {
    /**
     * Runs once when the class is loaded, before any instance exists. If the native library cannot
     * be found, System.loadLibrary throws UnsatisfiedLinkError and the class cannot be
     * initialised.
     */
    static
    {
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * Handles taps on the bottom menu that initListeners builds from menuItems. The position
     * passed in is an index into menuItems, so it only matches while the adapter shows that same
     * list.
     */
    public ToolMenuAdapter.ItemClickListener mainMenuListener = new MainItemClickListener();
    public class MainItemClickListener
            implements ToolMenuAdapter.ItemClickListener {

        @Override
        public void onItemClick(int position) {
            // The item is identified by comparing its title with string resources in a fixed
            // order, and the first matching branch wins. Later branches that test a title already
            // matched above are never reached. The border-bitmap entry is the only one matched by
            // its icon resource instead of its title.
            ToolItem toolItem = menuItems.get(position);
            String itemTitle = toolItem.title;
            int iconRes = toolItem.iconRes;
            // Any item except Tools first closes the tools panel, clears the menu selection and
            // shows the loader. showFragment hides the loader again after 500 ms, so branches
            // that do not go through it have to hide it themselves.
            if (!itemTitle.equals(getResources()
                    .getString(R.string.tools))) {
                if (toolsPanel.getVisibility() == View.VISIBLE) {
                    AppUtils.hideView(toolsPanel);
                    menuAdapter.resetSelection();
                }
                showLoading();
            }
            // Tools toggles the panel. If the panel is shown it is hidden; otherwise a 700 ms
            // zoom-in-from-left animation plays and the panel is made visible. No loader is shown
            // for this item, because the first check above excludes it.
            if (itemTitle.equals(getString(R.string.tools))) {
                if (toolsPanel.getVisibility() == View.VISIBLE) {
                    AppUtils.hideView(toolsPanel);
                } else {
                    YoYo.with(Techniques.ZoomInLeft).duration(700L).playOn(toolsPanel);
                    toolsPanel.setVisibility(View.VISIBLE);
                }
            } else if (itemTitle.equals(getString(R.string.effect))) {
                presenter.showEffect();
            } else if (itemTitle.equals(getString(R.string.beauty))) {
                // Several branches cast presenter.view to EditActivity. initViews builds the
                // presenter with this activity as its view, so these calls reach the same instance
                // as the direct calls in other branches.
                presenter.showBeauty();
            } else if (itemTitle.equals(getString(R.string.hair))) {
                ((EditActivity) presenter.view).startVelneViaActivity();
            } else if (itemTitle.equals(getString(R.string.sticker))) {
                ((EditActivity) presenter.view).showStickerFragment();
            } else if (itemTitle.equals(getString(R.string.text))) {
                EditActivity editActivity = (EditActivity) presenter.view;
                // The text tool is opened with a null "from" value, which showTextFragment stores
                // in the fragment's bundle as is.
                editActivity.showTextFragment(null, editActivity.currentBitmap);
            } else if (itemTitle.equals(getString(R.string.add_photo))) {
                EditActivity editActivity = (EditActivity) presenter.view;
                // Add photo passes an empty "from" and the current image. The fragment is
                // registered under "photoFragment", which the sticker-layout methods later look
                // up.
                editActivity.showAddPhotoFragment("", editActivity.currentBitmap);
            } else if (itemTitle.equals(getString(R.string.fit))) {
                ((EditActivity) presenter.view).showFitFragment();
            } else if (itemTitle.equals(getString(R.string.brush))) {
                ((EditActivity) presenter.view).showBrushFragment();
            } else if (iconRes == R.drawable.ic_border_bitmap) {
                // The border-bitmap tool receives imagePath and dispersion false as arguments,
                // plus the square preview built below. The fragment is stored in
                // borderBitmapFragment before showFragment, so the field and the
                // "borderBitmapFragment" tag refer to the same instance.
                EditActivity activity = EditActivity.this;
                String path = activity.imagePath;
                BorderBitmapFragment fragment = new BorderBitmapFragment();
                Bundle args = new Bundle();
                args.putString("path", path);
                args.putBoolean("dispersion", false);
                fragment.setArguments(args);
                activity.borderBitmapFragment = fragment;
                Bitmap src = activity.currentBitmap;
                // The steps below work on a mutable copy, so recycling that copy later leaves
                // currentBitmap untouched.
                Bitmap sourceCopy = src.copy(src.getConfig(), true);
                int len = 642;
                // The 642-pixel canvas is a new ARGB_8888 bitmap whose pixels start fully
                // transparent, so the area around the fitted image stays transparent.
                Bitmap bitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                float aspectRatio = sourceCopy.getWidth() / (float) sourceCopy.getHeight();

                // fit the image into a 512 square, centered on the 642 canvas
                int width = 512;
                int height = 512;
                int side = 512;
                // Because side / side is 1, this test compares the image ratio against a square. A
                // 750x1000 portrait (ratio 0.75) keeps height 512 and gets width (int)(512 * 0.75)
                // = 384. A 1000x750 landscape (ratio 1.333) keeps width 512 and gets height
                // (int)(512 / 1.333) = 384. A square image keeps 512x512.
                if (side / (float) side > aspectRatio) {
                    width = (int) (side * aspectRatio);
                } else {
                    height = (int) (side / aspectRatio);
                }
                Bitmap b = Bitmap.createScaledBitmap(sourceCopy, width, height, true);
                // The offsets centre the scaled image on the canvas. A 512x384 image is drawn at
                // ((642 - 512) / 2, (642 - 384) / 2) = (65, 129), and a 384x512 image at (129,
                // 65).
                canvas.drawBitmap(b, (len - b.getWidth()) / 2.0f, (len - b.getHeight()) / 2.0f, null);
                // Both intermediate bitmaps are recycled once they have been drawn. Only the 642
                // square survives, and it is handed to the fragment as borderBitmap before the
                // fragment is added.
                sourceCopy.recycle();
                b.recycle();
                fragment.borderBitmap = bitmap;
                activity.showFragment(activity.borderBitmapFragment, "borderBitmapFragment");
            } else if (itemTitle.equals(getString(R.string.border))) {
                ((EditActivity) presenter.view).showBorderFragment();
            } else if (itemTitle.equals(getString(R.string.mask))) {
                ((EditActivity) presenter.view).showMaskFragment();
            } else if (itemTitle.equals(getString(R.string.draw))) {
                ((EditActivity) presenter.view).showDrawImageFragment();
            } else if (itemTitle.equals(getString(R.string.frame))) {
                ((EditActivity) presenter.view).showFrameFragment();
            } else if (itemTitle.equals(getString(R.string.callout))) {
                EditActivity editActivity = (EditActivity) presenter.view;
                // The callout tool is built directly here, not through a show method.
                // initListeners repeats the same three steps for request 205: create it, keep it
                // in calloutFragment, give it currentBitmap.
                CalloutFragment fragment = CalloutFragment.newInstance(null, null);
                editActivity.calloutFragment = fragment;
                fragment.sourceBitmap = editActivity.currentBitmap;
                editActivity.showFragment(fragment, "calloutFragment");
            } else if (itemTitle.equals(getString(R.string.backgroud_lable))) {
                showBackgroundFragment();
            } else if (itemTitle.equals(getString(R.string.adjust))) {
                showAdjustFragment();
            } else if (itemTitle.equals(getString(R.string.crop))) {
                ((EditActivity) presenter.view).startCropActivity();
            } else if (itemTitle.equals(getString(R.string.color_splash_lable))) {
                showColorSplashFragment();
            } else if (itemTitle.equals(getString(R.string.overlay_lable))) {
                showOverlayFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.overlay_list_lable))) {
                        showOverlayListFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.crop))) {
                        startCropActivity();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.free_crop))) {
                        showFreeCropFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.dispersion))) {
                        showDispersionFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.clone))) {
                        startCloneActivity();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.stretch))) {
                        startStretchActivity();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.motion))) {
                        showMotionFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.adjust))) {
                        showAdjustFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.enhance))) {
                        showEnhanceFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.tilt_shift))) {
                        showTiltShiftFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.perspective))) {
                        showPerspectiveFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.resize))) {
                        showResizeFragment();
            } else if (itemTitle.equals(getResources()
                    .getString(R.string.rotate))) {
                        showRotateFragment();
            }
        }
    }
    /**
     * Adapter for the bottom menu. Its selection is reset whenever a tap on the menu or in the
     * tools panel closes the tools panel.
     */
    public ToolMenuAdapter menuAdapter;

    /**
     * Writes currentBitmap as a PNG into the save folder under StorageConfig.rootPath on a
     * background thread, then scans the file into the media store and passes the outcome to an
     * interstitial ad callback. onPreExecute runs first on the UI thread and picks fileName and
     * savePath, which the other two steps read.
     */
    public class SaveImageTask
            extends AsyncTask<Void, Void, Boolean> {
        public EditActivity activity = EditActivity.this;
        public boolean overwrite;
        public String savePath;
        public String fileName;

        public SaveImageTask(boolean overwrite) {
            this.overwrite = overwrite;
        }

        @Override
        protected Boolean doInBackground(Void... param) {

            // The currentBitmap reference is read once, when the background work starts, and that
            // bitmap is what gets compressed.
            Bitmap image = currentBitmap;
            boolean status = false;
            try {
                String path = StorageConfig.rootPath + "/" +
                        getString(R.string.save_folder);
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                File dir = new File(path);
                if (!dir.exists()) {
                    // If the folder still cannot be created, opening the stream below throws
                    // FileNotFoundException, which is printed, and the task returns false.
                    dir.mkdirs();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(path + "/" + fileName);
                // PNG is lossless, so the quality value 100 does not change the output.
                image.compress(compressFormat, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                // Only a completed write returns true. Any I/O exception is printed and control
                // falls through to status, which is still false.
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            // Runs on the UI thread after the write, whether it succeeded or not. It schedules the
            // loader hide, starts a media scan of savePath and hands this task and its status to
            // ShareCloseListener, which AdHelper.showInterstitialAd receives.
            scheduleLoadingHide();
            // The helper's constructor opens its own scanner connection. Calling
            // onMediaScannerConnected here also starts a scan of the saved file straight away,
            // through the static scanFile.
            EditActivity.this.new MediaScannerHelper(EditActivity.this, new File(savePath), "image/png")
                    .onMediaScannerConnected();

            AdHelper.showInterstitialAd(EditActivity.this, new ShareCloseListener(this, status));
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            // Each save is named after System.currentTimeMillis, so every save creates a new file
            // instead of replacing an earlier one.
            fileName = System.currentTimeMillis() + ".png";
            // savePath is the folder built again in doInBackground plus fileName, so the scan
            // targets exactly the file that was just written.
            savePath = StorageConfig.rootPath + "/" +
                    getString(R.string.save_folder) + "/" + fileName;
        }
    }
    /**
     * Handles taps inside the tools panel. Positions are indexes into toolItems, in the order
     * initListeners adds them.
     */
    public ToolMenuAdapter.ItemClickListener toolsMenuListener = new ToolsItemClickListener();

    public class ToolsItemClickListener implements ToolMenuAdapter.ItemClickListener {
        @Override
        public void onItemClick(int position) {
            // Position 0 is crop, the first entry added to toolItems, and it leaves the panel as
            // it is. Any other tap closes the panel and clears the main menu's selection. No
            // loader is shown here, but tools opened through showFragment still post a loader
            // hide.
            if (position != 0 && toolsPanel.getVisibility() == View.VISIBLE) {
                AppUtils.hideView(toolsPanel);
                menuAdapter.resetSelection();
            }

            String title = toolItems.get(position).title;
            // Titles are checked in this order and the first match wins. A title not listed here
            // does nothing.
            if (title.equals(getString(R.string.crop))) {
                ((EditActivity) presenter.view).startCropActivity();
            } else if (title.equals(getString(R.string.free_crop))) {
                ((EditActivity) presenter.view).showFreeCropFragment();
            } else if (title.equals(getString(R.string.dispersion))) {
                ((EditActivity) presenter.view).showDispersionFragment();
            } else if (title.equals(getString(R.string.clone))) {
                ((EditActivity) presenter.view).startCloneActivity();
            } else if (title.equals(getString(R.string.stretch))) {
                ((EditActivity) presenter.view).startStretchActivity();
            } else if (title.equals(getString(R.string.motion))) {
                ((EditActivity) presenter.view).showMotionFragment();
            } else if (title.equals(getString(R.string.mask))) {
                ((EditActivity) presenter.view).showMaskFragment();
            } else if (title.equals(getString(R.string.effect))) {
                presenter.showEffect();
            } else if (title.equals(getString(R.string.adjust))) {
                ((EditActivity) presenter.view).showAdjustFragment();
            } else if (title.equals(getString(R.string.enhance))) {
                ((EditActivity) presenter.view).showEnhanceFragment();
            } else if (title.equals(getString(R.string.tilt_shift))) {
                ((EditActivity) presenter.view).showTiltShiftFragment();
            } else if (title.equals(getString(R.string.perspective))) {
                ((EditActivity) presenter.view).showPerspectiveFragment();
            } else if (title.equals(getString(R.string.resize))) {
                ((EditActivity) presenter.view).showResizeFragment();
            } else if (title.equals(getString(R.string.rotate))) {
                ((EditActivity) presenter.view).showRotateFragment();
            } else if (title.equals(getString(R.string.beauty))) {
                presenter.showBeauty();
            }
        }
    }

    /**
     * Returns a copy of src no larger than 1000 pixels on the side tested, keeping the aspect
     * ratio, and recycles src, so callers must not touch src afterwards. Width is tested first:
     * 4000x3000 becomes 1000x750 and 800x2000 becomes 400x1000. When both sides exceed 1000 only
     * the width branch runs, so 3000x4000 becomes 1000x1333. A bitmap within both limits comes
     * back as a same-size copy drawn through a Canvas.
     */
    public static Bitmap scaleBitmapToLimit(Bitmap src) {
        Bitmap dstBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                src.getConfig());
        Canvas canvas = new Canvas(dstBitmap);
        canvas.drawBitmap(src, 0, 0, null);
        if (dstBitmap.getWidth() > 1000) {
            float ratio = (float) src.getWidth() / src.getHeight();
            int width = 1000;
            // The result is truncated to an int. 4000x3000 gives ratio 1.333, and (int)(1000 /
            // 1.333) is 750.
            int height = (int) (width / ratio);
            // Scaling passes filter false, so pixels are sampled without bilinear filtering.
            dstBitmap = Bitmap.createScaledBitmap(dstBitmap, width, height,
                    false);
        } else if (dstBitmap.getHeight() > 1000) {
            float ratio = (float) src.getWidth() / src.getHeight();
            int height = 1000;
            int width = (int) (height * ratio);
            dstBitmap = Bitmap.createScaledBitmap(dstBitmap, width, height,
                    false);
        }
        src.recycle();
        return dstBitmap;
    }
    /**
     * Created in initViews and returned by createPresenter. The menu listeners reach the activity
     * through its view.
     */
    public EditPresenter presenter;
    /**
     * Holds only the current UCropView. setupCropView empties it before adding a new one.
     */
    public RelativeLayout editorContainer;
    public UCropView cropView;
    /**
     * Each of these fields holds the last instance its show method created. Back handling and
     * result lookups find fragments by tag through the FragmentManager instead, and nothing in
     * this class sets these fields back to null when a fragment is removed.
     */
    public StickerFragment stickerFragment;
    public TextFragment textFragment;
    public BrushFragment brushFragment;
    public BorderFragment borderFragment;
    public DrawImageFragment drawImageFragment;
    public MaskFragment maskFragment;
    public PerspectiveFragment perspectiveFragment;
    public BorderBitmapFragment borderBitmapFragment;
    public MotionDrawFragment motionFragment;
    public OverlayListFragment overlayListFragment;
    public FreeCropFragment freeCropFragment;
    public AddPhotoDetailsFragment addPhotoFragment;
    public TextDrawFragment textDrawFragment;
    public CalloutFragment calloutFragment;
    public FitFragment fitFragment;
    public FrameFragment frameFragment;
    public RotateFragment rotateFragment;
    public EffectFragment effectFragment;
    public EnhanceFragment enhanceFragment;
    public OverlayFragment overlayFragment;
    public AdjustFragment adjustFragment;
    public BackgroundFragment backgroundFragment;
    public BlurFragment blurFragment;
    public TiltShiftFragment tiltShiftFragment;
    /**
     * The color splash tool is a BlurFragment created with mode "colorSplash" and kept separately
     * from blurFragment.
     */
    public BlurFragment colorSplashFragment;
    public ImageButton undoButton;
    public ImageButton redoButton;
    public ImageButton saveButton;
    public ImageButton cancelButton;
    /**
     * Every state in order, oldest first. The list starts with the decoded image in initListeners,
     * and refreshCurrentBitmap rebuilds currentBitmap from it. addBitmapToHistory keeps
     * redoHistory holding these same states plus any undone ones beyond them, so redo is offered
     * when redoHistory is the longer list.
     */
    public List<Bitmap> undoHistory;
    public List<Bitmap> redoHistory;
    /**
     * Made visible when there is nothing to undo and invisible otherwise; updateRedoVisibility
     * applies the matching rule to maskRedoView.
     */
    public View maskUndoView;
    public View maskRedoView;
    /**
     * Made visible when the activity opens straight into one tool, and again just before
     * SaveRunnable is posted in addBitmapToHistory.
     */
    public View maskView;
    /**
     * The intent's "request" extra. The switch at the end of initListeners uses it to open one
     * tool at start.
     */
    public int requestCode;
    /**
     * Created in initListeners. showLoading and scheduleLoadingHide do nothing while its dialog is
     * null.
     */
    public ProgressHelper loadingHelper;
    public RecyclerView menuRecycler;
    public List<ToolItem> menuItems;
    public RecyclerView toolsRecycler;
    public ToolMenuAdapter toolsAdapter;
    public List<ToolItem> toolItems;
    /**
     * imageWidth and imageHeight are refreshed from currentBitmap by setupCropView,
     * showResizeDialog and initListeners. aspectRatio is width over height, so 1200x800 gives 1.5;
     * it is refreshed only by showResizeDialog and initListeners.
     */
    public int imageWidth;
    public int imageHeight;
    public float aspectRatio;
    /**
     * Set to true when the starting intent names a single tool (request codes 201 and above). In
     * that mode the end of the tool ends the activity, through finishIfNeeded, a result that is
     * not RESULT_OK, a cancelled color splash, or the first result pushed through
     * addBitmapToHistory, which resets this flag and posts SaveRunnable.
     */
    public boolean fragmentOpened = false;
    public CardView toolsPanel;
    /**
     * Banner height in pixels when ads are enabled, otherwise 0. It is set in initListeners and is
     * static, so it is shared by every instance and can be read without one.
     */
    public static int adHeight = 0;
    public String imagePath;
    /**
     * The image that is shown and handed to each tool. refreshCurrentBitmap rebuilds it from the
     * history, and the "temp" branch of onActivityResult decodes it from the returned file.
     */
    public Bitmap currentBitmap;
    public boolean heightSetByWidth = false;
    public boolean widthSetByHeight = false;

    /**
     * Pushes an edited state. After an undo, when redoHistory is longer than undoHistory,
     * redoHistory is rebuilt as a copy of undoHistory, which drops the undone states. The bitmap
     * is then appended to both lists. Example: undo [A, B] and redo [A, B, C]; adding D gives undo
     * [A, B, D] and redo [A, B, D], so C can no longer be redone. With no pending redo, both lists
     * simply grow by one.
     */
    public void addBitmapToHistory(final Bitmap bitmap) {
        if (redoHistory.size() > undoHistory.size()) {
            redoHistory.clear();
            for (Bitmap history : undoHistory) {
                redoHistory.add(history);
            }
        }
        // This runs before the append, when both lists have the same size, so the redo mask is
        // made visible because nothing is left to redo.
        updateRedoVisibility();
        undoHistory.add(bitmap);
        redoHistory.add(bitmap);
        // runOnUiThread runs the update at once on the UI thread and posts it otherwise. From two
        // states upward the undo mask is hidden.
        runOnUiThread(this::updateUndoVisibility);
        refreshCurrentBitmap();
        // In single-tool mode the first result shows maskView, clears fragmentOpened and runs
        // SaveRunnable 200 ms later instead of refreshing the path and preview. Otherwise
        // setTempPath repoints imagePath at a fresh "temp" copy, and the preview is rebuilt a
        // second time after refreshCurrentBitmap's own rebuild.
        if (fragmentOpened) {
            maskView.setVisibility(View.VISIBLE);
            fragmentOpened = false;
            // new Handler() binds to the calling thread's Looper, so this branch needs a thread
            // that has one, such as the UI thread.
            new Handler().postDelayed(new SaveRunnable(this), 200);
        } else {
            setTempPath();
            setupCropView();
        }
    }

    public final void refreshCurrentBitmap() {
        // currentBitmap is rebuilt from the undoHistory entry that ViewHelper.getItemFromEndOffset
        // returns for offset -1, and the preview is then rebuilt from it. undoHistory must already
        // hold at least one state.
        currentBitmap = Bitmap.createBitmap((Bitmap) ViewHelper.getItemFromEndOffset(undoHistory, -1));
        setupCropView();
    }

    /**
     * Both mask views stay null until the end of initListeners, so calls made before that,
     * including the one from the initial history push, change nothing.
     */
    public final void updateUndoVisibility() {
        if (maskRedoView != null && maskUndoView != null) {
            if (undoHistory.size() > 1) {
                maskUndoView.setVisibility(View.INVISIBLE);
            } else {
                maskUndoView.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateRedoVisibility() {
        if (maskRedoView != null && maskUndoView != null) {
            // With undo [A, B] and redo [A, B, C], 2 is less than 3, so the redo mask is hidden
            // and redo is available. Equal sizes show the mask.
            if (undoHistory.size() < redoHistory.size()) {
                maskRedoView.setVisibility(View.INVISIBLE);
            } else {
                maskRedoView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Ends the whole activity only in single-tool mode; in the normal editor the user stays on the
     * main screen.
     */
    public void finishIfNeeded() {
        if (fragmentOpened) {
            finish();
        }
    }

    /**
     * Builds a new crop view for currentBitmap and makes it the only child of editorContainer. The
     * target aspect ratio is the image's own (1000x750 gives 1.333), the crop overlay is hidden
     * and rotation gestures are off, so the view works as a zoomable preview of the whole image.
     * currentBitmap must be set before this runs.
     */
    public void setupCropView() {
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();

        cropView = new UCropView(this, null, 0,0);
        GestureCropImageView gestureCropImageView = cropView.getCropImageView();
        gestureCropImageView.setTargetAspectRatio((float) imageWidth / imageHeight);

        OverlayView overlayView = cropView.getOverlayView();
        overlayView.setVisibility(View.INVISIBLE);
        overlayView.setTargetAspectRatio((float) imageWidth / imageHeight);
        gestureCropImageView.setImageBitmap(currentBitmap);
        gestureCropImageView.setRotateEnabled(false);
        // Clearing the container first keeps a single preview. Without it, each call would stack
        // another crop view on top of the last.
        editorContainer.removeAllViews();
        editorContainer.addView(cropView);
    }

    /**
     * Shows a dialog whose inflated layout is prefilled with the current width and height. Each
     * text watcher gets this activity, the activity passed in and the field opposite its own, so
     * an edit on one side can update the other using aspectRatio. ResizeDialogListener receives
     * both fields and the dialog and handles the positive button. An empty title or message is
     * simply not set.
     */
    public void showResizeDialog(Activity activity, String title, String message, String positiveText,
                                 boolean cancelable, boolean showCancel) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_resize, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setCancelable(cancelable);
        EditText widthText = view.findViewById(R.id.edtWidth);
        EditText heightText = view.findViewById(R.id.edtHeight);
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        // aspectRatio is recomputed from currentBitmap before the watchers are attached, so they
        // read the current image's ratio. For example, 1200x800 gives 1.5.
        aspectRatio = (float) imageWidth / imageHeight;
        widthText.setText(String.valueOf(imageWidth));
        heightText.setText(String.valueOf(imageHeight));
        widthText.addTextChangedListener(new WidthHeightWatcher(this, widthText, activity, heightText));
        heightText.addTextChangedListener(new HeightWidthWatcher(this, heightText, activity, widthText));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText,
                new ResizeDialogListener(this, widthText, heightText, dialog));
        // The negative button uses the literal text "Cancel", not a string resource, and closes
        // through ResizeCancelListener.
        if (showCancel) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new ResizeCancelListener(this, dialog));
        }
        // The view and buttons are set before show(), which is when the dialog builds its content.
        dialog.setView(view);
        dialog.show();
        // The title view is found by looking up an identifier by name. If the lookup or the cast
        // fails, the exception is only logged and the title keeps its default color.
        try {
            ((TextView) dialog.findViewById(dialog.getContext().getResources()
                    .getIdentifier("android:id/alertTitle", null, null)))
                    .setTextColor(activity.getResources()
                    .getColor(R.color.blue));
        } catch (Exception e) {
            Log.d("DialogUtils", "showDialogResize: " + e);
        }
    }

    /**
     * Back reaches this when no tool is active. Confirming finishes the activity, which drops
     * every unsaved state in the history lists.
     */
    public void showDiscardDialog() {
        AppUtils.showConfirmDialog(this, null, getString(R.string.discard_unsave_change), getString(R.string.discard), true, true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                finish();
            }
        });
    }

    /**
     * Routes results from screens started here and from image pickers. On RESULT_OK, request 88 is
     * handled first, and 999, 12 and 21 (stretch, crop and clone) are read back from "temp" in the
     * last branch. 835 and 8228 deliver a picked image, and any other code is ignored. Every other
     * result code ends the activity in single-tool mode and is otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 88 is the slim-body screen started in startVelneViaActivity. It returns the name of
            // a file in this app's private storage. The decoded image is pushed as a new state,
            // and then the file is deleted. If opening or decoding throws, nothing is pushed and
            // the file stays.
            if (requestCode == 88) {
                String resultImageUri = data.getStringExtra("Result_Image_URI");

                try (FileInputStream fis = EditActivity.this.openFileInput(resultImageUri)) {
                    Bitmap resultImage = BitmapFactory.decodeStream(fis);
                    addBitmapToHistory(resultImage);
                    EditActivity.this.deleteFile(resultImageUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode != 999 && requestCode != 12 && requestCode != 21) {
                if (requestCode == 835) {
                    // The picked image is decoded from the file path resolved for the returned
                    // Uri. It goes to the background tool only while one is registered under
                    // "backgroundFragment"; otherwise it is dropped.
                    Bitmap pickedImage = BitmapFactory.decodeFile(FileUtils.getPathFromUri(this, data.getData()));
                    BackgroundFragment fragment = (BackgroundFragment) getSupportFragmentManager().findFragmentByTag("backgroundFragment");
                    if (fragment != null) {
                        fragment.applyOriginBitmap(pickedImage);
                    }
                } else if (requestCode == 8228) {
                    // This acts only while an overlay fragment has been created. The picked image
                    // becomes a new movable sticker on that fragment.
                    if (overlayFragment != null) {
                        Bitmap pickedImage = BitmapFactory.decodeFile(FileUtils.getPathFromUri(this, data.getData()));
                        // The picked image is copied and capped at 1000 pixels with the same
                        // width-first rule as scaleBitmapToLimit, so 2000x1500 becomes 1000x750.
                        // The original is recycled once the copy exists.
                        Bitmap stickerBitmap = Bitmap.createBitmap(pickedImage.getWidth(), pickedImage.getHeight(), pickedImage.getConfig());
                        new Canvas(stickerBitmap).drawBitmap(pickedImage, 0.0F, 0.0F, null);
                        if (stickerBitmap.getWidth() > 1000) {
                            stickerBitmap = Bitmap.createScaledBitmap(stickerBitmap, 1000,
                                    (int) (1000.0F / ((float) pickedImage.getWidth() / pickedImage.getHeight())), false);
                        } else if (stickerBitmap.getHeight() > 1000) {
                            stickerBitmap = Bitmap.createScaledBitmap(stickerBitmap,
                                    (int) ((float) pickedImage.getWidth() / pickedImage.getHeight() * 1000.0F), 1000, false);
                        }
                        pickedImage.recycle();
                        // The delete and scale icons are decoded only once and kept on the
                        // fragment, so later stickers reuse them.
                        if (overlayFragment.deleteIcon == null) {
                            overlayFragment.deleteIcon = BitmapFactory.decodeResource(overlayFragment.getResources(),
                                    R.drawable.ic_delete_callout);
                        }
                        if (overlayFragment.scaleIcon == null) {
                            overlayFragment.scaleIcon = BitmapFactory.decodeResource(overlayFragment.getResources(),
                                    R.drawable.ic_scale_callout);
                        }
                        // The new view shares the fragment's edit-mode listener and starts in edit
                        // mode before it is added to the sticker container.
                        BitmapAlphaView stickerView = new BitmapAlphaView(overlayFragment.getContext(), stickerBitmap, null,
                                overlayFragment.deleteIcon, overlayFragment.scaleIcon, "", null);
                        stickerView.setStickerViewEditModeListener(overlayFragment.stickerListener);
                        stickerView.inEdit = true;
                        overlayFragment.stickerContainer.addView(stickerView);
                        // The matrix first fits the sticker to the display's pixel size, then
                        // shrinks it to 40% around the point where the sticker's centre lands.
                        // That point stays fixed, so a sticker fitted around (540, 960) is still
                        // centred there, at 0.4 of its fitted width and height.
                        Matrix matrix = AppUtils.createFitMatrix(stickerView.getSavedStickerBitmap(),
                                overlayFragment.getResources().getDisplayMetrics().widthPixels,
                                overlayFragment.getResources().getDisplayMetrics().heightPixels);
                        float[] center = {stickerView.getSavedStickerBitmap().getWidth() / 2.0F,
                                stickerView.getSavedStickerBitmap().getHeight() / 2.0F};
                        matrix.mapPoints(center);
                        matrix.postScale(0.4F, 0.4F, center[0], center[1]);
                        stickerView.setMatrix(matrix);
                        // The new sticker starts selected, at alpha 100, in edit mode, and becomes
                        // the fragment's stickerView, so later edits apply to it.
                        stickerView.setBitmapAlpha(100);
                        stickerView.setViewSelected(true);
                        overlayFragment.stickerView = stickerView;
                    }
                }
            } else {
                // If "temp" cannot be opened, currentBitmap keeps its previous value and no new
                // state is pushed. decodeStream returns null for data it cannot decode.
                try {
                    InputStream fis = EditActivity.this.openFileInput("temp");
                    currentBitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                    // The decoded image is stored in currentBitmap before the push, so the history
                    // and the preview both take the state returned by the other screen.
                    addBitmapToHistory(currentBitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A result that is not RESULT_OK ends the activity only in single-tool mode. In the
            // normal editor the current state simply stays.
            if (fragmentOpened) {
                finish();
            }
        }
    }

    /**
     * Back goes to the first open tool in this chain, tested in this exact order by tag. These
     * tags must match the ones passed to showFragment. When several tools are open at once, the
     * one tested first handles Back, which is not necessarily the topmost. Most tools close
     * themselves. Motion, color splash and overlay ask for confirmation first, the background tool
     * returns to its editor, and blur notifies its listener with backPressed true. Only when none
     * is active does the discard dialog appear.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isFragmentActive(fragmentManager, "blurFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("blurFragment");
            if (fragment instanceof BlurFragment) {
                BlurFragment.BlurListener listener = ((BlurFragment) fragment).listener;
                if (listener != null) {
                    listener.onCancel(true);
                }
            }
        } else if (isFragmentActive(fragmentManager, "effectFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("effectFragment");
            if (fragment instanceof EffectFragment) {
                ((EffectFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "adjustFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("adjustFragment");
            if (fragment instanceof AdjustFragment) {
                ((AdjustFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "stickerFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("stickerFragment");
            if (fragment instanceof StickerFragment) {
                ((StickerFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "textFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("textFragment");
            if (fragment instanceof TextFragment) {
                ((TextFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "galleryFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("galleryFragment");
            if (fragment instanceof GalleryFragment) {
                ((GalleryFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "perspectiveFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("perspectiveFragment");
            if (fragment instanceof PerspectiveFragment) {
                ((PerspectiveFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "tiltShiftFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("tiltShiftFragment");
            if (fragment instanceof TiltShiftFragment) {
                ((TiltShiftFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "enhanceFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("enhanceFragment");
            if (fragment instanceof EnhanceFragment) {
                ((EnhanceFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "motionFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("motionFragment");
            if (fragment instanceof MotionDrawFragment) {
                MotionDrawFragment f = (MotionDrawFragment)fragment;
                AppUtils.showConfirmDialog(f.getActivity(), null, f.getString(R.string.discard_unsave_change),
                        f.getString(R.string.discard),
                        true, true, new ConfirmDialogClickListener(f));
            }
        } else if (isFragmentActive(fragmentManager, "freeCropFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("freeCropFragment");
            if (fragment instanceof FreeCropFragment) {
                ((FreeCropFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "borderBitmapFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("borderBitmapFragment");
            if (fragment instanceof BorderBitmapFragment) {
                ((BorderBitmapFragment) fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "frameFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("frameFragment");
            if (fragment instanceof FrameFragment) {
                ((FrameFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "drawImageFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("drawImageFragment");
            if (fragment instanceof DrawImageFragment) {
                ((DrawImageFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "maskFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("maskFragment");
            if (fragment instanceof MaskFragment) {
                ((MaskFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "borderFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("borderFragment");
            if (fragment instanceof BorderFragment) {
                ((BorderFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "brushFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("brushFragment");
            if (fragment instanceof BrushFragment) {
                ((BrushFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "fitFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("fitFragment");
            if (fragment instanceof FitFragment) {
                ((FitFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "rotateFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("rotateFragment");
            if (fragment instanceof RotateFragment) {
                ((RotateFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "calloutFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("calloutFragment");
            if (fragment instanceof CalloutFragment) {
                ((CalloutFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "calloutDetailsFrament")) {
            Fragment fragment = fragmentManager.findFragmentByTag("calloutDetailsFrament");
            if (fragment instanceof CalloutDetailsFragment) {
                ((CalloutDetailsFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "photoFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("photoFragment");
            if (fragment instanceof AddPhotoDetailsFragment) {
                ((AddPhotoDetailsFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "textDrawFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("textDrawFragment");
            if (fragment instanceof TextDrawFragment) {
                ((TextDrawFragment)fragment).closeFragment();
            }
        } else if (isFragmentActive(fragmentManager, "backgroundFragment")) {
            Fragment fragment = fragmentManager.findFragmentByTag("backgroundFragment");
            if (fragment instanceof BackgroundFragment) {
                ((BackgroundFragment) fragment).openEditor();
            }
        } else if (isFragmentActive(fragmentManager, "colorSplash")) {
            BlurFragment fragment = (BlurFragment) fragmentManager.findFragmentByTag("colorSplash");
            AppUtils.showConfirmDialog(fragment.getActivity(), null, fragment.getString(R.string.discard_unsave_change),
                    fragment.getString(R.string.discard),
                    true, true, new BlurDiscardListener(fragment));
        } else if (isFragmentActive(fragmentManager, "overlay2Fragment")) {
            ((OverlayListFragment) fragmentManager.findFragmentByTag("overlay2Fragment")).cancelOverlay();
        } else if (isFragmentActive(fragmentManager, "overlayFragment")) {
            OverlayFragment fragment = (OverlayFragment) fragmentManager.findFragmentByTag("overlayFragment");
            AppUtils.showConfirmDialog(fragment.getActivity(), null, fragment.getString(R.string.discard_unsave_change),
                    fragment.getString(R.string.discard),
                    true, true, new OverlayDiscardListener(fragment));
        }
        else {
            showDiscardDialog();
        }
    }

    /**
     * True only when a fragment is registered under this tag and its isVisible() check holds. A
     * tag that was never added, or whose fragment has been removed, gives false.
     */
    public final boolean isFragmentActive(FragmentManager fragmentManager, String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!fragmentOpened) {
            scheduleLoadingHide();
        }
    }

    /**
     * Adds the fragment on top of llFragmentContainer, so earlier fragments stay underneath.
     * Each call pushes one back-stack entry and hides the loader 500 ms later.
     * The tag is how onBackPressed and later lookups find the fragment again.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.llFragmentContainer, fragment, tag);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        scheduleLoadingHide();
    }

    /**
     * Sticker applying
     **/

    public void replacePhotoStickerBitmap(final Bitmap stickerBitmap,
                                          final Fragment fragment) {
        // Removes the fragment passed in, then swaps the bitmap of the add-photo tool's current
        // sticker while keeping that sticker's matrix, so position, scale and rotation carry over.
        // The removal commit runs asynchronously. If no fragment is registered under
        // "photoFragment", a toast appears and nothing else changes. If the tool has no current
        // sticker, the call only removes the fragment.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();

        AddPhotoDetailsFragment photoDetailsFragment = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if(photoDetailsFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        if(photoDetailsFragment.stickerView != null) {
            // The matrix is read before setBitmapSticker and set back afterwards, so any change
            // the setter makes to the matrix is replaced by the saved one.
            Matrix matrix = photoDetailsFragment.stickerView.getStickerMatrix();
            photoDetailsFragment.stickerView.setBitmapSticker(stickerBitmap);
            photoDetailsFragment.stickerView.setMatrix(matrix);
        }
    }

    // Places each picked photo as a sticker; the layout depends on how many there are
    public void applyStickerLayout(List<Bitmap> stickerBitmaps) {
        // Returns with a toast when no add-photo tool is registered under "photoFragment". A null
        // list adds nothing.
        AddPhotoDetailsFragment photoDetailsFragment = (AddPhotoDetailsFragment) getSupportFragmentManager().findFragmentByTag("photoFragment");
        if(photoDetailsFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        if(stickerBitmaps != null) {
            // The list passed in is sorted in place with BitmapHeightDescendingComparator, so each
            // index in the cases below refers to that order, not the order the photos were picked.
            Collections.sort(stickerBitmaps, new BitmapHeightDescendingComparator(photoDetailsFragment));
            photoDetailsFragment.deleteIcon = BitmapFactory.decodeResource(photoDetailsFragment.getResources(),
                    R.drawable.ic_delete_callout);
            photoDetailsFragment.scaleIcon = BitmapFactory.decodeResource(photoDetailsFragment.getResources(),
                    R.drawable.ic_scale_callout);
            // Positions come from the fragment's layoutInfo: center is its centre point and
            // padding its spacing. stickerBottom holds layoutInfo.top, and stickerHeight is the
            // distance from that top to bottomPoint().y, so a top of 100 and a bottom of 1100 give
            // 1000.
            List<Matrix> matrices = new ArrayList<>();
            PointF center = photoDetailsFragment.layoutInfo.centerPoint();
            float padding = photoDetailsFragment.layoutInfo.spacing;
            float stickerBottom = photoDetailsFragment.layoutInfo.top;
            float stickerHeight = photoDetailsFragment.layoutInfo.bottomPoint().y - stickerBottom;
            switch (stickerBitmaps.size()) {
                case 1: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        // Each case sizes a sticker the same way. The width limit is canvasWidth /
                        // 2.5 for a landscape sticker and canvasWidth / 4 otherwise, and a wider
                        // sticker is scaled down to that limit. yScale works out to currentWidth /
                        // width, the same as xScale, so the aspect ratio is kept. With canvasWidth
                        // 1000, a 2000x1000 sticker gets limit 400 and scale 0.2 (400x200), a
                        // 600x1200 sticker gets limit 250 and scale about 0.417, and a sticker
                        // already narrower than its limit keeps scale 1.
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        } else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // A single sticker is centred vertically on center.y, with its top at
                        // center.y minus half its scaled height: a 200-high sticker around 600
                        // starts at 500. Its x comes from ViewHelper.subtractRatio applied to its
                        // scaled width and center.x.
                        tmpMatrix.postTranslate(ViewHelper.subtractRatio(newSticker.getWidth(), xScale, 2.0f, center.x),
                                center.y - newSticker.getHeight() * yScale / 2.0f);
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 2: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        } else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        // startPadding comes from ViewHelper.computeDividedResidual of the scaled
                        // width, the layout spacing and 3, and each sticker computes it from its
                        // own width. Both stickers are placed by postTranslateMatrixY around
                        // center.y. The last argument is startPadding for the first sticker, and
                        // the sticker's own scaled width plus twice startPadding for the second.
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, startPadding * (i + 1));
                        }
                        else {
                            float preStickerWidth = newSticker.getWidth() * xScale;
                            float residualX = preStickerWidth + startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, residualX);
                        }
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 3: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        // With three or four stickers the first row sits one fifth of the layout
                        // height below its top. A top of 100 and a height of 1000 give 300.
                        float centerY = stickerHeight / 5.0f + stickerBottom;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // translate matrix
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            // The first sticker is translated directly to (startPadding, centerY).
                            // The second is placed by postTranslateMatrixX from twice startPadding
                            // on the same row.
                            tmpMatrix.postTranslate(startPadding * (i + 1), centerY);
                        }
                        if(i == 1) {
                            float startWidth =  startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixX(newSticker.getWidth(), xScale, startWidth, tmpMatrix, centerY);
                        }
                        if(i == 2) {
                            // The third sticker goes on a lower row through
                            // postTranslateMatrixByRatio with factor 1.5 of the layout height, and
                            // its x comes from subtractRatio around center.x.
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix, ViewHelper.subtractRatio(newSticker.getWidth(), xScale, 2.0f, center.x));
                        }
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 4: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        float centerY = stickerHeight / 5.0f + stickerBottom;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // translate matrix
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            tmpMatrix.postTranslate(startPadding * (i + 1), centerY);
                        }
                        if(i == 1) {
                            float startWidth =  startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixX(newSticker.getWidth(), xScale, startWidth, tmpMatrix, centerY);
                        }
                        if(i == 2) {
                            // With four stickers, the two on the lower row use offsets
                            // startPadding and scaled width plus twice startPadding, matching the
                            // offsets of the first row.
                            float startWidth =  startPadding * 1.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix, startWidth);
                        }
                        if(i == 3) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix,sumWidth);
                        }
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 5: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        // From five stickers on, the first row moves up to one 7.5th of the layout
                        // height below the top. A top of 100 and a height of 1000 give about
                        // 233.3, leaving room for more rows.
                        float centerY = stickerHeight / 7.5f + stickerBottom;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // translate matrix
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            tmpMatrix.postTranslate(startPadding * (i + 1), centerY);
                        }
                        if(i == 1) {
                            float startWidth =  startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixX(newSticker.getWidth(), xScale, startWidth, tmpMatrix, centerY);
                        }
                        if(i == 2) {
                            // With five stickers the middle one is placed on center.y at the x
                            // that subtractRatio gives for center.x. The last two go on the
                            // 1.5-ratio row like the lower pair of the four-sticker case.
                            float centerX = ViewHelper.subtractRatio(newSticker.getWidth(), xScale, 2.0f, center.x);
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, centerX);
                        }
                        if(i == 3) {
                            float startWidth =  startPadding * 1.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix, startWidth);
                        }
                        if(i == 4) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix,sumWidth);
                        }
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 6: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        float centerY = stickerHeight / 7.5f + stickerBottom;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // translate matrix
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            tmpMatrix.postTranslate(startPadding * (i + 1), centerY);
                        }
                        if(i == 1) {
                            float startWidth =  startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixX(newSticker.getWidth(), xScale, startWidth, tmpMatrix, centerY);
                        }
                        if(i == 2) {
                            // With six stickers, indexes 2 and 3 form a row on center.y using the
                            // same two offsets as the first row, and indexes 4 and 5 go on the
                            // 1.5-ratio row.
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, startPadding * 1.0f);
                        }
                        if(i == 3) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, sumWidth);
                        }
                        if(i == 4) {
                            float startWidth =  startPadding * (1);
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix, startWidth);
                        }
                        if(i == 5) {
                            float sumWidth = (newSticker.getWidth()) * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix,sumWidth);
                        }
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 7: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        float centerY = stickerHeight / 7.5f + stickerBottom;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // translate matrix
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            tmpMatrix.postTranslate(startPadding * (i + 1), centerY);
                        }
                        if(i == 1) {
                            float startWidth =  startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixX(newSticker.getWidth(), xScale, startWidth, tmpMatrix, centerY);
                        }
                        if(i == 2) {
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, startPadding * 1.0f);
                        }
                        if(i == 3) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, sumWidth);
                        }
                        if(i == 4) {
                            float startWidth =  startPadding * (1);
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix, startWidth);
                        }
                        if(i == 5) {
                            float sumWidth = (newSticker.getWidth()) * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix,sumWidth);
                        }
                        // The seventh sticker uses the same center.y placement and offset as index
                        // 3. Its offset is computed from its own scaled width, so the two can
                        // differ when their sizes differ.
                        if(i == 6) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, sumWidth);
                        }
                        matrices.add(tmpMatrix);
                    }
                    break;
                }
                case 11:
                case 10:
                case 9:
                // Eight to eleven stickers reuse the seven-sticker positions for indexes 0 to 6
                // and put index 7 on center.y with one startPadding after its scaled width.
                // Indexes 8 to 10 take x from ViewHelper.computeLinear with 30. For y, index 8
                // sits one scaled height above the line subtractRatio gives for center.y, and
                // indexes 9 and 10 one scaled height below it.
                case 8: {
                    for (int i = 0; i < stickerBitmaps.size(); i++) {
                        Bitmap newSticker = stickerBitmaps.get(i);
                        float currentWidth;
                        if (newSticker.getWidth() > newSticker.getHeight()) {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 2.5f;
                        } else {
                            currentWidth = photoDetailsFragment.layoutInfo.canvasWidth / 4.0f;
                        }
                        float xScale;
                        float yScale;
                        float centerY = stickerHeight / 7.5f + stickerBottom;
                        Matrix tmpMatrix = new Matrix();
                        if (newSticker.getWidth() > currentWidth) {
                            xScale = currentWidth / newSticker.getWidth();
                            yScale = ((float) newSticker.getHeight()) / newSticker.getWidth() * currentWidth / newSticker.getHeight();
                            tmpMatrix.preScale(xScale, yScale);
                        }
                        else {
                            xScale = yScale = 1.0f;
                            tmpMatrix.preScale(xScale, yScale);
                        }

                        // translate matrix
                        float startPadding = ViewHelper.computeDividedResidual(newSticker.getWidth(), xScale, 2.0f, padding, 3.0f);
                        if(i == 0) {
                            tmpMatrix.postTranslate(startPadding * (i + 1), centerY);
                        }
                        if(i == 1) {
                            float startWidth =  startPadding * (i + 1);
                            ViewHelper.postTranslateMatrixX(newSticker.getWidth(), xScale, startWidth, tmpMatrix, centerY);
                        }
                        if(i == 2) {
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, startPadding * 1.0f);
                        }
                        if(i == 3) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, sumWidth);
                        }
                        if(i == 4) {
                            float startWidth =  startPadding * (1);
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix, startWidth);
                        }
                        if(i == 5) {
                            float sumWidth = (newSticker.getWidth()) * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixByRatio(stickerHeight, 1.5f,  stickerBottom, tmpMatrix,sumWidth);
                        }
                        if(i == 6) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 2.0f;
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, sumWidth);
                        }
                        if(i == 7) {
                            float sumWidth = newSticker.getWidth() * xScale + startPadding * 1.0f;
                            ViewHelper.postTranslateMatrixY(newSticker.getHeight(), yScale, 2.0f, center.y, tmpMatrix, sumWidth);
                        }
                        // Row 2
                        if(i == 8) {
                            float rowStartWidth =  ViewHelper.computeLinear(newSticker.getWidth(), xScale, startPadding * 2.0f, 30.0f);
                            tmpMatrix.postTranslate(rowStartWidth,
                                    ViewHelper.subtractRatio(newSticker.getHeight(), yScale, 2.0f, center.y) - newSticker.getHeight() * yScale);
                        }
                        if(i == 9) {
                            float rowStartWidth =  ViewHelper.computeLinear(newSticker.getWidth(), xScale, startPadding * 1.0f, 30.0f);
                            float rowTop = ViewHelper.subtractRatio(newSticker.getHeight(), yScale, 2.0f, center.y);
                            tmpMatrix.postTranslate(rowStartWidth, newSticker.getHeight() * yScale + rowTop);
                        }
                        if(i == 10) {
                            float rowStartWidth =  ViewHelper.computeLinear(newSticker.getWidth(), xScale, startPadding * 1.0f, 30.0f);
                            float rowTop = ViewHelper.subtractRatio(newSticker.getHeight(), yScale, 2.0f, center.y);
                            tmpMatrix.postTranslate(rowStartWidth, newSticker.getHeight() * yScale + rowTop);
                        }
                        matrices.add(tmpMatrix);
                    }

                    break;
                }
                case 15:
                case 14:
                case 13:
                // Twelve to fifteen stickers stop here with a toast, before any sticker is added.
                // The icons decoded above stay set on the fragment.
                case 12: {
                    Toast.makeText(photoDetailsFragment.context, "Max image = 10", Toast.LENGTH_SHORT).show();
                    return;
                }
                default:
                    break;
            }
            // Each matrix pairs with the sticker at the same index, because each case adds exactly
            // one matrix per sticker in order. Each new view is passed to setSelectedSticker in
            // turn, so the last call names the last sticker. Its saved bitmap is recorded in
            // stickerBitmaps, keyed by the view.
            for(int i = 0; i < stickerBitmaps.size(); i++) {
                Matrix matrix = matrices.get(i);
                Bitmap newSticker = stickerBitmaps.get(i);
                StickerView stickerView = new StickerView(photoDetailsFragment.context, newSticker, null,
                        photoDetailsFragment.deleteIcon,
                        photoDetailsFragment.scaleIcon, "", "");
                stickerView.setMatrix(matrix);

                photoDetailsFragment.setSelectedSticker(stickerView);
                photoDetailsFragment.textAndStickerViewContainer.addView(stickerView);
                photoDetailsFragment.stickerBitmaps.put(stickerView, stickerView.getSavedStickerBitmap());
            }
        }
    }

    public void removeFragment(Fragment fragment) {
        // Removes without touching the back stack, and the commit runs asynchronously, so the
        // fragment is still findable by tag right after this call.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();
    }

    public void removeFragment(String fragmentTag) {
        // The same removal, looked up by tag. An unknown tag does nothing.
        Fragment removedFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if(removedFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(removedFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Removes the fragment passed in, then hands the sticker tool and the new bitmap to
     * StickerApplyRunnable on the UI thread. Without a fragment registered under
     * "stickerFragment", only a toast appears.
     */
    public void replaceStickerBitmap(final Bitmap stickerBitmap,
                                     final Fragment fragment) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commit();

        StickerFragment stickerFragment = (StickerFragment) getSupportFragmentManager().findFragmentByTag("stickerFragment");
        if(stickerFragment == null) {
            Toast.makeText(this, "Bitmap is error", Toast.LENGTH_SHORT).show();
            return;
        }
        runOnUiThread(new StickerApplyRunnable(stickerFragment, stickerBitmap));
    }
    /** End sticker applying**/
    /** Used fragments **/

    public void showStickerFragment() {
        // Opened from the main editor, so the tool is told it came from "editActivity" and gets
        // currentBitmap.
        showStickerFragmentFrom("editActivity", currentBitmap);
    }

    public void showStickerFragmentFrom(String from, Bitmap currentBitmap) {
        // The loader is shown here and a hide is posted twice, once inside showFragment and once
        // at the end. Each hide runs 500 ms after it is posted.
        showLoading();
        StickerFragment fragment = new StickerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        stickerFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "stickerFragment");
        scheduleLoadingHide();
    }

    // Add text to image
    public void showTextFragment(String from, Bitmap currentBitmap) {
        TextFragment fragment = new TextFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        textFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "textFragment");
    }

    public void showFreeCropFragment() {
        // A new free-crop tool in plain mode (second argument false) on imagePath. imagePath is
        // the starting file until setTempPath repoints it at "temp" after an edit.
        freeCropFragment = FreeCropFragment.newInstance(imagePath, false);
        freeCropFragment.sourceBitmap = currentBitmap;
        showFragment(freeCropFragment, "freeCropFragment");
    }

    public void showDispersionFragment() {
        // A free-crop fragment already registered under "freeCropFragment" is reused with whatever
        // mode it was created in; only a new one is created with dispersion mode true. In both
        // cases it receives currentBitmap before it is added.
        if((freeCropFragment = (FreeCropFragment) getSupportFragmentManager().findFragmentByTag("freeCropFragment")) == null) {
            freeCropFragment = FreeCropFragment.newInstance(imagePath, true);
        }
        freeCropFragment.sourceBitmap = currentBitmap;
        showFragment(freeCropFragment, "freeCropFragment");
    }

    public void showAddPhotoFragment(String from, Bitmap currentBitmap) {
        // Registered under "photoFragment", the tag that applyStickerLayout and
        // replacePhotoStickerBitmap look up.
        AddPhotoDetailsFragment fragment = new AddPhotoDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        addPhotoFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "photoFragment");
    }

    /**
     * Resize is a dialog, not a fragment. Because showFragment is not used, the loader shown by
     * the menu is hidden here.
     */
    public void showResizeFragment() {
        showResizeDialog(this, getString(R.string.custom_crop_ratio), "", getString(R.string.resize), true, true);
        scheduleLoadingHide();
    }

    public void showRotateFragment() {
        // Rotate gets imagePath as its "path" argument together with currentBitmap, like the
        // border-bitmap tool.
        RotateFragment fragment = new RotateFragment();
        Bundle args = new Bundle();
        args.putString("path", imagePath);
        fragment.setArguments(args);
        rotateFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "rotateFragment");
    }

    public void showEnhanceFragment() {
        EnhanceFragment fragment = new EnhanceFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        enhanceFragment = fragment;
        // previewBitmap comes from Bitmap.createBitmap(currentBitmap), and sourceBitmap is
        // currentBitmap itself. The assignment inside the call sets sourceBitmap first.
        fragment.previewBitmap = Bitmap.createBitmap(fragment.sourceBitmap = currentBitmap);
        showFragment(enhanceFragment, "enhanceFragment");

    }
    public void showFitFragment() {
        FitFragment fragment = new FitFragment();
        // param1 and param2 are stored as null. Fit, frame, tilt shift, perspective, border,
        // brush, mask, draw and enhance all pass this same pair.
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        fitFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "fitFragment");
    }

    public void showFrameFragment() {

        FrameFragment fragment = new FrameFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        frameFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "frameFragment");
    }

    public void showAdjustFragment() {
        // The adjust tool receives its image through setSourceBitmap instead of a field, like the
        // effect tool opened in initListeners.
        adjustFragment = AdjustFragment.newInstance(null, null);
        adjustFragment.setSourceBitmap(currentBitmap);
        showFragment(adjustFragment, "adjustFragment");
    }

    public void showTiltShiftFragment() {
        TiltShiftFragment fragment = new TiltShiftFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        tiltShiftFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "tiltShiftFragment");
    }


    /**
     * listener is how the motion screen reports completion; see motionCallback.
     */
    public void showMotionFragment() {
        MotionDrawFragment fragment = new MotionDrawFragment();
        fragment.setArguments(new Bundle());
        motionFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        fragment.listener = motionCallback;
        showFragment(fragment, "motionFragment");
    }

    public final void showOverlayFragment() {
        // An overlay fragment already registered is shown again as it is, with its earlier image
        // and listener. Only a newly created one receives currentBitmap and the listener below.
        if((overlayFragment = (OverlayFragment) getSupportFragmentManager().findFragmentByTag("overlayFragment")) == null) {
            overlayFragment = new OverlayFragment();
            overlayFragment.sourceBitmap = currentBitmap;
            overlayFragment.resultListener = new BlurFragment.BlurListener() {

                @Override
                public void onResult(Bitmap editedBitmap) {
                    // A finished overlay is pushed into the history before the fragment is
                    // removed. Cancel only removes it, whether or not Back caused it.
                    addBitmapToHistory(editedBitmap);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(overlayFragment);
                    fragmentTransaction.commit();
                }

                @Override
                public void onCancel(boolean backPressed) {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.remove(overlayFragment);
                    fragmentTransaction.commit();
                }

            };
        }
        showFragment(overlayFragment, "overlayFragment");
    }

    /**
     * The overlay list is reused if present but always receives the current image before it is
     * added.
     */
    public final void showOverlayListFragment() {
        overlayListFragment = (OverlayListFragment) getSupportFragmentManager().findFragmentByTag("overlay2Fragment");
        if(overlayListFragment == null) {
            overlayListFragment = new OverlayListFragment();
        }
        overlayListFragment.sourceBitmap = currentBitmap;
        showFragment(overlayListFragment, "overlay2Fragment");
    }

    public final void showBackgroundFragment() {
        backgroundFragment = new BackgroundFragment();
        // The background tool gets two bitmaps built from currentBitmap, sourceBitmap and
        // originBitmap. A picked image later reaches it through applyOriginBitmap under request
        // 835.
        backgroundFragment.sourceBitmap = Bitmap.createBitmap(currentBitmap);
        backgroundFragment.originBitmap = Bitmap.createBitmap(currentBitmap);
        showFragment(backgroundFragment, "backgroundFragment");
    }

    public final void showColorSplashFragment() {
        // Color splash is the blur tool opened with mode "colorSplash" and registered under
        // "colorSplash", the tag Back checks. Its result is pushed into the history before
        // removal. Cancel removes it and ends the activity in single-tool mode.
        BlurFragment fragment = new BlurFragment();
        Bundle args = new Bundle();
        args.putString("mode", "colorSplash");
        fragment.setArguments(args);
        colorSplashFragment = fragment;
        fragment.listener = new BlurFragment.BlurListener() {
            @Override
            public void onResult(Bitmap editedBitmap) {
                addBitmapToHistory(editedBitmap);
                getSupportFragmentManager().beginTransaction().remove(colorSplashFragment).commit();
            }

            @Override
            public void onCancel(boolean backPressed) {
                getSupportFragmentManager().beginTransaction().remove(colorSplashFragment).commit();
                if(fragmentOpened) {
                    finish();
                }
            }
        };
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "colorSplash");
    }

    public void showPerspectiveFragment() {
        PerspectiveFragment fragment = new PerspectiveFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        perspectiveFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "perspectiveFragment");
    }

    public void showBorderFragment() {
        BorderFragment fragment = new BorderFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        borderFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "borderFragment");
    }

    public void showBrushFragment() {

        BrushFragment fragment = new BrushFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        brushFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        showFragment(fragment, "brushFragment");
    }

    public void showMaskFragment() {
        MaskFragment fragment = new MaskFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        maskFragment = fragment;
        // The mask tool also gets the image's width and height. sourceBitmap is assigned inside
        // the first expression and read on the next line.
        fragment.imageWidth = (fragment.sourceBitmap = currentBitmap).getWidth();
        fragment.imageHeight = fragment.sourceBitmap.getHeight();
        showFragment(maskFragment, "maskFragment");
    }

    public void showDrawImageFragment() {
        DrawImageFragment fragment = new DrawImageFragment();
        Bundle args = new Bundle();
        args.putString("param1", null);
        args.putString("param2", null);
        fragment.setArguments(args);
        drawImageFragment = fragment;
        fragment.sourceBitmap = currentBitmap;
        // Registered as "drawImageFragment", the tag onBackPressed tests, so Back closes this
        // tool.
        showFragment(fragment, "drawImageFragment");
    }

    /**
     * The loader stays up until ActionTask succeeds. The stretch result comes back under 999 and
     * is read from "temp" in onActivityResult. A failure takes the loader down.
     */
    public void startStretchActivity() {
        showLoading();
        ActionTask actionTask = new ActionTask(this) {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(EditActivity.this, StretchActivity.class);
                EditActivity.this.startActivityForResult(intent, 999);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // The hide is scheduled only after the stretch screen has been started, so the
                // loader covers the write to "temp".
                EditActivity.this.scheduleLoadingHide();
            }

            @Override
            public void onFailure() {
                EditActivity.this.scheduleLoadingHide();
            }
        };
        actionTask.execute(new Bitmap[]{currentBitmap});
    }

    /** Crop gets currentBitmap through "temp"; its result comes back under 12. */
    public void startCropActivity() {
        startOnTemp(CropActivity.class, 12);
    }

    /**
     * Writes currentBitmap to the private file "temp" (ActionTask) and starts the screen on that
     * file. Its result comes back under requestCode and is read from "temp".
     */
    public void startOnTemp(Class<?> screen, int requestCode) {
        // No loader is shown or hidden here. When the started screen returns, onResume hides the
        // loader the menu showed, unless single-tool mode is on. A failed write starts nothing.
        new ActionTask(this) {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(EditActivity.this, screen);
                // The screen receives the absolute path of the private "temp" file that ActionTask
                // has just written.
                intent.putExtra("path", getFileStreamPath("temp").getAbsolutePath());
                startActivityForResult(intent, requestCode);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onFailure() {
            }
        }.execute(new Bitmap[]{currentBitmap});
    }

    /**
     * The loader is hidden before the slim-body screen starts. Its result is handled under 88. The
     * screen gets the path of currentBitmap as ActionTask wrote it, with ShowAds and HairColor set
     * to true.
     */
    public void startVelneViaActivity() {
        ActionTask actionTask = new ActionTask(this) {
            @Override
            public void onSuccess() {
                // Here the hide is scheduled before the screen starts. On failure it is scheduled
                // in onFailure, so both outcomes take the loader down.
                EditActivity.this.scheduleLoadingHide();
                Intent intent = new Intent(EditActivity.this, VelneViaActivity.class);
                intent.putExtra("path", getFileStreamPath("temp").getAbsolutePath());
                intent.putExtra("ShowAds", true);
                intent.putExtra("HairColor", true);
                EditActivity.this.startActivityForResult(intent, 88);
                EditActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onFailure() {
                EditActivity.this.scheduleLoadingHide();
            }
        };
        actionTask.execute(new Bitmap[]{currentBitmap});
    }

    /**
     * Clone gets currentBitmap through "temp". The clone result comes back under 21 and, like crop
     * and stretch, is read from "temp".
     */
    public void startCloneActivity() {
        startOnTemp(CloneImageActivity.class, 21);
    }
    /** End used fragment**/

    public final class MediaScannerHelper
            implements MediaScannerConnection.MediaScannerConnectionClient {

        public MediaScannerConnection scanner;
        public String filePath;
        public String mimeType;

        /**
         * The connection opens at construction, and onScanCompleted disconnects that same
         * connection.
         */
        public MediaScannerHelper(Context context, File file, String mimeType) {
            this.filePath = file.getAbsolutePath();
            this.mimeType = mimeType;
            this.scanner = new MediaScannerConnection(context, this);
            this.scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            // The scan itself goes through the static scanFile with a MediaScanListener built on
            // this helper. SaveImageTask also calls this method directly, right after
            // construction.
            MediaScannerConnection.scanFile(EditActivity.this, new String[]{this.filePath}, new String[]{this.mimeType}, new MediaScanListener(this));
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            this.scanner.disconnect();
        }
    }


    /**
     * Writes currentBitmap through ActionTask and, on success, repoints imagePath at the private
     * "temp" file, so tools that take a path (rotate, free crop, border bitmap) get the latest
     * state. The write is asynchronous. Until it succeeds imagePath keeps its earlier value, and a
     * failure leaves it unchanged.
     */
    public void setTempPath() {
        ActionTask actionTask = new ActionTask(this) {
            @Override
            public void onSuccess() {
                imagePath = getFileStreamPath("temp").getAbsolutePath();
            }

            @Override
            public void onFailure() {

            }
        };
        actionTask.execute(new Bitmap[]{currentBitmap});

    }

    /**
     * Passed to each motion tool in showMotionFragment. Its three methods all end the tool the
     * same way.
     */
    public MotionDrawFragment.CutCallback motionCallback = new CutCallbackImpl();

    /**
     * The motion screen's callback. It reaches the activity through activity; cancel and a
     * confirmed discard both end the tool the same way as onCutDone.
     */
    public class CutCallbackImpl implements MotionDrawFragment.CutCallback {
        public EditActivity activity = EditActivity.this;

        /**
         * Pops the top back-stack entry, which is the motion tool when it was the last fragment
         * shown, then ends the activity in single-tool mode.
         */
        public void onCutDone() {
            FragmentManager fm = getSupportFragmentManager();
            fm.popBackStack();
            finishIfNeeded();
        }

        public void onCancel() {
            onCutDone();
        }

        public void onConfirm() {
            onCutDone();
        }
    }
    public DispersionFragment.ResultListener dispersionCallback = new DispersionFragment.ResultListener() {
        @Override
        public void onResult(Bitmap result) {
            // The result is pushed first, then the loop clears the back stack. popBackStack is
            // asynchronous, so getBackStackEntryCount does not change during the loop and one pop
            // is queued per entry: three entries queue three pops.
            addBitmapToHistory(result);
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack();
            }
        }

        @Override
        public void onCancel() {
            FragmentManager fm = getSupportFragmentManager();
            // Cancel pops only the top entry and leaves the history unchanged.
            fm.popBackStack();
        }
    };

    /**
     * Posts HideLoadingRunnable on the helper's handler to run 500 ms later. Nothing happens while
     * the dialog is null, and each call posts its own hide.
     */
    public void scheduleLoadingHide() {
        if (loadingHelper.dialog != null) {
            loadingHelper.handler.postDelayed(new HideLoadingRunnable(loadingHelper), 500L);
        }
    }


    /**
     * Makes the loading view visible, shows the dialog and then clears its window background,
     * which is read after show().
     */
    public void showLoading() {
        if (loadingHelper.dialog != null) {
            loadingHelper.loadingView.setVisibility(View.VISIBLE);
            loadingHelper.dialog.show();
            loadingHelper.dialog.getWindow().setBackgroundDrawable(null);
        }
    }

    @Override
    public void initViews() {
        // The presenter receives this activity as both context and view; the menu listeners rely
        // on this when they cast presenter.view.
        presenter = new EditPresenter(this, this);
    }

    @Override
    public MvpPresenter createPresenter() {
        // Returns the presenter built in initViews, or null if called before initViews has run.
        return presenter;
    }

    @Override
    public MvpView createView() {
        return this;
    }

    @Override
    public void initListeners() {
        // Sets up the whole screen in one pass. It loads the starting image and records it as the
        // first state, builds both menus and wires undo, redo, cancel and save. Finally it opens a
        // tool when the intent asks for one. The intent must carry extras; a missing int extra
        // reads as 0.
        loadingHelper = new ProgressHelper(this);
        editorContainer = findViewById(R.id.mainEditorView);
        undoHistory = new ArrayList<>();
        redoHistory = new ArrayList<>();
        menuItems = new ArrayList<>();

        imagePath = getIntent().getExtras().getString("path");
        int extraOrientation = getIntent().getExtras().getInt("orientation");

        requestCode = getIntent().getExtras().getInt("request");

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // The file is decoded as mutable and capped by scaleBitmapToLimit, which recycles the
        // decoded bitmap. The result is then rotated by the orientation extra.
        Bitmap bmpImage = AppUtils.rotateBitmap(scaleBitmapToLimit(BitmapFactory.decodeFile(imagePath, options)), extraOrientation);
        // The first state goes into both lists, so undo and redo start equal with one entry and
        // nothing can be undone or redone.
        undoHistory.add(bmpImage);
        redoHistory.add(bmpImage);
        runOnUiThread(this::updateUndoVisibility);
        refreshCurrentBitmap();

        // Only the ids listed here become bottom menu items, in this order: crop, sticker, text,
        // effect, stretch, adjust, tilt shift and mask. The switch maps more ids than this list
        // uses; each id adds at most one item, and an id it does not know adds nothing.
        List<Integer> menuIds = new ArrayList<>();
        menuIds.add(201);
        menuIds.add(218);
        menuIds.add(219);
        menuIds.add(2041);
        menuIds.add(207);
        menuIds.add(209);
        menuIds.add(211);
        menuIds.add(224);
        for (int i = 0; i < menuIds.size(); i++) {
            int menuId = menuIds.get(i);
            switch (menuId) {
                case 201: {
                    menuItems.add(new ToolItem(R.drawable.ic_crop,
                            R.drawable.ic_crop,
                            getString(R.string.crop)));
                    break;
                }
                case 202:
                    menuItems.add(new ToolItem(R.drawable.ic_main_free_crop, R.drawable.ic_main_free_crop, getString(R.string.free_crop)));
                    break;
                case 203:
                    menuItems.add(new ToolItem(R.drawable.ic_dispersion, R.drawable.ic_dispersion, getString(R.string.dispersion)));
                    break;
                case 205:
                    menuItems.add(new ToolItem(R.drawable.ic_callout, R.drawable.ic_callout, getString(R.string.callout)));
                    break;
                case 206:
                    menuItems.add(new ToolItem(R.drawable.ic_clone, R.drawable.ic_clone, getString(R.string.clone)));
                    break;
                case 207:
                    menuItems.add(new ToolItem(R.drawable.ic_stretch, R.drawable.ic_stretch, getString(R.string.stretch)));
                    break;
                case 2041:
                    menuItems.add(new ToolItem(R.drawable.ic_effect, R.drawable.ic_effect, getString(R.string.effect)));
                    break;
                case 208:
                    menuItems.add(new ToolItem(R.drawable.ic_main_motion, R.drawable.ic_main_motion, getString(R.string.motion)));
                    break;
                case 209:
                    menuItems.add(new ToolItem(R.drawable.ic_adjust_editor, R.drawable.ic_adjust_editor, getString(R.string.adjust)));
                    break;
                case 210:
                    menuItems.add(new ToolItem(R.drawable.ic_main_enhance, R.drawable.ic_main_enhance, getString(R.string.enhance)));
                    break;
                case 211:
                    menuItems.add(new ToolItem(R.drawable.ic_blur, R.drawable.ic_blur, getString(R.string.tilt_shift)));
                    break;
                case 212:
                    menuItems.add(new ToolItem(R.drawable.ic_main_erspective, R.drawable.ic_main_erspective, getString(R.string.perspective)));
                    break;
                case 213:
                    menuItems.add(new ToolItem(R.drawable.ic_main_resize, R.drawable.ic_main_resize, getString(R.string.resize)));
                    break;
                case 214:
                    menuItems.add(new ToolItem(R.drawable.ic_main_rotate, R.drawable.ic_main_rotate, getString(R.string.rotate)));
                    break;
                case 215:
                    menuItems.add(new ToolItem(R.drawable.ic_color_splash, R.drawable.ic_color_splash, getResources().getString(R.string.color_splash_lable)));
                    break;
                case 216:
                    // Overlay
                    menuItems.add(new ToolItem(R.drawable.ic_overlay, R.drawable.ic_overlay, getResources().getString(R.string.overlay_lable)));
                    break;
                case 217:
                    menuItems.add(new ToolItem(R.drawable.ic_beauty, R.drawable.ic_beauty, getString(R.string.beauty)));
                    break;
                case 218:
                    menuItems.add(new ToolItem(R.drawable.ic_main_sticker, R.drawable.ic_main_sticker, getString(R.string.sticker)));
                    break;
                case 219:
                    menuItems.add(new ToolItem(R.drawable.ic_main_text, R.drawable.ic_main_text, getString(R.string.text)));
                    break;
                case 220:
                    menuItems.add(new ToolItem(R.drawable.ic_photo, R.drawable.ic_photo, getString(R.string.add_photo)));
                    break;

                case 221:
                    menuItems.add(new ToolItem(R.drawable.ic_main_fit, R.drawable.ic_main_fit, getString(R.string.fit)));
                    break;
                case 222:
                    menuItems.add(new ToolItem(R.drawable.ic_brush, R.drawable.ic_brush, getString(R.string.brush)));
                    break;
                case 223:
                    menuItems.add(new ToolItem(R.drawable.ic_border, R.drawable.ic_border, getString(R.string.border)));
                    break;
                case 224:
                    menuItems.add(new ToolItem(R.drawable.ic_main_mask, R.drawable.ic_main_mask, getString(R.string.mask)));
                    break;
                case 225:
                    menuItems.add(new ToolItem(R.drawable.ic_draw, R.drawable.ic_draw, getString(R.string.draw)));
                    break;
                case 226:
                    menuItems.add(new ToolItem(R.drawable.ic_main_frame, R.drawable.ic_main_frame, getString(R.string.frame)));
                    break;

                case 227:
                    menuItems.add(new ToolItem(R.drawable.ic_background, R.drawable.ic_background, getResources().getString(R.string.backgroud_lable)));
                    break;

                case 228:
                    // Only the tools item has a separate second icon, ic_main_tools_active. Every
                    // other item passes the same drawable twice.
                    menuItems.add(new ToolItem(R.drawable.ic_main_tools, R.drawable.ic_main_tools_active, getString(R.string.tools)));
                    break;
                case 229:
                    menuItems.add(new ToolItem(R.drawable.ic_overlay, R.drawable.ic_overlay, getResources().getString(R.string.overlay_list_lable)));
                    break;
                case 230:
                    menuItems.add(new ToolItem(R.drawable.ic_border, R.drawable.ic_border, getString(R.string.border_bitmap)));
                    break;
                case 231:
                    menuItems.add(new ToolItem(R.drawable.ic_hair, R.drawable.ic_hair, getString(R.string.hair)));
                    break;
            }
        }

        cancelButton = findViewById(R.id.buttonCancel);
        saveButton = findViewById(R.id.buttonSave);


        AssetImageLoader assetImageLoader = new AssetImageLoader(this);
        // Registers AssetImageLoader as the image loading callback of the native filter library.
        // This happens before the request switch below may open a tool.
        CGENativeLibrary.setLoadImageCallback(assetImageLoader, null);
        imageWidth = currentBitmap.getWidth();
        imageHeight = currentBitmap.getHeight();
        aspectRatio = (float) imageWidth / imageHeight;
        adHeight = 0;
        // With ads enabled, the banner container is sized to the standard banner height in pixels,
        // and that height is kept in adHeight. Otherwise the container is set to GONE and adHeight
        // stays 0.
        if (AppUtils.isAdEnabled()) {
            adHeight = AdSize.BANNER.getHeightInPixels(EditActivity.this);
            AdHelper.showBannerAd(this, (ViewGroup) findViewById(R.id.fml_edit_sponsored), 1);
            findViewById(R.id.fml_edit_sponsored).getLayoutParams().height = adHeight;
        } else {
            findViewById(R.id.fml_edit_sponsored).setVisibility(View.GONE);
        }
        // refreshCurrentBitmap above already built a preview; this call replaces it with a new
        // crop view for the same image.
        setupCropView();


        menuAdapter = new ToolMenuAdapter(menuItems, this);
        menuAdapter.mode = "editMain";
        menuAdapter.itemClickListener = mainMenuListener;
        menuAdapter.showDivider = false;

        menuRecycler = findViewById(R.id.rcvMenu);
        // With five or fewer items the menu is a one-row grid with one column per item, each item
        // at full width. With more it scrolls horizontally with SpaceItemDecoration(20). The eight
        // items added above take the scrolling branch.
        if(menuItems.size() <= 5) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            menuAdapter.itemLayoutParams = layoutParams;
            GridLayoutManager layoutManager = new GridLayoutManager(this, menuItems.size(), GridLayoutManager.VERTICAL, false);
            menuRecycler.setLayoutManager(layoutManager);
        }
        else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            menuRecycler.setLayoutManager(layoutManager);
            menuRecycler.addItemDecoration(new SpaceItemDecoration(20));
        }

        menuRecycler.setHasFixedSize(true);
        menuRecycler.setAdapter(menuAdapter);

        toolsPanel = findViewById(R.id.viewTools);
        toolsRecycler = findViewById(R.id.rcvTools);
        // Twelve tool entries in a four-column grid fill three rows. Their order sets the
        // positions that ToolsItemClickListener reads, with crop at 0.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        toolsRecycler.setLayoutManager(gridLayoutManager);
        toolsRecycler.setHasFixedSize(true);
        toolItems = new ArrayList<>();
        toolItems.add(new ToolItem(R.drawable.ic_crop, R.drawable.ic_crop, getString(R.string.crop)));
        toolItems.add(new ToolItem(R.drawable.ic_clone, R.drawable.ic_clone, getString(R.string.clone)));
        toolItems.add(new ToolItem(R.drawable.ic_stretch, R.drawable.ic_stretch, getString(R.string.stretch)));
        toolItems.add(new ToolItem(R.drawable.ic_main_motion, R.drawable.ic_main_motion, getString(R.string.motion)));
        toolItems.add(new ToolItem(R.drawable.ic_main_mask, R.drawable.ic_main_mask, getString(R.string.mask)));
        toolItems.add(new ToolItem(R.drawable.ic_adjust, R.drawable.ic_adjust, getString(R.string.adjust)));
        toolItems.add(new ToolItem(R.drawable.ic_beauty, R.drawable.ic_beauty, getString(R.string.beauty)));
        toolItems.add(new ToolItem(R.drawable.ic_main_enhance, R.drawable.ic_main_enhance, getString(R.string.enhance)));
        toolItems.add(new ToolItem(R.drawable.ic_blur, R.drawable.ic_blur, getString(R.string.tilt_shift)));
        toolItems.add(new ToolItem(R.drawable.ic_main_erspective, R.drawable.ic_main_erspective, getString(R.string.perspective)));
        toolItems.add(new ToolItem(R.drawable.ic_main_resize, R.drawable.ic_main_resize, getString(R.string.resize)));
        toolItems.add(new ToolItem(R.drawable.ic_main_rotate, R.drawable.ic_main_rotate, getString(R.string.rotate)));
        toolsAdapter = new ToolMenuAdapter(toolItems, this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        toolsAdapter.itemLayoutParams = layoutParams;
        toolsAdapter.itemClickListener = toolsMenuListener;
        toolsAdapter.fullWidth = true;
        toolsRecycler.setAdapter(toolsAdapter);

        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);

        // The masks are looked up only here, so updateUndoVisibility and updateRedoVisibility did
        // nothing before this point.
        maskUndoView = findViewById(R.id.maskUndo);
        maskRedoView = findViewById(R.id.maskRedo);
        maskView = findViewById(R.id.mask);
        undoButton.setOnClickListener(new UndoClickListener(this));
        redoButton.setOnClickListener(new RedoClickListener(this));
        cancelButton.setOnClickListener(new CancelEditClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));




        // Request events
        switch (requestCode) {
            // Codes 102 to 106 open a tool inside the normal editor. Every case from 201 up sets
            // fragmentOpened first, so ending that tool also ends the activity. Codes with no
            // case, including 0 when no request extra is given, open nothing.
            case 102: {
                showStickerFragment();
                break;
            }
            case 103: {
                showFrameFragment();
                break;
            }
            case 104: {
                showBackgroundFragment();
                break;
            }
            case 105: {
                showFreeCropFragment();
                break;
            }
            case 106: {
                startVelneViaActivity();
                break;
            }
            case 201: {
                fragmentOpened = true;
                startCropActivity();
                break;
            }
            case 202: {
                fragmentOpened = true;
                showFreeCropFragment();
                break;
            }
            case 203: {
                fragmentOpened = true;
                showDispersionFragment();
                break;
            }
            case 205: {
                fragmentOpened = true;
                CalloutFragment fragment = CalloutFragment.newInstance(null, null);
                calloutFragment = fragment;
                fragment.sourceBitmap = currentBitmap;
                showFragment(fragment, "calloutFragment");
                break;
            }
            case 206: {
                fragmentOpened = true;
                startCloneActivity();
                break;
            }
            case 207: {
                fragmentOpened = true;
                startStretchActivity();
                break;
            }
            case 208: {
                fragmentOpened = true;
                showMotionFragment();
                break;
            }
            case 209: {
                fragmentOpened = true;
                showAdjustFragment();
                break;
            }
            case 210: {
                fragmentOpened = true;
                showEnhanceFragment();
                break;
            }
            case 211: {
                fragmentOpened = true;
                showTiltShiftFragment();
                break;
            }
            case 212: {
                fragmentOpened = true;
                showPerspectiveFragment();
                break;
            }
            case 213: {
                fragmentOpened = true;
                showResizeFragment();
                break;
            }
            case 214: {
                fragmentOpened = true;
                showRotateFragment();
                break;
            }
            case 215: {
                fragmentOpened = true;
                showColorSplashFragment();
                break;
            }
            case 216: {
                fragmentOpened = true;
                showOverlayFragment();
                break;
            }
            case 217: {
                fragmentOpened = true;
                // Beauty starts a BeautyTask on currentBitmap instead of opening a fragment.
                new BeautyTask(this, this).execute(new Bitmap[]{currentBitmap});
                break;
            }
            case 218: {
                fragmentOpened = true;
                showStickerFragment();
                break;
            }
            case 219: {
                fragmentOpened = true;
                showTextFragment(null, currentBitmap);
                break;
            }
            case 220: {
                fragmentOpened = true;
                showAddPhotoFragment("", currentBitmap);
                break;
            }
            case 221: {
                fragmentOpened = true;
                showFitFragment();
                break;
            }
            case 222: {
                fragmentOpened = true;
                showBrushFragment();
                break;
            }
            case 223: {
                fragmentOpened = true;
                showBorderFragment();
                break;
            }
            case 224: {
                fragmentOpened = true;
                showMaskFragment();
                break;
            }
            case 225: {
                fragmentOpened = true;
                showDrawImageFragment();
                break;
            }
            case 226: {
                fragmentOpened = true;
                showFrameFragment();
                break;
            }
            case 227: {
                fragmentOpened = true;
                showBackgroundFragment();
                break;
            }
            case 229: {
                fragmentOpened = true;
                showOverlayListFragment();
                break;
            }
            case 231: {
                fragmentOpened = true;
                startVelneViaActivity();
                break;
            }
            case 2041:
            case 2042:
            case 2043:
            case 2044:
            case 2045: {
                // Codes 2041 to 2045 all open the same effect tool on currentBitmap, registered
                // under "effectFragment".
                fragmentOpened = true;
                (effectFragment = EffectFragment.newInstance(null, null)).setSourceBitmap(currentBitmap);
                showFragment(effectFragment, "effectFragment");
                break;
            }
            default:
                break;
        }


        // maskView is shown for the single-tool start. It is looked up above, so this check has to
        // stay after the findViewById calls.
        if (fragmentOpened) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        // The layout inflated for this activity. It has to contain every id looked up in
        // initListeners.
        return R.layout.edit_activity;
    }
}

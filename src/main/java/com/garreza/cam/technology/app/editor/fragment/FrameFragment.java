/*
 * Loads frame categories from the asset folders into a tab list and a ViewPager, which index the
 * same lists in parallel. Picking a frame goes through applyFrame into FrameView; the transparency
 * slider writes the overlay layer's alpha and the compare button is handled by its own touch
 * listener. Photos picked from the device become StickerViews in stickerContainer. On Done,
 * renderResult draws them onto FrameView's bitmap after mapping screen coordinates to result
 * coordinates, and the image goes into the editor history.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.widget.frame.FramePagerAdapter;
import com.garreza.cam.technology.app.editor.widget.frame.FrameTabAdapter;
import com.garreza.cam.technology.app.editor.widget.frame.FrameView;
import com.garreza.cam.technology.app.editor.widget.frame.PageIndicatorView;
import com.garreza.cam.technology.app.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.editor.listeners.FrameHierarchyListener;
import app.editor.listeners.FramePageListener;
import app.editor.listeners.FrameSelectListener;
import app.editor.listeners.FrameTabSelectListener;
import app.editor.listeners.FrameTransparencyTouchListener;
import app.editor.model.FrameItem;
import beautycam.technology.ltd.sweet.selfie.camera.R;
import common.utils.app.AppUtils;
import stretch.view.OverlayGroupListener;
import stretch.view.StickerView;
import studio.photo.editor.main.app.feature.view.DecoratableView;

/**
 * Frame tool. Every folder under assets/frame is a category (a tab and a pager page of frames).
 * Choosing a frame shows the photo under it; the slider sets the frame's transparency and holding
 * the eye button hides the frame to compare. Photos picked from the device go over the framed photo
 * as stickers and are drawn into the result.
 */
public class FrameFragment extends Fragment {
    public static final String FRAME_FOLDER = "frame";
    /**
     * This request code ties pickPhoto to onActivityResult.
     */
    public static final int REQUEST_FRAME_PHOTO = 2261;

    /**
     * sourceBitmap must be set before onCreateView, which builds the FrameView from it.
     */
    public Bitmap sourceBitmap;
    public Context hostContext;
    public ViewPager framePager;
    public FrameTabAdapter tabAdapter;
    public PageIndicatorView pageIndicator;
    public FrameView frameView;
    public SeekBar sbTransparent;
    public View imbChooseFrame;
    public View transparentFrame;
    public View frameCategory;
    public View divider;
    public View tvTitle;
    public View imvCompare;
    public View buttonDone;
    public FrameLayout stickerContainer;
    /**
     * A value of -1 means no frame is chosen.
     */
    public int selectedFrame = -1;
    /**
     * Both icons are decoded on the first addPhoto call and reused for later stickers.
     */
    public Bitmap deleteIcon;
    public Bitmap scaleIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hostContext = getContext();
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        FrameLayout frameHost = view.findViewById(R.id.frameHost);
        frameView = new FrameView(hostContext, sourceBitmap);
        // Index 0 puts the frame view beneath the host's other children.
        frameHost.addView(frameView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        stickerContainer = view.findViewById(R.id.stickerContainer);
        // The listener is told whenever a sticker is added to or removed from the container.
        stickerContainer.setOnHierarchyChangeListener(new FrameHierarchyListener(this));
        framePager = view.findViewById(R.id.framePager);
        pageIndicator = view.findViewById(R.id.pageIndicator);
        sbTransparent = view.findViewById(R.id.sbTransparent);
        imbChooseFrame = view.findViewById(R.id.imbChooseFrame);
        transparentFrame = view.findViewById(R.id.transparentFrame);
        frameCategory = view.findViewById(R.id.frameCategory);
        divider = view.findViewById(R.id.divider);
        tvTitle = view.findViewById(R.id.tvTitle);
        imvCompare = view.findViewById(R.id.imvCompare);
        buttonDone = view.findViewById(R.id.buttonDone);

        List<String> categories = new ArrayList<>();
        List<List<FrameItem>> pages = new ArrayList<>();
        try {
            // Folders with no files are skipped, so categories and pages stay aligned: tab i
            // belongs to page i. An IOException keeps the lists built so far.
            String[] folders = AppUtils.listAssetFolder(hostContext, FRAME_FOLDER);
            for (String folder : folders) {
                String[] files = hostContext.getAssets().list(FRAME_FOLDER + "/" + folder);
                if (files == null || files.length == 0) {
                    continue;
                }
                List<FrameItem> frames = new ArrayList<>();
                for (String file : files) {
                    // Each frame item gets -1 and the asset path of its file.
                    frames.add(new FrameItem(-1, FRAME_FOLDER + "/" + folder + "/" + file));
                }
                categories.add(folder);
                pages.add(frames);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        tabAdapter = new FrameTabAdapter(categories, new FrameTabSelectListener(this));
        RecyclerView tabs = view.findViewById(R.id.frameCategory);
        tabs.setLayoutManager(new LinearLayoutManager(hostContext, LinearLayoutManager.HORIZONTAL, false));
        tabs.setAdapter(tabAdapter);
        framePager.setAdapter(new FramePagerAdapter(hostContext, pages, new FrameSelectListener(this)));
        framePager.addOnPageChangeListener(new FramePageListener(this));
        // The indicator has one dot per non-empty category.
        pageIndicator.setCount(pages.size());

        // The range is 0 to 255 so that progress can be used directly as the alpha; it starts
        // fully opaque.
        sbTransparent.setMax(255);
        sbTransparent.setProgress(255);
        sbTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                frameView.overlayLayer.setAlpha(progress);
                frameView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        imvCompare.setOnTouchListener(new FrameTransparencyTouchListener(this));
        imbChooseFrame.setOnClickListener(v -> showPicker());
        view.findViewById(R.id.btnAddPhoto).setOnClickListener(v -> pickPhoto());
        view.findViewById(R.id.buttonCancel).setOnClickListener(v -> closeFragment());
        buttonDone.setOnClickListener(v -> saveFrame());
        // The tool opens on the category tabs and pages.
        showPicker();
        return view;
    }

    /** Shows the chosen frame over the photo; without a frame the photo is shown alone. */
    public void applyFrame(int position, Bitmap frame, Bitmap mask) {
        // A null frame clears the selection to -1.
        selectedFrame = frame == null ? -1 : position;
        frameView.setFrame(frame, mask);
    }

    /** Back from the preview to the category tabs and the frame pages. */
    public void showPicker() {
        imbChooseFrame.setVisibility(View.GONE);
        transparentFrame.setVisibility(View.GONE);
        frameCategory.setVisibility(View.VISIBLE);
        framePager.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        imvCompare.setVisibility(View.GONE);
        // Done stays hidden until a frame has been set on the view.
        buttonDone.setVisibility(frameView.frameBitmap == null ? View.GONE : View.VISIBLE);
    }

    /** Opens the device's picker for a photo to put inside the frame. */
    public void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            // If no app can handle the request, the exception is caught and a toast is shown.
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_FRAME_PHOTO);
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.save_image_lib_no_gallery), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled picks and results without a URI are ignored.
        if (requestCode != REQUEST_FRAME_PHOTO || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The URI is turned into a file path and decoded; a photo that cannot be decoded gives
        // null and adds nothing.
        Bitmap photo = BitmapFactory.decodeFile(FileUtils.getPathFromUri(getActivity(), data.getData()));
        if (photo != null) {
            addPhoto(photo);
        }
    }

    /** The photo goes in selected, at half the size that fits the frame area, in its centre. */
    public void addPhoto(Bitmap photo) {
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_callout);
            scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_callout);
        }
        // Every sticker shares the same delete and scale icons.
        StickerView sticker = new StickerView(hostContext, photo, null, deleteIcon, scaleIcon, "", null);
        sticker.setTextAndStickerSelectedListener(new OverlayGroupListener(stickerContainer));
        stickerContainer.addView(sticker);
        // The photo is first fitted to the container, then halved about the container centre; for
        // a 1000×800 container the fitted size shrinks toward (500, 400).
        Matrix matrix = AppUtils.createFitMatrix(photo, stickerContainer.getWidth(), stickerContainer.getHeight());
        matrix.postScale(0.5F, 0.5F, stickerContainer.getWidth() / 2.0F, stickerContainer.getHeight() / 2.0F);
        sticker.setMatrix(matrix);
        sticker.setViewSelected(true);
    }

    /** The framed photo with the photos put inside it, at the result's resolution. */
    public Bitmap renderResult() {
        Bitmap result = frameView.getBitmap();
        Canvas canvas = new Canvas(result);
        // The screen-to-result matrix lets stickers placed in screen pixels land at the right
        // place in the result.
        canvas.concat(frameView.screenToResult());
        // The sticker container's children are drawn over the framed photo on the same canvas.
        DecoratableView.drawUndecorated(stickerContainer, canvas);
        return result;
    }

    public void saveFrame() {
        // When the activity cannot commit, a toast is shown and the tool stays open.
        if (AppUtils.canCommit(getActivity())) {
            ((EditActivity) getActivity()).addBitmapToHistory(renderResult());
            getParentFragmentManager().popBackStack();
        } else {
            Toast.makeText(getActivity(), R.string.dont_save_image, Toast.LENGTH_SHORT).show();
        }
    }

    public void closeFragment() {
        // Pop the tool first, then let the activity decide whether it should finish too.
        getParentFragmentManager().popBackStack();
        ((EditActivity) getActivity()).finishIfNeeded();
    }
}

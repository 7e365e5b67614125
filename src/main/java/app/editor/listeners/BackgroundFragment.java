/*
 * Lets the user pick a background image from asset folders under "bg" and shows it behind the
 * photo. onCreateView builds the category list from the subfolders of "bg" and fills a horizontal
 * RecyclerView with the first image of each folder. It then adds a BrushPreviewView fitted to the
 * screen, opens category 0 and starts a thread that loads its first image. Taps in the list go
 * through BackgroundSelectListener, which calls loadCategory or starts asset loads, and gallery
 * picks come back through onActivityResult. addSticker places bitmaps as StickerViews on the same
 * container as the preview.
 */
package app.editor.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import app.editor.ui.BackgroundAdapter;
import app.editor.components.draw.BrushPreviewView;
import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.utils.FileUtils;
import common.utils.app.AppUtils;
import stretch.view.OverlayGroupListener;
import stretch.view.StickerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends Fragment {

    public RecyclerView recyclerView;
    public ImageView imvBitmap;
    public FrameLayout sponsoredContainer;
    public FrameLayout layoutContainer;
    public ImageButton btnGallery;
    public ImageButton buttonCancel;
    public ImageButton buttonSave;
    public BackgroundAdapter bgAdapter;
    /**
     * loadCategory clears and refills this same list and then hands it to the adapter as its
     * items.
     */
    public List<String> imagePaths;
    /**
     * Asset folder paths of the form "bg/<name>". Their indices are the ids that loadCategory
     * accepts.
     */
    public List<String> categories;
    public Bitmap pickedBitmap;
    public BrushPreviewView drawView;
    public Bitmap cachedBitmap = null;
    /**
     * onCreateView sets this to false after opening category 0. BackgroundSelectListener reads it
     * to decide whether a tap opens a category or selects an image.
     */
    public boolean firstLoad = true;
    public boolean ready = true;
    /** The photo, added once as a sticker over the background. */
    public Bitmap sourceBitmap;
    /** The first background, shown until an asset image is loaded. */
    public Bitmap originBitmap;

    /**
     * Control icons shared by every sticker. They are decoded on the first addSticker call and
     * reused by all later stickers.
     */
    public Bitmap button_delete = null;
    public Bitmap button_rotate = null;

    /**
     * Creates a StickerView from a bitmap made from stickerBmp and adds it to layoutContainer. A
     * given matrix is shifted 100 px and used as it is; without a matrix the sticker is fitted to
     * the screen and shrunk. The duplicate callback calls this method again, so every copy gets
     * the same listeners and placement rules.
     */
    public final void addSticker(Bitmap stickerBmp, Matrix stickerMatrix) {
        if (null == button_delete)
            button_delete = BitmapFactory.decodeResource(getResources(), R.drawable.ic_delete_callout);
        if (null == button_rotate)
            button_rotate = BitmapFactory.decodeResource(getResources(), R.drawable.ic_scale_callout);


        StickerView stickerView = new StickerView(getContext(), Bitmap.createBitmap(stickerBmp), null, button_delete, button_rotate, "", null);
        stickerView.setTextAndStickerSelectedListener(new OverlayGroupListener(this.layoutContainer));
        stickerView.setStickerViewEditModeListener(new StickerView.StickerEditModeListener() {
            @Override
            public void onEditModeEntered(StickerView stickerView2) {
            }

            @Override
            public void onEditModeExited(StickerView stickerView2) {
            }

            @Override
            public void onStickerDuplicated(Bitmap stickerBmp, Matrix stickerMatrix) {
                addSticker(stickerBmp, stickerMatrix);
            }
        });

        if (stickerMatrix != null) {
            // Shifts the given matrix 100 px to the right in place, so a duplicate appears beside
            // the source sticker. The caller's Matrix object is changed by this.
            stickerMatrix.postTranslate(100, 0);

            stickerView.setMatrix(stickerMatrix);
        }
        layoutContainer.addView(stickerView);

        // Without a given matrix the sticker is fitted. The height argument is the screen height
        // minus 96dp, so at density 3.0 this subtracts 288 px.
        if (stickerMatrix == null) {
            Matrix fitMatrix = AppUtils.createFitMatrix(stickerView.getSavedStickerBitmap(), getResources().getDisplayMetrics().widthPixels,
                    (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics())));
            // Takes the bitmap's centre, for example (500, 400) for a 1000x800 bitmap, and maps it
            // through the fit matrix to find its position on screen.
            float[] pts = new float[]{((float) stickerView.getSavedStickerBitmap().getWidth()) / 2.0f, ((float) stickerView.getSavedStickerBitmap().getHeight()) / 2.0f};
            fitMatrix.mapPoints(pts);
            // Scales to 60% around that mapped centre, so the sticker shrinks while its centre
            // stays where the fit put it.
            fitMatrix.postScale(0.6f, 0.6f, pts[0], pts[1]);
            stickerView.setMatrix(fitMatrix);
        }
        // The sticker starts with showControl off before its first draw.
        stickerView.showControl = false;
        stickerView.invalidate();
    }

    /**
     * Replaces the adapter's items with every file in the chosen category folder, each stored as
     * "folder/file". The listing happens before the clear, so if it throws IOException the error
     * is printed and the old list stays in place. An id outside categories throws from
     * categories.get.
     */
    public final void loadCategory(int id) {
        String assets[] = new String[0];
        try {
            assets = getContext().getAssets().list(categories.get(id));
            imagePaths.clear();
            for (int i = 0; i < assets.length; i++) {
                imagePaths.add(categories.get(id) + "/" + assets[i]);
            }
            bgAdapter.items = imagePaths;
            bgAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes this fragment from the host and then calls finishIfNeeded on the host, in that
     * order. The host must be an EditActivity, or the cast throws.
     */
    public void openEditor() {
        ((EditActivity) getActivity()).removeFragment(this);
        ((EditActivity) getActivity()).finishIfNeeded();
    }

    /**
     * Shows a new bitmap in drawView and fits it to the screen width and to the screen height
     * minus 96dp, the same fit that onCreateView uses. drawView exists only after onCreateView.
     */
    public void applyOriginBitmap(Bitmap originBitmap) {
        drawView.setBitmapOrigin(originBitmap);
        drawView.setMatrixRoot(AppUtils.createFitMatrix(originBitmap, getResources().getDisplayMetrics().widthPixels,
                (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics()))));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 999 with RESULT_OK is handled. The image is decoded from the file path
        // resolved from the returned URI, and decodeFile stores null if it cannot decode it. The
        // ImageView update is posted, so it runs on the UI thread.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK) {
            pickedBitmap = BitmapFactory.decodeFile(FileUtils.getPathFromUri(getContext(), data.getData()));
            imvBitmap.post(new ImageViewUpdateRunnable(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.background_fragment, viewGroup, false);
        // Falls back to originBitmap when nothing has been picked yet, so the ImageView and
        // drawView have a bitmap on first creation.
        if (pickedBitmap == null) {
            pickedBitmap = originBitmap;
        }
        cachedBitmap = sourceBitmap;
        sponsoredContainer = view.findViewById(R.id.fml_edit_sponsored);
        layoutContainer = view.findViewById(R.id.layout);

        recyclerView = view.findViewById(R.id.reBg);
        btnGallery = view.findViewById(R.id.btnGallery);
        imvBitmap = view.findViewById(R.id.imvBitmap);
        imvBitmap.setImageBitmap(pickedBitmap);

        buttonCancel = view.findViewById(R.id.buttonCancel);
        buttonSave = view.findViewById(R.id.buttonSave);

        buttonCancel.setOnClickListener(new CloseEditorClickListener(this));

        buttonSave.setOnClickListener(new SaveImageClickListener(this));

        categories = new ArrayList<>();
        imagePaths = new ArrayList<>();

        String assets[] = new String[0];
        try {
            assets = AppUtils.listAssetFolder(getContext(), "bg");
            for (int i = 0; i < assets.length; i++) {
                categories.add("bg/" + assets[i]);
            }

            // Each category shows its first image as the preview
            for (int i = 0; i < categories.size(); i++) {
                // Each category folder must hold at least one file. An empty listing makes index 0
                // throw ArrayIndexOutOfBoundsException, which this catch does not cover.
                String assetsInner[] = getContext().getAssets().list(categories.get(i));
                imagePaths.add(categories.get(i) + "/" + assetsInner[0]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The adapter first holds one preview path per category, and taps are routed to
        // BackgroundSelectListener.
        bgAdapter = new BackgroundAdapter(imagePaths);
        bgAdapter.picker = new BackgroundSelectListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(bgAdapter);

        btnGallery.setOnClickListener(new GalleryClickListener(this));

        Bitmap pickedBitmap = this.pickedBitmap;
        Context context = getContext();
        drawView = new BrushPreviewView(context, pickedBitmap);
        drawView.setCanTouch(false);
        // Fits the picked bitmap to the screen width and to the screen height minus 96dp before
        // the view is added to the container.
        drawView.setMatrixRoot(AppUtils.createFitMatrix(pickedBitmap, getResources().getDisplayMetrics().widthPixels,
                (int) (getResources().getDisplayMetrics().heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, getResources().getDisplayMetrics()))));
        layoutContainer.addView(drawView);

        btnGallery.setImageResource(R.drawable.ic_back);
        // firstLoad is cleared and category 0 is opened at once. The list therefore switches from
        // per-category previews to all images of the first category before the view is returned.
        firstLoad = false;
        loadCategory(0);
        bgAdapter.updateSelection(0);
        // Row 0 is marked selected and its image is decoded on a new thread, away from the UI
        // thread. If category 0 is empty, imagePaths.get(0) throws.
        String currentAssetPath = imagePaths.get(0);
        AssetImageLoadRunnable loadRunnable = new AssetImageLoadRunnable(this, currentAssetPath);
        new Thread(loadRunnable).start();


        // The gallery button, which now shows a back icon, is hidden when there is only one
        // category.
        if (categories.size() == 1) {
            btnGallery.setVisibility(View.GONE);
        }

        return view;
    }
}

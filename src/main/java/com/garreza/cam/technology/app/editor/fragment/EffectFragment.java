/*
 * Runs the five-category effect screen. initViews builds the CPU preview processor and the blur
 * EffectView from sourceBitmap, adds one tab per category and posts EffectDelayedRunnable to
 * rcvMenu. A tab tap calls selectCategory, which fills a fresh adapter and posts a reset runnable
 * and then a select runnable. selectEffect chooses which preview view and control panel are
 * visible and stores the state for the chosen row (currentConfig, previewMode, blurMode,
 * currentFilter). saveEffect and applyEffect later read that state, so the last selectEffect call
 * decides what Done produces.
 */
package com.garreza.cam.technology.app.editor.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import app.editor.effect.EffectPreviewProcessor;
import app.editor.effect.ImageFilters;
import app.editor.listeners.BlurFocalSeekBarListener;
import app.editor.listeners.EffectAngleSeekBarListener;
import app.editor.listeners.EffectBitmapCallback;
import app.editor.listeners.EffectBlurClickListener;
import app.editor.listeners.EffectBlurSeekListener;
import app.editor.listeners.EffectDelayedRunnable;
import app.editor.listeners.EffectFilterSeekBarListener;
import app.editor.listeners.EffectGLSurfaceListener;
import app.editor.listeners.EffectHardnessSeekBarListener;
import app.editor.listeners.EffectIntensityListener;
import app.editor.listeners.EffectResetRunnable;
import app.editor.listeners.EffectSeekBarListener;
import app.editor.listeners.EffectSelectRunnable;
import app.editor.listeners.EffectSizeSeekBarListener;
import app.editor.listeners.FadeFocalSeekListener;
import app.editor.listeners.EffectSaveRunnable;
import app.editor.listeners.TypeEffectListener;
import app.editor.mvp.MvpFragment;
import app.editor.mvp.MvpPresenter;
import app.editor.mvp.MvpView;
import app.editor.views.effect.EffectView;
import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;
import com.garreza.cam.technology.app.utils.StorageConfig;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Effect screen. Five categories: two lists of CGE filter configs (drawn by the GL view, with an
 * intensity slider), CPU photo effects (EffectPreviewProcessor), blur effects (EffectView, with
 * their sliders and the brush that paints them in) and GPUImage adjustments (one slider). Done
 * applies the chosen effect to the photo and hands it on by saveType (EffectSaveRunnable).
 */
public class EffectFragment extends MvpFragment<MvpView, MvpPresenter<MvpView>> implements MvpView {

    /**
     * These values are tab indexes into categoryNames and the values stored in currentCategory;
     * anything that is not 0 to 3 is handled by the default branches, as Adjust.
     */
    public static final int CATEGORY_FILTER = 0;
    public static final int CATEGORY_FILM = 1;
    public static final int CATEGORY_EFFECT = 2;
    public static final int CATEGORY_BLUR = 3;
    public static final int CATEGORY_ADJUST = 4;

    /**
     * The order must match the CATEGORY_ constants, because tab i calls selectCategory(i).
     */
    public static final String[] categoryNames = {"Filter", "Film", "Effect", "Blur", "Adjust"};
    /** Names of the FILTER_CONFIGS entries, in their order. */
    public static final String[] filterNames = {"Original", "Mono", "Noir", "Bright", "Vivid", "Warm", "Cool",
            "Glow", "Rose", "Lime", "Fade", "Retro", "Soft", "Vignette", "Dream", "Crisp", "Level", "Punch",
            "Film", "Tone"};
    /** Effect names of the effect list; each is matched with modeNames to find its mode. */
    public static final String[] effectNames = {"Gray", "Sepia", "Negative", "Vintage", "Cool", "Warm", "Vivid",
            "Shift", "Poster", "Pixel", "Sketch", "Solar", "Duo", "B&W", "Vignette", "Mirror", "Scan", "Light"};
    /** Names of the processor modes 0..6 and 9..19, in that order. */
    public static final String[] modeNames = {"Gray", "Sepia", "Negative", "Vintage", "Cool", "Warm", "Vivid",
            "Shift", "Poster", "Pixel", "Sketch", "Solar", "Duo", "B&W", "Vignette", "Mirror", "Scan", "Light"};
    /** Blur rows; row i shows view mode 3 - i. */
    public static final String[] blurNames = {"Blur", "Zoom", "Motion", "Focus"};
    /** GPUImage adjustments, as EffectSeekBarListener knows them. */
    public static final String[] adjustEffects = {"sharpness", "SED", "Emboss", "Posterize", "HS"};
    /**
     * These are the labels of the Adjust list; selectEffect uses the row position as an index into
     * adjustEffects, so both arrays must keep the same length and order.
     */
    public static final String[] adjustNames = {"Sharpen", "Edges", "Emboss", "Posterize", "Light"};

    /**
     * setSourceBitmap stores the same reference in sourceBitmap and originalBitmap; it has to run
     * before initViews, which builds the processor and EffectView from sourceBitmap.
     */
    public Bitmap sourceBitmap;
    public Bitmap originalBitmap;
    public Bitmap previewBitmap;
    /** Where Done sends the result: 16 and 32 are the sticker screens, anything else the history. */
    public int saveType;

    /**
     * The GL view draws the Filter and Film previews, gpuImage shows the Effect and Adjust
     * previews, and effectViewContainer holds the blur view.
     */
    public ImageGLSurfaceView mImageGLView;
    public ImageView gpuImage;
    public EffectView effectView;
    public FrameLayout effectViewContainer;
    public RecyclerView rcvMenu;
    public LinearLayout llCategories;
    public View llFilterControls;
    public View llAdjustControls;
    public View llBlurControls;
    /**
     * These rows hold the blur sliders; selectEffect shows or hides each row for the current
     * blurMode.
     */
    public View rowBlur, rowAngle, rowSize, rowHardness, rowFade, rowZoom, rowAmount;
    public SeekBar sbIntensity;
    public SeekBar sbAdjust;
    public SeekBar sbBlur, sbAngle, sbSize, sbHardness, sbFade, sbZoom, sbAmount;
    public View btnBrush;
    public TypeEffectAdapter adapter;
    public TypeEffectListener typeEffectListener;
    /**
     * This listener is kept in a field so that selectEffect can call onProgressChanged on it
     * directly.
     */
    public EffectSeekBarListener adjustListener;

    /** FILTER_CONFIGS indexes of the Filter category, and of the Film category. */
    public List<Integer> filterConfigIndexes = Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9);
    /**
     * These values are indexes into both StorageConfig.FILTER_CONFIGS and filterNames; Film rows 0
     * to 9 use entries 10 to 19, for example row 0 is "Fade".
     */
    public int[] filmConfigIndexes = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19};
    /**
     * This is the CGE config string last given to the GL view.
     */
    public String currentConfig = "";

    public EffectPreviewProcessor previewProcessor;
    public ExecutorService previewExecutor;
    public int currentCategory;
    public int currentEffect;
    /**
     * previewMode is the processor mode of the Effect row. Rows 0 to 6 keep their number and later
     * rows are shifted by 2, so modes 7 and 8 are never used.
     */
    public int previewMode;
    /**
     * The default 3 is the mode of blur row 0.
     */
    public int blurMode = 3;

    public String selectedEffect = "";
    /**
     * The GPUImage stays null until ensureImageProcessor succeeds, and it is set back to null on
     * failure, so the next Adjust tap tries again.
     */
    public GPUImage imageProcessor;
    public GPUImageFilter currentFilter;
    public GPUImageSharpenFilter sharpenFilter;
    public GPUImageSobelEdgeDetectionFilter sedFilter;
    public GPUImageEmbossFilter embossFilter;
    public GPUImagePosterizeFilter posterizeFilter;
    public GPUImageHighlightShadowFilter hsFilter;

    /** Holds the fragment for the runnables posted after a category is loaded. */
    public static class LoadCallback {
        /**
         * The reset runnable and the select runnable posted by one selectCategory call share this
         * one holder.
         */
        public final EffectFragment effectFragment;

        public LoadCallback(EffectFragment effectFragment) {
            this.effectFragment = effectFragment;
        }
    }

    /**
     * The two strings are stored in the arguments Bundle under "param1" and "param2".
     */
    public static EffectFragment newInstance(String param1, String param2) {
        EffectFragment fragment = new EffectFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void setSourceBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        originalBitmap = bitmap;
        // The thumbnail is the photo scaled by ImageFilters.fit to
        // EffectPreviewProcessor.THUMB_SIZE.
        previewBitmap = ImageFilters.fit(bitmap, EffectPreviewProcessor.THUMB_SIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_effect;
    }

    /**
     * No presenter is created; the fragment works without one.
     */
    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void bindViews() {
        // initViews and setListeners dereference every field looked up here, so this lookup must
        // have run before them.
        mImageGLView = rootView.findViewById(R.id.mImageGLView);
        gpuImage = rootView.findViewById(R.id.gpuImage);
        effectViewContainer = rootView.findViewById(R.id.effectViewContainer);
        rcvMenu = rootView.findViewById(R.id.rcvMenu);
        llCategories = rootView.findViewById(R.id.llEffectCategories);
        llFilterControls = rootView.findViewById(R.id.llFilterControls);
        llAdjustControls = rootView.findViewById(R.id.llAdjustControls);
        llBlurControls = rootView.findViewById(R.id.llBlurControls);
        rowBlur = rootView.findViewById(R.id.rowEffectBlur);
        rowAngle = rootView.findViewById(R.id.rowEffectAngle);
        rowSize = rootView.findViewById(R.id.rowEffectSize);
        rowHardness = rootView.findViewById(R.id.rowEffectHardness);
        rowFade = rootView.findViewById(R.id.rowEffectFade);
        rowZoom = rootView.findViewById(R.id.rowEffectZoom);
        rowAmount = rootView.findViewById(R.id.rowEffectAmount);
        sbIntensity = rootView.findViewById(R.id.sbFilterIntensity);
        sbAdjust = rootView.findViewById(R.id.sbEffectAdjust);
        sbBlur = rootView.findViewById(R.id.sbEffectBlur);
        sbAngle = rootView.findViewById(R.id.sbEffectAngle);
        sbSize = rootView.findViewById(R.id.sbEffectSize);
        sbHardness = rootView.findViewById(R.id.sbEffectHardness);
        sbFade = rootView.findViewById(R.id.sbEffectFade);
        sbZoom = rootView.findViewById(R.id.sbEffectZoom);
        sbAmount = rootView.findViewById(R.id.sbEffectAmount);
        btnBrush = rootView.findViewById(R.id.btnEffectBrush);
    }

    @Override
    public void initViews() {
        // A clickable root takes touches, so taps do not reach the views under the fragment.
        rootView.setClickable(true);
        // This is a single worker thread; onDestroy shuts it down.
        previewExecutor = Executors.newSingleThreadExecutor();
        previewProcessor = new EffectPreviewProcessor(getContext(), sourceBitmap);
        previewProcessor.setTranslateValues(10);
        effectView = new EffectView(getContext(), sourceBitmap);
        effectViewContainer.addView(effectView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The GL view calls this listener once its surface has been created.
        mImageGLView.setSurfaceCreatedCallback(new EffectGLSurfaceListener(this));
        typeEffectListener = new TypeEffectListener(this);
        rcvMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Zero width with weight 1 gives each of the five tabs an equal share of the row.
        for (int i = 0; i < categoryNames.length; i++) {
            // This is a final copy of i for the click listener to capture.
            final int category = i;
            TextView tab = new TextView(getContext());
            tab.setText(categoryNames[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCategory(category);
                }
            });
            llCategories.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // post runs the runnable on the UI thread after the pending layout pass, once rcvMenu is
        // attached.
        rcvMenu.post(new EffectDelayedRunnable(this));
    }

    @Override
    public void setListeners() {
        // Each slider gets its own listener object, and each listener holds this fragment.
        sbIntensity.setOnSeekBarChangeListener(new EffectFilterSeekBarListener(this));
        adjustListener = new EffectSeekBarListener(this);
        sbAdjust.setOnSeekBarChangeListener(adjustListener);
        sbBlur.setOnSeekBarChangeListener(new EffectBlurSeekListener(this));
        sbAngle.setOnSeekBarChangeListener(new EffectAngleSeekBarListener(this));
        sbSize.setOnSeekBarChangeListener(new EffectSizeSeekBarListener(this));
        sbHardness.setOnSeekBarChangeListener(new EffectHardnessSeekBarListener(this));
        sbFade.setOnSeekBarChangeListener(new FadeFocalSeekListener(this));
        sbZoom.setOnSeekBarChangeListener(new BlurFocalSeekBarListener(this));
        sbAmount.setOnSeekBarChangeListener(new EffectIntensityListener(this));
        btnBrush.setOnClickListener(new EffectBlurClickListener(this));
        rootView.findViewById(R.id.btnEffectCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromHost();
            }
        });
        rootView.findViewById(R.id.btnEffectDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEffect();
            }
        });
    }

    /** progress 0..100 mapped onto min..max. */
    public float scaleProgress(int progress, float min, float max) {
        // The float division keeps fractions: progress 50 with min 1 and max 300 gives 1 + 299 *
        // 0.5 = 150.5.
        return min + (max - min) * progress / 100f;
    }

    /** The slider position (0..100) of value in min..max. */
    public int toProgress(float value, float min, float max) {
        // This is the inverse of scaleProgress, rounded: value 0.05 in the range 0 to 0.1 gives
        // 50.
        return Math.round((value - min) * 100f / (max - min));
    }

    /** Shows the list of one category and picks its first entry. */
    public void selectCategory(int category) {
        // A failed GL check only shows a toast; currentCategory, the tab colours and the list stay
        // as they were.
        if (category == CATEGORY_ADJUST && !ensureImageProcessor()) {
            Toast.makeText(getContext(), "OpenGL ES 2.0 is not supported", Toast.LENGTH_SHORT).show();
            return;
        }
        currentCategory = category;
        // Tab child i belongs to category i, so only the chosen tab gets the selected colour.
        for (int i = 0; i < llCategories.getChildCount(); i++) {
            ((TextView) llCategories.getChildAt(i)).setTextColor(getResources().getColor(
                    i == category ? R.color.editor_selected_item : R.color.white));
        }
        // The list is rebuilt on every call from the category's name source.
        List<String> names = new ArrayList<>();
        switch (category) {
            case CATEGORY_FILTER:
                for (int index : filterConfigIndexes) {
                    names.add(filterNames[index]);
                }
                break;
            case CATEGORY_FILM:
                for (int index : filmConfigIndexes) {
                    names.add(filterNames[index]);
                }
                break;
            case CATEGORY_EFFECT:
                names.addAll(Arrays.asList(effectNames));
                break;
            case CATEGORY_BLUR:
                names.addAll(Arrays.asList(blurNames));
                break;
            default:
                names.addAll(Arrays.asList(adjustNames));
                break;
        }
        // A new adapter is made for each category, so no row selection carries over from the
        // previous list.
        adapter = new TypeEffectAdapter(getContext(), names, typeEffectListener);
        rcvMenu.setAdapter(adapter);
        rcvMenu.setVisibility(View.VISIBLE);
        LoadCallback callback = new LoadCallback(this);
        // The runnables are posted in this order, so the reset runs before the select and both run
        // after the new adapter is in place.
        rcvMenu.post(new EffectResetRunnable(callback));
        rcvMenu.post(new EffectSelectRunnable(callback));
    }

    /** GPUImage needs OpenGL ES 2.0; without it the Adjust category stays closed. */
    public boolean ensureImageProcessor() {
        if (imageProcessor != null) {
            return true;
        }
        try {
            imageProcessor = new GPUImage(getContext());
            imageProcessor.setImage(sourceBitmap);
            sharpenFilter = new GPUImageSharpenFilter();
            sedFilter = new GPUImageSobelEdgeDetectionFilter();
            embossFilter = new GPUImageEmbossFilter();
            posterizeFilter = new GPUImagePosterizeFilter();
            hsFilter = new GPUImageHighlightShadowFilter();
            // one render tells whether off-screen GL works here at all
            if (imageProcessor.getBitmapWithFilterApplied() == null) {
                imageProcessor = null;
                return false;
            }
            return true;
        } catch (RuntimeException | LinkageError e) {
            imageProcessor = null;
            return false;
        }
    }

    /** Puts every slider back to its default and marks row position. */
    public void resetEffect(int position) {
        adapter.setSelectedIndex(position);
        // Intensity 100 matches the GL intensity 1f set on the next line.
        sbIntensity.setProgress(100);
        mImageGLView.setFilterIntensity(1f);
        sbAdjust.setProgress(50);
        // EffectView resets its values first, then the sliders are set from its defaults through
        // toProgress so that they show those values. setProgress may call the listeners with
        // fromUser false.
        effectView.resetValues();
        // The slider ranges are: blur 0 to 0.1, size 1 to 300, hardness 0 to 100, zoom 0 to 0.002.
        // For example, a size of 150.5 gives progress 50.
        sbBlur.setProgress(toProgress(effectView.valueBlurRadius, 0f, 0.1f));
        sbAngle.setProgress(0);
        sbSize.setProgress(toProgress(effectView.sizeFocal, 1f, 300f));
        sbHardness.setProgress(toProgress(effectView.hardness, 0f, 100f));
        sbFade.setProgress(0);
        sbZoom.setProgress(toProgress(effectView.blurFocal, 0f, 0.002f));
        sbAmount.setProgress(100);
    }

    /** Applies row position of the current category to the preview. */
    public void selectEffect(int position) {
        currentEffect = position;
        // The adapter is updated only when its highlight differs from the row being applied.
        if (adapter != null && adapter.selectedIndex != position) {
            adapter.setSelectedIndex(position);
        }
        boolean filter = currentCategory == CATEGORY_FILTER || currentCategory == CATEGORY_FILM;
        // INVISIBLE keeps the GL view's layout space, while the other views use GONE.
        mImageGLView.setVisibility(filter ? View.VISIBLE : View.INVISIBLE);
        gpuImage.setVisibility(currentCategory == CATEGORY_EFFECT || currentCategory == CATEGORY_ADJUST ? View.VISIBLE : View.GONE);
        effectViewContainer.setVisibility(currentCategory == CATEGORY_BLUR ? View.VISIBLE : View.GONE);
        llFilterControls.setVisibility(filter ? View.VISIBLE : View.GONE);
        llAdjustControls.setVisibility(currentCategory == CATEGORY_ADJUST ? View.VISIBLE : View.GONE);
        llBlurControls.setVisibility(currentCategory == CATEGORY_BLUR ? View.VISIBLE : View.GONE);
        btnBrush.setVisibility(currentCategory == CATEGORY_BLUR ? View.VISIBLE : View.GONE);
        switch (currentCategory) {
            case CATEGORY_FILTER:
            case CATEGORY_FILM:
                // The row is looked up through the category's index table; Film row 0 gives
                // FILTER_CONFIGS[10].
                currentConfig = StorageConfig.FILTER_CONFIGS[currentCategory == CATEGORY_FILTER
                        ? filterConfigIndexes.get(position) : filmConfigIndexes[position]];
                mImageGLView.setFilterWithConfig(currentConfig);
                // The new config takes the intensity the slider currently shows.
                mImageGLView.setFilterIntensity(sbIntensity.getProgress() / 100f);
                break;
            case CATEGORY_EFFECT:
                // For example, row 7 ("Shift") gives mode 9 and row 17 ("Light") gives mode 19.
                previewMode = position < 7 ? position : position + 2;
                // The preview is rendered from the full sourceBitmap on the calling thread.
                gpuImage.setImageBitmap(previewProcessor.process(sourceBitmap, previewMode));
                break;
            case CATEGORY_BLUR:
                // Row 0 ("Blur") gives mode 3, which shows only the blur row. Zoom gives 2 (size,
                // fade, zoom), Motion gives 1 (angle) and Focus gives 0 (blur, size, hardness,
                // fade). rowAmount is not changed here.
                blurMode = 3 - position;
                effectView.setModeView(blurMode);
                rowBlur.setVisibility(blurMode == 0 || blurMode == 3 ? View.VISIBLE : View.GONE);
                rowAngle.setVisibility(blurMode == 1 ? View.VISIBLE : View.GONE);
                rowSize.setVisibility(blurMode == 0 || blurMode == 2 ? View.VISIBLE : View.GONE);
                rowHardness.setVisibility(blurMode == 0 ? View.VISIBLE : View.GONE);
                rowFade.setVisibility(blurMode == 0 || blurMode == 2 ? View.VISIBLE : View.GONE);
                rowZoom.setVisibility(blurMode == 2 ? View.VISIBLE : View.GONE);
                break;
            default:
                // This branch is reached only after selectCategory has opened Adjust, so
                // ensureImageProcessor has already built the filters that filterFor returns.
                selectedEffect = adjustEffects[position];
                currentFilter = filterFor(selectedEffect);
                sbAdjust.setProgress(50);
                // setProgress(50) gives no callback when the slider is already at 50, so the
                // listener is called directly to apply the new filter at the default.
                adjustListener.onProgressChanged(sbAdjust, 50, false);
                break;
        }
    }

    /**
     * Any key that no case matches, including "HS", gets the highlight/shadow filter.
     */
    GPUImageFilter filterFor(String effect) {
        switch (effect) {
            case "sharpness":
                return sharpenFilter;
            case "SED":
                return sedFilter;
            case "Emboss":
                return embossFilter;
            case "Posterize":
                return posterizeFilter;
            default:
                return hsFilter;
        }
    }

    /**
     * The chosen effect applied to bitmap (the GL view's result): filters are already in it; the
     * other categories are rendered here at the bitmap's size.
     */
    public Bitmap applyEffect(Bitmap bitmap) {
        // Filter, Film and any other category return the input unchanged.
        switch (currentCategory) {
            case CATEGORY_EFFECT:
                return previewProcessor.process(bitmap, previewMode);
            case CATEGORY_BLUR:
                return effectView.render(bitmap);
            case CATEGORY_ADJUST:
                if (imageProcessor != null && currentFilter != null) {
                    // This replaces the image held by the shared GPUImage, so that instance now
                    // works on this bitmap.
                    imageProcessor.setImage(bitmap);
                    imageProcessor.setFilter(currentFilter);
                    return imageProcessor.getBitmapWithFilterApplied();
                }
                // Without a GPUImage or a chosen filter, the input is passed through untouched.
                return bitmap;
            default:
                return bitmap;
        }
    }

    /** Filters come back from the GL view; the CPU categories start from the photo itself. */
    public void saveEffect() {
        if (currentCategory == CATEGORY_FILTER || currentCategory == CATEGORY_FILM) {
            // The GL view delivers its result to the callback asynchronously.
            mImageGLView.getResultBitmap(new EffectBitmapCallback(this));
        } else {
            // The other categories run the save on the calling thread, starting from sourceBitmap.
            new EffectSaveRunnable(this, sourceBitmap).run();
        }
    }

    /** Opened on a sticker (saveType 16 or 32), closing goes back to the sticker screen and the editor stays. */
    @Override
    public void removeFromHost() {
        if (saveType == 16 || saveType == 32) {
            // Only this fragment is removed, through the host's manager, so the screen underneath
            // stays.
            host.getSupportFragmentManager().beginTransaction().remove(this).commit();
        } else {
            super.removeFromHost();
        }
    }

    @Override
    public void closeFragment() {
        // In sticker mode, closing goes through removeFromHost instead of the superclass.
        if (saveType == 16 || saveType == 32) {
            removeFromHost();
        } else {
            super.closeFragment();
        }
    }

    @Override
    public void onDestroy() {
        if (previewExecutor != null) {
            // shutdownNow interrupts running work and drops queued tasks; the null check covers
            // destruction before initViews has run.
            previewExecutor.shutdownNow();
        }
        super.onDestroy();
    }
}

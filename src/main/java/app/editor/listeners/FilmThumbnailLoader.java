package app.editor.listeners;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

import com.garreza.cam.technology.app.utils.StorageConfig;
import org.wysaid.view.ImageGLSurfaceView;

/**
 * Same as FilterThumbnailLoader, except that position indexes the filmConfigIndexes array and
 * HideEffectLoadingTask hides the loading view.
 */
public class FilmThumbnailLoader implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final TypeEffectListener adapter;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;

    public FilmThumbnailLoader(TypeEffectListener typeEffectListener, TypeEffectAdapter.ViewHolder holder,
            int i) {
        this.adapter = typeEffectListener;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public void surfaceCreatedOK() {
        this.holder.imageGL.setImageBitmap(this.adapter.fragment.previewBitmap);
        // position maps through filmConfigIndexes to an index into StorageConfig.FILTER_CONFIGS.
        this.holder.imageGL.setFilterWithConfig(StorageConfig.FILTER_CONFIGS[this.adapter.fragment.filmConfigIndexes[this.position]]);
        this.holder.imageGL.setFilterIntensity(0.5f);
        this.holder.imvLoading.postDelayed(new HideEffectLoadingTask(this.holder), 100L);
    }
}

/*
 * Surface callback for one filter thumbnail row: once the row's GL view has its surface, it loads
 * the fragment's preview bitmap, applies the filter for that position at intensity 0.5 and hides
 * the loading image 100 ms later.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;

import com.garreza.cam.technology.app.utils.StorageConfig;
import org.wysaid.view.ImageGLSurfaceView;

public class FilterThumbnailLoader implements ImageGLSurfaceView.OnSurfaceCreatedCallback {
    public final TypeEffectListener adapter;
    public final TypeEffectAdapter.ViewHolder holder;
    public final int position;


    public FilterThumbnailLoader(TypeEffectListener typeEffectListener, TypeEffectAdapter.ViewHolder holder,
            int i) {
        this.adapter = typeEffectListener;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public void surfaceCreatedOK() {
        // The bitmap and filter are set only from surfaceCreatedOK, after the GL surface exists.
        this.holder.imageGL.setImageBitmap(this.adapter.fragment.previewBitmap);
        // position maps through filterConfigIndexes to an index into StorageConfig.FILTER_CONFIGS.
        this.holder.imageGL.setFilterWithConfig(StorageConfig.FILTER_CONFIGS[this.adapter.fragment.filterConfigIndexes.get(this.position)]);
        this.holder.imageGL.setFilterIntensity(0.5f);
        // The hide task is posted on the loading view, so it runs on that view's UI thread after
        // the delay.
        this.holder.imvLoading.postDelayed(new HideEffectLoadingTask(this.holder), 100L);
    }
}

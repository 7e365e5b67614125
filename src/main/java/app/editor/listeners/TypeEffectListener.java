package app.editor.listeners;

import android.view.View;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

/**
 * Gives image loaders access to the effect fragment's preview bitmap and filter indexes, makes
 * the thumbnail of each row and passes the chosen row to the fragment.
 */
public class TypeEffectListener implements TypeEffectAdapter.Callback {
    public final EffectFragment fragment;
    public TypeEffectListener(EffectFragment mEffectFragment){
        this.fragment = mEffectFragment;
    }

    /**
     * Filter rows render in their own GL view; effect rows on the preview thread; blur rows on the
     * UI thread through the shared effect view, which is then put back in the chosen mode; adjust
     * rows show the plain photo.
     */
    @Override
    public void onBindThumbnail(TypeEffectAdapter.ViewHolder holder, int position) {
        boolean filter = fragment.currentCategory == EffectFragment.CATEGORY_FILTER
                || fragment.currentCategory == EffectFragment.CATEGORY_FILM;
        holder.imageGL.setVisibility(filter ? View.VISIBLE : View.GONE);
        holder.imvEffect.setVisibility(filter ? View.INVISIBLE : View.VISIBLE);
        switch (fragment.currentCategory) {
            case EffectFragment.CATEGORY_FILTER:
                holder.imageGL.setSurfaceCreatedCallback(new FilterThumbnailLoader(this, holder, position));
                break;
            case EffectFragment.CATEGORY_FILM:
                holder.imageGL.setSurfaceCreatedCallback(new FilmThumbnailLoader(this, holder, position));
                break;
            case EffectFragment.CATEGORY_EFFECT:
                fragment.previewExecutor.execute(new EffectPreviewRunnable(this, position, holder));
                break;
            case EffectFragment.CATEGORY_BLUR:
                holder.imvEffect.post(new EffectModeRunnable(this, position, holder));
                holder.imvEffect.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.effectView.setModeView(fragment.blurMode);
                    }
                });
                break;
            default:
                holder.imvEffect.setImageBitmap(fragment.previewBitmap);
                holder.imvLoading.postDelayed(new HideEffectLoadingTask(holder), 100L);
                break;
        }
    }

    @Override
    public void onItemSelected(int position) {
        fragment.selectEffect(position);
    }
}

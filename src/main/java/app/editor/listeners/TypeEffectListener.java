package app.editor.listeners;

import com.garreza.cam.technology.app.editor.feature.effect.TypeEffectAdapter;
import com.garreza.cam.technology.app.editor.fragment.EffectFragment;

/**
 * Gives image loaders access to the effect fragment's preview bitmap and filter indexes.
 */
public class TypeEffectListener implements TypeEffectAdapter.Callback {
    public final EffectFragment fragment;
    public TypeEffectListener(EffectFragment mEffectFragment){
        this.fragment = mEffectFragment;
    }
}

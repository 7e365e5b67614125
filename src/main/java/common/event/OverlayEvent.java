package common.event;

/**
 * An event an overlay (text or sticker view) dispatches to its callbacks, e.g. a touch that
 * selects it.
 */
public class OverlayEvent {
    public final Object source;

    public OverlayEvent(Object source) {
        this.source = source;
    }
}

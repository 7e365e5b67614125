/*
 * Mutable holder for one OverlayHandler; the field stays null until assigned.
 */
package stretch.view;

/**
 * 持有一个OverlayHandler
 */
public class OverlayHolder {
    public OverlayHandler handler;
}

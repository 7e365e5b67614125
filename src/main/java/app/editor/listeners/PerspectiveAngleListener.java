/*
 * Passes the wheel's running total to the perspective view as horizontal or vertical perspective,
 * chosen by the view's mode. The total is stored on the fragment and shown as a whole number with
 * a degree sign.
 */
package app.editor.listeners;

import com.garreza.cam.technology.app.editor.fragment.PerspectiveFragment;
import com.garreza.cam.technology.app.widget.HorizontalProgressWheelView;

public class PerspectiveAngleListener implements HorizontalProgressWheelView.ScrollingListener {
    public final PerspectiveFragment perspectiveFragment;

    @Override
    public void onScroll(float delta, float totalDistance) {
        // Mode -1 stores the value in horizontalPerspective and mode -2 in verticalPerspective;
        // any other mode ignores the scroll. The int cast truncates toward zero, so a total of
        // 12.7 shows "12 °" and -3.9 shows "-3 °".
        if(this.perspectiveFragment.perspectiveView.getMode() == -1) {
        // Applies the total distance; the delta is not used.
        this.perspectiveFragment.perspectiveView.setPerspective(totalDistance);
        this.perspectiveFragment.horizontalPerspective = totalDistance;
        PerspectiveFragment fragment = this.perspectiveFragment;
        fragment.resetDegree.setText((int)fragment.horizontalPerspective + " °");
    } else if(this.perspectiveFragment.perspectiveView.getMode() == -2) {
        this.perspectiveFragment.perspectiveView.setPerspective(totalDistance);
        this.perspectiveFragment.verticalPerspective = totalDistance;
        PerspectiveFragment fragment = this.perspectiveFragment;
        fragment.resetDegree.setText((int)fragment.verticalPerspective + " °");
    }

}

    @Override
    public void onScrollStart() {
    }

    @Override
    public void onScrollEnd() {
    }

    public PerspectiveAngleListener(PerspectiveFragment fragment) {
        this.perspectiveFragment = fragment;
    }
}

/*
 * Click handler that switches the drawing fragment to the text tool: it hides llSb, resets the
 * tool buttons, marks the text button active, shows the activity's text fragment and, 200 ms
 * later, runs an update task on the drawing fragment.
 */
package app.editor.listeners;

import android.os.Handler;
import android.view.View;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.base.EditActivity;
import com.garreza.cam.technology.app.editor.fragment.DrawImageFragment;

public final class TextToolClickListener implements View.OnClickListener {
    public final DrawImageFragment fragment;
    @Override
    public final void onClick(View view) {
        fragment.currentTool = DrawImageFragment.TOOL_TEXT;
        // INVISIBLE hides llSb but keeps its layout space.
        fragment.llSb.setVisibility(View.INVISIBLE);
        // The reset comes before the text icon and color are set, so those two are applied last
        // and stay active.
        fragment.resetToolButtons();
        fragment.imvText.setImageResource(R.drawable.ic_text_active);
        fragment.tvText.setTextColor(fragment.getResources()
                .getColor(R.color.editor_selected_item));

        // Reuse the text fragment if it is already attached
        EditActivity activity = (EditActivity) fragment.getActivity();
        // Needs the host to be an EditActivity; the tag looked up here is the same one passed to
        // showFragment below, so an instance that is already attached is found and reused.
        activity.textDrawFragment = (TextDrawFragment) activity.getSupportFragmentManager().findFragmentByTag("textDrawFragment");
        if (activity.textDrawFragment == null) {
            activity.textDrawFragment = new TextDrawFragment();
        }
        // showFragment is called for a reused instance as well as for a new one.
        activity.showFragment(activity.textDrawFragment, "textDrawFragment");

        // TextDrawUpdateRunnable runs 200 ms after the fragment replace is issued, on the current
        // thread's looper.
        new Handler().postDelayed(new TextDrawUpdateRunnable(fragment), 200);
    }

    public TextToolClickListener(DrawImageFragment drawImageFragment) {
        this.fragment = drawImageFragment;
    }
}

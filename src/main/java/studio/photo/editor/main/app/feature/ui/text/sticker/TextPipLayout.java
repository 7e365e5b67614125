/*
 * Creates, lays out and draws the text stickers of one container. bind shows a new
 * MyTextLibFragment in containerViewId; its Apply callback closes the editor and, for non-blank
 * text, calls addText, which positions the text's matrix, builds a TextStickerView wired to a
 * TextPipSelectListener and selects it. The static fillPaint and buildLayout steps feed both
 * measure and drawText, so a view's frame and touch area come from the same layout as the pixels
 * drawn. The five handle bitmaps are decoded once and shared by every view this layout creates.
 */
package studio.photo.editor.main.app.feature.ui.text.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import beautycam.technology.ltd.sweet.selfie.camera.R;

import com.garreza.cam.technology.app.editor.fragment.TextFragment;

import studio.photo.editor.main.app.feature.ui.text.TextFontPicker;

/**
 * Controller of the texts of one container: opens the text editor ({@link MyTextLibFragment}) for a
 * new text, turns the result into a {@link TextStickerView}, and holds the one routine that draws a
 * {@link TextData} (used on screen and for the export, so both match).
 */
public class TextPipLayout {

    public static final String EDITOR_TAG = "myTextLibFragmentTag";

    public TextFragment.OnTextSelectListener textSelectListener;

    public FragmentActivity activity;
    public FrameLayout container;
    public int containerViewId;
    public View mask;

    public Bitmap deleteIcon, scaleIcon, keyboardIcon, switchIcon, circleIcon;

    public TextPipLayout() {
    }

    /** Opens the editor for a new text in the view {@code containerViewId}. */
    public void bind(FragmentActivity activity, FrameLayout container, int containerViewId, View mask) {
        this.activity = activity;
        this.container = container;
        this.containerViewId = containerViewId;
        this.mask = mask;
        if (activity == null || container == null) {
            return;
        }
        final MyTextLibFragment fragment = new MyTextLibFragment();
        fragment.textLibListener = new MyTextLibFragment.TextLibListener() {
            @Override
            public void onCancel() {
                closeEditor(fragment);
                if (textSelectListener != null) {
                    textSelectListener.onTextDeselected(null);
                }
            }

            @Override
            public void onApply(TextData textData) {
                closeEditor(fragment);
                // Text that is null, empty or only whitespace such as "  \n " adds no sticker; the
                // listener is told that nothing is selected instead.
                if (textData.text == null || textData.text.trim().isEmpty()) {
                    if (textSelectListener != null) {
                        textSelectListener.onTextDeselected(null);
                    }
                    return;
                }
                addText(textData);
            }
        };
        // replace swaps out whatever fragment sits in containerViewId; commitAllowingStateLoss
        // lets this run even after the activity has saved its state, at the cost of the change not
        // being in that saved state.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(containerViewId, fragment, EDITOR_TAG)
                .commitAllowingStateLoss();
    }

    /** The same as {@link #bind}. */
    public void attachTo(FragmentActivity activity, FrameLayout container, int containerViewId, View mask) {
        bind(activity, container, containerViewId, mask);
    }

    public void closeEditor(Fragment fragment) {
        if (activity != null && fragment.isAdded()) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Puts a new text in the middle of the container and selects it. */
    public TextStickerView addText(TextData textData) {
        // Before the container is laid out its size is 0, so the display size is used instead.
        int width = container.getWidth() > 0 ? container.getWidth() : container.getResources().getDisplayMetrics().widthPixels;
        int height = container.getHeight() > 0 ? container.getHeight() : container.getResources().getDisplayMetrics().heightPixels;
        RectF bounds = measure(textData, width);
        textData.matrix.reset();
        // The reset drops any move, scale or rotation the TextData already had. Example: a
        // 1080×1920 container and 400×200 bounds give a shift of (340, 860).
        textData.matrix.postTranslate((width - bounds.width()) / 2.0f, (height - bounds.height()) / 2.0f);
        loadIcons();
        TextStickerView view = new TextStickerView(activity, textData, deleteIcon, scaleIcon, keyboardIcon, switchIcon, circleIcon);
        view.setTextAndStickerViewSelectedListener(new TextPipSelectListener(this));
        view.setPreview(false);
        view.setup();
        container.addView(view);
        // select runs after addView because the selection listener finds the other texts among
        // this view's siblings to hide their frames.
        view.select();
        return view;
    }

    public void loadIcons() {
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_delete_callout);
            scaleIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_scale_callout);
            keyboardIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_text_keyboard);
            switchIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_switch);
            circleIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_text_circle);
        }
    }

    /** Stores the TextData of every text of the container under "text_data_list". */
    public void saveState(Bundle bundle, FrameLayout container, Object extra) {
        if (bundle == null || container == null) {
            return;
        }
        ArrayList<TextData> list = new ArrayList<>();
        // Children are walked in drawing order, so the list keeps the stacking order of the texts;
        // other kinds of children are left out.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof TextStickerView) {
                list.add(((TextStickerView) child).getTextData());
            }
        }
        bundle.putSerializable("text_data_list", list);
    }

    /** The paint a text is drawn with: its own paint at its opacity, left-aligned for the layout. */
    public static TextPaint fillPaint(TextData textData) {
        // A copy, so the changes below never touch textData.paint, whose alignment buildLayout
        // still reads.
        TextPaint paint = new TextPaint(textData.paint);
        // After deserialisation the typeface is null, so it is fetched again from the font cache
        // by path; a null fontPath keeps the default font.
        if (paint.getTypeface() == null && textData.fontPath != null) {
            paint.setTypeface(TextFontPicker.cachedTypeface(textData.fontPath));
        }
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(textData.color);
        // Percent to 0..255 with integer maths, clamped: opacity 50 gives 50*255/100 = 127,
        // opacity 100 gives 255.
        paint.setAlpha(Math.max(0, Math.min(255, textData.opacity * 255 / 100)));
        return paint;
    }

    public static StaticLayout buildLayout(TextData textData, TextPaint paint, int maxWidth) {
        String text = textData.text == null ? "" : textData.text;
        float desired = 0;
        for (String line : text.split("\n", -1)) {
            desired = Math.max(desired, Layout.getDesiredWidth(line, paint));
        }
        // One pixel more than the widest line rounded up, so a line that exactly fits isn't
        // wrapped: 312.4 becomes 314. A positive maxWidth caps it, and longer lines then wrap.
        int width = (int) Math.ceil(desired) + 1;
        if (maxWidth > 0 && width > maxWidth) {
            width = maxWidth;
        }
        Layout.Alignment alignment;
        // Read from the text's own paint because the passed paint was forced to LEFT by fillPaint;
        // StaticLayout does the line alignment.
        Paint.Align align = textData.paint.getTextAlign();
        if (align == Paint.Align.CENTER) {
            alignment = Layout.Alignment.ALIGN_CENTER;
        } else if (align == Paint.Align.RIGHT) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        // lineSpacing is a percent of the text size: 50 at size 80 adds 40 px between lines, -30
        // removes 24 px.
        float spacingAdd = textData.lineSpacing * paint.getTextSize() / 100.0f;
        return StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(alignment)
                .setLineSpacing(spacingAdd, 1.0f)
                .setIncludePad(true)
                .build();
    }

    /** Bounds of the text block in its own coordinates (before its matrix). */
    public static RectF measure(TextData textData, int screenWidth) {
        TextPaint paint = fillPaint(textData);
        StaticLayout layout = buildLayout(textData, paint, screenWidth);
        // Stroke and shadow reach beyond the glyphs, so the box grows by both on every side:
        // stroke 4 and shadow 10 give 14 px.
        float pad = textData.amount + textData.shadowRadius;
        // At least one text size wide and high, so a very short text still has a frame and an area
        // to grab.
        float width = Math.max(layout.getWidth(), paint.getTextSize());
        float height = Math.max(layout.getHeight(), paint.getTextSize());
        return new RectF(-pad, -pad, width + pad, height + pad);
    }

    /**
     * Draws one text into the canvas in its own coordinates (the caller applies its matrix):
     * shadow, then stroke, then fill.
     */
    public static void drawText(Canvas canvas, TextData textData, int screenWidth) {
        if (textData.text == null || textData.text.isEmpty()) {
            return;
        }
        TextPaint paint = fillPaint(textData);
        StaticLayout layout = buildLayout(textData, paint, screenWidth);
        int alpha = paint.getAlpha();
        if (textData.shadowRadius > 0 && Color.alpha(textData.shadowColor) != 0) {
            // The shadow's offset is a quarter of its blur: radius 8 is shifted 2 px right and
            // down.
            paint.setShadowLayer(textData.shadowRadius, textData.shadowRadius / 4.0f, textData.shadowRadius / 4.0f, textData.shadowColor);
        }
        if (textData.amount > 0 && Color.alpha(textData.strokeColor) != 0) {
            // Copies the fill paint with its shadow layer, so the stroke casts the shadow of the
            // outlined text.
            TextPaint strokePaint = new TextPaint(paint);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeJoin(Paint.Join.ROUND);
            strokePaint.setStrokeWidth(textData.amount);
            strokePaint.setColor(textData.strokeColor);
            // Scales the stroke colour's alpha by the opacity: an opaque stroke at opacity 50 gets
            // 255*127/255 = 127.
            strokePaint.setAlpha(Color.alpha(textData.strokeColor) * alpha / 255);
            // Laid out at the fill layout's width so both wrap into the same lines and line up
            // when drawn; the fill drawn afterwards covers the inner half of the stroke.
            buildLayout(textData, strokePaint, layout.getWidth()).draw(canvas);
            // The shadow is cast once, by the stroke.
            paint.clearShadowLayer();
        }
        layout.draw(canvas);
    }
}

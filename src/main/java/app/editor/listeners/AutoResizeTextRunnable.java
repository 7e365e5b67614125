package app.editor.listeners;

public final class AutoResizeTextRunnable implements Runnable {
    public final TextItemHolder holder;

    @Override
    public final void run() {
        // Pins the current width as a fixed width before the text is copied in.
        this.holder.owner.textItemView.getAutoResizeTextView().setWidth(this.holder.owner.textItemView.getAutoResizeTextView().getWidth());
        this.holder.owner.textItemView.getAutoResizeTextView().setText(this.holder.owner.textItemView.getText());
        // Empty text is replaced by "..." so the view never lays out empty.
        if (this.holder.owner.textItemView.getAutoResizeTextView().getText().equals("")) {
            this.holder.owner.textItemView.getAutoResizeTextView().setText("...");
        }
        // Unit 2 is scaled pixels, so the size resets to 30sp on every run.
        this.holder.owner.textItemView.getAutoResizeTextView().setTextSize(2, 30.0f);
        this.holder.owner.textItemView.getAutoResizeTextView().invalidate();
        this.holder.owner.textItemView.invalidate();
    }

    public AutoResizeTextRunnable(TextItemHolder textItemHolder) {
        this.holder = textItemHolder;
    }
}

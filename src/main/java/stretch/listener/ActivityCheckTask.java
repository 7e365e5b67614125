package stretch.listener;

/**
 * undo之后延时执行的任务
 */
public final class ActivityCheckTask implements Runnable {
    public final UndoLoop loop;

    public ActivityCheckTask(UndoLoop loop) {
        this.loop = loop;
    }

    /**
     * Does nothing; UndoLoop posts it 200 ms after each undo.
     */
    @Override
    public final void run() {
        // 无需额外操作
    }
}

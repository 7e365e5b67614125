package stretch.listener;

/**
 * undo之后延时执行的任务
 */
public final class UndoFollowUpTask implements Runnable {
    public final UndoTask loop;

    public UndoFollowUpTask(UndoTask loop) {
        this.loop = loop;
    }

    /**
     * Does nothing; UndoTask posts it 200 ms after each undo.
     */
    @Override
    public final void run() {
        // 无需额外操作
    }
}

package stretch.listener;

/**
 * redo之后延时执行的任务
 */
public final class RedoFollowUpTask implements Runnable {
    public final RedoTask task;

    public RedoFollowUpTask(RedoTask task) {
        this.task = task;
    }

    /**
     * Does nothing; RedoTask posts it 200 ms after each redo.
     */
    @Override
    public final void run() {
        // 无需额外操作
    }
}

/*
 * Runnable that gets the host controller's queue through SyncController.getQueue and enqueues the
 * single task given at construction when it runs.
 */
package unnamed;

public final class TaskRunnable implements Runnable {

    public final SyncController host;
    public final TaskItem task;

    public TaskRunnable(SyncController host, TaskItem task) {
        this.host = host;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskQueue taskQueue = SyncController.getQueue(host);

        taskQueue.enqueue(task);
    }
}

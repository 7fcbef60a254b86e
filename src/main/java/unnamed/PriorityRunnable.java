/*
 * Sets the current thread's priority to the given value, then runs the wrapped task on that same
 * thread.
 */
package unnamed;

public final class PriorityRunnable implements Runnable {

    public final int priority;
    public final Runnable task;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(priority);
        task.run();
    }

}

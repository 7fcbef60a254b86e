/*
 * Wraps a TaskHost as a Runnable, so anything that accepts a Runnable can trigger the host's
 * runScheduledTask.
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final TaskHost host;

    public CallbackRunnable(TaskHost taskHost) {
        this.host = taskHost;
    }

    @Override
    public final void run() {
        this.host.runScheduledTask();
    }
}

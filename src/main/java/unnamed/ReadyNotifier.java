/*
 * A delayed task that hands its job to the DelayedTask superclass and, when run, passes its owner
 * to TaskHost.notifyReady.
 */
package unnamed;

public final class ReadyNotifier extends DelayedTask {
    private final TaskHost owner;

    ReadyNotifier(TaskHost owner, BackgroundJob job) {
        super(job);
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaskHost.notifyReady(this.owner);
    }
}

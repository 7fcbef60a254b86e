/*
 * Runs an abstract task once on the main thread after a delay, using one Handler shared by all
 * instances and created lazily from the host's main Looper. schedule cancels any earlier post,
 * records the start time from the host's clock and posts the task's single runnable. reschedule
 * moves a pending post to a new total delay measured from that start, and cancel clears the start
 * time and removes the post. A scheduledAt of zero marks the task as not scheduled, which
 * isScheduled and elapsedTime both rely on.
 */
package unnamed;

import android.os.Handler;

public abstract class DelayedTask {
    public static volatile Handler mainHandler;
    public final BackgroundJob host;
    public volatile long scheduledAt;
    public final Runnable postedRunnable;

    public DelayedTask(BackgroundJob host) {
        Preconditions2.checkNotNull(host);
        this.host = host;
        this.postedRunnable = new DelayedTaskRunnable(this);
    }

    public abstract void run();

    public final void schedule(long j) {
        cancel();
        // A negative delay leaves the task cancelled and unscheduled.
        if (j >= 0) {
            this.scheduledAt = this.host.getClock().currentTimeMillis();
            if (!getHandler().postDelayed(this.postedRunnable, j)) {
                this.host.getLogger().warn("Failed to schedule delayed post. time", Long.valueOf(j));
            }
        }
    }

    public final void reschedule(long j) {
        if (!isScheduled()) {
            return;
        }
        if (j < 0) {
            cancel();
            return;
        }
        // The new delay counts from the original start: started at 1000, now 1300, j of 500 leaves
        // 200 ms; j of 200 gives -100, clamped to 0 so it runs at once.
        long abs = j - Math.abs(this.host.getClock().currentTimeMillis() - this.scheduledAt);
        if (abs < 0) {
            abs = 0;
        }
        getHandler().removeCallbacks(this.postedRunnable);
        if (!getHandler().postDelayed(this.postedRunnable, abs)) {
            this.host.getLogger().warn("Failed to adjust delayed post. time", Long.valueOf(abs));
        }
    }

    public final long elapsedTime() {
        if (this.scheduledAt == 0) {
            return 0L;
        }
        return Math.abs(this.host.getClock().currentTimeMillis() - this.scheduledAt);
    }

    public final boolean isScheduled() {
        return this.scheduledAt != 0;
    }

    public final void cancel() {
        this.scheduledAt = 0L;
        getHandler().removeCallbacks(this.postedRunnable);
    }

    public final Handler getHandler() {
        Handler handler;
        if (mainHandler != null) {
            return mainHandler;
        }
        // Double-checked locking on the volatile field, so concurrent first calls still create
        // only one Handler.
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new MessageHandler(this.host.getContext().getMainLooper());
            }
            handler = mainHandler;
        }
        return handler;
    }
}

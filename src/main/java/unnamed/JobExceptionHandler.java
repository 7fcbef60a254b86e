/*
 * Logs an uncaught throwable from a background job's thread through that job's logger; when
 * getLogger returns null the throwable is not reported at all.
 */
package unnamed;

public final class JobExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final BackgroundJob job;

    public JobExceptionHandler(BackgroundJob job) {
        this.job = job;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {

        final TaggedLogger logger = this.job.getLogger();

        if (logger != null) {

            logger.error("Job execution failed", throwable);
        }
    }
}

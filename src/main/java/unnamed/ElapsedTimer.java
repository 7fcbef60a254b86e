/*
 * Measures the time between start and stop on the boot-relative clock. It does nothing unless
 * verbose logging was enabled for the tag when the timer was built. When it does run, stop formats
 * the result through logElapsed.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

public class ElapsedTimer
{
    public final String name;
    public final String logTag;
    public final boolean loggingDisabled;
    public long elapsedMs;
    public long startTime;

    public ElapsedTimer(String timerName, String logTag)
    {
        this.name = timerName;
        this.logTag = logTag;
        // Checked only once, so a later change to the tag's log level does not affect this timer.
        this.loggingDisabled = !Log.isLoggable(logTag, Log.VERBOSE);
    }

    public synchronized void start()
    {
        if (loggingDisabled)
        {
            return;
        }

        startTime = SystemClock.elapsedRealtime();
        elapsedMs = 0;
    }

    public synchronized void stop()
    {
        if (loggingDisabled)
        {
            return;
        }

        if (elapsedMs != 0)
        {
            // stop has already been called
            return;
        }

        // A 0 ms measurement leaves the sentinel at 0, so a repeated stop would measure again.
        elapsedMs = SystemClock.elapsedRealtime() - startTime;
        logElapsed();
    }

    // Builds the timing message; it is not written anywhere
    public final void logElapsed()
    {
        String message = name + ": " + elapsedMs + "ms";
    }
}

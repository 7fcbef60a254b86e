package unnamed;

import android.os.CountDownTimer;

/**
 * Wraps an Android CountDownTimer so it can be rebuilt from the time left. Subclasses get onTick
 * and onFinish instead of overriding the platform callbacks.
 */
public abstract class CountdownTimer {

    public long millisInFuture = 0;
    public long countDownInterval = 0;
    public long millisRemaining = 0;
    public CountDownTimer timer = null;

    public boolean canStart = true;


    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisRemaining = this.millisInFuture;
    }

    public final void cancelTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }
        // The remaining time is zeroed even if no timer was ever created.
        this.millisRemaining = 0;
    }

    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    public final void createTimer() {
        // The timer is built from millisRemaining, not millisInFuture, so a rebuilt timer
        // continues from the last tick.
        this.timer = new CountDownTimer(this.millisRemaining, this.countDownInterval) {
            public void onTick(long millisUntilFinished) {
                // Records the time left so the next createTimer resumes from here.
                millisRemaining = millisUntilFinished;
                CountdownTimer.this.onTick(millisUntilFinished);
            }
            public void onFinish() {
                CountdownTimer.this.onFinish();
            }
        };
    }

    /**
     * Synchronized and guarded by canStart, so only the first call creates and starts a timer.
     * Later calls just return this.
     */
    public final synchronized CountdownTimer start() {
        if (canStart) {
            createTimer();
            this.timer.start();
            canStart = false;
        }
        return this;
    }

}

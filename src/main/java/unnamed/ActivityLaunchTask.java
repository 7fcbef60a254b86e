/*
 * Starts the stored Intent through its ActivityHost with startActivityForResult under the stored
 * request code when execute runs. A null Intent makes execute do nothing.
 */
package unnamed;

import android.content.Intent;

public final class ActivityLaunchTask extends ActivityTask {

    public final Intent intent;
    public final ActivityHost activity;
    public final int requestCode;

    public ActivityLaunchTask(Intent intent, ActivityHost activity, int activityRequestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = activityRequestCode;
    }

    @Override
    public final void execute() {
        if (intent != null)     activity.startActivityForResult(intent, requestCode);
    }
}

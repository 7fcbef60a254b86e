/*
 * Wraps a deferred startActivityForResult call on a Fragment: the constructor stores intent,
 * fragment and request code, and execute launches it. A null intent makes execute do nothing, and
 * a non-null intent needs a non-null fragment.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public final class StartActivityForResultAction extends PendingAction {
    public final Fragment fragment;
    public final Intent intent;
    public final int requestCode;

    public StartActivityForResultAction(Intent intent, Fragment fragment, int i) {
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = i;
    }

    @Override
    public final void execute() {
        Intent intent = this.intent;
        if (intent != null) {
            this.fragment.startActivityForResult(intent, this.requestCode);
        }
    }
}

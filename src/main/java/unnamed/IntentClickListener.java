/*
 * On each click, starts the fixed intent from the stored context, and quietly does nothing when no
 * activity can handle it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class IntentClickListener implements View.OnClickListener {

    public final Context context;
    public final Intent intent;

    public IntentClickListener(final Context context, final Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onClick(final View view) {
        try {
            this.context.startActivity(this.intent);
        } catch (final ActivityNotFoundException ignored) {

        }
    }

}

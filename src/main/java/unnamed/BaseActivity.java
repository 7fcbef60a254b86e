/*
 * Activity base that gives the decor view first chance at key and shortcut events, routes
 * remaining key events through KeyEventHelper, and moves its lifecycle registry to CREATED before
 * state is saved.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class BaseActivity extends Activity implements LifecycleHolder, KeyEventHelper
        .KeyEventComponent {
    public nb mLifecycleRegistry;

    public BaseActivity() {
        new k4<>();
        mLifecycleRegistry = new nb(this);
    }

    /**
     * Gives KeyEventHelper, which receives this activity as its component, a way to reach
     * Activity's own dispatchKeyEvent without going through the override below.
     */
    @Override
    public boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final View topView = getWindow().getDecorView();
        // First give top window a priority to handle the event
        if (topView != null && KeyEventHelper.dispatchBeforeHierarchy(topView, event)) {
            return true;
        }
        return KeyEventHelper.dispatchKeyEvent(this, topView, this, event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        final View topView = getWindow().getDecorView();
        // First give top window a priority to handle the event
        if (topView != null && KeyEventHelper.dispatchBeforeHierarchy(topView, event)) {
            return true;
        }
        // Shortcuts skip KeyEventHelper and fall back to Activity's default once the decor view
        // declines them.
        return super.dispatchKeyShortcutEvent(event);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.install(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The registry is marked CREATED before the superclass saves state.
        mLifecycleRegistry.a(jb.b.CREATED);
        super.onSaveInstanceState(outState);
    }

}

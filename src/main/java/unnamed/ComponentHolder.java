package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ComponentHolder implements LifecycleOwner {
    /**
     * Created lazily on the first getLifecycle or ensureComponent call.
     */
    public LifecycleRegistry component = null;

    @Override
    public Lifecycle getLifecycle() {
        ensureComponent();
        return component;
    }

    public void ensureComponent() {
        if (component == null) {
            component = new LifecycleRegistry(this);
        }
    }

    public boolean hasComponent() {
        return component != null;
    }

    /**
     * Does not create the registry. Call getLifecycle or ensureComponent first.
     */
    public void addListener(final LifecycleObserver listener) {
        component.addObserver(listener);
    }
}

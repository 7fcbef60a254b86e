package unnamed;

public class ComponentHolder implements LifecycleHolder {
    /**
     * Created lazily on the first getComponent or ensureComponent call.
     */
    public LifecycleRegistry component = null;

    @Override
    public Lifecycle getComponent() {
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
     * Does not create the registry. Call getComponent or ensureComponent first.
     */
    public void addListener(final Lifecycle.Observer listener) {
        component.addObserver(listener);
    }
}

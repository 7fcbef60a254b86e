package unnamed;

public abstract class InitializableFragment extends TaggedLogger {

    public boolean initialized;

    public InitializableFragment(BackgroundJob job) {
        super(job);
    }

    public abstract void onInitialize();

    public final boolean isInitialized() {
        if (initialized) {
            return true;
        }
        return false;
    }

    public final void initialize() {
        this.onInitialize();
        this.initialized = true;
    }

    public final void checkInitialized() {
        if (!this.isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }
}

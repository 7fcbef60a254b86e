/*
 * Keeps a single value in a field and ignores the Context passed to getValue and setValue; the
 * no-argument constructor passes a null provider to ContextBoundValue.
 */
package unnamed;

import android.content.Context;

public class ContextValueHolder<T> extends ContextBoundValue<T> {
    public T value;

    public ContextValueHolder() {
        this(null);
    }

    public ContextValueHolder(ValueProvider<T> provider) {
        super(provider);
    }

    @Override
    public T getValue(Context context) {
        return this.value;
    }

    @Override
    public void setValue(Context context, T value) {
        this.value = value;
    }
}

package unnamed;

import android.content.Context;

import com.tokenautocomplete.FilteredArrayAdapter;

import java.util.List;

/**
 * Suggestion adapter for the token fields. Subclasses decide in matches which objects fit the typed
 * text.
 */
public abstract class SearchAdapter<T> extends FilteredArrayAdapter<T> {

    public SearchAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    public abstract boolean matches(T object, String pattern);

    @Override
    protected boolean keepObject(T object, String mask) {
        return matches(object, mask);
    }
}

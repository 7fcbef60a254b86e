package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorralix.starnova.core.StarNovaApplication;

import java.util.Set;

/**
 * The key-value store behind PreferenceUtils: the application's shared preferences, so values
 * survive a restart. A value reads back with the type it was put with (String, Integer, Long,
 * Boolean, Float or a String set; any other object is kept as its String form). Putting null
 * removes the key.
 */
public class CacheStore {

    public static final String FILE_NAME = "star_cache";
    public static final CacheStore instance = new CacheStore();

    public static CacheStore getInstance() {
        return instance;
    }

    public SharedPreferences preferences() {
        return StarNovaApplication.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return preferences().contains(key);
    }

    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) preferences().getAll().get(key);
    }

    public void remove(String key) {
        preferences().edit().remove(key).apply();
    }

    public void clear() {
        preferences().edit().clear().apply();
    }
}

/*
 * Writes string, int, boolean and cached string values by key and exposes a Selectable of type U.
 */
package unnamed;

/** Simple key/value store. */
public interface KeyValueStore<U extends Selectable> {

    U getSelectable();

    void putString(String key, String val);

    void putInt(String key, int val);

    void putBoolean(String key, boolean val);

    void putCachedString(String key, String val);
}

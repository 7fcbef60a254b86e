/*
 * Static shortcuts to the CacheStore singleton, which is looked up again on every call.
 * getOrDefault and getLong check contains before reading, so a key stored with a null value yields
 * null rather than the default.
 */
package unnamed;

public class PreferenceUtils {

    public static boolean contains(String key) {
        return CacheStore.getInstance().contains(key);
    }

    public static void put(String key,Object object) {
        CacheStore.getInstance().put(key,object);
    }

    public static <T> T get(String key,T object) {
        // The second argument is ignored, and the result is cast unchecked to whatever type the
        // caller expects.
        return CacheStore.getInstance().get(key);
    }

    public static void clear() {
        CacheStore.getInstance().clear();
    }

    public static <T> T getOrDefault(String key, T defaultValue) {
        if(PreferenceUtils.contains(key)) {
            return PreferenceUtils.get(key,defaultValue);
        }
        else {
            return defaultValue;
        }
    }


    public static long getLong(String key, long defaultValue) {
        if(PreferenceUtils.contains(key)) {
            // The stored value must be a Long; an Integer under this key fails the cast.
            return (long) PreferenceUtils.get(key,defaultValue);
        }
        else {
            return defaultValue;
        }
    }

    public static void remove(String key) {
        try {
            CacheStore.getInstance().remove(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

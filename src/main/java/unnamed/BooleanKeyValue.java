/*
 * Fixes KeyValue's type parameter to Boolean and adds nothing else.
 */
package unnamed;

public final class BooleanKeyValue extends KeyValue<Boolean> {

    public BooleanKeyValue(String key, Boolean value) {
        super(key, value);
    }
}

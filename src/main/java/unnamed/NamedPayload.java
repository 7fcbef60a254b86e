/*
 * Holds a name string alongside a TypedPayload, both given to the constructor and returned by
 * getters.
 */
package unnamed;

public class NamedPayload {
    public String name;
    public TypedPayload payload;

    public NamedPayload(String name, TypedPayload payload) {
        this.name = name;
        this.payload = payload;
    }

    public TypedPayload getPayload() {
        return payload;
    }

    public String getName() {
        return name;
    }
}

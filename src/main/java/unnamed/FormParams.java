/*
 * Collects named string form values in a map. Each name loses one leading "&" and empty names are
 * rejected; toString renders the map through the base stringify, and copyTo merges the values into
 * another instance.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public final class FormParams extends BaseModel{

    public final Map<String, Object> params = new HashMap<>();

    public final void put(String name, String value){
        Preconditions2.checkString(name);
        // Only one "&" is removed: "&&a" is stored as "&a", and "&" alone becomes empty and is
        // rejected below.
        if(null != name && name.startsWith("&")) name = name.substring(1);
        Preconditions2.checkNotEmpty(name, "Name can not be empty or \"&\"");
        params.put(name, value);
    }

    @Override
    public final String toString() {
        return stringify(params);
    }

    public final Map<String, Object> getParams(){
        return Collections.unmodifiableMap(params);
    }

    @Override
    public final void copyTo(BaseModel target){
        FormParams t = (FormParams)target;
        Preconditions2.checkNotNull(t);
        // Merges into the target's entries and replaces values under equal names; the target must
        // be a FormParams or the cast throws.
        t.params.putAll(params);
    }

}

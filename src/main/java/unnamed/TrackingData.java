/*
 * Holds one tracking event's network, action and target, merges its non-empty fields into another
 * instance and prints itself as JSON.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class TrackingData extends BaseModel {

    public String network;
    public String action;
    public String target;

    @Override
    public final void copyTo(BaseModel target) {
        // The target must be a TrackingData or the cast throws. Fields that are null or empty here
        // leave the target's values untouched.
        TrackingData copyTarget = (TrackingData) target;

        if (!TextUtils.isEmpty(this.network)) copyTarget.network = network;
        if (!TextUtils.isEmpty(this.action)) copyTarget.action = action;
        if (!TextUtils.isEmpty(this.target)) copyTarget.target = this.target;
    }

    @Override
    public final String toString() {
        // All three keys are put even when their values are null; the base model's toJson turns
        // the map into the string.
        Map<String, Object> map = new HashMap<>();
        map.put("network", network);
        map.put("action", action);
        map.put("target", target);

        return toJson((Object) map);
    }
}

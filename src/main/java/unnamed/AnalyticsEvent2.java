/*
 * Holds one analytics event in four public fields that callers can set directly or read through
 * getters. toString passes the fields as a map to the inherited toDisplayString, and copyTo merges
 * this event into another so that blank fields here never overwrite filled ones there.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsEvent2 extends BaseModel {

    public String category;

    public String action;

    public String label;

    public long value;

    public AnalyticsEvent2() {
    }

    public final String getAction() {
        return this.action;
    }

    public final String getLabel() {
        return this.label;
    }

    public final long getValue() {
        return this.value;
    }

    public final String getCategory() {
        return this.category;
    }

    @Override
    public final String toString() {
        Map map = new HashMap<>();
        map.put("category", this.category);
        map.put("action", this.action);
        map.put("label", this.label);
        map.put("value", this.value);
        return toDisplayString((Object) map);
    }

    // Copies every non-empty field of this event onto the target
    @Override
    public final void copyTo(BaseModel target) {
        // The target must be an AnalyticsEvent2; any other BaseModel fails here with a
        // ClassCastException.
        AnalyticsEvent2 event = (AnalyticsEvent2) target;
        if (!TextUtils.isEmpty(this.category)) {
            event.category = this.category;
        }

        if (!TextUtils.isEmpty(this.action)) {
            event.action = this.action;
        }

        if (!TextUtils.isEmpty(this.label)) {
            event.label = this.label;
        }

        // Zero counts as unset, so copyTo never copies a value of 0.
        if (this.value != 0L) {
            event.value = this.value;
        }

    }
}

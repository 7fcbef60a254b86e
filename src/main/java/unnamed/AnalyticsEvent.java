/*
 * Holds one analytics event in four public fields. mergeInto lets a partial copy overwrite a
 * fuller one, and toString renders all four fields as JSON through a map.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsEvent extends BaseModel {
    public String variableName;

    public long timeInMillis;

    public String category;

    public String label;


    @Override
    public final void mergeInto(BaseModel destModel) {
        AnalyticsEvent dest = ((AnalyticsEvent) destModel);

        if (!TextUtils.isEmpty(this.variableName)) {
            dest.variableName = this.variableName;
        }

        if (this.timeInMillis != 0) {
            dest.timeInMillis = this.timeInMillis;
        }

        if (!TextUtils.isEmpty(this.category)) {
            dest.category = this.category;
        }

        if (!TextUtils.isEmpty(this.label)) {
            dest.label = this.label;
        }

    }

    @Override
    public final String toString() {
        Map<String, Object> values = new HashMap<>();
        values.put("variableName", this.variableName);
        values.put("timeInMillis", this.timeInMillis);
        values.put("category", this.category);
        values.put("label", this.label);
        return toJson((Object) values);
    }
}

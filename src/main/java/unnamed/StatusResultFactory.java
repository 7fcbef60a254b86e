/*
 * Wraps a Status in a ResolutionRequiredResult when its p() check holds, and otherwise in a plain
 * ApiStatusResult.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusResultFactory {

    public static ApiStatusResult fromStatus(Status status) {
        if (status.p()) {
            return new ResolutionRequiredResult(status);
        } else {
            return new ApiStatusResult(status);
        }
    }
}

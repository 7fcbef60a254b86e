/*
 * Rebuilds a GeofencingRequest from a Parcel laid out as tagged fields that end at a recorded
 * position. createFromParcel reads each field header and routes field ids 1, 2 and 3 to the
 * geofence list, the initial trigger and the tag, then constructs the request. newArray sizes
 * typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzbh;
import com.google.android.gms.location.GeofencingRequest;

import java.util.ArrayList;

public final class GeofencingRequestCreator implements Parcelable.Creator {
    public GeofencingRequestCreator() {
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeofencingRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = ParcelFieldReader.readObjectEnd(in);
        String tag = "";
        ArrayList geofences = null;
        int initialTrigger = 0;

        // Fields may arrive in any order; unknown ids are skipped, and absent ones keep their
        // defaults of a null list, trigger 0 and an empty tag.
        while (in.dataPosition() < end) {
            int header = ParcelFieldReader.readFieldHeader(in);
            int fieldId = ParcelFieldReader.fieldId(header);
            switch (fieldId) {
                case 1:
                    geofences = ParcelFieldReader.readTypedList(in, header, zzbh.CREATOR);
                    break;
                case 2:
                    initialTrigger = ParcelFieldReader.readInt(in, header);
                    break;
                case 3:
                    tag = ParcelFieldReader.readString(in, header);
                    break;
                default:
                    ParcelFieldReader.skipField(in, header);
            }
        }

        // Checks the read position against end before the request is built.
        ParcelFieldReader.checkAtEnd(in, end);
        return new GeofencingRequest(geofences, initialTrigger, tag);
    }
}

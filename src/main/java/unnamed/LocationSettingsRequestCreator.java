/*
 * Rebuilds a LocationSettingsRequest from a Parcel by reading tagged fields while the data
 * position is before `end`, then passing them to its constructor. newArray supplies typed arrays
 * for the Parcelable framework.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.zzae;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int end = p00.b(parcel);
        ArrayList arrayList = null;
        zzae extra = null;
        // A field absent from the parcel keeps its default here: a null list, false flags and a
        // null extra.
        boolean flagField2 = false;
        boolean flagField3 = false;
        while (parcel.dataPosition() < end) {
            int header = p00.a(parcel);
            // Ids 1, 2, 3 and 5 fill the location requests, the two flags and the extra value. Id
            // 4 and any other id take the default branch and are not stored.
            switch (p00.a(header)) {
                case 1:
                    arrayList = p00.c(parcel, header, LocationRequest.CREATOR);
                    break;
                case 2:
                    flagField2 = p00.r(parcel, header);
                    break;
                case 3:
                    flagField3 = p00.r(parcel, header);
                    break;
                case 5:
                    extra = p00.a(parcel, header, zzae.CREATOR);
                    break;
                default:
                    p00.C(parcel, header);
                    break;
            }
        }
        p00.q(parcel, end);
        return new LocationSettingsRequest(arrayList, flagField2, flagField3, extra);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LocationSettingsRequest[i];
    }
}

/*
 * Rebuilds a LocationSettingsResult from a Parcel by reading numbered fields until this object's
 * end position is reached. Field 1 is decoded as a Status and field 2 as a LocationSettingsStates,
 * each with its own CREATOR. Fields can come in any order, and any other field number is skipped.
 * A field that is absent leaves its constructor argument null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // x marks where this object's data ends; the loop below stops once dataPosition reaches
        // it.
        int x = ParcelReader.b(parcel);
        Status status = null;
        LocationSettingsStates locationSettingsStates = null;
        while (parcel.dataPosition() < x) {
            int y = ParcelReader.a(parcel);
            switch (ParcelReader.a(y)) {
                case 1:
                    status = ParcelReader.a(parcel, y, Status.CREATOR);
                    break;
                case 2:
                    locationSettingsStates = ParcelReader.a(parcel, y, LocationSettingsStates.CREATOR);
                    break;
                // Field numbers other than 1 and 2 are handed to C so the loop can move past them.
                default:
                    ParcelReader.C(parcel, y);
                    break;
            }
        }
        ParcelReader.q(parcel, x);
        return new LocationSettingsResult(status, locationSettingsStates);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array has the concrete result type and length i, and every slot starts as null.
        return new LocationSettingsResult[i];
    }
}

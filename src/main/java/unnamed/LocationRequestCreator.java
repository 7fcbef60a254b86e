/*
 * Rebuilds zzbd objects from a Parcel by reading tagged fields one at a time. Each header's field
 * id chooses what to read: 1 is a LocationRequest, 5 a ClientIdentity list, 6 and 10 strings, and
 * 7 to 9 booleans. Fields that never appear keep their defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The loop below treats this result as the end offset and keeps reading headers until
        // dataPosition reaches it.
        int readSize = ParcelReader.readSize(parcel);
        String str = null;
        String str10 = null;
        boolean flag7 = false;
        // Starts at zzbd.i, so a parcel without field 5 still passes a list to the constructor.
        List listValues = zzbd.i;
        boolean flag8 = false;
        boolean flag9 = false;
        LocationRequest locationRequest = null;
        while (parcel.dataPosition() < readSize) {
            int readHeader = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(readHeader)) {
                case 1:
                    locationRequest = ParcelReader.readParcelable(parcel, readHeader, LocationRequest.CREATOR);
                    break;
                case 5:
                    listValues = ParcelReader.readTypedList(parcel, readHeader, ClientIdentity.CREATOR);
                    break;
                case 6:
                    str = ParcelReader.readString(parcel, readHeader);
                    break;
                case 7:
                    flag7 = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 8:
                    flag8 = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 9:
                    flag9 = ParcelReader.readBoolean(parcel, readHeader);
                    break;
                case 10:
                    str10 = ParcelReader.readString(parcel, readHeader);
                    break;
                default:
                    // Unrecognized ids are skipped so the remaining known fields still line up.
                    ParcelReader.skipUnknownField(parcel, readHeader);
                    break;
            }
        }
        // Runs after the loop with the same end value, once every field has been consumed.
        ParcelReader.finishReading(parcel, readSize);
        return new zzbd(locationRequest, listValues, str, flag7, flag8, flag9, str10);
    }

    @Override
    public final Object[] newArray(int i) {
        // Must produce zzbd elements, the type createFromParcel returns.
        return new zzbd[i];
    }
}

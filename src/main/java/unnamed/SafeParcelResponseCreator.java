/*
 * Rebuilds a SafeParcelResponse by reading tagged fields up to the end offset taken from the
 * object header. Field 1 is the version code, 2 a nested data parcel, 3 the field mappings read
 * through zak.CREATOR; other ids are skipped. Fields may come in any order, and a missing one
 * keeps its default of 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zak;

public final class SafeParcelResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        Parcel dataParcel = null;
        zak fieldMappings = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)){
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataParcel = ParcelReader.createParcel(parcel, header);
                    break;
                case 3:
                    fieldMappings = ParcelReader.createParcelable(parcel, header, zak.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new SafeParcelResponse(versionCode, dataParcel, fieldMappings);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns a typed array of the requested size with every element null.
        return new SafeParcelResponse[size];
    }
}

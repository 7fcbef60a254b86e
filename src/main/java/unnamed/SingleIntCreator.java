/*
 * Rebuilds a zzr from a Parcel by keeping the int under field id 1 and skipping every other field.
 * A parcel without field 1 yields zzr(0), and if the field repeats, its last value is used.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.zzr;

public final class SingleIntCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = ParcelReader.getObjectEnd(p);
        int i = 0;
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            if (ParcelReader.getFieldId(header) != 1) {
                ParcelReader.skipUnknownField(p, header);
            } else {
                i = ParcelReader.readInt(p, header);
            }
        }
        ParcelReader.ensureAtEnd(p, end);
        return new zzr(i);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzr[size];
    }
}

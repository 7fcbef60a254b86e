/*
 * Parcelable creator that rebuilds a zzal from a parcel holding tagged fields up to an end
 * position read from the header. Field 1 is a string list, 2 a PendingIntent and 3 a string. Other
 * ids are skipped, so unknown fields do not stop the read. When a field is absent, the list and
 * intent stay null and the string stays empty.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.zzal;

import java.util.ArrayList;

public final class ParcelableStringIntentCreator implements Parcelable.Creator {
    public ParcelableStringIntentCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        ArrayList<String> stringList = null;
        PendingIntent pendingIntent = null;
        String stringValue = "";

        while (true) {
            int fieldId;
            while (parcel.dataPosition() < end) {
                int header = ParcelReader.readHeader(parcel);
                fieldId = ParcelReader.readFieldId(header);
                switch (fieldId) {
                    case 1:
                        stringList = ParcelReader.createStringList(parcel, header);
                        break;
                    case 2:
                        pendingIntent = ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                        break;
                    case 3:
                        stringValue = ParcelReader.readString(parcel, header);
                        break;
                    default:
                        ParcelReader.skipUnknownField(parcel, header);
                }
            }

            // Runs once all fields up to end have been consumed, just before the object is built.
            ParcelReader.checkEnd(parcel, end);
            return new zzal(stringList, pendingIntent, stringValue);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzal[size];
    }
}

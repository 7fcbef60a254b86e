/*
 * Rebuilds a StringToIntConverter from a Parcel. It reads the object header to learn where the
 * object ends, reads tagged fields until that position, and builds the converter from the version
 * and entry list it found.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

import java.util.ArrayList;

public final class StringToIntConverterCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = ParcelReader.readHeader(parcel);
        int version = 0;
        // Stays null if the parcel has no field 2; the converter is then built with a null list.
        ArrayList<StringToIntConverter.zaa> entries = null;

        while (parcel.dataPosition() < validate) {
            int header = ParcelReader.readFieldHeader(parcel);

            // Field 1 holds the version and field 2 the typed entry list. Any other id is skipped,
            // so unknown fields do not stop reading.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    entries = ParcelReader.readTypedList(parcel, header,
                            StringToIntConverter.zaa.CREATOR);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        // Checks that reading stopped exactly at the object's end position.
        ParcelReader.validateEnd(parcel, validate);
        return new StringToIntConverter(version, entries);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array creation required by Parcelable.Creator.
        return new StringToIntConverter[size];
    }
}

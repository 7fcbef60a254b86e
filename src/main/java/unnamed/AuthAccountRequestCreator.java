/*
 * Rebuilds an AuthAccountRequest from a Parcel laid out as a run of header-tagged fields. It reads
 * headers until the object's end position from ParcelReader.getObjectEnd and sorts each value into
 * a local by its field id. The six locals then go to the constructor in field-id order. An id that
 * never appears leaves its default: 0 for the int, null for the rest.
 */
package unnamed;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AuthAccountRequest;

public final class AuthAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel p) {
        int end = ParcelReader.getObjectEnd(p);
        IBinder binder = null;
        Scope[] scopes = null;
        Integer firstInteger = null;
        Integer secondInteger = null;
        Account account = null;
        int i = 0;
        while (p.dataPosition() < end) {
            int header = ParcelReader.readHeader(p);
            // The order of fields in the parcel does not matter, and a repeated id simply
            // overwrites the value read earlier for that id.
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    i = ParcelReader.readInt(p, header);
                    break;
                case 2:
                    binder = ParcelReader.readIBinder(p, header);
                    break;
                case 3:
                    scopes = ParcelReader.createTypedArray(p, header, Scope.CREATOR);
                    break;
                case 4:
                    firstInteger = ParcelReader.readIntegerObject(p, header);
                    break;
                case 5:
                    secondInteger = ParcelReader.readIntegerObject(p, header);
                    break;
                case 6:
                    account = ParcelReader.createParcelable(p, header, Account.CREATOR);
                    break;
                default:
                    // Ids outside 1 to 6 are passed to skipUnknownField, so reading resumes at the
                    // next header instead of stopping.
                    ParcelReader.skipUnknownField(p, header);
                    break;
            }
        }
        // Called with the same end position the loop used, once every header before it has been
        // consumed.
        ParcelReader.ensureAtEnd(p, end);
        return new AuthAccountRequest(i, binder, scopes, firstInteger, secondInteger, account);
    }

    @Override
    public final Object[] newArray(int size) {
        // The array is typed AuthAccountRequest even though the method signature returns Object[].
        return new AuthAccountRequest[size];
    }
}

/*
 * Rebuilds a GetServiceRequest from a Parcel written as tagged fields. The object header gives the
 * end position, and each field header carries an id that picks which local to fill. Once the loop
 * reaches the end, the collected values go to the constructor. Fields absent from the parcel keep
 * their defaults of null, false or 0.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.GetServiceRequest;

public final class GetServiceRequestCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The returned position bounds the loop below, so reading stops at the end of this object's
    // data rather than the end of the whole parcel.
    int end = ParcelReader.validateObjectHeader(parcel);
    String str = null;
    IBinder binder = null;
    Scope[] scopes = null;
    Bundle bundle = null;
    Account account = null;
    Feature[] features = null;
    Feature[] otherFeatures = null;
    boolean flag = false;
    int k = 0;
    int j = 0;
    int i = 0;
    // Fields may arrive in any order, and a repeated id overwrites the earlier value.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 1:
          i = ParcelReader.readInt(parcel, header);
          break;
        case 2:
          j = ParcelReader.readInt(parcel, header);
          break;
        case 3:
          k = ParcelReader.readInt(parcel, header);
          break;
        case 4:
          str = ParcelReader.createString(parcel, header);
          break;
        case 5:
          binder = ParcelReader.readIBinder(parcel, header);
          break;
        case 6:
          scopes = ParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
          break;
        case 7:
          bundle = ParcelReader.createBundle(parcel, header);
          break;
        case 8:
          account = ParcelReader.createParcelable(parcel, header, Account.CREATOR);
          break;
        case 10:
          features = ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
          break;
        case 11:
          otherFeatures = ParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
          break;
        case 12:
          flag = ParcelReader.readBoolean(parcel, header);
          break;
        // Ids with no case here, such as 9, go to skipUnknownField so the loop moves past them.
        default:
          ParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Passes the recorded end so the final read position can be checked against it before the
    // result is built.
    ParcelReader.ensureAtEnd(parcel, end);
    return new GetServiceRequest(i, j, k, str, binder, scopes, bundle, account, features, otherFeatures, flag);
  }

  @Override
  public final Object[] newArray(int i) {
    // Gives an array of i null slots for reading GetServiceRequest arrays from a Parcel.
    return new GetServiceRequest[i];
  }
}

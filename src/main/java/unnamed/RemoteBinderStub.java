package unnamed;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder subclass typed as IInterface; it declares no members of its own.
 */
public class RemoteBinderStub extends Binder implements IInterface {
}

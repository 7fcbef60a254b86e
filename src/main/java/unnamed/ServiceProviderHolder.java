/*
 * Adapts a GmsServiceClient to ServiceProvider: release hands the client to the static
 * GmsServiceClient.release, and getService returns the client's service cast to
 * LocationServiceInterface.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.IInterface;

public final class ServiceProviderHolder implements ServiceProvider {

    public final GmsServiceClient client;

    public ServiceProviderHolder(GmsServiceClient client) {
        this.client = client;
    }

    @Override
    public final void release() {
        GmsServiceClient.release(this.client);
    }

    @Override
    public final IInterface getService() throws DeadObjectException {
        // A service of any other type makes this cast throw ClassCastException.
        return (LocationServiceInterface) this.client.getService();
    }
}

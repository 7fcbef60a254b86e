package unnamed;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Pairs a service stub with the callback that identifies this session, plus the service component
 * name.
 */
public final class SessionToken {
    public final ServiceStub service;
    public final CallbackStub callback;
    public final ComponentName componentName;

    public SessionToken(ServiceStub service, CallbackStub callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }

    /**
     * Passes the URL and extras to the service together with this session's callback.
     * @param url The URL that the client is attempting to launch.
     * @param extras The extras the client intend to send on a launch call.
     * @param otherLikelyBundles The list of other anticipated launches.
     * @return The service's answer, or false if the remote call failed.
     */
    public boolean mayLaunchUrl(Uri url, Bundle extras, List<Bundle> otherLikelyBundles) {
        try {
            // The callback goes with every call so the service can match the request to this
            // session.
            return service.mayLaunchUrl(callback, url, extras, otherLikelyBundles);
        } catch (RemoteException e) {
            // A failed remote call returns false, the same value as a refusal from the service.
            return false;
        }
    }

    /**
     * Returns the component name.
     */
    public ComponentName getComponentName() {
        return componentName;
    }

    /**
     * Returns the binder of the callback.
     */
    public IBinder getBinder() {
        return callback.asBinder();
    }
}

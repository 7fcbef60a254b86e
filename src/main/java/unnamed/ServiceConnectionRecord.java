/*
 * Acts as the single ServiceConnection for one ServiceKey under a ServiceManager and relays its
 * callbacks to every registered listener connection. bind() asks the manager's connection manager
 * to bind with this record and, on success, posts a delayed handler message (what 1, object
 * serviceInfo), which either connection callback removes. The binder, component name and
 * connectionState are updated under the manager's lock as callbacks arrive. unbind() cancels the
 * pending message, releases the binding and marks the record disconnected.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;

import java.util.HashSet;
import java.util.Set;

//Handles states of a long-lived service binding and the connections listening to it

public final class ServiceConnectionRecord implements ServiceConnection {


    /**
     * A HashSet, so a listener added twice is kept once, and listeners are notified in no fixed
     * order.
     */
    public final Set<ServiceConnection> connections;
    public ComponentName componentName;
    public IBinder binder;
    public boolean bound;
    public final ServiceKey serviceInfo;
    public final ServiceManager manager;
    // 1 = connected, 2 = disconnected, 3 = connecting
    public int connectionState;

    public ServiceConnectionRecord(ServiceManager serviceManager,ServiceKey serviceInfo2) {
        manager = serviceManager;
        serviceInfo = serviceInfo2;
        connections =new HashSet<>();
        // Starts as disconnected (2) until bind() runs.
        connectionState = 2;
    }

    //Tries to bind to the service using the ConnectionManager
    public final void bind(String callerID) {
        connectionState = 3;
        bound = ServiceManager.getConnectionManager(manager).bindService(ServiceManager.getContext(manager), callerID,
                serviceInfo.createIntent(ServiceManager.getContext(manager)), this, serviceInfo.getBindFlags());
        // Example: a successful bind keeps state 3 until onServiceConnected sets 1 or
        // onServiceDisconnected sets 2. A refused bind goes straight back to 2 and releases the
        // connection, ignoring an IllegalArgumentException from the release.
        if (bound) {
            Message msg = ServiceManager.getHandler(manager).obtainMessage(1, serviceInfo);
            ServiceManager.getHandler(manager).sendMessageDelayed(msg, ServiceManager.getRetryDelay(manager));
        } else {
            connectionState = 2;
            try {
                ServiceManager.getConnectionManager(manager).releaseConnection(ServiceManager.getContext(manager), this);
            } catch (IllegalArgumentException e) {
                return;
            }
        }
    }
    public final void unbind(String callerID) {
        // removeMessages with serviceInfo cancels only messages that carry that same object,
        // leaving other messages on the shared handler.
        ServiceManager.getHandler(manager).removeMessages(1, serviceInfo);
        ServiceManager.getConnectionManager(manager).releaseConnection(ServiceManager.getContext(manager), this);
        bound = false;
        connectionState = 2;
    }
    public final int getConnectionState() {
        return connectionState;
    }
    public final boolean isBound() {
        return bound;
    }

    public final void addConnection(ServiceConnection serviceConnection, String callerID) {
        ServiceManager.getConnectionManager(manager);
        ServiceManager.getContext(manager);
        serviceInfo.createIntent(ServiceManager.getContext(manager));
        connections.add(serviceConnection);
    }
    public final boolean containsConnection(ServiceConnection serviceConnection) {
        return connections.contains(serviceConnection);
    }
    public final void removeConnection(ServiceConnection serviceConnection, String callerID) {
        ServiceManager.getConnectionManager(manager);
        ServiceManager.getContext(manager);
        connections.remove(serviceConnection);
    }
    public final IBinder getBinder() {
        return binder;
    }
    public final ComponentName getComponentName() {
        return componentName;
    }
    public final boolean isConnectionsEmpty() {
        return connections.isEmpty();
    }

    //Notifies all listening connections with the service's binder
    public final void onServiceConnected(ComponentName componentName2, IBinder binder2) {
        synchronized (ServiceManager.getLock(manager)) {
            ServiceManager.getHandler(manager).removeMessages(1, serviceInfo);
            // Binder and component are stored before listeners run, so a listener that calls
            // getBinder() during its callback sees the new binder.
            binder = binder2;
            componentName = componentName2;
            for (ServiceConnection serviceConnection : connections) {
                serviceConnection.onServiceConnected(componentName2, binder2);
            }
            connectionState = 1;

        }
    }
    //Clears binder and notifies all connections of disconnection
    public final void onServiceDisconnected(ComponentName componentName2) {
        synchronized (ServiceManager.getLock(manager)) {
            ServiceManager.getHandler(manager).removeMessages(1, serviceInfo);
            // The binder is cleared, while the component name is taken from the callback.
            binder = null;
            componentName = componentName2;
            for (ServiceConnection serviceConnection : connections) {
                serviceConnection.onServiceDisconnected(componentName2);
            }
            connectionState = 2;
        }
    }
}

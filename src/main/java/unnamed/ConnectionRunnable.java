/*
 * Captures a connection and a component name when built so that, when run, it passes the
 * connection's c field and that name to g60.a.
 */
package unnamed;

import android.content.ComponentName;

public final class ConnectionRunnable implements Runnable {
    public final i60 connection;
    public final ComponentName componentName;

    public ConnectionRunnable(i60 connection, ComponentName componentName) {
        this.connection = connection;
        this.componentName = componentName;
    }

    @Override
    public final void run() {
        g60.a(this.connection.c, this.componentName);
    }
}

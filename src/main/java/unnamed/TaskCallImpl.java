/*
 * Runs one API call against a client entry and reports the outcome through a shared task
 * completer. execute passes the entry's client and the completer to the executor. A
 * DeadObjectException is rethrown to the caller instead of being reported. Other RemoteExceptions
 * are wrapped and sent to the completer as failures, as are RuntimeExceptions. Required features
 * and runnability come straight from the executor. A failure Status is turned into an exception by
 * the mapper before it reaches the completer.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

public final class TaskCallImpl<ResultT> extends TypedApiCall {
    public final pg0<ResultT> completer;
    public final ApiCallExecutor<pu.b, ResultT> caller;
    public final pv statusMapper;

    public TaskCallImpl(int i, ApiCallExecutor<pu.b, ResultT> executor, pg0<ResultT> taskCompleter, pv statusExceptionMapper) {
        // The int is handed to TypedApiCall unchanged.
        super(i);
        this.completer = taskCompleter;
        this.caller = executor;
        this.statusMapper = statusExceptionMapper;
    }

    @Override
    public final void execute(ApiRegistry.ApiClientEntry<?> entry) throws DeadObjectException {
        try {
            this.caller.call(entry.getClient(), this.completer);
        } catch (DeadObjectException e) {
            // Must come before the RemoteException catch, since DeadObjectException is a subclass
            // and would otherwise be wrapped as an ordinary failure.
            throw e;
        } catch (RemoteException e) {
            failWithException(RemoteExceptions.wrap(e));
        } catch (RuntimeException e) {
            failWithException(e);
        }
    }

    @Override
    public final Feature[] getRequiredFeatures(ApiRegistry.ApiClientEntry<?> entry) {
        return this.caller.getFeatures();
    }

    @Override
    public final boolean canRun(ApiRegistry.ApiClientEntry<?> entry) {
        return this.caller.isRunnable();
    }

    @Override
    public final void failWithStatus(Status status) {
        this.completer.b(this.statusMapper.a(status));
    }

    @Override
    public final void failWithException(RuntimeException runtimeException) {
        this.completer.b(runtimeException);
    }

    @Override
    public final void notifyListener(ListenerNotifier notifier, boolean flag) {
        // Registers the completer with the notifier together with the given flag.
        notifier.add(this.completer, flag);
    }
}
